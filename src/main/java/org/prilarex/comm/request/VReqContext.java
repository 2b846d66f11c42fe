/*
 * Holds one request's name, code, JSON text, optional files, config and listener in final fields.
 * VReqManager builds it, and requesters and results read from it.
 */
package org.prilarex.comm.request;

import org.prilarex.comm.VFilesData;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * One request: name, code, request text, files, the manager's config and the listener.
 */
public class VReqContext {
	private final String mName;
	private final int mCode;
	private final String mReqStr;
	private final VFilesData mFiles;
	private final VParams mConfigs;
	private final IVReqTaskListener mListener;

	public VReqContext(String name, int code, String reqStr, VFilesData files, VParams configs,
			IVReqTaskListener listener) {
		mName = name;
		mCode = code;
		mReqStr = reqStr;
		mFiles = files;
		mConfigs = configs;
		mListener = listener;
	}

	public String getRequestName() {
		return mName;
	}

	public int getCode() {
		return mCode;
	}

	public String getReqStr() {
		return mReqStr;
	}

	/**
	 * Null files and an empty VFilesData both count as no files, so VHttpPostRequester sends the
	 * plain form post.
	 */
	public boolean hasFiles() {
		return mFiles != null && mFiles.getCount() > 0;
	}

	public VFilesData getFiles() {
		return mFiles;
	}

	/**
	 * Reads through to the manager's VParams at call time, so a config change made before the
	 * requester reads it takes effect.
	 */
	public <T> T getConfig(VParamKey<T> key) {
		return mConfigs.get(key);
	}

	public IVReqTaskListener getListener() {
		return mListener;
	}
}
