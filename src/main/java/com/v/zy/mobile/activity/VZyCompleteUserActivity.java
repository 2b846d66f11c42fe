/*
 * Finishes sign-up for a user object handed in by the caller. On the button it fills fixed
 * location and grade values, sends a registration request with the typed invite code, and on
 * success copies server-assigned fields into the same user object. It then stores that user as
 * current and in the cache DB, posts notifications, resets the per-user global maps and saves a
 * welcome message before closing. The caller must pass KEY_USER, because the click handler writes
 * into mUser directly.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyNotifierMessage;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitle2Activity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.complete_user, initParent = true)
public class VZyCompleteUserActivity extends VZyTitle2Activity {

	/**
	 * Key under which the caller passes the partly filled user.
	 */
	public static final VParamKey<VZyUser> KEY_USER = new VParamKey<VZyUser>(null);

	@VViewTag(R.id.btn_complete)
	private Button mBtnComplete;

	@VViewTag(R.id.edit_invite)
	private EditText mEditCode;

	private boolean mIsOtherLogin = false;

	private VZyUser mUser;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mUser = getTransmitData(KEY_USER);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("完善信息");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBtnComplete) {
			onBtnCompleteClick();
		}
	}

	private void onBtnCompleteClick() {
		// These fixed values overwrite whatever the caller set on the user before the request is
		// sent.
		mUser.setProvinceId(0l);
		mUser.setCityId(0l);
		mUser.setCountyId(0l);
		mUser.setSchoolId(0l);
		mUser.setGradeId(7l);
		mUser.setType(VZyGlobal.VERSION_MANAGER.getType());
		// The invite code is sent as typed, untrimmed and possibly empty.
		final String strInvite = mEditCode.getText().toString();
		VZyGlobal.getRequester().registerWithTask("h",mUser, strInvite, new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						// Only the fields below are copied from the response, so fields the caller
						// set and the response does not cover are kept.
						VZyUser user = context.getModelArg(0, new VZyUser());
						mUser.setId(user.getId());
						mUser.setRegisterTime(user.getRegisterTime());
						mUser.setProvince(user.getProvince());
						mUser.setCity(user.getCity());
						// County and head portrait are copied only when present, otherwise mUser
						// keeps its own values.
						if (user.hasCounty()) {
							mUser.setCounty(user.getCounty());
						}
						mUser.setSchool(user.getSchool());
						mUser.setGrade(user.getGrade());
						mUser.setScore(user.getScore());
						if (user.hasHeadPortrait()) {
							mUser.setHeadPortrait(user.getHeadPortrait());
						}
						mUser.setStatus(1);
						// The user is stored globally and in the cache before any notification is
						// posted.
						VZyGlobal.setUser(mUser);
						VZyGlobal.getCacheDB().addUser(mUser);
						if(mIsOtherLogin){
							VZyCompleteUserActivity.this.notifyListener("9021", 1);
						}else{
							VZyCompleteUserActivity.this.notifyListener("9021", 0);
						}
						VZyCompleteUserActivity.this.notifyListener("9007", null);
						VZyCompleteUserActivity.this.notifyListener("9001", null);
						// The new account starts with empty maps, replacing any left from an
						// earlier user.
						VZyGlobal.setUserConcernList(new HashMap<>());
						VZyGlobal.setUnlockBookList(new HashMap<>());
						VZyGlobal.setUploadBookList(new HashMap<>());
						VZyGlobal.setUserApplyBookList(new HashMap<>());
						
						VZyGlobal.setEditingTestPaper(new HashMap<>());
						VZyGlobal.setTestPaper(new HashMap<>());
						
						VZyNotifierMessage message = new VZyNotifierMessage();
						message.setContent("欢迎成为作业互助组队友，有了你的加入，我们对抗作业的队伍又强大了！！！");
						message.setUserId(user.getId());
						message.setTime(user.getRegisterTime());
						message.setType(0);
						message.setTitle("恭喜注册成功!");
						// Without a message DB the welcome message is dropped.
						if(VZyGlobal.hasMessageDB()){
							VZyGlobal.getMessageDB().addNotifierMessage(message);
						}
						// The screen closes only on success; a failed request leaves it open to
						// try again.
						VZyCompleteUserActivity.this.finish();
					}
				});
	}

}
