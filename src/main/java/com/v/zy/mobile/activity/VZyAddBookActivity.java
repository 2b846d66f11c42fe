/*
 * Form for proposing a new book. Grade, subject and version are picked from VZySelectItemDialog
 * instances that report back through onGridItemClick. The barcode arrives by typing, by the
 * capture activity's result, or by a TAG_NOTIFIER_SCAN_BARCODE_UPLOAD notification. The title
 * bar's extra button runs onBtnOtherClick, which checks the selections and, in has-code mode, the
 * barcode, then packs a VZyApplyBook and opens VZyAddBookSecondActivity with that model and this
 * activity. A TAG_APPLY_BOOK_CLICK notification closes the form.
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
import com.v.zy.mobile.VZyNotifierTag;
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

@VLayoutTag(initParent = true, value = R.layout.add_book)
@VNotificationTag({ VZyNotifierTag.TAG_APPLY_BOOK_CLICK, VZyNotifierTag.TAG_NOTIFIER_SCAN_BARCODE_UPLOAD })
public class VZyAddBookActivity extends VZyTitleBackOtherActivity implements VZyGradeListener, IVNotificationDelegate {

	@VViewTag(clickable = true, value = R.id.btn_select_grade)
	private LinearLayout mLayoutGrade;
	@VViewTag(clickable = true, value = R.id.btn_select_subject)
	private LinearLayout mLayoutSubject;
	@VViewTag(clickable = true, value = R.id.btn_version)
	private LinearLayout mLayoutVersion;
	@VViewTag(R.id.btn_grade)
	private TextView mTextGrade;
	@VViewTag(R.id.btn_subject)
	private TextView mTextSubject;
	@VViewTag(R.id.btn_has_code)
	private Button mBtnHasCode;
	@VViewTag(R.id.btn_has_not_code)
	private Button mBtnHasNotCode;
	@VViewTag(R.id.btn_scan)
	private Button mBtnScanCode;
	@VViewTag(R.id.layout_code)
	private LinearLayout mLayoutCode;
	@VViewTag(R.id.txt_version)
	private TextView mTextVersion;// 教材版别

	@VViewTag(R.id.edit_QR_Code)
	private TextView mTextScanCode;// 条形码

	@VViewTag(R.id.lay_book)
	private LinearLayout mLayBook;
	@VViewTag(R.id.lay_scan)
	private LinearLayout mLayScan;

	// Each -1 means nothing is chosen yet. onGridItemClick sets these to indices into VZyGlobal's
	// lists, and onBtnOtherClick refuses to continue while any is still -1.
	private int mGradeItemSelected = -1;// 默认未选中
	private int mSubjectItemSelected = -1;
	private int mVersionItemSelected = -1;
	// True in has-code mode, where the barcode must pass VZyQRCodeChecker before the form moves
	// on.
	private boolean mHasCode;

	// Request code for the scanner; onActivityResult only acts on results that carry it.
	private final static int SCANNIN_GREQUEST_CODE = 1;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("新建教材");
		setOtherBtn(true, "下一步");
		setShowCode(true);
	}

	/**
	 * 切换有码/无码，默认为有码
	 */
	private void setShowCode(boolean flag) {
		mHasCode = flag;
		if (flag) {
			mBtnHasCode.setBackgroundResource(R.drawable.rect_border_btn_new_book);
			mBtnHasNotCode.setBackgroundDrawable(null);
			mLayoutCode.setVisibility(View.VISIBLE);
			mBtnHasCode.setTextColor(Color.parseColor("#0080ff"));
			mBtnHasNotCode.setTextColor(Color.WHITE);
		} else {
			mBtnHasCode.setBackgroundDrawable(null);
			mBtnHasNotCode.setBackgroundResource(R.drawable.rect_border_btn_new_book);
			// INVISIBLE rather than GONE keeps the barcode row's space, so the form does not shift
			// when switching modes.
			mLayoutCode.setVisibility(View.INVISIBLE);
			mBtnHasNotCode.setTextColor(Color.parseColor("#0080ff"));
			mBtnHasCode.setTextColor(Color.WHITE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mLayoutGrade) {
			VZySelectItemDialog mGradeDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_GRADE_NO_ALL);
			showDialog(mGradeDialog);
		} else if (v == mLayoutSubject) {
			VZySelectItemDialog mSubjectDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_SUBJECT_NO_ALL);
			showDialog(mSubjectDialog);
		} else if (v == mLayoutVersion) {
			VZySelectItemDialog dialog = new VZySelectItemDialog(this,
					VZySelectItemDialog.TAG_VERSION);
			showDialog(dialog);
		} else if (v == mBtnScanCode) {// 扫描条形码
			Intent intent = new Intent();
			intent.putExtra("upload", true);
			intent.setClass(this, VZyMipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

		} else if (v == mBtnHasCode) {// 有码
			setShowCode(true);

		} else if (v == mBtnHasNotCode) {// 无码
			setShowCode(false);
		}
	}

	@Override
	protected void onBtnOtherClick() {

		if (mGradeItemSelected != -1 && mSubjectItemSelected != -1 && mVersionItemSelected != -1) {
			VZyApplyBook model = new VZyApplyBook();
			// 检查条形码
			if (mHasCode) {
				String code = mTextScanCode.getText().toString().trim();
				// A rejected code, such as a 12-character one, shows a toast and returns before
				// the next screen opens.
				if (!VZyQRCodeChecker.checkQRCode(code)) {
					showToast("您的书的条形码输入有问题，请重新扫描或输入");
					return;
				}
				model.setBarCode(code);
			}
			model.setGradeId(VZyGlobal.getGradeList().get(mGradeItemSelected).getId());
			model.setSubjectId(VZyGlobal.getSubjectList().get(mSubjectItemSelected).getId());
			model.setApplyUserId(VZyGlobal.getUser().getId());
			// The version id is always 1; the chosen version travels only as its display text.
			model.setBookVersionId(1l);
			model.setVersion(mTextVersion.getText().toString().trim());
			Class<VZyAddBookSecondActivity> secondActivity = VZyAddBookSecondActivity.class;

			// The activity itself is passed under KEY_ACTIVITY alongside the model.
			VParams data = this.createTransmitData(VZyAddBookSecondActivity.KEY_BOOK, model).set(
					VZyAddBookSecondActivity.KEY_ACTIVITY, this);
			this.startActivity(this.createIntent(secondActivity, data));
		} else {
			showToast("请先完善以上信息");
		}

	}

	@Override
	public void onGridItemClick(int position, int which) {
		if (which == VZySelectItemDialog.TAG_GRADE_NO_ALL) {
			// The grade and subject dialogs report positions one lower than the global list index,
			// so position 0 selects entry 1 and entry 0 is never picked here.
			mGradeItemSelected = position + 1;
			mTextGrade.setText(VZyGlobal.getGradeList().get(mGradeItemSelected).getName());
		} else if (which == VZySelectItemDialog.TAG_SUBJECT_NO_ALL) {
			mSubjectItemSelected = position + 1;
			mTextSubject.setText(VZyGlobal.getSubjectList().get(mSubjectItemSelected).getName());
		} else if (which == VZySelectItemDialog.TAG_VERSION) {
			// Version positions map directly onto VZyGlobal.VERSION.
			mVersionItemSelected = position;
			mTextVersion.setText(VZyGlobal.VERSION.get(mVersionItemSelected));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The scanner returns the code under the "result" extra; it is only shown here,
				// and the check happens later in onBtnOtherClick.
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				mTextScanCode.setText(scanResult);
			}
			break;

		}

	}

	// Built with the no-argument constructor, this handler posts to the looper of the thread that
	// created the activity, so notifications sent from other threads can still update the barcode
	// view on that thread.
	private Handler mHandler = new Handler();

	@Override
	public void onNotifyListener(String tag, final Object params) {
		if (tag.equals(VZyNotifierTag.TAG_APPLY_BOOK_CLICK)) {
			finish();
		} else if (tag.equals(VZyNotifierTag.TAG_NOTIFIER_SCAN_BARCODE_UPLOAD)) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// params must be a String here; any other type throws ClassCastException when
					// the runnable runs.
					mTextScanCode.setText((String) params);
				}
			});

		}
	}
}
