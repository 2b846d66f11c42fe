/*
 * A single callback that hands over a Bitmap together with an int index.
 */
package com.v.zy.mobile.listener;

import android.graphics.Bitmap;

/**异步加载图片回调*/
public interface IVImageViewListener {

	void notifierImageViewSetBitmap(int index,Bitmap bitmap);
}
