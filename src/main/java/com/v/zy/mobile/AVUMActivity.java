/*
 * When VZyGlobal.IS_RUNNING is false, calls interruptOnCreate before the parent onCreate and
 * finishes the activity right after.
 */
package com.v.zy.mobile;

import android.os.Bundle;

public abstract class AVUMActivity extends AVUMFirstActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if(!VZyGlobal.IS_RUNNING){
        	interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
        if(!VZyGlobal.IS_RUNNING){
        	finish();
        }
	}

}
