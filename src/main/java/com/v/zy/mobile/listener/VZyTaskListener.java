/*
 * A base request listener that does nothing when a task starts. On failure it only writes the
 * error code and message to the debug log and to standard output.
 */
package com.v.zy.mobile.listener;

import android.util.Log;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;

public abstract class VZyTaskListener extends AVReqTaskListener {

	@Override
	public void taskStarted() {

	}

	@Override
	protected void taskFailed(int code, String message,
			VReqResultContext resultContext) {
		Log.d("error", "错误号:" + code + "错误信息:" + message);
		System.out.println("错误号:" + code + "错误信息:" + message);
	}

}
