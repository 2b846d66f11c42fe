/*
 * Reads the installed package's name, version name and version code, then picks branding and
 * sharing settings by exact package name. Four package names are recognised, each with its own
 * type number from 0 to 3, app name and WeChat id, while the Tencent sharing fields are the same
 * in every branch. Nothing changes the values after construction, and each one is exposed through
 * a getter.
 */
package com.v.zy.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.v.junior.R;
import com.v.zy.mobile.VZyApplication;

public class VZyVersionManager {
	/**
	 * Sent as the request type in the update check; it stays 0 when no package name matches, and
	 * in that case every string field also stays null.
	 */
	private int mType;
	/**
	 * Compared against the server's version in the update check.
	 */
	private int mVersionCode;
	private String mAppName;
	private int mAppIcon;
	/**
	 * Passed to WXAPIFactory.createWXAPI by both WeChat share classes.
	 */
	private String mWXAppId;
	private String mWXAppName;
	
	private String mTencentAppID;
	private String mTencentAppName;
	private String mTencentTitle;
	private String mTencentDownloadUrl;
	private String mTencentImageUrl;
	
	private String mPackageName;
	private String mVersionName;
	
	public VZyVersionManager(VZyApplication app) {
		PackageManager pm = app.getPackageManager();
		mPackageName = app.getPackageName();
		try {
			PackageInfo packInfo = pm.getPackageInfo(mPackageName, 0);
			mVersionName = packInfo.versionName;
			mVersionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Matching is by exact string, so any other package name skips every branch.
		if(mPackageName.equals("com.v.zy")) {
			mType = 0;
			mAppName = "作业互助组";
			mAppIcon = R.drawable.ic_launcher;
			mWXAppId = "WX_APP_ID_ZY";
			mWXAppName = "ZY";
			
			mTencentAppID = "TENCENT_APP_ID";
			mTencentAppName = " ";
			mTencentTitle = "抄作业神器这种东西,我怎么可能告诉你们呢~”作业互助组”软件下载";
			mTencentDownloadUrl = "http://share.example/download";
			mTencentImageUrl = "http://share.example/image";
		} else if(mPackageName.equals("com.v.study")) {
			mType = 1;
			mAppName = "互动作业";
			mAppIcon = R.drawable.ic_launcher;
			mWXAppId = "WX_APP_ID_STUDY";
			mWXAppName = "STUDY";
			
			mTencentAppID = "TENCENT_APP_ID";
			mTencentAppName = " ";
			mTencentTitle = "抄作业神器这种东西,我怎么可能告诉你们呢~”作业互助组”软件下载";
			mTencentDownloadUrl = "http://share.example/download";
			mTencentImageUrl = "http://share.example/image";
		} else if(mPackageName.equals("com.v.junior")) {
			mType = 2;
			mAppName = "初中数学作业答案";
			mAppIcon = R.drawable.ic_launcher;
			mWXAppId = "WX_APP_ID_JUNIOR";
			mWXAppName = "junior";
			
			mTencentAppID = "TENCENT_APP_ID";
			mTencentAppName = " ";
			mTencentTitle = "抄作业神器这种东西,我怎么可能告诉你们呢~”作业互助组”软件下载";
			mTencentDownloadUrl = "http://share.example/download";
			mTencentImageUrl = "http://share.example/image";
		} else if(mPackageName.equals("com.v.test")) {
			// The test package reuses the first package's WeChat id and name but keeps its own
			// type, 3.
			mType = 3;
			mAppName = "作业测试";
			mAppIcon = R.drawable.ic_launcher;
			mWXAppId = "WX_APP_ID_ZY";
			mWXAppName = "ZY";
			
			mTencentAppID = "TENCENT_APP_ID";
			mTencentAppName = " ";
			mTencentTitle = "抄作业神器这种东西,我怎么可能告诉你们呢~”作业互助组”软件下载";
			mTencentDownloadUrl = "http://share.example/download";
			mTencentImageUrl = "http://share.example/image";
		}
	}
	
	public int getType() {
		return mType;
	}
	
	public int getVersionCode() {
		return mVersionCode;
	}
	
	public String getAppName() {
		return mAppName;
	}
	
	public int getAppIcon() {
		return mAppIcon;
	}
	
	public String getWXAppId() {
		return mWXAppId;
	}
	
	public String getWXAppName() {
		return mWXAppName;
	}
	
	public String getTencentAppID() {
		return mTencentAppID;
	}
	public String getTencentAppName() {
		return mTencentAppName;
	}
	public String getTencentTitle() {
		return mTencentTitle;
	}
	public String getTencentDownloadUrl() {
		return mTencentDownloadUrl;
	}
	public String getTencentImageUrl() {
		return mTencentImageUrl;
	}
	
	public String getPackageName() {
		return mPackageName;
	}
	
	public String getVersionName() {
		return mVersionName;
	}
}
