package com.v.zy.mobile;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.prilarex.mobile.ui.AVActivity;

public abstract class AVUMActivity extends AVActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // If the app is not running, super.onCreate still runs but the activity finishes right
        // after it.
        if(!VZyGlobal.IS_RUNNING){
        	interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
        if(!VZyGlobal.IS_RUNNING){
        	finish();
        }
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View v = null;
		try{
			v = super.onCreateView(name, context, attrs);
		} catch(NullPointerException e){
			System.exit(0);
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause report below for analytics sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
