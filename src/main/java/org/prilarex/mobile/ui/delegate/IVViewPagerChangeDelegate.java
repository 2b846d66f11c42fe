/*
 * Receives VOnViewPagerChangeListener's page changes; oldPage is -1 on the first report.
 */
package org.prilarex.mobile.ui.delegate;

import org.prilarex.mobile.ui.widget.VViewPager;

public interface IVViewPagerChangeDelegate {
	void onPageChanged(VViewPager viewPager, int oldPage, int newPage);
}
