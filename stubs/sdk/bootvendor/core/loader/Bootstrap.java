// Stand-in for the vendor boot loader: init is a no-op.
package bootvendor.core.loader;

import android.content.Context;

public class Bootstrap {
	public static void init(Context context) {
	}
}
