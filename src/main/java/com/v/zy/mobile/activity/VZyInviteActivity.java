/*
 * Invite-friends screen. On load it sets its title and shows the verification code held by the
 * shared share manager. Its two buttons send the manager's activity share info to QQ or Qzone
 * through the global Tencent helper. This activity is passed as the listener, so the share outcome
 * comes back to success, fail or cancel. A success records the share with the manager, and a
 * failure or cancel shows a toast.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.other.VZyManagerShare;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.z.listener.ZTencentListener;

@VLayoutTag(R.layout.invite)
public class VZyInviteActivity extends AVUMActivity implements
		IVClickDelegate, ZTencentListener {

	@VViewTag(R.id.btn_back)
	private ImageView mBtnBack;
	@VViewTag(R.id.txt_title)
	private TextView mTxtTitle;
	
	@VViewTag(R.id.btn_qq_invite)
	private RelativeLayout mBtnQQInvite; 
	@VViewTag(R.id.btn_qzone_invite)
	private RelativeLayout mBtnQzoneInvite; 
	@VViewTag(R.id.txt_verification_code)
	private TextView mTxtVerificationCode; 

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mTxtTitle.setText("邀请好友");
		mTxtVerificationCode.setText(VZyManagerShare.getShareManagerInstance().getVerificationCode());
	}

	@Override
	public void onClick(View btn) {
		if (btn == mBtnBack) {
			finish();
			
		}
		else if (btn == mBtnQQInvite) {
			// The boolean picks the info variant: false for QQ here, true for Qzone below.
			VZyGlobal.TENCENT_UTIL.shareToQQ(this, VZyManagerShare.getShareManagerInstance().getTencentShareActiviesInfo(false), this);
		}else if (btn == mBtnQzoneInvite) {
			VZyGlobal.TENCENT_UTIL.shareToQzone(this, VZyManagerShare.getShareManagerInstance().getTencentShareActiviesInfo(true), this);
		}
	}

	@Override
	public void success(int tag, Object tencentUtil) {
		// Tags 4 and 3 record different first arguments (2 and 3); any other tag records nothing.
		if(tag==4){
			VZyManagerShare.getShareManagerInstance().addShareRecord(2,1);
		}else if(tag==3){
			VZyManagerShare.getShareManagerInstance().addShareRecord(3,1);
		}
	}

	@Override
	public void fail(String result) {
		System.out.println("错误："+result);
		showToast("分享失败");
	}

	@Override
	public void cancel() {
		showToast("取消分享");
	}
}
