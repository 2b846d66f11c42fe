/*
 * Turns ViewPager selections into (old, new) pairs for a delegate and skips repeats of the current
 * page.
 */
package org.prilarex.mobile.ui.listener;

import android.support.v4.view.ViewPager;

import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * Reports page changes as (old, new); the first call, posted, is (-1, current) when the pager has pages.
 */
public class VOnViewPagerChangeListener implements ViewPager.OnPageChangeListener {
	private final IVViewPagerChangeDelegate mDelegate;
	private final VViewPager mViewPager;
	/**
	 * Last reported page; -1 means nothing has been reported yet.
	 */
	private int mLast = -1;

	public VOnViewPagerChangeListener(IVViewPagerChangeDelegate delegate, VViewPager viewPager) {
		mDelegate = delegate;
		mViewPager = viewPager;
		// Posted so the check runs after the pager can have its adapter and current item; it fires
		// only if no selection was reported in the meantime.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				if (mLast == -1 && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0)
					onPageSelected(mViewPager.getCurrentItem());
			}
		});
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the page already reported does nothing.
		if (position != mLast) {
			int old = mLast;
			mLast = position;
			mDelegate.onPageChanged(mViewPager, old, position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
