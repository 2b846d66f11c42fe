/*
 * Loads the app's share texts from the server and turns them into ZTShareInfo objects for the
 * Tencent share calls. The private constructor starts getShareInfo, so the first
 * getShareManagerInstance call sends the request and returns at once, with the public VZyShareInfo
 * fields still null until the response arrives. A failed load is retried every RETRY_DELAY ms on
 * the main looper. Each getTencent...Info builder copies one loaded entry into a fresh ZTShareInfo
 * and writes the static TAG_SHARE and TYPE_SHARE as a record of the last share built.
 * addShareRecord reports a share to the server and ignores the answer.
 */
package com.v.zy.other;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyShare;
import com.v.zy.model.VZyShareInfo;
import com.v.zy.model.VZyShareInfoList;
import com.v.zy.model.VZyUser;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.z.model.ZTShareInfo;

/**
 * 管理分享信息
 */
public class VZyManagerShare {

    /**
     * Set by every builder: 1 when the image goes in as a list for shareQZone, 3 when it goes in
     * as a single URL; the value from the last call wins.
     */
    public static int TYPE_SHARE = 0;
    /**
     * Each builder writes its own value: app 1, question 2, standard answer 3, wish 4, brazen 6,
     * activities 7.
     */
    public static int TAG_SHARE;

    /**
     * Filled by list position: indices 0 and 1 whenever a list comes back, the rest only when the
     * list has more than two entries.
     */
    public VZyShareInfo SHARE_WECHAT;//微信应用分享
    public VZyShareInfo SHARE_TECENT;//QQ应用分享

    public VZyShareInfo SHARE_WECHAT_WISH;
    public VZyShareInfo SHARE_TECENT_WISH;

    public VZyShareInfo SHARE_WECHAT_QUESTION;//微信答案分享
    public VZyShareInfo SHARE_TECENT_QUESTION;//QQ答案分享

    public VZyShareInfo SHARE_TENCENT_BRAZEN;
    public VZyShareInfo SHARE_WECHAT_BRAZEN;

    public VZyShareInfo SHARE_TECENT_ACTIVIES;//QQ活动分享

    /**
     * Second string argument of the share-list response, appended by getTencentShareActiviesInfo
     * to its content.
     */
    private String mVerificationCode;

    /**
     * Delay in milliseconds before a failed share-list request is sent again.
     */
    private static final long RETRY_DELAY = 3000;

    private VZyManagerShare() {
        getShareInfo();
    }

    /**
     * Created lazily, and its creation starts the network load.
     */
    private static VZyManagerShare mShareManager;

