// Stand-in for the QQ SDK: sign-in, answered as Tencent.login answers it.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQAuth {
	private final Tencent mTencent = Tencent.createInstance(null, null);
	private final QQToken mToken = new QQToken();

	/**
	 * Ignores both arguments; the QQ SDK ties the instance to appId.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		return mTencent.login(activity, scope, listener);
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public boolean isSessionValid() {
		return mTencent.getAccessToken() != null;
	}
}
