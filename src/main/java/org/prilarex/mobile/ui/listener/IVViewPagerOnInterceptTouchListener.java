package org.prilarex.mobile.ui.listener;

/**
 * Asked by VViewPager before it takes a horizontal drag; toRight is true when the finger moves right.
 */
public interface IVViewPagerOnInterceptTouchListener {
	boolean isInterceptTouch(boolean toRight);
}
