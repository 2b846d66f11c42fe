/*
 * Passes a loaded bitmap back together with the image view it was requested for.
 */
package com.v.zy.mobile.batchSelection;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(ImageView img, Bitmap bitmap);
}
