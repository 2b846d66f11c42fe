/*
 * Shows the terms of service page: a WebView filled with a short inline HTML heading under the
 * title, with no base URL and no network load.
 */
package com.v.zy.mobile.activity;

import android.webkit.WebView;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Terms of service page, opened from About.
 */
@VLayoutTag(value = R.layout.term_of_service, initParent = true)
public class VZyTermOfServiceActivity extends VZyTitle2Activity {
	@VViewTag(R.id.webview)
	private WebView mWebView;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("服务条款");
		mWebView.loadDataWithBaseURL(null, "<h3>服务条款</h3>", "text/html", "utf-8", null);
	}
}
