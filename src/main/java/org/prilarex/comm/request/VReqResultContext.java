/*
 * Gives listeners the outcome of one request: an error code, where 0 means success, a message, and
 * the reply args read by index through VArgsModel.
 */
package org.prilarex.comm.request;

import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsModel;

/**
 * Outcome of one request: success, or an error code and message; the reply args by position.
 */
public class VReqResultContext {
	private final VReqContext mRequest;
	private final int mErrorCode;
	private final String mErrorMessage;
	private final VArgsModel mArgs;

	/** errorCode 0 = success; args may be null (no args). */
	public VReqResultContext(VReqContext request, int errorCode, String errorMessage, VArgsModel args) {
		mRequest = request;
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
		// Null args becomes an empty VArgsModel, so hasArgs and the index getters never meet a
		// null model.
		mArgs = args != null ? args : new VArgsModel();
	}

	public boolean isSucceed() {
		return mErrorCode == 0;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public VArgsModel getArgs() {
		return mArgs;
	}

	public boolean hasArgs() {
		return mArgs.getCount() > 0;
	}

	public boolean hasArg(int index) {
		return mArgs.hasArg(index);
	}

	public <T extends IVModel> T getModelArg(int index, T model) {
		return mArgs.getModel(index, model);
	}

	public boolean getBooleanArg(int index) {
		return mArgs.getBoolean(index);
	}

	public int getIntArg(int index) {
		return mArgs.getInt(index);
	}

	public long getLongArg(int index) {
		return mArgs.getLong(index);
	}

	public String getStringArg(int index) {
		return mArgs.getString(index);
	}

	/**
	 * Example: request user, code 3, failing with -5002 gives "user#3 failed -5002: " followed by
	 * the message.
	 */
	public String getDescription() {
		return mRequest.getRequestName() + "#" + mRequest.getCode()
				+ (isSucceed() ? " succeeded" : " failed " + mErrorCode + ": " + mErrorMessage);
	}
}
