package com.v.zy.mobile.listener;

/**
 * A finished download reports its path, a failed one null. A directory-creation failure has its
 * own callback.
 */
public interface IVDownloadImageListener{

	void downloadSucceed(String url);

	void fileMKDirFail();
}
