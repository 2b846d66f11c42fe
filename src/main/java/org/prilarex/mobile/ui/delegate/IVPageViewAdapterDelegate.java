/*
 * Supplies the fragments that a VPageView shows as its pages.
 */
package org.prilarex.mobile.ui.delegate;

import android.support.v4.app.Fragment;

import org.prilarex.mobile.ui.widget.VPageView;

public interface IVPageViewAdapterDelegate {
	Fragment[] createPageViewFragments(VPageView pageView);
}
