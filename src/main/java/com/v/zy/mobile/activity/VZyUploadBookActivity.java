/*
 * First step of proposing a new textbook: the user picks grade, subject and version from dialogs
 * and may supply a barcode, scanned or typed. The three selections are kept as indices that start
 * at -1. Next is refused until all three are set, and in barcode mode also until VZyQRCodeChecker
 * accepts the code. It then builds a VZyApplyBook and passes it to
 * VZyUploadBookSecondNextActivity. A scanned code reaches the text field through notification
 * 9044.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.VZyQRCodeChecker;
import com.v.zy.mobile.dialog.VZySelectItemDialog;
import com.v.zy.mobile.listener.VZyGradeListener;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.other.VZyTitleBackOtherActivity;

import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VNotificationTag("9044")
@VLayoutTag(value = R.layout.add_book_next, initParent = true)
public class VZyUploadBookActivity extends VZyTitleBackOtherActivity implements
		VZyGradeListener, IVNotificationDelegate {

	@VViewTag(clickable = true, value = R.id.btn_select_grade)
	private LinearLayout mLayoutGrade;

	@VViewTag(R.id.btn_grade)
	private TextView mTextGrade;

	@VViewTag(clickable = true, value = R.id.btn_select_subject)
	private LinearLayout mLayoutSubject;

	@VViewTag(R.id.btn_subject)
	private TextView mTextSubject;

	@VViewTag(clickable = true, value = R.id.btn_version)
	private LinearLayout mLayoutVersion;

	@VViewTag(R.id.txt_version)
	private TextView mTextVersion;

	@VViewTag(R.id.btn_has_code)
	private Button mBtnHasCode;

	@VViewTag(R.id.btn_has_not_code)
	private Button mBtnHasNotCode;

	@VViewTag(R.id.btn_scan)
	private Button mBtnScanCode;
	@VViewTag(R.id.edit_QR_Code)
	private TextView mTextScanCode;
	@VViewTag(R.id.lay_book)
	private LinearLayout mLayBook;
	@VViewTag(R.id.lay_scan)
	private LinearLayout mLayScan;
	@VViewTag(R.id.layout_code)
	private LinearLayout mLayoutCode;
	/**
	 * Chooses whether onBtnOtherClick reads and validates the barcode field.
	 */
	private boolean mHasCode;

	/**
	 * -1 means not chosen yet; onBtnOtherClick checks all three.
	 */
	private int mGradeItemSelected = -1;
	private int mSubjectItemSelected = -1;
	private int mVersionItemSelected = -1;
	private final static int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Created with the activity on the UI thread, so posted runnables run there.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("新建教材");

		setOtherBtn(true, "下一步");
		// The screen opens in has-barcode mode.
		setShowCode(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// dialog tags: 1 = grade, 5 = subject, 3 = version
		if (v == mLayoutGrade) {
			VZySelectItemDialog dlg = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_GRADE_NO_ALL);
			showDialog(dlg);
		} else if (v == mLayoutSubject) {
			VZySelectItemDialog dlg = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_SUBJECT_NO_ALL);
			showDialog(dlg);
		} else if (v == mLayoutVersion) {
			VZySelectItemDialog dlg = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_VERSION);
			showDialog(dlg);
		} else if (v == mBtnScanCode) {
			// The scanner is started for a result under SCANNIN_GREQUEST_CODE, with an "upload"
			// extra.
			Intent intent = new Intent();
			intent.putExtra("upload", true);
			intent.setClass(VZyUploadBookActivity.this,
					VZyMipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
		} else if (v == mBtnHasCode) {
			setShowCode(true);
		} else if (v == mBtnHasNotCode) {
			setShowCode(false);
		}
	}

	/**
	 * Highlights the chosen button and shows or hides the barcode area.
	 */
	private void setShowCode(boolean hasCode) {
		mHasCode = hasCode;
		if (hasCode) {
			mBtnHasCode.setBackgroundResource(R.drawable.rect_border_btn_new_book);
			mBtnHasNotCode.setBackgroundDrawable(null);
			mLayoutCode.setVisibility(View.VISIBLE);

			mBtnHasCode.setTextColor(Color.parseColor("#0080ff"));
			mBtnHasNotCode.setTextColor(Color.WHITE);
		} else {
			mBtnHasCode.setBackgroundDrawable(null);
			mBtnHasNotCode.setBackgroundResource(R.drawable.rect_border_btn_new_book);
			// INVISIBLE keeps the barcode area's space, so the layout below does not shift.
			mLayoutCode.setVisibility(View.INVISIBLE);

			mBtnHasNotCode.setTextColor(Color.parseColor("#0080ff"));
			mBtnHasCode.setTextColor(Color.WHITE);
		}
	}

	@Override
	protected void onBtnOtherClick() {
		if (mGradeItemSelected == -1 || mSubjectItemSelected == -1
				|| mVersionItemSelected == -1) {
			showToast("请先完善以上信息");
		} else {
			VZyApplyBook book = new VZyApplyBook();
			
			// In no-barcode mode the field is ignored and no barcode is set.
			if (mHasCode) {
				String code = mTextScanCode.getText().toString().trim();
				if (VZyQRCodeChecker.checkQRCode(code)) {
					book.setBarCode(code);
				} else {
					showToast("您的书的条形码输入有问题，请重新扫描或输入");
					return;
				}
			}
			// Stored indices already include the +1 offset from onGridItemClick, so they index the
			// global lists directly.
			book.setGradeId(VZyGlobal.getGradeList().get(mGradeItemSelected)
					.getId());
			book.setSubjectId(VZyGlobal.getSubjectList()
					.get(mSubjectItemSelected).getId());
			book.setApplyUserId(VZyGlobal.getUser().getId());
			// The version id is fixed at 1L; the chosen version is sent as its label text.
			book.setBookVersionId(1L);
			book.setVersion(mTextVersion.getText().toString().trim());

			VParams data = createTransmitData(
					VZyUploadBookSecondNextActivity.KEY_BOOK, book);
			Intent i = createIntent(VZyUploadBookSecondNextActivity.class, data);
			startActivity(i);
		}
	}

	@Override
	public void onGridItemClick(int position, int type) {
		if (type == VZySelectItemDialog.TAG_GRADE_NO_ALL) {
			// The dialog position is shifted by one, so position 0 maps to grade list entry 1.
			mGradeItemSelected = position + 1;

			mTextGrade.setText(VZyGlobal.getGradeList()
					.get(mGradeItemSelected).getName());
		} else if (type == VZySelectItemDialog.TAG_SUBJECT_NO_ALL) {
			mSubjectItemSelected = position + 1;

			mTextSubject.setText(VZyGlobal.getSubjectList()
					.get(mSubjectItemSelected).getName());
		} else if (type == VZySelectItemDialog.TAG_VERSION) {
			// The version uses the position unshifted, indexing VZyGlobal.VERSION directly.
			mVersionItemSelected = position;

			mTextVersion.setText(VZyGlobal.VERSION.get(position));
		}
	}

	/**
	 * 处理二维码扫描结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scan request code is matched; any other request code shows the failure toast.
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
			}
			break;
		default:
			showToast("扫码失败");
			break;
		}
	}

	@Override
	public void onNotifyListener(String AlertKey, Object AlertContext) {
		if (AlertKey.equals("9044")) {
			// The text is set through the handler so it runs on the UI thread, whatever thread
			// delivers the notification; AlertContext must be a String.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mTextScanCode.setText((String) AlertContext);
				}
			});
		}
	}
}
