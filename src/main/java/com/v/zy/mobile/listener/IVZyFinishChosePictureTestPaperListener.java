/*
 * The same pair of picture callbacks as the book variant, but these carry a VZyPendingTestPaper
 * instead.
 */
package com.v.zy.mobile.listener;

import com.v.zy.model.VZyPendingTestPaper;

/**选择图片回调*/
public interface IVZyFinishChosePictureTestPaperListener {

	void finishPickPicture(VZyPendingTestPaper testPaper);
	
	void takePictureClick(VZyPendingTestPaper testPaper);
}
