/*
 * Holds one record of a chapter and its book, six fields in all, and moves each field to and from
 * the base model's generic key/value form. The two ids carry has-flags that only their setters
 * raise. The four string fields, time included, count as unset while null, and each getter throws
 * VModelAccessException when its field is unset. The field switches accept a key hash or a member
 * index 0 to 5 and pass anything else to the base class. convert copies every field, flags
 * included, into another instance before the base class runs.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyOperate extends VBaseObjectModel {

	public static final int CHAPTER_ID = 16152141;
	public static final String S_CHAPTER_ID = "chapter_id";
	public static final int BOOK_ID = 64676401;
	public static final String S_BOOK_ID = "book_id";
	public static final int CHAPTER_NAME = -1657512131;
	public static final String S_CHAPTER_NAME = "chapter_name";
	public static final int BOOK_NAME = 2024628769;
	public static final String S_BOOK_NAME = "book_name";
	public static final int BOOK_THUMBNAIL = 1776531222;
	public static final String S_BOOK_THUMBNAIL = "book_thumbnail";
	public static final int TIME = 3560141;
	public static final String S_TIME = "time";

	private long mChapterId;
	private long mBookId;
	private String mChapterName;
	private String mBookName;
	private String mBookThumbnail;
	/**
	 * Time is a string here, unlike the long time in VZyMessage, so it needs no has-flag.
	 */
	private String mTime;
	/**
	 * Only the two numeric ids have flags, and both start false.
	 */
	private boolean mHasChapterId = false;
	private boolean mHasBookId = false;

	public long getChapterId() {
		// Once setChapterId(0) has run, a chapter id of 0 counts as set; a new object throws here
		// instead.
		if (!mHasChapterId)
			throw new VModelAccessException(this, S_CHAPTER_ID);
		return mChapterId;
	}

	public long getBookId() {
		if (!mHasBookId)
			throw new VModelAccessException(this, S_BOOK_ID);
		return mBookId;
	}

	public String getChapterName() {
		if (mChapterName == null)
			throw new VModelAccessException(this, S_CHAPTER_NAME);
		return mChapterName;
	}

	public String getBookName() {
		if (mBookName == null)
			throw new VModelAccessException(this, S_BOOK_NAME);
		return mBookName;
	}

	public String getBookThumbnail() {
		if (mBookThumbnail == null)
			throw new VModelAccessException(this, S_BOOK_THUMBNAIL);
		return mBookThumbnail;
	}

	public String getTime() {
		if (mTime == null)
			throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public void setChapterId(long chapterId) {
		mChapterId = chapterId;
		mHasChapterId = true;
	}

	public void setBookId(long bookId) {
		mBookId = bookId;
		mHasBookId = true;
	}

	public void setChapterName(String chapterName) {
		mChapterName = chapterName;
	}

	public void setBookName(String bookName) {
		mBookName = bookName;
	}

	public void setBookThumbnail(String bookThumbnail) {
		mBookThumbnail = bookThumbnail;
	}

	public void setTime(String time) {
		mTime = time;
	}

	public boolean hasChapterId() {
		return mHasChapterId;
	}

	public boolean hasBookId() {
		return mHasBookId;
	}

	public boolean hasChapterName() {
		return mChapterName != null;
	}

	public boolean hasBookName() {
		return mBookName != null;
	}

	public boolean hasBookThumbnail() {
		return mBookThumbnail != null;
	}

	public boolean hasTime() {
		return mTime != null;
	}

	protected void onObtainField(int field, IVFieldSetter setter) {
		// a field is addressed either by its key hash or by its member index
		switch (field) {
		case CHAPTER_ID:
		case 0:
			// The flag goes with the id, so the setter receives whether it is set as well as its
			// value.
			setter.setLongValue(mHasChapterId, S_CHAPTER_ID, mChapterId);
			break;
		case BOOK_ID:
		case 1:
			setter.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
			break;
		case CHAPTER_NAME:
		case 2:
			setter.setStringValue(S_CHAPTER_NAME, mChapterName);
			break;
		case BOOK_NAME:
		case 3:
			setter.setStringValue(S_BOOK_NAME, mBookName);
			break;
		case BOOK_THUMBNAIL:
		case 4:
			setter.setStringValue(S_BOOK_THUMBNAIL, mBookThumbnail);
			break;
		case TIME:
		case 5:
			// Time goes out as a string value, which matches how onAssignField reads it back in.
			setter.setStringValue(S_TIME, mTime);
			break;
		default:
			super.onObtainField(field, setter);
			break;
		}
	}

	protected boolean onAssignField(int field, IVFieldGetter getter) {
		// Stays true for the six fields handled here; for any other field the base class's result
		// is returned.
		boolean assigned = true;
		switch (field) {
		case CHAPTER_ID:
		case 0:
			setChapterId(getter.getLongValue());
			break;
		case BOOK_ID:
		case 1:
			setBookId(getter.getLongValue());
			break;
		case CHAPTER_NAME:
		case 2:
			setChapterName(getter.getStringValue());
			break;
		case BOOK_NAME:
		case 3:
			setBookName(getter.getStringValue());
			break;
		case BOOK_THUMBNAIL:
		case 4:
			setBookThumbnail(getter.getStringValue());
			break;
		case TIME:
		case 5:
			setTime(getter.getStringValue());
			break;
		default:
			assigned = super.onAssignField(field, getter);
			break;
		}
		return assigned;
	}

	public <T extends IVModel> T convert(T model) {
		// A target of any other type skips this copy and reaches only the base class's convert.
		if (model instanceof VZyOperate) {
			VZyOperate m = (VZyOperate) model;
			m.mChapterId = mChapterId;
			m.mHasChapterId = mHasChapterId;
			m.mBookId = mBookId;
			m.mHasBookId = mHasBookId;
			m.mChapterName = mChapterName;
			m.mBookName = mBookName;
			m.mBookThumbnail = mBookThumbnail;
			m.mTime = mTime;
		}
		return super.convert(model);
	}

	public int getMemberCount() {
		// Six members, matching indices 0 to 5.
		return super.getMemberCount() + 6;
	}

}
