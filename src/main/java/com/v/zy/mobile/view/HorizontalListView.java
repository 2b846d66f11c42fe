/*
 * Creates one child per adapter item and lays them out side by side at full height, shifted by a
 * horizontal offset that drags change and onLayout clamps. Adapter changes drop all children so
 * the next layout rebuilds them. Scroll requests are stored and applied during layout, once the
 * child widths are known.
 */
package com.v.zy.mobile.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Row of adapter views laid out left to right, dragged sideways; scrollTo(index) brings a row
 * into the middle.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * mOffset is the scrolled distance in px, mContentWidth the total width of all rows, and
	 * mPending the row to centre at the next layout, or -1 for none.
	 */
	private int mOffset, mContentWidth, mPending = -1;
	private float mLastX;
	private boolean mDragging;
	private final int mSlop;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(mObserver);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		scrollTo(position);
	}

	/** Scrolls so that the row at index is centred, as far as the ends allow. */
	public void scrollTo(int index) {
		mPending = index;
		requestLayout();
	}

	private void reset() {
		removeAllViewsInLayout();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) return;
		int h = bottom - top, n = mAdapter.getCount();
		// Children are rebuilt only when the count differs; a data change with the same count
		// relies on reset() having cleared them first.
		if (getChildCount() != n) {
			removeAllViewsInLayout();
			for (int i = 0; i < n; i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			}
		}
		mContentWidth = 0;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			// Example: a 300 px view with 100 px rows and index 3 gives 300 + 50 - 150 = 200.
			if (i == mPending) mOffset = mContentWidth + child.getMeasuredWidth() / 2 - (right - left) / 2;
			mContentWidth += child.getMeasuredWidth();
		}
		// An index beyond the last row is kept until enough rows exist.
		if (mPending < n) mPending = -1;
		// Clamped to 0..contentWidth - viewWidth: five 100 px rows in a 300 px view allow at most
		// 200, and content narrower than the view stays at 0.
		mOffset = Math.max(0, Math.min(mOffset, mContentWidth - (right - left)));
		int x = -mOffset;
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), h);
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > mSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging right lowers the offset; onLayout clamps the result.
			mOffset -= (int) (ev.getX() - mLastX);
			mLastX = ev.getX();
			requestLayout();
		}
		return true;
	}
}
