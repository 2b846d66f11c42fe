/*
 * Pairs a progress dialog with one task. taskStarted creates and shows it, and finishOnMain, on
 * the main thread, closes it before the result is dispatched.
 */
package org.prilarex.mobile.ui.listener;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVDialog;
import org.prilarex.mobile.ui.IVSurface;

/** Shows createDialog() on the surface while the task runs; closes it before taskSucceed/taskFailed. */
public abstract class AVDialogTaskListener extends AVMobileTaskListener {
	private final IVSurface mTaskSurface;
	private IVDialog mTaskDialog;

	public AVDialogTaskListener(IVSurface surface) {
		super(surface);
		mTaskSurface = surface;
	}

	protected abstract IVDialog createDialog();

	@Override
	public void taskStarted() {
		mTaskDialog = createDialog();
		// A null dialog or null surface skips showing.
		if (mTaskDialog != null && mTaskSurface != null)
			mTaskSurface.showDialog(mTaskDialog);
	}

	@Override
	void finishOnMain(VReqResultContext result) {
		if (mTaskDialog != null) {
			mTaskDialog.close();
			// Cleared so a second finish closes nothing.
			mTaskDialog = null;
		}
		super.finishOnMain(result);
	}
}
