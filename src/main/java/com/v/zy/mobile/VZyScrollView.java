/*
 * Scroll view that locks itself once scrolled to within two pixels of a height set through
 * setOnScrollChangedListener, and unlocks on the TAG_LIST_VIEW_TO_TOP notification or on
 * setScrollAble(true). While locked, onTouchEvent returns false and interception is refused, so
 * touches reach the child views.
 */
package com.v.zy.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VNotificationTag;

@VNotificationTag(VZyNotifierTag.TAG_LIST_VIEW_TO_TOP)
public class VZyScrollView extends ScrollView implements IVNotificationDelegate {

	/**
	 * The distances add up absolute movement on each axis since the last ACTION_DOWN; the first
	 * values hold that down point and yLast holds the latest y.
	 */
	private float xDistance, yDistance, xLast, yLast;
	private float xFirst, yFirst;
	private boolean mIsScrollAble = true;
	private int mHeight;

	public VZyScrollView(Context context) {
		super(context);
	}

	public VZyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VZyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(float height) {
		mHeight = (int) height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When locked, the short-circuit means the base class never sees the event.
		return mIsScrollAble && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			xFirst = ev.getX();
			yFirst = ev.getY();
			flag = super.onInterceptTouchEvent(ev);
			break;
		// There is no break here, so every move also runs the ACTION_UP decision below, using the
		// distances gathered so far.
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

		case MotionEvent.ACTION_UP:

			yLast = ev.getY();
			// A touch that ends where it began is left to the children as a tap. A gesture with
			// more horizontal than vertical travel, for example x 40 against y 10, is also not
			// intercepted.
			if (xFirst == ev.getX() && yFirst == ev.getY()) {
				flag = false; // 点击事件
			} else if (xDistance > yDistance) {
				flag = false; // 横滑
			} else if (!mIsScrollAble) {// 滑动不能时
				flag = false; // 不应该滑动
			} else {
				flag = super.onInterceptTouchEvent(ev); // 滑动
			}
			break;
		default:
			flag = super.onInterceptTouchEvent(ev);
			break;
		}
		return flag;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// With mHeight 500, a t of 497 keeps scrolling on while a t of 498 locks it.
		if (mHeight - 2 > t) {
			this.mIsScrollAble = true;
		} else {

			this.mIsScrollAble = false;
			if (yFirst != yLast) {
				this.smoothScrollTo(t, mHeight);
			}
		}

		System.out.println("yf:" + yFirst + "  yl:" + yLast + "  t:" + t
				+ "  height:" + mHeight + " isScrollable " + mIsScrollAble);

	}

	public void setScrollAble(boolean isScrollAble) {
		mIsScrollAble = isScrollAble;
	}
	public boolean isScrollAble(){
		return mIsScrollAble;
	}
	@Override
	public void onNotifyListener(String tag, Object params) {
		if (tag.equals(VZyNotifierTag.TAG_LIST_VIEW_TO_TOP)) {
			this.mIsScrollAble = true;
		}
	}
}
