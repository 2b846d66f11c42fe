/*
 * Receives broadcasts and passes each intent to a push client. Every call builds a new client from
 * the registry for this context, registers the push service, notify receiver and this receiver's
 * classes with the SDK id and type, then lets the client handle the intent.
 */
package app.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.sdk.PushBridge;
import app.push.sdk.PushClient;
import app.push.sdk.PushRegistry;
import app.push.sdk.PushService;
import app.push.sdk.NotifyReceiver;
import app.push.sdk.SdkConfig;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		PushRegistry r = PushRegistry.getInstance(context);
		PushClient pc = PushBridge.createClient("3", context, r.getValue(228), false);
		pc.setComponents(PushService.class.getName(), PushService.class, NotifyReceiver.class.getName(), NotifyReceiver.class, PushReceiver.class.getName(), PushReceiver.class, SdkConfig.getSdkId(), SdkConfig.sdkType);
		pc.handleIntent(intent);
	}

}
