// Stand-in for the vendor push relay: a client that ignores its components and intents.
package app.push.sdk;

import android.content.Intent;

public class PushClient {
	public void setComponents(String serviceName, Class<?> serviceClass, String notifyReceiverName, Class<?> notifyReceiverClass, String pushReceiverName, Class<?> pushReceiverClass, String sdkId, int sdkType) {
	}

	public void handleIntent(Intent intent) {
	}
}
