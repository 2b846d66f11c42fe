/*
 * Shares a link to the standard answers for the selected book and chapter through WeChat, with the
 * same flow as the question share: the constructor builds the link and title and at once calls
 * sendWechat, which checks the WeChat install, builds the web-page message and sends it to the
 * scene picked by the share tag. The link carries type=1 with cid and index. When the resolved
 * address is one fixed page, it is sent with no query. The title comes from the settings only when
 * it matches one exact text. Otherwise it is made from the book and chapter names.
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
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyShareInfo;

import org.prilarex.mobile.ui.IVActivity;

public class VZyWechatSendStandard {
	private IWXAPI api;
	private IVActivity mActivity;
	private int mShareTag=-1;
	public VZyWechatSendStandard(IVActivity mActivity,long cid,int index,int shareTag){
		this.mActivity=mActivity;
		api=WXAPIFactory.createWXAPI(mActivity.getContext(), VZyGlobal.VERSION_MANAGER.getWXAppId(),true);
		mShareTag=shareTag;
		
		// The address and title settings are read from the question share entry.
		VZyShareInfo sinfo= VZyManagerShare.getShareManagerInstance().SHARE_WECHAT_QUESTION;
		String shareUrl=VZyGlobal.IP+"/html/share/share.php";
		if(sinfo.hasTargetUrl())
			shareUrl=sinfo.getTargetUrl();
		// Only this exact address is sent without a query. Any other address gets one, e.g. cid 12
		// and index 0 give "?type=1&cid=12&index=0".
		if(!shareUrl.equals("http://www.share-site.example/share/VZyShare.html"))
		    shareUrl=shareUrl+"?type=1&cid="+cid+"&index="+index;
		
		// Book and chapter are dereferenced only in the fallback title, where both must be
		// selected.
		VZyBook book= VZyGlobal.getSelectedBook();
		VZyChapter chapter=VZyGlobal.getSelectedChapter();
		String title;
		
		// A configured title is used only when it equals this exact text; any other configured
		// title is ignored.
		if(sinfo.hasTitle()&&sinfo.getTitle().equals("寒假答案来了!"))
			title=sinfo.getTitle();
		else
			title=book.getName()+"标准答案"+chapter.getName();
		sendWechat(shareUrl,title);
	}
	
	public void sendWechat(String url,String desc){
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
		 req.transaction=buildTransaction("webpage");
		 req.message=msg;
		 
		 // Tag 0 means timeline and 1 means chat session; other tags leave the scene unset.
		 if(mShareTag==0)
			 req.scene=SendMessageToWX.Req.WXSceneTimeline;
		 else if(mShareTag==1)
			 req.scene=SendMessageToWX.Req.WXSceneSession;
		 api.sendReq(req);
	}
	
	public static String buildTransaction(final String type) {
		// The result is "webpage" plus the current milliseconds, or the bare milliseconds when
		// type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
}
