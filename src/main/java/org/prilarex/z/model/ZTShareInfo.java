/*
 * Carries the title, summary, target URL, app name and images for a share. shareToQQ reads the
 * single image URL, while shareToQzone reads the list. The list is created empty in the
 * constructor, so it is never null.
 */
package org.prilarex.z.model;

import java.util.ArrayList;

/**
 * ZTencentUtil 中分享时需要的填入Model
 */
public class ZTShareInfo {
    private String mTitle;
    private String mContent;
    private String mTargetUrl;
    private String mImgUrl;
    private String mAppName;
    private ArrayList<String> mImgUrls;

    public ZTShareInfo(){
        mImgUrls = new ArrayList<>();
    }

    public void setTitle(String title) {
        mTitle = title;
    }
    public void setContent(String content) {
        mContent = content;
    }
    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }
    public void setAppName(String appName) {
        mAppName = appName;
    }
    public void setImgUrls(ArrayList<String> imgUrls) {
        // Appends to the existing list rather than replacing it, so repeated calls add up. A null
        // argument throws from ArrayList.addAll.
        mImgUrls.addAll(imgUrls) ;
    }

    public String getTitle() {
        return mTitle;
    }
    public String getContent() {
        return mContent;
    }
    public String getTargetUrl() {
        return mTargetUrl;
    }
    public String getImgUrl() {
        return mImgUrl;
    }
    public String getAppName() {
        return mAppName;
    }
    /**
     * Returns the internal list itself, so changes made by the caller affect this object.
     */
    public ArrayList<String> getImgUrls() {
        return mImgUrls;
    }
}
