/*
 * A wait dialog whose isCancelable returns false. Like the other dialogs here, it calls
 * interruptOnCreate before super.onCreate when VZyGlobal.IS_RUNNING is false.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.utils.VLayoutTag;

/**
 * 等待框 阻断通知事件
 * 
 */
@VLayoutTag(R.layout.wait_dialog)
public class VZyWaitingDialog extends AVDialog {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isCancelable() {
		return false;
	}
}
