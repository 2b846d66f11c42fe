/*
 * Records the X position of each down event. Once a move has gone past the touch slop sideways, it
 * asks the listener whether the pager may take it, passing true for a rightward finger motion. A
 * refusal returns false, so the child keeps the gesture. Without a listener it behaves like
 * ViewPager.
 */
package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.prilarex.mobile.ui.listener.IVViewPagerOnInterceptTouchListener;

/**
 * ViewPager that asks its listener before taking a horizontal drag, so a zoomed page can pan first.
 */
public class VViewPager extends ViewPager {
	private IVViewPagerOnInterceptTouchListener mInterceptListener;
	private float mDownX;
	private final int mTouchSlop;

	public VViewPager(Context context) {
		this(context, null);
	}

	public VViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnInterceptTouchListener(IVViewPagerOnInterceptTouchListener listener) {
		mInterceptListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mInterceptListener != null) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mDownX = ev.getX();
			} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float dx = ev.getX() - mDownX;
				// The check is repeated on every later move, so the pager can still take the drag
				// once the listener agrees.
				if (Math.abs(dx) > mTouchSlop && !mInterceptListener.isInterceptTouch(dx > 0))
					return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
