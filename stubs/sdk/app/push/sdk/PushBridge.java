// Stand-in for the vendor push relay: makes a client.
package app.push.sdk;

import android.content.Context;

public class PushBridge {
	public static PushClient createClient(String type, Context context, String value, boolean flag) {
		return new PushClient();
	}
}
