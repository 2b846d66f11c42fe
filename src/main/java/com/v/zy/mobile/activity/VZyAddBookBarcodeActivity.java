/*
 * Collects an optional barcode for a new book, either scanned with the camera or typed, and
 * uploads the book application. The scanner's answer comes back through onActivityResult, and a
 * "9044" notification can also fill the field. After a successful upload a remind dialog appears,
 * and a system notification is pushed six minutes later.
 */
package com.v.zy.mobile.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.VZyQRCodeChecker;
import com.v.zy.mobile.dialog.VZyUploadTeachingMaterialRemindDialog;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyNotificationUtil;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.other.VZyTitleBackOtherActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.add_book_barcode, initParent = true)
@VNotificationTag("9044")
public class VZyAddBookBarcodeActivity extends VZyTitleBackOtherActivity
		implements IVNotificationDelegate {
	// 扫描二维码
	private static final int SCANNIN_GREQUEST_CODE = 1;

	// 扫描按钮
	@VViewTag(value = R.id.btn_scan)
	private Button mBtnScanCode;

	// 显示二维码的文本框
	@VViewTag(value = R.id.edit_QR_Code)
	private TextView mTextScanCode;

	private Handler mHandler = new Handler();

	private VZyApplyBook mBook;

	/**
	 * The caller passes the book under this key; it is read in onLoadedView, so mBook is null
	 * before then.
	 */
	public final static VParamKey<VZyApplyBook> KEY_BOOK = new VParamKey<VZyApplyBook>(
			null);

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("新建教材");
		setOtherBtn(true, "上传");
		mBook = getTransmitData(KEY_BOOK);	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		if (arg0 == mBtnScanCode) {
			Intent intent = new Intent();
			// The scanner is opened with the "upload" extra set to true, and its answer comes back
			// under request code 1.
			intent.putExtra("upload", true);
			intent.setClass(VZyAddBookBarcodeActivity.this,
					VZyMipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
		}
	}

	@Override
	protected void onBtnOtherClick() {
		String barcode =mTextScanCode.getText().toString().trim();
		// An empty field means the book has no barcode. A code that is typed must be valid.
		if (VZyQRCodeChecker.checkQRCode(barcode)) {
			// A valid code is stored; an empty field leaves the book's barcode as it was.
			mBook.setBarCode(barcode);;
		} else if (!barcode.equals("")) {
			showToast("您的书的条形码输入有问题，请重新扫描或输入");
			return;
		}
		
		// The current user is set as the applicant just before the upload.
		mBook.setApplyUserId(VZyGlobal.getUser().getId());

		VZyGlobal.getRequester().uploadApplyBookWithTask("h", mBook,
				new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext result) {
						showDialog(new VZyUploadTeachingMaterialRemindDialog(VZyAddBookBarcodeActivity.this));
						Handler handler = new Handler();
						// The delay is 6 * 60 * 1000 = 360000 ms, so the notification is pushed
						// six minutes after the upload succeeds.
						handler.postDelayed(new Runnable() {
							public void run() {
								getApplicationContext();
								NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

								VZyNotificationUtil.pushNotifier(getApplicationContext(),
												mNotificationManager);
							}
						}, 6 * 60 * 1000);

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// Only a RESULT_OK answer is read, and its "result" extra is shown in the field.
				Bundle bundle = data.getExtras();
				// 显示扫描到的内容
				mTextScanCode.setText(bundle.getString("result"));
			}
			break;
		}
	}

	public void onNotifyListener(String key, final Object arg) {
		if (key.equals("9044")) {
			// The text is set through mHandler, so it runs on that handler's thread whichever
			// thread sends the notification.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mTextScanCode.setText((String) arg);
				}
			});
		}
	}

}
