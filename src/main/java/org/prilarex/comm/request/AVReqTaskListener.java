package org.prilarex.comm.request;

/**
 * Splits taskFinished into taskSucceed or taskFailed. UI listeners override taskFinished to change thread.
 */
public abstract class AVReqTaskListener implements IVReqTaskListener {
	@Override
	public void taskStarted() {
	}

	@Override
	public void taskFinished(VReqResultContext result) {
		if (result.isSucceed())
			taskSucceed(result);
		else
			taskFailed(result.getErrorCode(), result.getErrorMessage(), result);
	}

	protected abstract void taskSucceed(VReqResultContext result);

	protected abstract void taskFailed(int code, String message, VReqResultContext result);
}
