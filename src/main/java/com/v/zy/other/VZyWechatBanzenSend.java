/*
 * Shares a web link to WeChat as soon as it is constructed. The constructor sets the global
 * IS_SHARE_WECHAT_BANZEN flag and creates the WeChat API handle with the configured app id. It
 * takes the URL and title from the SHARE_WECHAT_BRAZEN share info, falling back to built-in
 * defaults, and then calls sendWechat. sendWechat checks that WeChat is installed and supports the
 * API, wraps the link with the app name and launcher icon as a thumbnail, and picks the timeline
 * or a chat by the share tag.
 */
package com.v.zy.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyShareInfo;

import org.prilarex.mobile.ui.IVActivity;

public class VZyWechatBanzenSend {

	private IWXAPI api;
	private IVActivity mActivity;
	/**
	 * Any tag other than 0 or 1 leaves req.scene untouched.
	 */
	private int mShareTag = 0;   //0 is 分享到好友圈，1为分享到微信好友
	
	public VZyWechatBanzenSend(IVActivity activity, int shareTag) {
		// Set before anything else, so it stays true even when the share stops because WeChat is
		// missing.
		VZyGlobal.IS_SHARE_WECHAT_BANZEN = true;
		mActivity = activity;
		api= WXAPIFactory.createWXAPI(activity.getContext(), VZyGlobal.VERSION_MANAGER.getWXAppId(), true);
		mShareTag = shareTag;
		
		String url = VZyGlobal.WEI_XIN_URL;
		VZyShareInfo vZyShareInfo = VZyManagerShare.getShareManagerInstance().SHARE_WECHAT_BRAZEN;
		// Each of URL and title is overridden separately, so one may come from the share info
		// while the other keeps its default.
		if(vZyShareInfo.hasTargetUrl()) {
			url = vZyShareInfo.getTargetUrl();
		}
		String title = "抄作业神器这种东西,我怎么可能告诉你们呢~.";
		if(vZyShareInfo.hasTitle()) {
			title = vZyShareInfo.getTitle();
		}
		
		sendWechat(url, title);
	}
	
    public void sendWechat(String url, String title) {
    	if(!api.isWXAppInstalled()) {
    		mActivity.showToast("你未安装微信");
    		return;
    	}
        
    	// The same check and message apply whichever scene the tag selects.
    	if(!api.isWXAppSupportAPI()) {
    		mActivity.showToast("安装的微信版本不支持朋友圈！");
    		return;
    	}
    	
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // The description is the app name from the version manager, after a fixed prefix.
        msg.description = "我是" + VZyGlobal.VERSION_MANAGER.getAppName();
        Bitmap thumb = BitmapFactory.decodeResource(VZyGlobal.getApplication().getApplicationContext().getResources(), VZyGlobal.VERSION_MANAGER.getAppIcon());
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); 
        req.message = msg;
        if(mShareTag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if(mShareTag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }
    
    /**
     * Appends the current time in milliseconds to the type, for example "webpage" plus 123456
     * gives "webpage123456", so requests in different milliseconds get distinct ids; a null type
     * yields the milliseconds alone.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
     }
}
