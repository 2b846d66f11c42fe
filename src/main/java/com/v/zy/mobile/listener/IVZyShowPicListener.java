/*
 * Receives a bitmap that loaded successfully, together with the path it came from.
 */
package com.v.zy.mobile.listener;

import android.graphics.Bitmap;

public interface IVZyShowPicListener {
	void loadBitmapSucceed(String path,Bitmap bitmap);
}
