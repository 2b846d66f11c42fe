/*
 * Settings screen that shows the current user's profile and lets them change nickname, sex,
 * location and school, share the app and log out. Each profile edit sends a copy of the global
 * user built by getUserFromGlobal. The global user changes only in taskSucceed, after which a
 * "9005" notice is sent and reloadView redraws every label. Location and school choices arrive as
 * a "9006" notice carrying the chosen ids, while "9001" only redraws. The activity also receives
 * the dialogs' nickname, sex and share callbacks, and share results through success, fail and
 * cancel.
 */
package com.v.zy.mobile.nouse;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyAboutActivity;
import com.v.zy.mobile.activity.VZyAdviceActivity;
import com.v.zy.mobile.activity.VZyOtherLoginActivity;
import com.v.zy.mobile.activity.VZySelectLocalActivity;
import com.v.zy.mobile.dialog.VZyModifyNicknameDialog;
import com.v.zy.mobile.dialog.VZyModifySexDialog;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.IVZyModifyUserControl;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyCityList;
import com.v.zy.model.VZyProvince;
import com.v.zy.model.VZyProvinceList;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyVoteList;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyRegisterInfo;
import com.v.zy.other.VZyTitle2Activity;
import com.v.zy.other.VZyWechatSend;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;
import org.prilarex.z.listener.ZTencentListener;

