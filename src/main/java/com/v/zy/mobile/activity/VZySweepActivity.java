package com.v.zy.mobile.activity;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

/**
 * Shows the app's QR code for a friend to scan (side panel "扫一扫", Tasks invite row).
 */
@VLayoutTag(value = R.layout.sweep, initParent = true)
public class VZySweepActivity extends VZyTitle2Activity {

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("扫一扫");
	}
}
