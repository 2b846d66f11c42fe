/*
 * Three no-argument callbacks, one each for the next, previous and delete buttons.
 */
package com.v.zy.mobile.listener;

/**回答问题上传button回调*/
public interface IVZyUploadAnswerOperateListener {

	void onBtnNextClick();
	
	void onBtnPreClick();
	
	void onBtnDeleteClick();
}
