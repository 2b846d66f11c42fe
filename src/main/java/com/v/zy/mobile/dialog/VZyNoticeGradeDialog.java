/*
 * Shows a grade introduction dialog whose only action is the enter image. Tapping it closes the
 * dialog and then calls onStartClick on the listener given to the constructor.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyNoticeGradeListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 介绍等级对话框
 */
@VLayoutTag(R.layout.notice_grade)
public class VZyNoticeGradeDialog extends AVDialog implements IVClickDelegate {
	
	/**
	 * 监听器
	 */
	private IVZyNoticeGradeListener mListener;
	
	/**
	 * 进入
	 */
	@VViewTag(R.id.btn_enter)
	private ImageView mImageEnter;

	/**
	 * Constructor
	 * 
	 * @param listener
	 */
	public VZyNoticeGradeDialog(IVZyNoticeGradeListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When VZyGlobal.IS_RUNNING is false, interruptOnCreate runs before super.onCreate.
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v == mImageEnter) {
			// close is called before onStartClick, so the listener's work starts only after the
			// dialog has been asked to close.
			close();
			mListener.onStartClick();
		}
	}

}
