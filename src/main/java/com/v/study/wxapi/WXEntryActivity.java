/*
 * Receives WeChat SDK callbacks and closes itself once a result has been handled. onLoadedView
 * builds and registers the API, then hands the launching intent to it, and onNewIntent does the
 * same for later intents. The SDK then calls onResp with the outcome. On success with a signed-in
 * user, a share record is sent to the server and the screen closes when that request ends. Every
 * other outcome clears IS_SHARE_WECHAT_BANZEN and closes at once.
 */
package com.v.study.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyShare;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyManagerShare;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(com.v.junior.R.layout.entry)
public class WXEntryActivity extends AVUMActivity implements IWXAPIEventHandler
{
	/**
	 * Key for a String in the data passed to this screen; onCreate finishes the activity as soon
	 * as a value is present under it.
	 */
	public static final VParamKey<String> KEY = new VParamKey<String>(null);
	
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		String str = getTransmitData(KEY);
		if(str != null)
			finish();
	}
	
	@Override
	protected void onLoadedView()
	{
		// The same app id goes to the factory and to registerApp. handleIntent must come after
		// both, so the SDK can route onReq/onResp to this handler.
		api = WXAPIFactory.createWXAPI(this, VZyGlobal.VERSION_MANAGER.getWXAppId(), true);
		api.registerApp(VZyGlobal.VERSION_MANAGER.getWXAppId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
	    switch (resp.errCode) 
	    {
	    // With a user signed in, this branch closes the screen from the request callbacks.
	    case BaseResp.ErrCode.ERR_OK:
		    // Record the successful share on the server for a logged-in user
		    if(VZyGlobal.hasUser())
		    {
		    	// The share record carries the user id, a fixed app type of 1, and the share type
		    	// and click tag from VZyManagerShare.
		    	VZyShare share = new VZyShare();
		    	share.setUserId(VZyGlobal.getUser().getId());
		    	share.setAppType(1);
		    	share.setShareType(VZyManagerShare.TYPE_SHARE);
		    	share.setClickTag(VZyManagerShare.TAG_SHARE);
		    	
		    	VZyUser user = new VZyUser();
		    	VZyGlobal.getRequester().addUserShareWithTask("h", share, user, new AVReqTaskListener()
				{
					@Override
					protected void taskSucceed(VReqResultContext context)
					{
						// The permission flag is set before "9022" is notified, so listeners
						// already see it as true.
						VZyGlobal.HAS_PERMISSION = true;
						notifyListener("9022", null);
						finish();
					}
					
					@Override
					protected void taskFailed(int errCode, String errMsg, VReqResultContext context)
					{
						// A failed upload just closes the screen and leaves HAS_PERMISSION as it
						// was.
						finish();
					}
					
					@Override
					public void taskStarted()
					{
					}
				});
		    }
		    else
		    {
		    	finish();
		    }
	        break;
	    // Cancel, auth denied and any other code all reset IS_SHARE_WECHAT_BANZEN and close. Only
	    // the ERR_OK branch leaves that flag untouched.
	    case BaseResp.ErrCode.ERR_USER_CANCEL:
		    VZyGlobal.IS_SHARE_WECHAT_BANZEN = false;
		    finish();
	        break;
	    case BaseResp.ErrCode.ERR_AUTH_DENIED:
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
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the newest one. The api used
		// next is the one created in onLoadedView.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Umeng session tracking, paired with the call in onPause.
    	MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
