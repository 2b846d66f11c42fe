/*
 * Shows the session user's profile and lets the user edit it. Nickname, real name and sex are
 * changed through dialogs, which call back into this activity; the change is set on the global
 * user, sent to the server, and on success notification 9005 is sent. This activity listens for
 * 9005 and 9006 and redraws every field from VZyGlobal.getUser(). Grade, district and school all
 * open one location-selection screen instead.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyModifyNicknameDialog;
import com.v.zy.mobile.dialog.VZyModifySexDialog;
import com.v.zy.mobile.listener.IVZyModifyUserControl;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * 个人信息
 */
@VLayoutTag(value = R.layout.personal_info, initParent = true)
@VNotificationTag({ "9005", "9006" })
public class VZyPersonalInfoActivity extends VZyTitle2Activity implements VZyModifySexDialog.IVZyModifyUserSexControl, IVZyModifyUserControl, IVNotificationDelegate {

	@VViewTag(R.id.txt_nickname)
	private TextView mTxtNickName;

	@VViewTag(R.id.txt_realname)
	private TextView mTxtRealName;

	@VViewTag(R.id.txt_sex)
	private TextView mTxtSex;

	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;

	@VViewTag(R.id.txt_district)
	private TextView mTxtDistrict;

	@VViewTag(R.id.txt_school)
	private TextView mTxtSchool;
	
	@VViewTag(R.id.img_head)
	private ImageView mImgHead;// 用户头像

	@VViewTag(R.id.btn_nickname)
	private LinearLayout mBtnNickName;

	@VViewTag(R.id.btn_realname)
	private LinearLayout mBtnRealName;

	@VViewTag(R.id.btn_sex)
	private LinearLayout mBtnSex;

	@VViewTag(R.id.btn_grade)
	private LinearLayout mBtnGrade;

	@VViewTag(R.id.btn_district)
	private LinearLayout mBtnDistrict;

	@VViewTag(R.id.btn_school)
	private LinearLayout mBtnSchool;
	
	// Placeholder bitmaps, decoded once on first use and reused on later refreshes.
	private Bitmap LOAD_BITMAP;//加载过程显示图片
	private Bitmap NO_LOAD_BITMAP;//无法加载时显示图片

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("个人资料");
		updateInfo();
	}

	// Reads every field from the global user each time it runs. Each getName() result must be
	// non-null because equals is called on it; an empty name shows a placeholder.
	private void updateInfo() {
		mTxtNickName.setText(VZyGlobal.getUser().getNickname());

		String realName = "";
		if (VZyGlobal.getUser().hasRealName()) {
			realName = VZyGlobal.getUser().getRealName();
		} else {
			// Placeholder prompt shown when no real name is set.
			realName = "你还没补全呢，点击以修改";
		}

		mTxtRealName.setText(realName);
		// Sex 0 shows one label; any other value shows the other.
		mTxtSex.setText(VZyGlobal.getUser().getSex() == 0 ? "女" : "男");

		String gradeName = VZyGlobal.getUser().getGrade().getName();
		if(gradeName.equals("")){
			gradeName = "未选择";
		}
		mTxtGrade.setText(gradeName);

		String provinceName = VZyGlobal.getUser().getProvince().getName();
		if(provinceName.equals("")){
			provinceName = "未选择";
		}
		String cityName = VZyGlobal.getUser().getCity().getName();
		if(cityName.equals("")){
			cityName = "未选择";
		}
		// Example: with a province set and an empty city name, the text is the province name, a
		// slash, then the placeholder.
		mTxtDistrict.setText(provinceName + "/" + cityName);

		String schoolName = VZyGlobal.getUser().getSchool().getName();
		if(schoolName.equals("")){
			schoolName = "未选择";
		}
		mTxtSchool.setText(schoolName);
		// 用户头像显示
		if(VZyGlobal.getUser().hasHeadPortrait()){
			if(LOAD_BITMAP==null){
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(),	R.drawable.img_loading);	
			}
			if(NO_LOAD_BITMAP==null){
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(),	R.drawable.img_no_read);	
			}
			BitmapUtils utils = BitmapUtils.create(getContext());
			// The URL is the base head URL followed by the stored portrait path; the loading
			// bitmap shows during the fetch and the other one if loading fails.
			utils.display(mImgHead,VZyGlobal.URL_USER_HEAD+VZyGlobal.getUser().getHeadPortrait(),LOAD_BITMAP,NO_LOAD_BITMAP);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBtnNickName) {
			onNickNameClick();
		} else if (v == mBtnRealName) {
			// The nickname dialog is reused for the real name; mode 1 comes back as isNick 1 in
			// onModifyNicknameClick.
			VZyModifyNicknameDialog dialog = new VZyModifyNicknameDialog(this, 1);
			showDialog(dialog);
		} else if (v == mBtnSex) {
			onSexClick();
		} else if (v == mBtnGrade) {
			// Grade, district and school all share one selection flow.
			startSelectSchool();
		} else if (v == mBtnDistrict) {
			startSelectSchool();
		} else if (v == mBtnSchool) {
			startSelectSchool();
		}
	}

	private void onSexClick() {
		VZyModifySexDialog dialog = new VZyModifySexDialog(this);
		showDialog(dialog);
	}

	private void onNickNameClick() {
		VZyModifyNicknameDialog dialog = new VZyModifyNicknameDialog(this, 0);
		showDialog(dialog);
	}

	@Override
	public void onModifySexClick(final int sex) {
		// The sex is set on the user before the request so the object sent carries the new value;
		// on success, 9005 triggers a redraw here.
		final VZyUser user = VZyGlobal.getUser();
		user.setSex(sex);

		VZyGlobal.getRequester().updateUserInfoWithTask("h", user, new VZyWaitingDialogTaskListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				VZyGlobal.getUser().setSex(sex);
				notifyListener("9005", null);
			}
		});

	}

	@Override
	public void onModifyNicknameClick(final String nickname, int isNick) {
		final VZyUser user = VZyGlobal.getUser();
		// isNick 0 updates the nickname through the general user-info request; any other value
		// updates the real name through its own request.
		if (isNick == 0) {
			user.setNickname(nickname);
			VZyGlobal.getRequester().updateUserInfoWithTask("h", user, new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					VZyGlobal.getUser().setNickname(nickname);
					notifyListener("9005", null);
				}
			});
		} else {
			user.setRealName(nickname);
			VZyGlobal.getRequester().updateUserRealName("h", user, new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					VZyGlobal.getUser().setRealName(nickname);
					notifyListener("9005", null);
				}
			});
		}
	}

	@Override
	public void onNotifyListener(String action, Object params) {
		// Both codes simply redraw from the global user.
		if (action.equals("9005")) {
			updateInfo();
		} else if (action.equals("9006")) {
			updateInfo();
		}
	}

	private void startSelectSchool() {
		VParams params = createTransmitData(VZySelectLocalActivity.KEY_TITLE, "请选择省市");
		// Operate mode 1 is set globally before the selection screen starts, and its title is
		// passed as transmit data.
		VZyGlobal.setSelectSchoolOperate(1);
		startActivity(createIntent(VZySelectLocalActivity.class, params));
	}

}
