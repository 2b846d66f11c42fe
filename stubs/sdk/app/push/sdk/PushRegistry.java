// Stand-in for the vendor push relay: settings registry (holds no values).
package app.push.sdk;

import android.content.Context;

public class PushRegistry {
	private static final PushRegistry INSTANCE = new PushRegistry();

	public static PushRegistry getInstance(Context context) {
		return INSTANCE;
	}

	public String getValue(int key) {
		return "";
	}
}
