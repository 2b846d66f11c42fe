/*
 * Shares the app entry through the Tencent SDK's shareToQzone as soon as an instance is built,
 * then logs an analytics event chosen by tag. The content comes from VZyManagerShare's
 * SHARE_TECENT, and each part falls back to a VERSION_MANAGER default when the entry lacks it. A
 * completed share is reported to the server with share type 1 and the caller's click tag. Only
 * when that report succeeds are HAS_PERMISSION set and listeners notified.
 */
package com.v.zy.other;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyShare;
import com.v.zy.model.VZyShareInfo;
import com.v.zy.model.VZyUser;

import java.util.ArrayList;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVActivity;

/**
 * QQ空间分享
 */
public class VZyTecentSend {
    private IVActivity mActivity;

    /**
     * The event is sent after shareInfo returns: tags 2 and 3 each pick their own event, and any
     * other tag picks the login event.
     */
    public VZyTecentSend(IVActivity iActivity, int tag, final int clickTag) {
        mActivity = iActivity;

        shareInfo(clickTag);
        String event;
        if (tag == 2) {
            event = "tecent_share_setting";
        } else if (tag == 3) {
            event = "tecent_share_question";
        } else {
            event = "login_tecent_share";
        }
        MobclickAgent.onEvent(mActivity.getContext(),event);
    }

    private void shareInfo(final int clickTag) {
        // Reads the manager's entry directly, so that entry must already be loaded when this runs.
        VZyShareInfo shareInfo = VZyManagerShare.getShareManagerInstance().SHARE_TECENT;
        ArrayList<String> aa = new ArrayList<>();
        String image_url = VZyGlobal.VERSION_MANAGER.getTencentImageUrl();
        if (shareInfo.hasImageUrl()) {
            image_url = shareInfo.getImageUrl();
        }
        aa.add(image_url);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        String title = VZyGlobal.VERSION_MANAGER.getTencentTitle();
        if (shareInfo.hasTitle()) {
            title = shareInfo.getTitle();
        }
        params.putString("title", title);
        String targetUrl = VZyGlobal.VERSION_MANAGER.getTencentDownloadUrl();
        if (shareInfo.hasTargetUrl()) {
            targetUrl = shareInfo.getTargetUrl();
        }
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", aa);
        String appName = VZyGlobal.VERSION_MANAGER.getTencentAppName();
        if (shareInfo.hasAppName()) {
            appName = shareInfo.getAppName();
        }
        params.putString("appName", appName);
        // mActivity is cast to Activity, so the IVActivity passed in must also be an Activity.
        VZyGlobal.getTencent().shareToQzone((Activity) mActivity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                VZyShare vZyShare = new VZyShare();
                vZyShare.setUserId(VZyGlobal.getUser().getId());
                vZyShare.setAppType(VZyGlobal.VERSION_MANAGER.getType());
                vZyShare.setShareType(1);
                vZyShare.setClickTag(clickTag);

                VZyUser user = new VZyUser();

                VZyGlobal.getRequester().addUserShareWithTask("h", vZyShare, user, new AVReqTaskListener() {
                    @Override
                    public void taskStarted() {

                    }

                    @Override
                    protected void taskFailed(int errorCode, String errorMessage, VReqResultContext reqCtx) {

                    }

                    @Override
                    protected void taskSucceed(VReqResultContext resultContext) {
                        // Runs only when the share report succeeds; a failed report leaves
                        // HAS_PERMISSION and the listeners untouched.
                        VZyGlobal.HAS_PERMISSION = true;
                        mActivity.notifyListener("9022", null);//发送广播
                    }
                });
            }

            @Override
            public void onError(UiError uiError) {
                mActivity.showToast("QQ空间分享失败!");
            }

            @Override
            public void onCancel() {
                // A cancel sends its own listener code, while an error only shows a toast.
                mActivity.notifyListener("9027", null);//发送广播
            }
        });
    }

}
