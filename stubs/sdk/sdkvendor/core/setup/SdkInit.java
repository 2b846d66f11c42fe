// Stand-in for the vendor start-up code: init is a no-op.
package sdkvendor.core.setup;

import android.content.Context;

public class SdkInit {
	public static void init(Context context) {
	}
}
