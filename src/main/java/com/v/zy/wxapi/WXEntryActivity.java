/*
 * Receives WeChat callbacks for this app. When its view loads it creates the WeChat API, registers
 * it with the app id and passes it the launching intent, and onNewIntent does the same for each
 * later intent. The SDK then calls onResp. A successful result with a signed-in user records a
 * share on the server, and only if that call succeeds does it set HAS_PERMISSION and notify
 * listeners. A denied, cancelled or unrecognised result clears IS_SHARE_WECHAT_BANZEN, and every
 * path ends by closing the activity.
 */
package com.v.zy.wxapi;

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
 * 微信客户端回调activity
 */
@VLayoutTag(R.layout.entry)
public class WXEntryActivity extends AVUMActivity implements IWXAPIEventHandler{
	
	/**
	 * A non-null value passed under this key makes onCreate call finish straight away.
	 */
	public final static VParamKey<String> KEY = new VParamKey<String>(null);
	
	/**
	 * Set in onLoadedView; onNewIntent uses this same instance, so it must already exist when a
	 * new intent arrives.
	 */
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String from = getTransmitData(KEY);
		if (from != null) {
			finish();
		}
	}

	@Override
	protected void onLoadedView() {
    	//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, VZyGlobal.VERSION_MANAGER.getWXAppId(), true);
        //将该app注册到微信
        api.registerApp(VZyGlobal.VERSION_MANAGER.getWXAppId());
        // The SDK reads the intent and may call back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// 代表用户点击了拒绝或取消
				VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (VZyGlobal.hasUser()) {
					VZyShare share = new VZyShare();
					share.setUserId(VZyGlobal.getUser().getId());
					share.setAppType(0);
					share.setShareType(VZyManagerShare.TYPE_SHARE);
					share.setClickTag(VZyManagerShare.TAG_SHARE);
					
					VZyUser user = new VZyUser();
					// The activity stays open until this task reports back. Both outcomes close
					// it, but only success sets HAS_PERMISSION and notifies listeners with "9022".
					VZyGlobal.getRequester().addUserShareWithTask("h", share, user, new AVReqTaskListener() {
						
						@Override
						protected void taskSucceed(VReqResultContext resultContext) {
							VZyGlobal.HAS_PERMISSION = true;
							WXEntryActivity.this.notifyListener("9022", null);
							WXEntryActivity.this.finish();
						}
						
						@Override
						protected void taskFailed(int errCode, String errMessage, VReqResultContext resultContext) {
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
			default:
				finish();
				VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
		// Without setIntent, getIntent would keep returning the old intent.
		api.handleIntent(intent, this);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // Pairs with the call in onPause so that Umeng analytics records when this activity's
	    // session starts and ends.
	    MobclickAgent.onResume(this);
	}	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
