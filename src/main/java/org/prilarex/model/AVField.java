package org.prilarex.model;

/** Field cursor: a position (isIndex) or a key hash, plus the key text when known. */
public abstract class AVField {
	private boolean mIsIndex;
	private int mMark;
	private String mName;

	public void setMark(boolean isIndex, int mark, String name) {
		mIsIndex = isIndex;
		mMark = mark;
		mName = name;
	}

	public boolean isIndex() {
		return mIsIndex;
	}

	public int getMark() {
		return mMark;
	}

	public String getName() {
		return mName;
	}
}
