/*
 * Shows upload progress on two bars, one across all files and one for the current file, and cannot
 * be cancelled. Construction registers the dialog as the requester's upload listener, so the
 * requester's calls drive every update. Each callback posts its work to mHandler rather than
 * touching views directly. The fields totalNum and cur are written only inside those posted
 * runnables.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.protocol.IVZyUploadFileListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 等待框 阻断通知事件
 * 
 */
@VLayoutTag(R.layout.upload_file_dialog)
public class VZyWaitingUploadDialog extends AVDialog implements
		IVZyUploadFileListener {

	/**
	 * Bound to the looper of the thread that constructs the dialog, so posted view updates run on
	 * that thread.
	 */
	private Handler mHandler = new Handler();

	@VViewTag(R.id.total_progress)
	private ProgressBar mProgressBarTotal;

	@VViewTag(R.id.file_progress)
	private ProgressBar mProgressBarFile;

	@VViewTag(R.id.txt_title)
	private TextView mTxtTitle;

	/**
	 * The start values differ, so the completion check fails until updates have set both to the
	 * same number.
	 */
	private int totalNum = -1;
	private int cur = -2;

	public VZyWaitingUploadDialog() {
		VZyGlobal.getRequester().setUploadFileListener(this);
	}

	@Override
	public void updateTotal(final int totalNum) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mProgressBarTotal.setMax(totalNum);
				mProgressBarTotal.setProgress(0);
				VZyWaitingUploadDialog.this.totalNum = totalNum;
			}
		});
	}

	@Override
	public void updateCur(final int cur) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mProgressBarTotal.setProgress(cur);
				VZyWaitingUploadDialog.this.cur = cur;
			}
		});

	}

	@Override
	public void updateCurFileProgress(final int sendLength, final long totalLength) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mProgressBarFile.setMax(((Long) totalLength).intValue());
				mProgressBarFile.setProgress(sendLength);
				// For example, 2048 of 2048 bytes sent while cur and totalNum are both 3 switches
				// the title to the processing text.
				if (sendLength == totalLength) {
					if (totalNum == cur) {
						mTxtTitle.setText("在处理中，请稍等");
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isCancelable() {
		return false;
	}
}
