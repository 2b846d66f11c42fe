package com.v.zy.mobile.listener;

/**
 * A finished download reports its url. A directory-creation failure has its own callback.
 */
public interface IVDownloadImageListener{

	void downloadSucceed(String url);

	void fileMKDirFail();
}
