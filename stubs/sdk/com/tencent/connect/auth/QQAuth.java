// Stand-in for the QQ SDK: sign-in answered locally with Tencent's test values.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQAuth {
	private final QQToken mToken = new QQToken();

	public static QQAuth createInstance(String appId, Context context) {
		QQAuth a = new QQAuth();
		a.mToken.appId = appId;
		return a;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (Tencent.OUTCOME == 0) {
			mToken.openId = Tencent.OPEN_ID;
			mToken.accessToken = Tencent.ACCESS_TOKEN;
			mToken.expiresIn = Tencent.EXPIRES_IN;
		}
		Tencent.answer(listener, Tencent.json("openid", Tencent.OPEN_ID, "access_token", Tencent.ACCESS_TOKEN, "expires_in", Tencent.EXPIRES_IN));
		return 0;
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public boolean isSessionValid() {
		return mToken.accessToken != null;
	}
}
