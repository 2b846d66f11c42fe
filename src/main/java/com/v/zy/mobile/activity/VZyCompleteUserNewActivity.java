/*
 * Lets a user fill in region, school, grade and sex, and submit them with an invite code to
 * complete registration. The user arrives as transmitted data and is edited in place. Sex comes
 * from the dialog callbacks. Region, school and grade come from a separate selection screen that
 * reports back through the "9000" notification into the helper. On submit, the helper's ids are
 * copied into the user and the register request runs; on success the server's fields are merged
 * in, the user is stored globally and in the cache database, notifications are sent and per-user
 * lists are reset before the activity finishes.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZySexSelectDialog;
import com.v.zy.mobile.listener.IVZySexSelectListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZySelectLocalSchoolHelper;
import com.v.zy.model.VZyNotifierMessage;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyRegisterInfo;
import com.v.zy.other.VZyTitle2Activity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 完善用户信息的Activity
 */
@VLayoutTag(value = R.layout.complete_user_new, initParent = true)
@VNotificationTag("9000")
public class VZyCompleteUserNewActivity extends VZyTitle2Activity
		implements IVZySexSelectListener, IVNotificationDelegate {

	// 传入
	public static final VParamKey<VZyUser> KEY_USER = new VParamKey<VZyUser>(null);

	// 查找控件
	@VViewTag(R.id.btn_local)
	private LinearLayout mBtnLocal;
	@VViewTag(R.id.txt_local)
	private TextView mTxtLocal;
	@VViewTag(R.id.btn_grade)
	private LinearLayout mBtnGrade;
	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;
	@VViewTag(R.id.btn_school)
	private LinearLayout mBtnSchool;
	@VViewTag(R.id.txt_school)
	private TextView mTxtSchool;
	@VViewTag(R.id.txt_sex)
	private TextView mTxtSex;
	@VViewTag(R.id.btn_sex)
	private LinearLayout mBtnSex;
	@VViewTag(R.id.edit_invite)
	private EditText mEditCode;
	@VViewTag(R.id.btn_complete)
	private Button mBtnComplete;
	@VViewTag(R.id.view_plus)
	private View mViewPlus;

	// 变量/对象/常量
	private VZySexSelectDialog mDialog = new VZySexSelectDialog(this);
	/**
	 * Holds the selected region, school and grade; built in onLoadedView and filled by the "9000"
	 * notification, and its info is read on submit.
	 */
	private VZySelectLocalSchoolHelper mHelper;

	private VZyUser mUser;

	/**
	 * True when the user arrived with a sex already set; it decides whether the "9021"
	 * notification carries 1 or 0.
	 */
	private boolean mIsOtherLogin = false;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		// Must run before onLoadedView, which reads mUser's sex straight away.
		mUser = getTransmitData(KEY_USER);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		updateTitle("完善信息");

		// 修改性别
		if (mUser.hasSex()) {

			mIsOtherLogin = true;

			int sex = mUser.getSex();
			if (sex == 0) {
				mTxtSex.setText("女");
			} else if (sex == 1) {
				mTxtSex.setText("男");
			}
		}

		mHelper = new VZySelectLocalSchoolHelper(this);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Sex opens the picker dialog, while location, school and grade all lead to the same
		// selection screen.
		if (view == mBtnSex) {
			showDialog(mDialog);

		} else if (view == mBtnLocal) {
			selectSchoolClick();
		} else if (view == mBtnComplete) {
			onBtnCompleteClick();
		} else if (view == mBtnSchool) {
			selectSchoolClick();
		} else if (view == mBtnGrade) {
			selectSchoolClick();
		}

	}

	private void onBtnCompleteClick() {
		// 地区，年级
		if (mTxtLocal.getText().toString().trim().equals("地区/学校")) {
			showToast("请选择学校");
		} else if (!mUser.hasSex()) {
			showToast("请选择性别");
		} else {
			// The ids are whatever the helper last received through the "9000" notification.
			mUser.setProvinceId(mHelper.getInfo().getProvinceId());
			mUser.setCityId(mHelper.getInfo().getCityId());
			mUser.setCountyId(mHelper.getInfo().getCountyId());
			mUser.setSchoolId(mHelper.getInfo().getSchoolId());
			mUser.setGradeId(mHelper.getInfo().getGradeId());
			mUser.setType(VZyGlobal.VERSION_MANAGER.getType());

			// 邀请码
			String invite = mEditCode.getText().toString();

			// 完善用户信息
			VZyGlobal.getRequester().registerWithTask("h", mUser, invite,
					new VZyWaitingDialogTaskListener(this) {

						@Override
						protected void taskSucceed(VReqResultContext resultContext) {

							// The first model argument of the reply is read into a new VZyUser;
							// its server-assigned id, register time, names and score overwrite the
							// local copy.
							VZyUser user_ = resultContext.getModelArg(0, new VZyUser());
							mUser.setId(user_.getId());
							mUser.setRegisterTime(user_.getRegisterTime());
							mUser.setProvince(user_.getProvince());
							mUser.setCity(user_.getCity());

							// County and head portrait are copied only when present, so a reply
							// without them keeps the local values.
							if (user_.hasCounty()) {
								mUser.setCounty(user_.getCounty());
							}
							mUser.setSchool(user_.getSchool());
							mUser.setGrade(user_.getGrade());
							mUser.setScore(user_.getScore());
							if (user_.hasHeadPortrait()) {
								mUser.setHeadPortrait(user_.getHeadPortrait());
							}
							mUser.setStatus(1);

							VZyGlobal.setUser(mUser);
							VZyGlobal.getCacheDB().addUser(mUser);

							// 通知用户信息已完善
							if (mIsOtherLogin) {// 第三方账户登录
								notifyListener("9021", 1);

							} else {
								notifyListener("9021", 0);

							}

							notifyListener("9007", null);
							notifyListener("9001", null);

							// 重置用户相关的教材与试卷列表
							VZyGlobal.setUserConcernList(new HashMap<>());
							VZyGlobal.setUnlockBookList(new HashMap<>());
							VZyGlobal.setUploadBookList(new HashMap<>());
							VZyGlobal.setUserApplyBookList(new HashMap<>());
							VZyGlobal.setEditingTestPaper(new HashMap<>());
							VZyGlobal.setTestPaper(new HashMap<>());

							VZyNotifierMessage message = new VZyNotifierMessage();
							message.setContent("欢迎成为作业互助组队友，有了你的加入，我们对抗作业的队伍又强大了！！！");
							message.setUserId(user_.getId());
							message.setTime(user_.getRegisterTime());
							message.setType(0);
							message.setTitle("恭喜注册成功!");
							// The welcome message, stamped with the new id and register time, is
							// stored only when a message database exists.
							if (VZyGlobal.hasMessageDB())
								VZyGlobal.getMessageDB().addNotifierMessage(message);

							finish();
						}
					});
		}
	}

	private void selectSchoolClick() {
		VParams data = createTransmitData(VZySelectLocalActivity.KEY_TITLE, "请选择省市");
		// The global select-school operate flag is set to 0 before the selection screen starts.
		VZyGlobal.setSelectSchoolOperate(0);

		startActivity(createIntent(VZySelectLocalActivity.class, data));
	}

	@Override
	public void onNotifyListener(String key, Object data) {
		if (key.equals("9000")) {

			// set 控件可见
			mBtnSchool.setVisibility(View.VISIBLE);
			mBtnGrade.setVisibility(View.VISIBLE);
			mViewPlus.setVisibility(View.VISIBLE);

			// The data is cast to VZyRegisterInfo; the school and grade rows become visible once a
			// selection exists.
			mHelper.setInfo((VZyRegisterInfo) data);

			// A missing county is dropped entirely: province A and city B give "A/B/", while
			// county C gives "A/B/C/", so the trailing slash is always there.
			String countyName = mHelper.getInfo().getCountyName();
			if (countyName == null) {
				countyName = "";
			} else {
				countyName = countyName + "/";
			}

			String localText = mHelper.getInfo().getProvinceName() + "/" + mHelper.getInfo().getCityName() + "/"
					+ countyName;

			String gradeText = mHelper.getInfo().getGradeName();
			String schoolText = mHelper.getInfo().getSchoolName();

			mTxtLocal.setText(localText);
			mTxtSchool.setText(schoolText);
			mTxtGrade.setText(gradeText);

		}
	}

	@Override
	public void onBtnBoyClick() {
		// Each choice sets both the label and the user's sex (1 male, 0 female), so the hasSex
		// check on submit passes, then closes the dialog.
		mTxtSex.setText("男");
		mUser.setSex(1);
		mDialog.close();

	}

	@Override
	public void onBtnGirlClick() {
		mTxtSex.setText("女");
		mUser.setSex(0);
		mDialog.close();

	}

}
