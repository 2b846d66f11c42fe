package com.v.zy.mobile;

import java.util.Observable;

/**
 * Pan (the image point at the view centre, as a fraction of the image size) and zoom (1 = fit)
 * of an ImageZoomView. Setters mark the state changed; callers then call notifyObservers().
 */
public class ZoomState extends Observable {
	private float mPanX = 0.5f, mPanY = 0.5f, mZoom = 1f;

	public float getPanX() { return mPanX; }

	public float getPanY() { return mPanY; }

	public float getZoom() { return mZoom; }

	public void setPanX(float panX) {
		if (panX != mPanX) { mPanX = panX; setChanged(); }
	}

	public void setPanY(float panY) {
		if (panY != mPanY) { mPanY = panY; setChanged(); }
	}

	public void setZoom(float zoom) {
		if (zoom != mZoom) { mZoom = zoom; setChanged(); }
	}
}
