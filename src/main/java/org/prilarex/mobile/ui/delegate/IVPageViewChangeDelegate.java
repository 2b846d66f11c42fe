/*
 * Told when a VPageView's page changes, with old and new page.
 */
package org.prilarex.mobile.ui.delegate;

import org.prilarex.mobile.ui.widget.VPageView;

public interface IVPageViewChangeDelegate {
	void onPageViewChanged(VPageView pageView, int oldPage, int newPage);
}