@VNotificationTag({ "9001", "9006" })
@VLayoutTag(value = R.layout.setting, initParent = true)
public class VZySettingActivity extends VZyTitle2Activity implements
		VZyModifySexDialog.IVZyModifyUserSexControl, IVZyModifyUserControl, VZyShareListener,
		IVNotificationDelegate, ZTencentListener {
	// Container of the profile rows, hidden together with the logout button when no user is signed
	// in.
	@VViewTag(R.id.layout_my_info)
	private LinearLayout mLayMyInfo;
	@VViewTag(R.id.txt_name)
	private TextView mTextName;
	@VViewTag(R.id.img_sex)
	private ImageView mImgSex;
	@VViewTag(R.id.txt_user_grade)
	private TextView mTextGrade;
	@VViewTag(R.id.txt_user_local)
	private TextView mTextLocal;
	@VViewTag(R.id.txt_user_school)
	private TextView mTextSchool;

	@VViewTag(R.id.lay_nickname)
	private RelativeLayout mLayoutNickname;
	@VViewTag(R.id.lay_sex)
	private RelativeLayout mLayoutSex;
	@VViewTag(R.id.lay_grade)
	private RelativeLayout mLayoutGrade;
	@VViewTag(R.id.lay_local)
	private RelativeLayout mLayoutLocal;
	@VViewTag(R.id.lay_school)
	private RelativeLayout mLayoutSchool;
	@VViewTag(R.id.lay_tell_friend)
	private RelativeLayout mLayoutTellFriend;
	@VViewTag(R.id.lay_advice)
	private RelativeLayout mLayoutAdvice;
	@VViewTag(R.id.lay_update)
	private RelativeLayout mLayoutUpdate;
	@VViewTag(R.id.lay_about)
	private RelativeLayout mLayoutAbout;
	@VViewTag(R.id.btn_logout)
	private Button mBtnLogout;



	protected void onLoadedView() {
		super.onLoadedView();

		updateTitle("设置");

		reloadView();

	}

	// Each getter returns null (or -1 for sex) when there is no user, so labels can be refreshed
	// in any sign-in state. Visibility is then set from VZyGlobal.hasUser().
	public void reloadView() {
		mTextName.setText(getUserName());
		setUserSex();
		mTextGrade.setText(getUserGrade());
		mTextLocal.setText(getUserLocal());
		mTextSchool.setText(getUserSchool());
		if (VZyGlobal.hasUser()) {
			mBtnLogout.setVisibility(View.VISIBLE);
			mLayMyInfo.setVisibility(View.VISIBLE);
		} else {
			mBtnLogout.setVisibility(View.GONE);
			mLayMyInfo.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v == mLayoutNickname) {
			onNickNameClick();
		} else if (v == mLayoutSex) {
			onSexClick();
		} else if (v == mLayoutGrade) {
			onGradeClick();
		} else if (v == mLayoutLocal) {
			onLocalClick();
		} else if (v == mLayoutSchool) {
			onSchoolClick();
		} else if (v == mLayoutTellFriend) {
			onTellFriendClick();
		} else if (v == mLayoutAdvice) {
			startActivity(VZyAdviceActivity.class);
		} else if (v == mLayoutUpdate) {
			// 更新项不做处理
		} else if (v == mLayoutAbout) {
			startActivity(VZyAboutActivity.class);
		} else if (v == mBtnLogout) {
			onBtnLogoutClick();
		}
	}

	// Clears the cached and global user state first, then opens login and finishes both the main
	// activity and this one, leaving the login screen on top.
	private void onBtnLogoutClick() {
		VZyGlobal.getCacheDB().deleteUser();
		VZyGlobal.setUser(null);
		VZyGlobal.setUserVoteList(new VZyVoteList());
		VZyGlobal.setUserConcernList(new HashMap<>());
		VZyGlobal.HAS_PERMISSION = false;
		startActivity(VZyOtherLoginActivity.class);
		VZyGlobal.getMainActivity().finish();
		finish();
	}

	// 推荐好友
	private void onTellFriendClick() {
		// The share dialog reports the chosen item back through onShareItemClick on this activity.
		VZyShareDialog dialog = new VZyShareDialog(null, this);
		showDialog(dialog);
	}

	private void onNickNameClick() {
		// This activity is passed as the IVZyModifyUserControl whose onModifyNicknameClick
		// receives the entered name.
		VZyModifyNicknameDialog dialog = new VZyModifyNicknameDialog(this, 0);
		showDialog(dialog);
	}

	private void onSexClick() {
		VZyModifySexDialog dialog = new VZyModifySexDialog(this);
		showDialog(dialog);

	}

	// The grade, region and school rows all open the same province and city picker.
	private void onGradeClick() {
		startSelectSchool();
	}

	private void onLocalClick() {
		startSelectSchool();
	}

	private void onSchoolClick() {
		startSelectSchool();
	}

	private void startSelectSchool() {
		VParams data = createTransmitData(
				VZySelectLocalActivity.KEY_TITLE, "请选择省市");
		// Operation value 1 is stored globally before the picker opens, both here and in getCity.
		VZyGlobal.setSelectSchoolOperate(1);
		Intent intent = createIntent(VZySelectLocalActivity.class, data);
		startActivity(intent);
	}

	// Fetches the cities of the province at index, picks a default city, then opens the picker
	// with both lists and both indexes.
	private void getCity(final VZyProvinceList arrayModel, final int index) {
		final VZyProvince province = arrayModel.get(index);
		VZyGlobal.getRequester().getCityListWithTask(
				"h", province,
				new VZyWaitingDialogTaskListener(getSurface()) {

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						VZyCityList citys = resultContext.getModelArg(0,
								new VZyCityList());
						// The first city whose name appears in the stored location wins; if none
						// matches, the index stays 0. For a province of type 1 the district string
						// is checked first; if it misses, the same city is still tried against the
						// stored city string. For example, a stored city "Hangzhou City" matches
						// the list entry "Hangzhou".
						int city_index = 0;
						int size = citys.getCount();
						for (int i = 0; i < size; i++) {
							if (province.getType() == 1
									&& VZyGlobal
											.getLocalInfo()
											.getDistrict()
											.contains(
													citys.get(i)
															.getName())) {
								city_index = i;
								break;
							} else if (VZyGlobal.getLocalInfo().getCity()
									.contains(citys.get(i).getName())) {
								city_index = i;
								break;
							}
						}
						VParams data = createTransmitData(
								VZySelectLocalActivity.KEY_PROVINCE_ITEMS,
								arrayModel);
						data.set(VZySelectLocalActivity.KEY_CITY_ITEMS, citys);
						data.set(VZySelectLocalActivity.KEY_TITLE, "请选择省");

						data.set(VZySelectLocalActivity.KEY_PROVINCE_INDEX,
								index);
						data.set(VZySelectLocalActivity.KEY_CITY_INDEX,
								city_index);
						VZyGlobal.setSelectSchoolOperate(1);
						Intent intent = createIntent(
								VZySelectLocalActivity.class, data);
						startActivity(intent);
					}

				});
	}

	// These getters assume the global user's nested school, province, city and grade objects are
	// non-null whenever hasUser() is true.
	private String getUserSchool() {
		return VZyGlobal.hasUser() ? VZyGlobal.getUser().getSchool().getName()
				: null;
	}

	private String getUserLocal() {
		// Produces "province/city", for example "Zhejiang/Hangzhou".
		return VZyGlobal.hasUser() ? VZyGlobal.getUser().getProvince().getName()
				+ "/" + VZyGlobal.getUser().getCity().getName() : null;
	}

	private String getUserGrade() {
		return VZyGlobal.hasUser() ? VZyGlobal.getUser().getGrade().getName()
				: null;
	}

	private int getUserSex() {
		return VZyGlobal.hasUser() ? VZyGlobal.getUser().getSex() : -1;
	}

	// A value of 1 shows the boy icon and 0 the girl icon. Any other value, including -1 when
	// there is no user, clears the image.
	private void setUserSex() {
		int sexNum = getUserSex();
		if (sexNum == 1) {
			mImgSex.setImageResource(R.drawable.img_icon_boy);
		} else if (sexNum == 0) {
			mImgSex.setImageResource(R.drawable.img_icon_gril);
		} else {
			mImgSex.setImageDrawable(null);
		}
	}

	public String getUserName() {
		return VZyGlobal.hasUser() ? VZyGlobal.getUser().getNickname() : null;
	}

	// 修改
	@Override
	public void onModifyNicknameClick(final String nickname, int which) {
		// Edits a copy, so the global user keeps its old nickname if the request fails.
		VZyUser user = getUserFromGlobal();
		user.setNickname(nickname);
		VZyGlobal.getRequester().updateUserInfoWithTask(
				"h", user,
				new VZyWaitingDialogTaskListener(VZySettingActivity.this) {

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						// The new name is applied to the global user only after the server accepts
						// it. Then "9005" is broadcast and the labels are redrawn.
						VZyGlobal.getUser().setNickname(nickname);
						notifyListener("9005", null);
						reloadView();
					}

				});

	}

	// Copies only ids and scalar fields, not the nested province, city, school or grade objects,
	// so requests carry ids only. It needs a signed-in user, because getUser() is dereferenced
	// directly.
	private VZyUser getUserFromGlobal() {
		VZyUser user = new VZyUser();
		VZyUser globalUser = VZyGlobal.getUser();
		user.setId(globalUser.getId());
		user.setNickname(globalUser.getNickname());
		user.setSex(globalUser.getSex());
		user.setGradeId(globalUser.getGradeId());
		user.setProvinceId(globalUser.getProvinceId());
		user.setCityId(globalUser.getCityId());
		user.setCountyId(globalUser.getCountyId());
		user.setSchoolId(globalUser.getSchoolId());
		user.setSqlType(globalUser.getSqlType());
		return user;
	}

	@Override
	public void onModifySexClick(final int sex) {
		// Follows the same copy-then-commit flow as the nickname edit.
		VZyUser user = getUserFromGlobal();
		user.setSex(sex);
		VZyGlobal.getRequester().updateUserInfoWithTask(
				"h", user,
				new VZyWaitingDialogTaskListener(VZySettingActivity.this) {

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						VZyGlobal.getUser().setSex(sex);
						notifyListener("9005", null);
						reloadView();
					}

				});
	}

	@Override
	public void onNotifyListener(String noticeName, Object data) {
		if (noticeName.equals("9006")) {
			VZyUser user = getUserFromGlobal();
			// The "9006" payload must be a VZyRegisterInfo; any other type throws
			// ClassCastException here.
			final VZyRegisterInfo info = (VZyRegisterInfo) data;
			user.setProvinceId(info.getProvinceId());
			user.setCityId(info.getCityId());
			user.setCountyId(info.getCountyId());
			user.setSchoolId(info.getSchoolId());
			user.setGradeId(info.getGradeId());
			VZyGlobal.getRequester().updateUserInfoWithTask(
					"h", user,
					new VZyWaitingDialogTaskListener(VZySettingActivity.this) {

						@Override
						protected void taskSucceed(
								VReqResultContext resultContext) {
							// Ids come from the chosen info, while the nested objects that hold
							// the names come from the user the server returned, so the labels show
							// server data.
							VZyUser globalUser = VZyGlobal.getUser();
							VZyUser respUser = resultContext.getModelArg(0,
									new VZyUser());

							globalUser.setProvinceId(info.getProvinceId());
							globalUser.setProvince(respUser.getProvince());

							globalUser.setCityId(info.getCityId());
							globalUser.setCity(respUser.getCity());

							globalUser.setCountyId(info.getCountyId());
							// Clearing the county when the response has none stops an earlier
							// county from lingering on the global user.
							if (respUser.hasCounty()) {
								globalUser.setCounty(respUser.getCounty());
							} else {
								globalUser.setCounty(null);
							}

							globalUser.setSchoolId(info.getSchoolId());
							globalUser.setSchool(respUser.getSchool());

							globalUser.setGradeId(info.getGradeId());
							globalUser.setGrade(respUser.getGrade());
							notifyListener("9005",
									null);
							reloadView();
						}

					});
		} else if (noticeName.equals("9001")) {
			reloadView();
		}
	}

	@Override
	public void onShareItemClick(int which) {
		// Each branch logs its analytics event before starting the share; values other than 0 to 3
		// do nothing.
		if (which == 0) {
			MobclickAgent.onEvent(getContext(), "qzone_share_setting");
			VZyGlobal.TENCENT_UTIL.shareToQzone(this,
					VZyManagerShare.getShareManagerInstance()
							.getTencentShareAppInfo(true), this);
		} else if (which == 1) {
			MobclickAgent.onEvent(getContext(), "qq_share_setting");
			VZyGlobal.TENCENT_UTIL.shareToQQ(this, VZyManagerShare
					.getShareManagerInstance().getTencentShareAppInfo(false),
					this);
		} else if (which == 2) {
			MobclickAgent.onEvent(getContext(), "moments_share_setting");
			// The static share fields are set before VZyWechatSend is constructed: type 2 with
			// mode 0 for moments here, and type 0 with mode 1 for chat below.
			VZyManagerShare.TAG_SHARE = 1;
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSend(this, 0);
		} else if (which == 3) {
			MobclickAgent.onEvent(getContext(), "wechat_share_setting");

			VZyManagerShare.TAG_SHARE = 1;
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSend(this, 1);
		}
	}

	@Override
	public void success(int which, Object data) {
		// Only results 4 and 3 are recorded, with share record types 2 and 3; any other value is
		// ignored.
		if (which == 4) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(
					2, 1);
		} else if (which == 3) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(
					3, 1);
		}
	}

	@Override
	public void fail(String error) {
		showToast("error: " + error);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}
}
