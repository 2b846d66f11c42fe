/*
 * Shares a link about a given book through WeChat. The constructor builds the link and title from
 * the wish share settings and then calls sendWechat, so creating an instance sends the share. The
 * link is the configured target URL or the default server page, with the book id and the app's
 * version type appended. The title is the configured one if it is set, and a built-in text
 * otherwise. sendWechat checks that WeChat is installed and supports the API, then sends the web
 * page with the app description and icon to the scene picked by the share tag.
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
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyShareInfo;

import org.prilarex.mobile.ui.IVActivity;

public class VZyWechatSendWish {
	private IWXAPI api;
	private IVActivity mActivity;
	private int mShareTag=-1;
	/**
	 * The book is passed in rather than read from the global selection; it must be non-null
	 * because getId is called on it.
	 */
	public VZyWechatSendWish(IVActivity mActivity,VZyBook book,int shareTag){
		this.mActivity=mActivity;
		api=WXAPIFactory.createWXAPI(mActivity.getContext(), VZyGlobal.VERSION_MANAGER.getWXAppId(),true);
		mShareTag=shareTag;
		
		VZyShareInfo sinfo=VZyManagerShare.getShareManagerInstance().SHARE_WECHAT_WISH;
		String shareUrl=VZyGlobal.IP+"/html/share/share.php";
		if(sinfo.hasTargetUrl())
			shareUrl=sinfo.getTargetUrl();
		
		// For example, book id 5 and version type 2 give "?type=1&id=5&app_id=2".
		shareUrl=shareUrl+"?type=1&id="+book.getId()+"&app_id="+VZyGlobal.VERSION_MANAGER.getType();
		String title="抄作业神器这种东西,我怎么可能告诉你们呢~.";
		// Any configured title replaces the default, unlike the exact-match rule in the
		// standard-answer share.
		if(sinfo.hasTitle())
			title=sinfo.getTitle();
		sendWechat(shareUrl,title);
	}
	
	public void sendWechat(String url,String desc){
		boolean installed=api.isWXAppInstalled();
		if(!installed){
			mActivity.showToast("你未安装微信");
		    return;
		}
		
		// Both failed checks show a toast and return before any request object is built.
		boolean supported=api.isWXAppSupportAPI();
		if(!supported){
			mActivity.showToast("安装的微信版本不支持朋友圈！");
			 return;
		}
		 WXWebpageObject webpage = new WXWebpageObject();
		 webpage.webpageUrl = url;
		 WXMediaMessage msg = new WXMediaMessage(webpage);
		 msg.title=desc;
		 msg.description = "我是"+VZyGlobal.VERSION_MANAGER.getAppName();
		 Bitmap thumb=null;
		 thumb=BitmapFactory.decodeResource(VZyGlobal.getApplication().getApplicationContext().getResources(), VZyGlobal.VERSION_MANAGER.getAppIcon());
		 msg.thumbData=Util.bmpToByteArray(thumb,true);
		 SendMessageToWX.Req req=new SendMessageToWX.Req();
		 req.transaction=buildTransaction("webpage");
		 req.message=msg;
		 
		 // Tag 0 sends to the timeline and 1 to a chat session; any other tag leaves the scene
		 // unset.
		 if(mShareTag==0)
			 req.scene=SendMessageToWX.Req.WXSceneTimeline;
		 else if(mShareTag==1)
			 req.scene=SendMessageToWX.Req.WXSceneSession;
		 api.sendReq(req);
	}
	
	public static String buildTransaction(final String type) {
		// The transaction id is the type followed by the current time in milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
}
