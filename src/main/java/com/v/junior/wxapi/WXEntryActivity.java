/*
 * Receives WeChat SDK share results: onLoadedView creates and registers the API client and hands
 * it the launching intent, and the SDK answers through onResp. Success with a signed-in user
 * records a share through the requester; when that request succeeds, it sets the permission flag,
 * calls notifyListener with "9022" and finishes. All other results finish the activity, and
 * non-success codes also clear the WeChat share flag. onNewIntent reuses the client created in
 * onLoadedView.
 */
package com.v.junior.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyShare;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyManagerShare;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.utils.base.VParamKey;

/**
 * 微信分享回调 Activity
 */
@VLayoutTag(R.layout.entry)
public class WXEntryActivity extends AVUMActivity implements IWXAPIEventHandler {
	
	public static final VParamKey<String> KEY = new VParamKey<String>(null);
	
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any non-null value under KEY ends the activity here; a null value lets it go on to load
		// its view.
		String key = getTransmitData(KEY);
		if (key != null) {
			finish();
			return;
		}
	}
	
	@Override
	protected void onLoadedView() {
		api = WXAPIFactory.createWXAPI(this, VZyGlobal.VERSION_MANAGER.getWXAppId(), true);
		api.registerApp(VZyGlobal.VERSION_MANAGER.getWXAppId());
		// Passes the launching intent to the SDK, which reports back through onReq or onResp on
		// this activity.
		api.handleIntent(getIntent(),WXEntryActivity.this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case 0: // 发送成功
			if (VZyGlobal.hasUser()) { // 增加用户分享次数
				VZyShare share = new VZyShare();
				share.setUserId(VZyGlobal.getUser().getId());
				share.setAppType(2);
				share.setShareType(VZyManagerShare.TYPE_SHARE);
				share.setClickTag(VZyManagerShare.TAG_SHARE);
				VZyUser user = new VZyUser();
				VZyGlobal.getRequester().addUserShareWithTask("h", share, user, new AVReqTaskListener() {
					
					@Override
					protected void taskSucceed(VReqResultContext reqResultData) {
						VZyGlobal.HAS_PERMISSION = true;
						WXEntryActivity.this.notifyListener("9022", null);
						WXEntryActivity.this.finish();
					}

					@Override
					protected void taskFailed(int errorCode, String failureData, VReqResultContext reqContext) {
						// A failed request still closes the activity, leaving the permission flag
						// unchanged.
						WXEntryActivity.this.finish();
					}

					@Override
					public void taskStarted() {
						
					}
				});
			} else {
				finish();
			}
			break;
		case -2: // 用户取消
			VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
			finish();
			break;
		case -4: // 授权被拒绝
			VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
			finish();
			break;
		default:
			VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
			finish();
			break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Calling setIntent keeps getIntent pointing at the newest WeChat callback intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
