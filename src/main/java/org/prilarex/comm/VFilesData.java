package org.prilarex.comm;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Files to upload, keyed by form field name, in insertion order. A null path is ignored.
 */
public class VFilesData {
	private final LinkedHashMap<String, VFileData> mFiles = new LinkedHashMap<String, VFileData>();

	public VFilesData add(String fieldName, String filePath) {
		if (filePath != null)
			mFiles.put(fieldName, new VFileData(filePath));
		return this;
	}

	public int getCount() {
		return mFiles.size();
	}

	public Iterator<Map.Entry<String, VFileData>> iterator() {
		return mFiles.entrySet().iterator();
	}
}
