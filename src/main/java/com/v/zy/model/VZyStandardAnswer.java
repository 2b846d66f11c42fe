/*
 * Holds one standard-answer record as nine optional fields and lets the VBaseObjectModel framework
 * read and write them by integer mark. The long and int fields track presence with their own
 * boolean flags, while string and nested-model fields count as present when non-null. Each getter
 * throws VModelAccessException for an absent field instead of returning a default. onObtainField
 * and onAssignField reach every field by its named mark or its position 0 to 8, createModel
 * supplies the nested VZyDegreeList, and convert copies state into another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyStandardAnswer extends VBaseObjectModel {

	/**
	 * Mark constants used as switch keys below. Each field can also be addressed by its position,
	 * so mark STATUS and mark 6 reach the same status value. ID and SQL_TYPE carry the same
	 * numbers as in the other models of this package.
	 */
	public static final int ID = 3355;
	public static final int ANSWERS = -847398795;
	public static final int CHAPTER_ID = 16152141;
	public static final int AUDIT_TIME = 1692508337;
	public static final int ANSWER_ID = 1693528380;
	public static final int ANSWER_THUMBNAIL = -1215072853;
	public static final int STATUS = -892481550;
	public static final int DEGREE_LIST = 79321649;
	public static final int SQL_TYPE = -1048315125;

	public static final String S_ID = "id";
	public static final String S_ANSWERS = "answers";
	public static final String S_CHAPTER_ID = "chapter_id";
	public static final String S_AUDIT_TIME = "audit_time";
	public static final String S_ANSWER_ID = "answer_id";
	public static final String S_ANSWER_THUMBNAIL = "answer_thumbnail";
	public static final String S_STATUS = "status";
	public static final String S_DEGREE_LIST = "degree_list";
	public static final String S_SQL_TYPE = "sql_type";

	private long mId;
	private String mAnswers;
	private long mChapterId;
	private String mAuditTime;
	private long mAnswerId;
	private String mAnswerThumbnail;
	private int mStatus;
	private VZyDegreeList mDegreeList;
	private int mSqlType;

	/**
	 * Presence flags for the primitive fields, since a long or int has no null. Only the matching
	 * setter or convert sets them, and nothing here clears them, so a field stays present even
	 * after being set to 0.
	 */
	private boolean mHasId;
	private boolean mHasChapterId;
	private boolean mHasAnswerId;
	private boolean mHasStatus;
	private boolean mHasSqlType;

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, "id");
		return mId;
	}

	public String getAnswers() {
		if (mAnswers == null)
			throw new VModelAccessException(this, "answers");
		return mAnswers;
	}

	public long getChapterId() {
		if (!mHasChapterId)
			throw new VModelAccessException(this, "chapter_id");
		return mChapterId;
	}

	public String getAuditTime() {
		if (mAuditTime == null)
			throw new VModelAccessException(this, "audit_time");
		return mAuditTime;
	}

	public long getAnswerId() {
		if (!mHasAnswerId)
			throw new VModelAccessException(this, "answer_id");
		return mAnswerId;
	}

	public String getAnswerThumbnail() {
		if (mAnswerThumbnail == null)
			throw new VModelAccessException(this, "answer_thumbnail");
		return mAnswerThumbnail;
	}

	public int getStatus() {
		if (!mHasStatus)
			throw new VModelAccessException(this, "status");
		return mStatus;
	}

	public VZyDegreeList getDegreeList() {
		if (mDegreeList == null)
			throw new VModelAccessException(this, "degree_list");
		return mDegreeList;
	}

	public int getSqlType() {
		if (!mHasSqlType)
			throw new VModelAccessException(this, "sql_type");
		return mSqlType;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	/**
	 * Passing null makes the field absent again: hasAnswers turns false and getAnswers throws.
	 */
	public void setAnswers(String answers) {
		mAnswers = answers;
	}

	public void setChapterId(long chapterId) {
		mChapterId = chapterId;
		mHasChapterId = true;
	}

	public void setAuditTime(String auditTime) {
		mAuditTime = auditTime;
	}

	public void setAnswerId(long answerId) {
		mAnswerId = answerId;
		mHasAnswerId = true;
	}

	public void setAnswerThumbnail(String answerThumbnail) {
		mAnswerThumbnail = answerThumbnail;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	public void setDegreeList(VZyDegreeList degreeList) {
		mDegreeList = degreeList;
	}

	public void setSqlType(int sqlType) {
		mSqlType = sqlType;
		mHasSqlType = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasAnswers() {
		return mAnswers != null;
	}

	public boolean hasChapterId() {
		return mHasChapterId;
	}

	public boolean hasAuditTime() {
		return mAuditTime != null;
	}

	public boolean hasAnswerId() {
		return mHasAnswerId;
	}

	public boolean hasAnswerThumbnail() {
		return mAnswerThumbnail != null;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasDegreeList() {
		return mDegreeList != null;
	}

	public boolean hasSqlType() {
		return mHasSqlType;
	}

	/**
	 * Gives the framework a concrete empty VZyDegreeList when the mark is DEGREE_LIST; every other
	 * mark falls back to the parent's factory.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean valueArray) {
		switch (mark) {
		case DEGREE_LIST:
			return new VZyDegreeList();
		default:
			return super.createModel(isIndex, mark, valueArray);
		}
	}

	/**
	 * Writes the field chosen by mark into target. Long and int fields pass their presence flag,
	 * so the receiver can tell an unset 0 from a real 0; string and model fields pass the
	 * reference, where null means absent. For example, mark 4 and ANSWER_ID both emit answer_id
	 * with mHasAnswerId and mAnswerId. Unknown marks go to the parent.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter target) {
		switch (mark) {
		case ID:
		case 0:
			target.setLongValue(mHasId, S_ID, mId);
			break;
		case ANSWERS:
		case 1:
			target.setStringValue(S_ANSWERS, mAnswers);
			break;
		case CHAPTER_ID:
		case 2:
			target.setLongValue(mHasChapterId, S_CHAPTER_ID, mChapterId);
			break;
		case AUDIT_TIME:
		case 3:
			target.setStringValue(S_AUDIT_TIME, mAuditTime);
			break;
		case ANSWER_ID:
		case 4:
			target.setLongValue(mHasAnswerId, S_ANSWER_ID, mAnswerId);
			break;
		case ANSWER_THUMBNAIL:
		case 5:
			target.setStringValue(S_ANSWER_THUMBNAIL, mAnswerThumbnail);
			break;
		case STATUS:
		case 6:
			target.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case DEGREE_LIST:
		case 7:
			target.setModelValue(S_DEGREE_LIST, mDegreeList);
			break;
		case SQL_TYPE:
		case 8:
			target.setIntValue(mHasSqlType, S_SQL_TYPE, mSqlType);
			break;
		default:
			super.onObtainField(mark, target);
			break;
		}
	}

	/**
	 * Stores the value for mark through the public setters, so long and int fields become present
	 * as a side effect. Returns true for the nine marks handled here; any other mark is handed to
	 * the parent along with its result.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter source) {
		switch (mark) {
		case ID:
		case 0:
			setId(source.getLongValue());
			return true;
		case ANSWERS:
		case 1:
			setAnswers(source.getStringValue());
			return true;
		case CHAPTER_ID:
		case 2:
			setChapterId(source.getLongValue());
			return true;
		case AUDIT_TIME:
		case 3:
			setAuditTime(source.getStringValue());
			return true;
		case ANSWER_ID:
		case 4:
			setAnswerId(source.getLongValue());
			return true;
		case ANSWER_THUMBNAIL:
		case 5:
			setAnswerThumbnail(source.getStringValue());
			return true;
		case STATUS:
		case 6:
			setStatus(source.getIntValue());
			return true;
		case DEGREE_LIST:
		case 7:
			setDegreeList(source.getModelValue());
			return true;
		case SQL_TYPE:
		case 8:
			setSqlType(source.getIntValue());
			return true;
		default:
			return super.onAssignField(mark, source);
		}
	}

	/**
	 * When target is also a VZyStandardAnswer, copies every value and presence flag straight into
	 * it, so absent fields stay absent. mDegreeList is copied as a reference, so both objects then
	 * share one VZyDegreeList. The parent's convert always runs afterwards and supplies the return
	 * value.
	 */
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof VZyStandardAnswer) {
			VZyStandardAnswer source = (VZyStandardAnswer) target;
			source.mId = mId;
			source.mHasId = mHasId;
			source.mAnswers = mAnswers;
			source.mChapterId = mChapterId;
			source.mHasChapterId = mHasChapterId;
			source.mAuditTime = mAuditTime;
			source.mAnswerId = mAnswerId;
			source.mHasAnswerId = mHasAnswerId;
			source.mAnswerThumbnail = mAnswerThumbnail;
			source.mStatus = mStatus;
			source.mHasStatus = mHasStatus;
			source.mDegreeList = mDegreeList;
			source.mSqlType = mSqlType;
			source.mHasSqlType = mHasSqlType;
		}
		return super.convert(target);
	}

	/**
	 * Adds the nine fields at positions 0 to 8 to whatever the parent counts.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 9;
	}

}
