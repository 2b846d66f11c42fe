/*
 * A request listener whose wait dialog is the supplied upload dialog when one is given; otherwise
 * createDialog makes a new VZyWaitingDialog. On failure it shows a toast through the surface. In
 * debug builds the toast shows the raw code and message; otherwise known codes get fixed texts and
 * all other codes get the server message.
 */
package com.v.zy.mobile.listener;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyWaitingDialog;
import com.v.zy.mobile.dialog.VZyWaitingUploadDialog;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.listener.AVDialogTaskListener;

/**
 * 等待框 阻断通知事件
 * 
 */
public abstract class VZyWaitingDialogTaskListener extends
		AVDialogTaskListener {

	private VZyWaitingUploadDialog mUploadDialog;
	private IVSurface mSurface;

	public VZyWaitingDialogTaskListener(IVSurface surface) {
		super(surface);
		mSurface = surface;
	}

	public VZyWaitingDialogTaskListener(IVSurface surface,
			VZyWaitingUploadDialog uploadDialog) {
		super(surface);
		mSurface = surface;
		mUploadDialog = uploadDialog;
	}

	@Override
	protected IVDialog createDialog() {
		// Without an upload dialog, each call builds a fresh waiting dialog.
		return mUploadDialog != null ? mUploadDialog : new VZyWaitingDialog();
	}

	@Override
	protected void taskFailed(int code, String message,
			VReqResultContext resultContext) {
		if (VZyGlobal.IS_DEBUG) {
			mSurface.showToast("错误号:" + code + "错误信息：" + message);
			System.out.println("错误号:" + code + "错误信息：" + message);
		} else {
			// For example, -5004 or -5001 gives the too-many-users toast and 5002 the wrong
			// account or password toast. Only the final branch also prints to standard output.
			if (code == -5004 || code == -5001) {
				mSurface.showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
			} else if (code == 5002) {
				mSurface.showToast("帐号或密码错误");
			} else {
				mSurface.showToast("错误信息：" + message);
				System.out.println("错误号:" + code + "错误信息：" + message);
			}

		}
	}
}
