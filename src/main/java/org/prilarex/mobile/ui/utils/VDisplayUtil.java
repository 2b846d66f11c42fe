/*
 * Converts dp to pixels, rounded to nearest: 3dp at density 1.5 gives 5.
 */
package org.prilarex.mobile.ui.utils;

import android.content.Context;

public final class VDisplayUtil {
	private VDisplayUtil() {
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
