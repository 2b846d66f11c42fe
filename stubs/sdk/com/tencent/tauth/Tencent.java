// Stand-in for the QQ SDK: sign-in, user info and QZone share answered locally (no QQ app, no network); holds the test values.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** Test values: the signed-in QQ account and the next outcome (0 complete, 1 cancel, 2 error with ERROR_MESSAGE); RET is user/get_user_info's "ret". */
	public static String OPEN_ID = "QQOPENID0001";
	public static String ACCESS_TOKEN = "QQTOKEN0001";
	public static long EXPIRES_IN = 7776000;
	public static String NICKNAME = "QQ用户";
	public static String GENDER = "男";
	public static String FIGURE_URL = "http://localhost/qq/avatar.png";
	public static int OUTCOME = 0;
	public static String ERROR_MESSAGE = "QQ error";
	public static int RET = 0;
	/** The parameters of the last share to QZone or to a QQ friend. */
	public static Bundle LAST_SHARE;

	private final String mAppId;
	private String mOpenId, mToken;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (OUTCOME == 0) {
			mOpenId = OPEN_ID;
			mToken = ACCESS_TOKEN;
		}
		answer(listener, json("openid", OPEN_ID, "access_token", ACCESS_TOKEN, "expires_in", EXPIRES_IN));
		return 0;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getAccessToken() {
		return mToken;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener, Object state) {
		final JSONObject o = json();
		if ("user/get_user_info".equals(graphPath)) {
			put(o, "ret", RET);
			put(o, "nickname", NICKNAME);
			put(o, "gender", GENDER);
			put(o, "figureurl_qq_2", FIGURE_URL);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(o);
			}
		});
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		LAST_SHARE = params;
		answer(listener, json());
	}

	/** Posts to the main looper the outcome OUTCOME picks, completing with ok. */
	public static void answer(final IUiListener listener, final Object ok) {
		final int outcome = OUTCOME;
		final String msg = ERROR_MESSAGE;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (outcome == 0) {
					listener.onComplete(ok);
				} else if (outcome == 1) {
					listener.onCancel();
				} else {
					listener.onError(new UiError(-1, msg));
				}
			}
		});
	}

	/** A reply with "ret":0 and the given key/value pairs. */
	public static JSONObject json(Object... kv) {
		JSONObject o = new JSONObject();
		put(o, "ret", 0);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static void put(JSONObject o, String k, Object v) {
		try {
			o.put(k, v);
		} catch (JSONException e) {
			// keys are never null
		}
	}
}
