/*
 * Two callbacks, each carrying the VZyApplyBook concerned: one after picking pictures, one for
 * taking a photo.
 */
package com.v.zy.mobile.listener;

import com.v.zy.model.VZyApplyBook;

/**选择图片回调*/
public interface IVZyFinishChosePictureListener {

	void finishPickPicture(VZyApplyBook book);
	
	void takePictureClick(VZyApplyBook book);
}
