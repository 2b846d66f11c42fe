// Stand-in for the QQ SDK: user-info request answered locally with Tencent's test profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		Tencent.answer(listener, Tencent.json("nickname", Tencent.NICKNAME, "gender", Tencent.GENDER, "figureurl_qq_2", Tencent.FIGURE_URL));
	}
}
