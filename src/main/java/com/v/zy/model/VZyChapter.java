/*
 * Holds one chapter: its id, name, owning book id, solved and total question counts, a type code
 * and a number. Values are read and written through the VBaseObjectModel field protocol by named
 * constant or by position 0 to 6. convert copies them between instances, and getMemberCount counts
 * them as seven extra members. The name counts as set when non-null, and each of the other six
 * values keeps a flag that its setter raises and convert copies.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyChapter extends VBaseObjectModel {

	public static final String S_ID = "id";
	public static final String S_NAME = "name";
	public static final String S_BOOK_ID = "book_id";
	public static final String S_QUESTION_SOLVE_COUNT = "question_solve_count";
	public static final String S_QUESTION_TOTAL_COUNT = "question_total_count";
	public static final String S_TYPE = "type";
	public static final String S_NUMBER = "number";

	/**
	 * Each constant is a switch label beside a position, so none may equal another constant or any
	 * of 0 to 6.
	 */
	public static final int ID = 3355;
	public static final int NAME = 3373707;
	public static final int BOOK_ID = 64676401;
	public static final int QUESTION_SOLVE_COUNT = 578609718;
	public static final int QUESTION_TOTAL_COUNT = 1180171643;
	public static final int TYPE = 3575610;
	public static final int NUMBER = -1034364087;

	private long mId;
	private boolean mHasId;
	private String mName;
	private long mBookId;
	private boolean mHasBookId;
	private int mQuestionSolveCount;
	private boolean mHasQuestionSolveCount;
	private int mQuestionTotalCount;
	private boolean mHasQuestionTotalCount;
	private int mType;
	private boolean mHasType;
	/**
	 * The number is a long here, whereas the book info model stores its number as an int under the
	 * same key.
	 */
	private long mNumber;
	private boolean mHasNumber;

	@Override
	protected void onObtainField(int nameId, IVFieldSetter dest) {
		// Positions follow the order id, name, book id, solved count, total count, type, number;
		// other ids go to the parent.
		switch(nameId) {
				case ID:
				case 0:
					dest.setLongValue(mHasId, S_ID, mId);
					break;
				case NAME:
				case 1:
					dest.setStringValue(S_NAME, mName);
					break;
				case BOOK_ID:
				case 2:
					dest.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
					break;
				case QUESTION_SOLVE_COUNT:
				case 3:
					// Counts are sent with their flags, so a chapter whose solved count was never
					// set is reported as unset rather than as 0 solved.
					dest.setIntValue(mHasQuestionSolveCount, S_QUESTION_SOLVE_COUNT, mQuestionSolveCount);
					break;
				case QUESTION_TOTAL_COUNT:
				case 4:
					dest.setIntValue(mHasQuestionTotalCount, S_QUESTION_TOTAL_COUNT, mQuestionTotalCount);
					break;
				case TYPE:
				case 5:
					dest.setIntValue(mHasType, S_TYPE, mType);
					break;
				case NUMBER:
				case 6:
					dest.setLongValue(mHasNumber, S_NUMBER, mNumber);
					break;
			default:
				super.onObtainField(nameId, dest);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int nameId, IVFieldGetter src) {
		// True for the seven keys handled here; otherwise the parent's answer is returned.
		boolean result = true;
		switch(nameId) {
				case ID:
				case 0:
					setId(src.getLongValue());
					break;
				case NAME:
				case 1:
					setName(src.getStringValue());
					break;
				case BOOK_ID:
				case 2:
					setBookId(src.getLongValue());
					break;
				case QUESTION_SOLVE_COUNT:
				case 3:
					setQuestionSolveCount(src.getIntValue());
					break;
				case QUESTION_TOTAL_COUNT:
				case 4:
					setQuestionTotalCount(src.getIntValue());
					break;
				case TYPE:
				case 5:
					setType(src.getIntValue());
					break;
				case NUMBER:
				case 6:
					// Read as a long to match the type of setNumber and of the value sent in
					// onObtainField.
					setNumber(src.getLongValue());
					break;
			default:
				result = super.onAssignField(nameId, src);
				break;
		}
		return result;
	}

	public long getId() {
		if(!mHasId) {
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public String getName() {
		if(mName == null) {
			throw new VModelAccessException(this, S_NAME);
		}
		return mName;
	}

	public long getBookId() {
		if(!mHasBookId) {
			throw new VModelAccessException(this, S_BOOK_ID);
		}
		return mBookId;
	}

	/**
	 * Neither this getter nor the setters compare the solved count with the total count.
	 */
	public int getQuestionSolveCount() {
		if(!mHasQuestionSolveCount) {
			throw new VModelAccessException(this, S_QUESTION_SOLVE_COUNT);
		}
		return mQuestionSolveCount;
	}

	public int getQuestionTotalCount() {
		if(!mHasQuestionTotalCount) {
			throw new VModelAccessException(this, S_QUESTION_TOTAL_COUNT);
		}
		return mQuestionTotalCount;
	}

	/**
	 * Returns the raw type code; this class gives its values no meaning.
	 */
	public int getType() {
		if(!mHasType) {
			throw new VModelAccessException(this, S_TYPE);
		}
		return mType;
	}

	public long getNumber() {
		if(!mHasNumber) {
			throw new VModelAccessException(this, S_NUMBER);
		}
		return mNumber;
	}

	public void setId(long id) {
		this.mId = id;
		mHasId = true;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setBookId(long bookId) {
		this.mBookId = bookId;
		mHasBookId = true;
	}

	public void setQuestionSolveCount(int questionSolveCount) {
		this.mQuestionSolveCount = questionSolveCount;
		mHasQuestionSolveCount = true;
	}

	public void setQuestionTotalCount(int questionTotalCount) {
		this.mQuestionTotalCount = questionTotalCount;
		mHasQuestionTotalCount = true;
	}

	public void setType(int type) {
		this.mType = type;
		mHasType = true;
	}

	public void setNumber(long number) {
		this.mNumber = number;
		mHasNumber = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasName() {
		return mName != null;
	}

	public boolean hasBookId() {
		return mHasBookId;
	}

	public boolean hasQuestionSolveCount() {
		return mHasQuestionSolveCount;
	}

	public boolean hasQuestionTotalCount() {
		return mHasQuestionTotalCount;
	}

	public boolean hasType() {
		return mHasType;
	}

	public boolean hasNumber() {
		return mHasNumber;
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		// Copies every value and flag directly, bypassing the setters, so the target ends with
		// exactly the source's set and unset fields and loses its own earlier values.
		if(dest instanceof VZyChapter) {
			VZyChapter target = (VZyChapter)dest;
			target.mId = mId;
			target.mHasId = mHasId;
			target.mName = mName;
			target.mBookId = mBookId;
			target.mHasBookId = mHasBookId;
			target.mQuestionSolveCount = mQuestionSolveCount;
			target.mHasQuestionSolveCount = mHasQuestionSolveCount;
			target.mQuestionTotalCount = mQuestionTotalCount;
			target.mHasQuestionTotalCount = mHasQuestionTotalCount;
			target.mType = mType;
			target.mHasType = mHasType;
			target.mNumber = mNumber;
			target.mHasNumber = mHasNumber;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Seven matches positions 0 to 6; keep it in step with both switches and with convert.
		return super.getMemberCount() + 7;
	}
}
