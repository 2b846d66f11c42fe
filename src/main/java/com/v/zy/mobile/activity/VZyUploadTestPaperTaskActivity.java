/*
 * Hub screen for test paper uploads. It shows the sizes of the global editing and uploaded test
 * paper collections, and its buttons open the uploading, uploaded and new-upload screens. It
 * subscribes to notifications "9036" and "9037", and on each one refreshes the matching count.
 */
package com.v.zy.mobile.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * The notification tag lists the keys this activity receives in onNotifyListener.
 */
@VLayoutTag(R.layout.upload_test_paper_task)
@VNotificationTag({"9036","9037"})
public class VZyUploadTestPaperTaskActivity extends AVUMActivity implements IVClickDelegate, IVNotificationDelegate{

	@VViewTag(R.id.txt_title)
	private TextView mTxtTitle;
	@VViewTag(R.id.btn_back)
	private ImageView mBtnBack;
	@VViewTag(R.id.btn_uploading)
	private RelativeLayout mBtnUploading;
	@VViewTag(R.id.btn_uploaded)
	private RelativeLayout mBtnUploaded;
	@VViewTag(R.id.btn_upload_answer)
	private Button mBtnUploadAnswer;
	@VViewTag(R.id.txt_uploading_num)
	private TextView mTxtUploadingNum;
	@VViewTag(R.id.txt_uploaded_num)
	private TextView mTxtUploadedNum;
	
	private Handler mHandler = new Handler();
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mTxtTitle.setText("上传试卷");
		// The counts are read once when the view loads and change later only through
		// notifications.
		mTxtUploadingNum.setText("共" + VZyGlobal.getEditingTestPaper().size() + "册");
		mTxtUploadedNum.setText("共" + VZyGlobal.getTestPaper().size() + "册");
	}

	@Override
	public void onClick(View view) {
		// Clicks are told apart by comparing the view against the injected fields.
		if(view == mBtnBack){
			finish();
		}else if(view == mBtnUploading){
			startActivity(VZyUploadingTestPaperTaskActivity.class);
		}else if(view == mBtnUploaded){
			startActivity(VZyUploadedTestPaperTaskActivity.class);
		}else if(view == mBtnUploadAnswer){
			startActivity(VZyUploadTestPaper1Activity.class);
		}
	}

	@Override
	public void onNotifyListener(String nKey, Object nVal) {
		// "9036" follows a publish that removed a paper from the editing collection, so only the
		// uploading count is re-read; "9037" re-reads the uploaded count.
		if(nKey.equals("9036")){
			// The thread only posts to mHandler, so setText runs on the activity's thread
			// whichever thread sent the notification.
			new Thread(){
				@Override
				public void run() {
					mHandler.post(new Runnable() {
						public void run() {
							mTxtUploadingNum.setText("共" + VZyGlobal.getEditingTestPaper().size() + "册");
						}
					});
				}
			}.start();
		}else if(nKey.equals("9037")){
			new Thread(){
				@Override
				public void run() {
					mHandler.post(new Runnable() {
						public void run() {
							mTxtUploadedNum.setText("共" + VZyGlobal.getTestPaper().size() + "册");
						}
					});
				}
			}.start();
		}
	}
}
