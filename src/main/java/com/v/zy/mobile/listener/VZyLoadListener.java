/*
 * Load callbacks for success and failure, plus a check on each url that decides whether to load
 * it.
 */
package com.v.zy.mobile.listener;

import android.graphics.Bitmap;

public interface VZyLoadListener {

	public void onLoadSucceed(Bitmap bitmap);

	public void onLoadFailed(int index, String url);

	public boolean needLoad(String url);
}
