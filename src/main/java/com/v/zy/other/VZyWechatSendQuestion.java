/*
 * Builds a WeChat web-page share for the answer to one numbered question of the currently selected
 * chapter, and sends it straight away. The constructor creates the API handle, builds the link
 * from the share settings plus cid and num, and builds the title from the chapter name and
 * question number before calling sendWechat, so creating an instance is what starts the share.
 * sendWechat stops with a toast when WeChat is missing or too old. Otherwise it sends the link,
 * title, app description and icon thumbnail to the chat or timeline scene chosen by the share tag.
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
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyShareInfo;

import org.prilarex.mobile.ui.IVActivity;

public class VZyWechatSendQuestion {
	private IWXAPI api;
	private IVActivity mActivity;
	/**
	 * 0 picks the timeline scene and 1 picks a chat session; for -1 or any other value the
	 * request's scene is left as it is.
	 */
	private int mShareTag=-1;
	public VZyWechatSendQuestion(IVActivity activity,long cid,int num,int shareTag){
		mActivity=activity;
		api= WXAPIFactory.createWXAPI(activity.getContext(), VZyGlobal.VERSION_MANAGER.getWXAppId(),true);
		mShareTag=shareTag;
		
		VZyShareInfo sinfo= VZyManagerShare.getShareManagerInstance().SHARE_WECHAT_QUESTION;
		String shareUrl=VZyGlobal.IP+"/html/share/share.php";
		// A configured target URL replaces the default server page, but the query is still
		// appended to it.
		if(sinfo.hasTargetUrl())
			shareUrl=sinfo.getTargetUrl();
		// For example, cid 12 and num 3 give the suffix "?type=0&cid=12&num=3".
		shareUrl=shareUrl+"?type=0&cid="+cid+"&num="+num;
		
		// getName is called on the selected chapter directly, so a chapter must already be
		// selected.
		VZyChapter chapter= VZyGlobal.getSelectedChapter();
		String title =chapter.getName()+"第"+num+"题的答案";
		sendWechat(shareUrl,title);
	}
	public void sendWechat(String url,String desc){
		// The checks run before anything is built, so the icon is never decoded when the share
		// cannot go out.
		boolean installed=api.isWXAppInstalled();
		if(!installed){
			mActivity.showToast("你未安装微信");
		    return;
		}
		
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
		 // The transaction string is "webpage" followed by the current time in milliseconds.
		 req.transaction=buildTransaction("webpage");
		 req.message=msg;
		 
		 if(mShareTag==0)
			 req.scene=SendMessageToWX.Req.WXSceneTimeline;
		 else if(mShareTag==1)
			 req.scene=SendMessageToWX.Req.WXSceneSession;
		 api.sendReq(req);
	}
	
	public static String buildTransaction(final String type) {
		// A null type yields only the millisecond digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
