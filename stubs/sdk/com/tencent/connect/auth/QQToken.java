// Stand-in for the QQ SDK: the sign-in state (app id, open id, access token, expiry) a QQAuth holds.
package com.tencent.connect.auth;

public class QQToken {
	String appId, openId, accessToken;
	long expiresIn;
}
