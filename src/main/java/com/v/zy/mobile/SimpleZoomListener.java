/*
 * Turns touches into ZoomState changes. A second finger starts a pinch whose change in finger
 * distance scales the zoom, a single finger pans, and each move notifies observers such as an
 * ImageZoomView.
 */
package com.v.zy.mobile;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger pans, two fingers pinch-zoom (1x to 8x) the ZoomState of an ImageZoomView.
 */
public class SimpleZoomListener implements View.OnTouchListener {
	private ZoomState mState;
	private float mX, mY, mDist;
	/**
	 * Set when a finger lifts mid-gesture, so the next move only re-anchors and does not jump to
	 * the remaining finger's position.
	 */
	private boolean mReset;

	public void setZoomState(ZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mState == null) return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mX = event.getX();
			mY = event.getY();
			mReset = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mDist = spacing(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mDist = 0;
			mReset = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1 && mDist > 0) {
				float d = spacing(event);
				// Example: at zoom 2, fingers spreading from 100 to 150 px give 3; at zoom 7 the
				// same spread gives 10.5, which clamps to 8.
				mState.setZoom(Math.max(1f, Math.min(8f, mState.getZoom() * d / mDist)));
				mDist = d;
			} else if (!mReset && v.getWidth() > 0 && v.getHeight() > 0) {
				// A 100 px drag to the right on a 1000 px wide view at zoom 2 changes panX by
				// -0.05.
				mState.setPanX(mState.getPanX() - (event.getX() - mX) / (v.getWidth() * mState.getZoom()));
				mState.setPanY(mState.getPanY() - (event.getY() - mY) / (v.getHeight() * mState.getZoom()));
			}
			mReset = false;
			mX = event.getX();
			mY = event.getY();
			mState.notifyObservers();
			break;
		}
		return true;
	}

	private static float spacing(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}
}
