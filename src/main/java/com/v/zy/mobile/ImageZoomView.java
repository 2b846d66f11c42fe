/*
 * Draws the bitmap at its fit-to-view scale times the zoom of its ZoomState, with the pan point
 * placed at the view centre. It redraws whenever the state notifies its observers or either the
 * bitmap or the state is replaced.
 */
package com.v.zy.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws a bitmap fitted to the view, then zoomed and panned as its ZoomState says.
 */
public class ImageZoomView extends View implements Observer {
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap mBitmap;
	private ZoomState mState;

	public ImageZoomView(Context context) {
		super(context);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		// Stops observing the previous state, so its later changes no longer redraw this view.
		if (mState != null) mState.deleteObserver(this);
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mState == null || getWidth() == 0 || getHeight() == 0) return;
		int bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		// Example: a 1000x500 view, a 2000x2000 bitmap and zoom 2 give min(0.5, 0.25) x 2 = 0.5;
		// with pan 0.5 the x shift is 500 - 0.5 x 2000 x 0.5 = 0.
		float scale = Math.min((float) getWidth() / bw, (float) getHeight() / bh) * mState.getZoom();
		canvas.save();
		canvas.translate(getWidth() / 2f - mState.getPanX() * bw * scale, getHeight() / 2f - mState.getPanY() * bh * scale);
		canvas.scale(scale, scale);
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		canvas.restore();
	}
}