    /**
     * Requests the share list for the current user. On success it fills the fields and the
     * verification code; on failure it schedules itself again, so it keeps trying until one
     * request succeeds.
     */
    private void getShareInfo() {
        VZyGlobal.getRequester().getShareList("h", VZyGlobal.getUser().getId(), new VZyTaskListener() {
            @Override
            protected void taskSucceed(VReqResultContext resultContext) {
                // A null model leaves every share field as it was, but the verification code below
                // is still read from the response.
                VZyShareInfoList list = resultContext.getModelArg(0, new VZyShareInfoList());
                if (list != null) {
                    SHARE_WECHAT = list.get(0);
                    SHARE_TECENT = list.get(1);
                    // Two entries cover only the app shares; a longer list also fills the wish,
                    // question, brazen and activities entries from positions 2 to 8.
                    if (list.getCount() > 2) {
                        SHARE_WECHAT_WISH = list.get(2);
                        SHARE_TECENT_WISH = list.get(3);

                        SHARE_WECHAT_QUESTION = list.get(4);
                        SHARE_TECENT_QUESTION = list.get(5);

                        SHARE_TENCENT_BRAZEN = list.get(6);
                        SHARE_WECHAT_BRAZEN = list.get(7);

                        SHARE_TECENT_ACTIVIES = list.get(8);
                    }
                }
                mVerificationCode = resultContext.getStringArg(1);
            }

            // Each failure issues a new request after RETRY_DELAY ms.
            @Override
            protected void taskFailed(int errorCode, String errorMessage, VReqResultContext reqCtx) {
                // 失败后稍后重新请求
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getShareInfo();
                    }
                }, RETRY_DELAY);
            }
        });
    }

    /**
     * The returned object may not have its share fields loaded yet, and the builders read those
     * fields without checking them.
     */
    public static VZyManagerShare getShareManagerInstance() {
        if (mShareManager == null) {
            mShareManager = new VZyManagerShare();
        }

        return mShareManager;
    }

    /**
     * Missing content becomes an empty string. The same image URL goes in as a one-item list when
     * shareQZone is true, and through setImgUrl otherwise. The other builders follow this shape.
     */
    public ZTShareInfo getTencentShareAppInfo(boolean shareQZone) {
        TAG_SHARE = 1;
        ZTShareInfo shareInfo = new ZTShareInfo();
        shareInfo.setTitle(SHARE_TECENT.getTitle());
        shareInfo.setContent(SHARE_TECENT.hasContent() ? SHARE_TECENT.getContent() : "");
        shareInfo.setAppName(VZyGlobal.VERSION_MANAGER.getAppName());
        if (shareQZone) {
            ArrayList<String> aa = new ArrayList<>();
            aa.add(SHARE_TECENT.getImageUrl());
            shareInfo.setImgUrls(aa);
            TYPE_SHARE = 1;
        } else {
            shareInfo.setImgUrl(SHARE_TECENT.getImageUrl());
            TYPE_SHARE = 3;
        }
        shareInfo.setTargetUrl(SHARE_TECENT.getTargetUrl());
        return shareInfo;
    }

    /**
     * Same shape as the app share, but reads SHARE_TENCENT_BRAZEN.
     */
    public ZTShareInfo getTencentShareBrazenInfo(boolean shareQZone) {
        TAG_SHARE = 6;
        ZTShareInfo shareInfo = new ZTShareInfo();
        shareInfo.setTitle(SHARE_TENCENT_BRAZEN.getTitle());
        shareInfo.setContent(SHARE_TENCENT_BRAZEN.hasContent() ? SHARE_TENCENT_BRAZEN.getContent() : "");
        shareInfo.setAppName(VZyGlobal.VERSION_MANAGER.getAppName());
        if (shareQZone) {
            ArrayList<String> aa = new ArrayList<>();
            aa.add(SHARE_TENCENT_BRAZEN.getImageUrl());
            shareInfo.setImgUrls(aa);
            TYPE_SHARE = 1;
        } else {
            shareInfo.setImgUrl(SHARE_TENCENT_BRAZEN.getImageUrl());
            TYPE_SHARE = 3;
        }
        shareInfo.setTargetUrl(SHARE_TENCENT_BRAZEN.getTargetUrl());
        return shareInfo;
    }

    public ZTShareInfo getTencentShareActiviesInfo(boolean shareQZone) {
        TAG_SHARE = 7;
        ZTShareInfo shareInfo = new ZTShareInfo();
        shareInfo.setTitle(SHARE_TECENT_ACTIVIES.getTitle());
        // The verification code is appended only when the entry has content; otherwise the content
        // stays empty.
        shareInfo.setContent(SHARE_TECENT_ACTIVIES.hasContent() ? SHARE_TECENT_ACTIVIES.getContent() + getVerificationCode() : "");
        shareInfo.setAppName(VZyGlobal.VERSION_MANAGER.getAppName());
        if (shareQZone) {
            ArrayList<String> aa = new ArrayList<>();
            aa.add(SHARE_TECENT_ACTIVIES.getImageUrl());
            shareInfo.setImgUrls(aa);
            TYPE_SHARE = 1;
        } else {
            shareInfo.setImgUrl(SHARE_TECENT_ACTIVIES.getImageUrl());
            TYPE_SHARE = 3;
        }
        shareInfo.setTargetUrl(SHARE_TECENT_ACTIVIES.getTargetUrl());
        return shareInfo;
    }

    /**
     * Adds the book to the target URL: base u, book id 15 and version type 3 give
     * u?type=2&id=15&app_id=3.
     */
    public ZTShareInfo getTencentShareWishInfo(boolean shareQZone, VZyBook book) {
        TAG_SHARE = 4;
        ZTShareInfo shareInfo = new ZTShareInfo();
        shareInfo.setTitle(SHARE_TECENT_WISH.getTitle());
        shareInfo.setContent(SHARE_TECENT_WISH.hasContent() ? SHARE_TECENT_WISH.getContent() : "");
        shareInfo.setAppName(VZyGlobal.VERSION_MANAGER.getAppName());
        if (shareQZone) {
            ArrayList<String> aa = new ArrayList<>();
            aa.add(SHARE_TECENT_WISH.getImageUrl());
            shareInfo.setImgUrls(aa);
            TYPE_SHARE = 1;
        } else {
            shareInfo.setImgUrl(SHARE_TECENT_WISH.getImageUrl());
            TYPE_SHARE = 3;
        }
        shareInfo.setTargetUrl(SHARE_TECENT_WISH.getTargetUrl() + "?type=2&id=" + book.getId() + "&app_id=" + VZyGlobal.VERSION_MANAGER.getType());
        return shareInfo;
    }

    /**
     * The title comes from the selected chapter rather than the entry, so a chapter must be
     * selected. The id goes in as cid, so base u, id 42 and location 5 give u?type=0&cid=42&num=5.
     */
    public ZTShareInfo getTencentShareQuestionInfo(boolean shareQZone, long id, int location) {
        TAG_SHARE = 2;
        ZTShareInfo shareInfo = new ZTShareInfo();
        VZyChapter chapter = VZyGlobal.getSelectedChapter();
        String title = chapter.getName() + "第" + location + "题的答案";
        shareInfo.setTitle(title);
        shareInfo.setContent(SHARE_TECENT_QUESTION.hasContent() ? SHARE_TECENT_QUESTION.getContent() : "");
        shareInfo.setAppName(VZyGlobal.VERSION_MANAGER.getAppName());
        if (shareQZone) {
            ArrayList<String> aa = new ArrayList<>();
            aa.add(SHARE_TECENT_QUESTION.getImageUrl());
            shareInfo.setImgUrls(aa);
            TYPE_SHARE = 1;
        } else {
            shareInfo.setImgUrl(SHARE_TECENT_QUESTION.getImageUrl());
            TYPE_SHARE = 3;
        }
        shareInfo.setTargetUrl(SHARE_TECENT_QUESTION.getTargetUrl() + "?type=0&cid=" + id + "&num=" + location);
        return shareInfo;
    }

    /**
     * Reuses SHARE_TECENT_QUESTION for content and image, but builds its own title and link.
     */
    public ZTShareInfo getTencentShareStandardAnswerInfo(boolean shareQZone, long id, int index) {
        TAG_SHARE = 3;
        ZTShareInfo shareInfo = new ZTShareInfo();
        VZyBook book = VZyGlobal.getSelectedBook();
        VZyChapter chapter = VZyGlobal.getSelectedChapter();
        String title;
        // If the entry's title equals one fixed string, it is used as is. Otherwise the title is
        // the book name, a fixed text and the chapter name, and any missing name is left out.
        if (SHARE_TECENT_QUESTION.hasTitle() && SHARE_TECENT_QUESTION.getTitle().equals("寒假答案来了!")) {
            title = SHARE_TECENT_QUESTION.getTitle();
        } else {
            title = (book.hasName() ? book.getName() : "") + "标准答案" + (chapter.hasName() ? chapter.getName() : "");
        }

        shareInfo.setTitle(title);
        shareInfo.setContent(SHARE_TECENT_QUESTION.hasContent() ? SHARE_TECENT_QUESTION.getContent() : "");
        shareInfo.setAppName(VZyGlobal.VERSION_MANAGER.getAppName());
        if (shareQZone) {
            ArrayList<String> aa = new ArrayList<>();
            aa.add(SHARE_TECENT_QUESTION.getImageUrl());
            shareInfo.setImgUrls(aa);
            TYPE_SHARE = 1;
        } else {
            shareInfo.setImgUrl(SHARE_TECENT_QUESTION.getImageUrl());
            TYPE_SHARE = 3;
        }

        String targetUrl;
        // A target URL equal to one fixed address is used unchanged. Any other gets type=1 with
        // cid and index, so u, 42 and 3 give u?type=1&cid=42&index=3.
        if (SHARE_TECENT_QUESTION.getTargetUrl().equals("http://www.share-host.example/share/VZyShare.html"))
            targetUrl = SHARE_TECENT_QUESTION.getTargetUrl();
        else
            targetUrl = SHARE_TECENT_QUESTION.getTargetUrl() + "?type=1&cid=" + id + "&index=" + index;
        shareInfo.setTargetUrl(targetUrl);
        return shareInfo;
    }


    /**
     * Sends one record with the current user, the app type and the caller's share and click tags,
     * along with an empty VZyUser. The listener does nothing on start, success or failure, so a
     * lost record is neither retried nor reported.
     */
    public void addShareRecord(int shareTag, int clickTag) {
        VZyShare vZyShare = new VZyShare();
        vZyShare.setUserId(VZyGlobal.getUser().getId());
        vZyShare.setAppType(VZyGlobal.VERSION_MANAGER.getType());
        vZyShare.setShareType(shareTag);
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

            }
        });
    }

    /**
     * Stays null until the first successful share-list response sets it.
     */
    public String getVerificationCode() {
        return mVerificationCode;
    }
}
