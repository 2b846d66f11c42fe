/*
 * Wraps one upload path as a File; VHttpPostRequester sends both its bytes and its path.
 */
package org.prilarex.comm;

import java.io.File;

/**
 * One file to upload.
 */
public class VFileData {
	private final File mFile;

	public VFileData(String path) {
		mFile = new File(path);
	}

	public File getFile() {
		return mFile;
	}
}
