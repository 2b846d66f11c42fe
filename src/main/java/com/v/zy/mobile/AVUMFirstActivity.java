package com.v.zy.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.prilarex.mobile.ui.AVActivity;

/**
 * Base of the screens that may open before the app runs (the launcher, and the message screen
 * opened from a notification): unlike its subclass AVUMActivity it never interrupts or finishes
 * itself when VZyGlobal.IS_RUNNING is false.
 */
public abstract class AVUMFirstActivity extends AVActivity {

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View v = null;
		try {
			v = super.onCreateView(name, context, attrs);
		} catch (NullPointerException e) {
			System.exit(0);
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
