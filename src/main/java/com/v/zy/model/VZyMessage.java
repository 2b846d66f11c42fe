/*
 * Holds one message record of eight fields and moves each field to and from the base model's
 * generic key/value form. Each numeric field pairs its value with a has-flag that only its setter
 * raises. A string field counts as unset while it is null. Every getter throws
 * VModelAccessException for an unset field instead of returning a default. onObtainField and
 * onAssignField route a known field to its member and pass any other field to the base class.
 * convert copies state into another instance before the base class runs, and getMemberCount adds
 * these eight members to the base count.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyMessage extends VBaseObjectModel {
	/**
	 * Each int constant is the switch key for one field below. It is paired with the S_ key string
	 * that is handed to the setter.
	 */
	public static final int ID = 3355;
	public static final String S_ID = "id";
	public static final int USER_ID = -147132913;
	public static final String S_USER_ID = "user_id";
	public static final int CONTENT = 951530617;
	public static final String S_CONTENT = "content";
	public static final int TIME = 3560141;
	public static final String S_TIME = "time";
	public static final int UNREAD = -840272977;
	public static final String S_UNREAD = "unread";
	public static final int TYPE = 3575610;
	public static final String S_TYPE = "type";
	public static final int TITLE = 110371416;
	public static final String S_TITLE = "title";
	public static final int BOOK_ID = 64676401;
	public static final String S_BOOK_ID = "book_id";

	private long mId;
	private long mUserId;
	private String mContent;
	private long mTime;
	private int mUnread;
	private int mType;
	private String mTitle;
	private long mBookId;
	/**
	 * Every has-flag starts false, so a new object reports each numeric field as unset. No method
	 * here lowers a flag again once it is set.
	 */
	private boolean mHasId = false;
	private boolean mHasUserId = false;
	private boolean mHasTime = false;
	private boolean mHasUnread = false;
	private boolean mHasType = false;
	private boolean mHasBookId = false;

	public long getId() {
		// The check uses the flag, not the value, so a stored 0 counts as set. After setId(0),
		// getId returns 0, while on a new object it throws.
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public long getUserId() {
		if (!mHasUserId)
			throw new VModelAccessException(this, S_USER_ID);
		return mUserId;
	}

	public String getContent() {
		// Strings need no flag because null means unset. setContent(null) makes this getter throw
		// again.
		if (mContent == null)
			throw new VModelAccessException(this, S_CONTENT);
		return mContent;
	}

	public long getTime() {
		if (!mHasTime)
			throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public int getUnread() {
		if (!mHasUnread)
			throw new VModelAccessException(this, S_UNREAD);
		return mUnread;
	}

	public int getType() {
		if (!mHasType)
			throw new VModelAccessException(this, S_TYPE);
		return mType;
	}

	public String getTitle() {
		if (mTitle == null)
			throw new VModelAccessException(this, S_TITLE);
		return mTitle;
	}

	public long getBookId() {
		if (!mHasBookId)
			throw new VModelAccessException(this, S_BOOK_ID);
		return mBookId;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setUserId(long userId) {
		mUserId = userId;
		mHasUserId = true;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setTime(long time) {
		mTime = time;
		mHasTime = true;
	}

	public void setUnread(int unread) {
		mUnread = unread;
		mHasUnread = true;
	}

	public void setType(int type) {
		mType = type;
		mHasType = true;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setBookId(long bookId) {
		mBookId = bookId;
		mHasBookId = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasUserId() {
		return mHasUserId;
	}

	public boolean hasContent() {
		return mContent != null;
	}

	public boolean hasTime() {
		return mHasTime;
	}

	public boolean hasUnread() {
		return mHasUnread;
	}

	public boolean hasType() {
		return mHasType;
	}

	public boolean hasTitle() {
		return mTitle != null;
	}

	public boolean hasBookId() {
		return mHasBookId;
	}

	protected void onObtainField(int field, IVFieldSetter setter) {
		// a field is addressed either by its key hash or by its member index
		switch (field) {
		case ID:
		case 0:
			// The has-flag goes with the value, so the setter receives whether the long is set as
			// well as what it holds.
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case USER_ID:
		case 1:
			setter.setLongValue(mHasUserId, S_USER_ID, mUserId);
			break;
		case CONTENT:
		case 2:
			// A string passes only its value, so an unset string reaches the setter as null.
			setter.setStringValue(S_CONTENT, mContent);
			break;
		case TIME:
		case 3:
			setter.setLongValue(mHasTime, S_TIME, mTime);
			break;
		case UNREAD:
		case 4:
			setter.setIntValue(mHasUnread, S_UNREAD, mUnread);
			break;
		case TYPE:
		case 5:
			setter.setIntValue(mHasType, S_TYPE, mType);
			break;
		case TITLE:
		case 6:
			setter.setStringValue(S_TITLE, mTitle);
			break;
		case BOOK_ID:
		case 7:
			setter.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
			break;
		default:
			// A field that matches none of the eight key hashes and none of the indices 0 to 7 is
			// left to the base class.
			super.onObtainField(field, setter);
			break;
		}
	}

	protected boolean onAssignField(int field, IVFieldGetter getter) {
		// Stays true for every field handled here; only the base class's answer can make it false.
		boolean assigned = true;
		switch (field) {
		case ID:
		case 0:
			// Assigning through the setters raises the has-flags, so each assigned numeric field
			// reads as set afterwards.
			setId(getter.getLongValue());
			break;
		case USER_ID:
		case 1:
			setUserId(getter.getLongValue());
			break;
		case CONTENT:
		case 2:
			setContent(getter.getStringValue());
			break;
		case TIME:
		case 3:
			setTime(getter.getLongValue());
			break;
		case UNREAD:
		case 4:
			setUnread(getter.getIntValue());
			break;
		case TYPE:
		case 5:
			setType(getter.getIntValue());
			break;
		case TITLE:
		case 6:
			setTitle(getter.getStringValue());
			break;
		case BOOK_ID:
		case 7:
			setBookId(getter.getLongValue());
			break;
		default:
			assigned = super.onAssignField(field, getter);
			break;
		}
		return assigned;
	}

	/**
	 * Copies values together with their has-flags, so the target keeps the same set and unset
	 * state. Strings are shared by reference, and the title goes through its accessors, so a
	 * subclass that keeps its own title member gets it. The base class then finishes, and its
	 * result is returned.
	 */
	public <T extends IVModel> T convert(T model) {
		// A target of another type gets nothing copied here; only the base class's convert runs on
		// it.
		if (model instanceof VZyMessage) {
			VZyMessage m = (VZyMessage) model;
			m.mId = mId;
			m.mHasId = mHasId;
			m.mUserId = mUserId;
			m.mHasUserId = mHasUserId;
			m.mContent = mContent;
			m.mTime = mTime;
			m.mHasTime = mHasTime;
			m.mUnread = mUnread;
			m.mHasUnread = mHasUnread;
			m.mType = mType;
			m.mHasType = mHasType;
			m.setTitle(hasTitle() ? getTitle() : null);
			m.mBookId = mBookId;
			m.mHasBookId = mHasBookId;
		}
		return super.convert(model);
	}

	public int getMemberCount() {
		// Adds the eight members that match indices 0 to 7 above. With a base count of n, the
		// result is n + 8.
		return super.getMemberCount() + 8;
	}

}
