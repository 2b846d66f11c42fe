/*
 * Holds one book entry of up to seven values (book, version, subject and chapter names, a number,
 * and chapter and book ids) and exposes them to the VBaseObjectModel machinery by position or
 * named key. onObtainField and onAssignField map each key to a value, convert copies the raw state
 * into another instance, and getMemberCount reports seven extra members. A string value counts as
 * set when it is non-null. The int and long values each carry a separate flag, which the setters
 * raise and convert copies.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyBookInfo extends VBaseObjectModel {

	/**
	 * These names are written beside each value in onObtainField and are passed to the access
	 * errors the getters throw.
	 */
	public static final String S_BOOK_NAME = "book_name";
	public static final String S_BOOK_VERSION_NAME = "book_version_name";
	public static final String S_SUBJECT_NAME = "subject_name";
	public static final String S_CHAPTER_NAME = "chapter_name";
	public static final String S_CHAPTER_ID = "chapter_id";
	public static final String S_BOOK_ID = "book_id";
	public static final String S_NUMBER = "number";

	/**
	 * Each numbered constant is a second switch label beside a positional index. They must stay
	 * distinct from each other and from 0 to 6, because duplicate case labels do not compile.
	 */
	public static final int BOOK_NAME = 2024628769;
	public static final int BOOK_VERSION_NAME = -1986179288;
	public static final int SUBJECT_NAME = -1509541442;
	public static final int NUMBER = -1034364087;
	public static final int CHAPTER_NAME = -1657512131;
	public static final int CHAPTER_ID = 16152141;
	public static final int BOOK_ID = 64676401;

	private String mBookName;
	private String mBookVersionName;
	private String mSubjectName;
	private int mNumber;
	private boolean mHasNumber;
	private String mChapterName;
	private long mChapterId;
	private boolean mHasChapterId;
	private long mBookId;
	private boolean mHasBookId;

	@Override
	protected void onObtainField(int nameId, IVFieldSetter dest) {
		// Looks up nameId by either label. Positions run in switch order, so 3 is number even
		// though S_NUMBER is declared last among the names. Unknown ids go to the parent.
		switch(nameId) {
				case BOOK_NAME:
				case 0:
					dest.setStringValue(S_BOOK_NAME, mBookName);
					break;
				case BOOK_VERSION_NAME:
				case 1:
					dest.setStringValue(S_BOOK_VERSION_NAME, mBookVersionName);
					break;
				case SUBJECT_NAME:
				case 2:
					dest.setStringValue(S_SUBJECT_NAME, mSubjectName);
					break;
				case NUMBER:
				case 3:
					// Primitive values pass their presence flag, so an unset 0 can be told apart
					// from a real 0. Strings carry no flag and pass null when unset.
					dest.setIntValue(mHasNumber, S_NUMBER, mNumber);
					break;
				case CHAPTER_NAME:
				case 4:
					dest.setStringValue(S_CHAPTER_NAME, mChapterName);
					break;
				case CHAPTER_ID:
				case 5:
					dest.setLongValue(mHasChapterId, S_CHAPTER_ID, mChapterId);
					break;
				case BOOK_ID:
				case 6:
					dest.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
					break;
			default:
				super.onObtainField(nameId, dest);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int nameId, IVFieldGetter src) {
		// Stays true for the seven keys handled here; for any other id, the parent decides whether
		// the assignment succeeded.
		boolean result = true;
		switch(nameId) {
				case BOOK_NAME:
				case 0:
					setBookName(src.getStringValue());
					break;
				case BOOK_VERSION_NAME:
				case 1:
					setBookVersionName(src.getStringValue());
					break;
				case SUBJECT_NAME:
				case 2:
					setSubjectName(src.getStringValue());
					break;
				case NUMBER:
				case 3:
					// Goes through the setter, so the presence flag is raised: assigning 0 to
					// number still makes hasNumber true.
					setNumber(src.getIntValue());
					break;
				case CHAPTER_NAME:
				case 4:
					setChapterName(src.getStringValue());
					break;
				case CHAPTER_ID:
				case 5:
					setChapterId(src.getLongValue());
					break;
				case BOOK_ID:
				case 6:
					setBookId(src.getLongValue());
					break;
			default:
				result = super.onAssignField(nameId, src);
				break;
		}
		return result;
	}

	/**
	 * Throws VModelAccessException naming the field rather than returning null; call hasBookName
	 * first when the value may be absent.
	 */
	public String getBookName() {
		if(mBookName == null) {
			throw new VModelAccessException(this, S_BOOK_NAME);
		}
		return mBookName;
	}

	public String getBookVersionName() {
		if(mBookVersionName == null) {
			throw new VModelAccessException(this, S_BOOK_VERSION_NAME);
		}
		return mBookVersionName;
	}

	public String getSubjectName() {
		if(mSubjectName == null) {
			throw new VModelAccessException(this, S_SUBJECT_NAME);
		}
		return mSubjectName;
	}

	/**
	 * A number that was never set throws, while one set to 0 returns 0.
	 */
	public int getNumber() {
		if(!mHasNumber) {
			throw new VModelAccessException(this, S_NUMBER);
		}
		return mNumber;
	}

	public String getChapterName() {
		if(mChapterName == null) {
			throw new VModelAccessException(this, S_CHAPTER_NAME);
		}
		return mChapterName;
	}

	public long getChapterId() {
		if(!mHasChapterId) {
			throw new VModelAccessException(this, S_CHAPTER_ID);
		}
		return mChapterId;
	}

	public long getBookId() {
		if(!mHasBookId) {
			throw new VModelAccessException(this, S_BOOK_ID);
		}
		return mBookId;
	}

	/**
	 * Passing null makes the field unset again, so getBookName will throw afterwards.
	 */
	public void setBookName(String bookName) {
		this.mBookName = bookName;
	}

	public void setBookVersionName(String bookVersionName) {
		this.mBookVersionName = bookVersionName;
	}

	public void setSubjectName(String subjectName) {
		this.mSubjectName = subjectName;
	}

	/**
	 * Nothing in this class lowers mHasNumber once it is raised, except convert copying an unset
	 * flag over it.
	 */
	public void setNumber(int number) {
		this.mNumber = number;
		mHasNumber = true;
	}

	public void setChapterName(String chapterName) {
		this.mChapterName = chapterName;
	}

	public void setChapterId(long chapterId) {
		this.mChapterId = chapterId;
		mHasChapterId = true;
	}

	public void setBookId(long bookId) {
		this.mBookId = bookId;
		mHasBookId = true;
	}

	public boolean hasBookName() {
		return mBookName != null;
	}

	public boolean hasBookVersionName() {
		return mBookVersionName != null;
	}

	public boolean hasSubjectName() {
		return mSubjectName != null;
	}

	public boolean hasNumber() {
		return mHasNumber;
	}

	public boolean hasChapterName() {
		return mChapterName != null;
	}

	public boolean hasChapterId() {
		return mHasChapterId;
	}

	public boolean hasBookId() {
		return mHasBookId;
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		// Copies raw fields, flags included, bypassing the setters, so an unset source also unsets
		// the target. For example, a source with mHasBookId false turns a target's true flag
		// false. Other model types skip this and only reach the parent convert.
		if(dest instanceof VZyBookInfo) {
			VZyBookInfo target = (VZyBookInfo)dest;
			target.mBookName = mBookName;
			target.mBookVersionName = mBookVersionName;
			target.mSubjectName = mSubjectName;
			target.mNumber = mNumber;
			target.mHasNumber = mHasNumber;
			target.mChapterName = mChapterName;
			target.mChapterId = mChapterId;
			target.mHasChapterId = mHasChapterId;
			target.mBookId = mBookId;
			target.mHasBookId = mHasBookId;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Seven matches positions 0 to 6 in both switches. Adding a field means extending both
		// switches, convert and this count together.
		return super.getMemberCount() + 7;
	}
}
