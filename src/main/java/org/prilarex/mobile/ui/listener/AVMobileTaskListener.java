package org.prilarex.mobile.ui.listener;

import android.os.Handler;
import android.os.Looper;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVSurface;

/** Request listener whose taskSucceed/taskFailed run on the main thread (inline when already there). */
public abstract class AVMobileTaskListener extends AVReqTaskListener {
	public AVMobileTaskListener(IVSurface surface) {
	}

	@Override
	public void taskFinished(final VReqResultContext result) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			finishOnMain(result);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				finishOnMain(result);
			}
		});
	}

	/** On the main thread: dispatches to taskSucceed or taskFailed. */
	void finishOnMain(VReqResultContext result) {
		super.taskFinished(result);
	}
}
