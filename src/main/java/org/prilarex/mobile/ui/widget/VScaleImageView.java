/*
 * Keeps one Matrix that maps the drawable into the view and rebuilds it with fit() whenever the
 * image or the view size changes. Pinch and double-tap both go through zoomBy, which keeps the
 * scale between the fit scale and MAX_ZOOM times it, while drags translate the matrix directly.
 * After every gesture, apply() shifts the image back so it never leaves a gap it could cover.
 * isLeftOver and isRightOver read the mapped image bounds, so a caller can tell whether the image
 * can still pan sideways.
 */
package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch and double-tap zoom and drag pan; every new image is fitted and centred.
 */
public class VScaleImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private Matrix mMatrix;
	/**
	 * Scale set by the last fit() that had a drawable and a size; it is the lower bound for
	 * zooming and keeps its old value when fit() had neither.
	 */
	private float mFitScale = 1f;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public VScaleImageView(Context context) {
		this(context, null);
	}

	public VScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are the previous position minus the current one, so they are
				// negated to move the image with the finger.
				mMatrix.postTranslate(-dx, -dy);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Scales within 1% of the fit scale count as fitted, so float drift does not block
				// zooming in; e.g. with fit 0.5, a scale of 0.503 zooms by 2 to 1.006 instead of
				// refitting.
				if (scale() > mFitScale * 1.01f)
					fit();
				else
					zoomBy(2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// The gesture detector is skipped while a pinch runs, so two-finger moves do not also pan
		// or count as taps.
		if (!mScaleDetector.isInProgress())
			mGestureDetector.onTouchEvent(event);
		return true;
	}

	/** True when the image extends past the view's left edge (it can still pan right). */
	public boolean isLeftOver() {
		RectF r = imageRect();
		// The 1-pixel tolerance ignores rounding after apply() has snapped the edge to 0.
		return r != null && r.left < -1f;
	}

	/** True when the image extends past the view's right edge. */
	public boolean isRightOver() {
		RectF r = imageRect();
		return r != null && r.right > getWidth() + 1f;
	}

	private RectF imageRect() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0)
			return null;
		// Mapping the intrinsic bounds through the matrix gives the image's on-screen rectangle in
		// view coordinates.
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		return r;
	}

	private float scale() {
		float[] v = new float[9];
		mMatrix.getValues(v);
		// MSCALE_X is the whole scale because the matrix only ever gets equal x and y scales plus
		// translations.
		return v[Matrix.MSCALE_X];
	}

	private void fit() {
		// The ImageView super constructor can call the overridden setImageDrawable before mMatrix
		// is assigned.
		if (mMatrix == null)
			return;
		mMatrix.reset();
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// Drawables without an intrinsic size report -1 and are left on the identity matrix.
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
			// A 1000x500 image in a 500x500 view gives min(0.5, 1.0) = 0.5, drawn at 500x250 and
			// moved down (500 - 250) / 2 = 125.
			mFitScale = Math.min(w / dw, h / dh);
			mMatrix.setScale(mFitScale, mFitScale);
			mMatrix.postTranslate((w - dw * mFitScale) / 2f, (h - dh * mFitScale) / 2f);
		}
		setImageMatrix(mMatrix);
	}

	private void zoomBy(float factor, float x, float y) {
		float s = scale();
		// With fit 0.5, current 1.5 and factor 2, the target of 3.0 is capped at 2.0, so the
		// matrix is post-scaled by 2.0 / 1.5 around the focus.
		float target = Math.max(mFitScale, Math.min(s * factor, mFitScale * MAX_ZOOM));
		mMatrix.postScale(target / s, target / s, x, y);
		apply();
	}

	/** Keeps the image centred where it is smaller than the view and edge to edge where it is larger. */
	private void apply() {
		RectF r = imageRect();
		if (r != null) {
			mMatrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
		}
		setImageMatrix(mMatrix);
	}

	private static float offset(float start, float end, int size) {
		// Example for a 500-pixel view: an image spanning 10 to 260 is narrower, so it moves by
		// 115 and starts at 125; an image spanning 20 to 900 moves by -20; one spanning -400 to
		// 480 moves by 20.
		if (end - start <= size)
			return (size - (end - start)) / 2f - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
