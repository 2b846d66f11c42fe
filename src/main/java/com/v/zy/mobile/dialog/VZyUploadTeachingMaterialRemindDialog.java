/*
 * A reminder dialog that reacts only to clicks on the full-width layout or the commit button.
 * Either click closes the dialog, finishes the add-book activity if one was given, calls
 * notifyListener with "9045" and then finishes the owning activity, in that order. Creation is
 * interrupted when VZyGlobal.IS_RUNNING is false.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyAddBookActivity;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.upload_teaching_materialremind)
public class VZyUploadTeachingMaterialRemindDialog extends AVDialog
		implements IVClickDelegate {

	@VViewTag(R.id.btn_layout_full)
	private RelativeLayout mBtnLayoutFull;

	@VViewTag(R.id.btn_commit)
	private Button mBtnCommit;

	private AVUMActivity mActivity;
	/**
	 * Null when built with the one-argument constructor; onClick checks for null before using it.
	 */
	private VZyAddBookActivity mAddBookActivity;
	
	public VZyUploadTeachingMaterialRemindDialog(
			AVUMActivity activity, VZyAddBookActivity avAddBookActivity) {
		this.mActivity = activity;
		this.mAddBookActivity = avAddBookActivity;
	}

	public VZyUploadTeachingMaterialRemindDialog(
			AVUMActivity avAddBookActivity) {
		this.mActivity = avAddBookActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate still runs after interruptOnCreate has been called.
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View view) {
		if (view == mBtnLayoutFull || view == mBtnCommit) {
			close();
			if(mAddBookActivity != null){
				mAddBookActivity.finish();
			}
			notifyListener("9045", null);
			this.mActivity.finish();
		}
	}

}
