// Stand-in for the WeChat SDK: makes the IWXAPI; sendReq answers through <package>.wxapi.WXEntryActivity as WeChat would.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	/** Test hooks: whether WeChat counts as installed and new enough, the errCode the next answers carry, the last request sent. */
	public static boolean INSTALLED = true;
	public static int ERR_CODE = BaseResp.ErrCode.ERR_OK;
	public static BaseReq LAST_REQ;

	private static final String EXTRA_ERR = "_wxapi_stub_errcode", EXTRA_TRANS = "_wxapi_stub_transaction";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR, 0);
				resp.transaction = intent.getStringExtra(EXTRA_TRANS);
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return INSTALLED;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return INSTALLED;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				LAST_REQ = req;
				Intent i = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(EXTRA_ERR, ERR_CODE).putExtra(EXTRA_TRANS, req.transaction);
				try {
					context.startActivity(i);
					return true;
				} catch (RuntimeException e) {
					return false;
				}
			}
		};
	}
}
