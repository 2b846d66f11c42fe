/*
 * Holds one official answer record of nine fields, one of them a nested VZyDegreeList model, and
 * moves each to and from the base model's generic key/value form. Numeric fields keep a has-flag
 * that only their setter raises. String fields and the model field count as unset while null. Each
 * getter throws VModelAccessException for an unset field. The field switches select a field by key
 * hash or member index 0 to 8 and hand anything else to the base class. createModel supplies the
 * empty degree list for the nested field, and convert copies all nine fields with their flags into
 * another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyOfficialAnswer extends VBaseObjectModel {
	public static final int ID = 3355;
	public static final String S_ID = "id";

	public static final int ANSWERS = -847398795;
	public static final String S_ANSWERS = "answers";

	public static final int BOOK_ID = 64676401;
	public static final String S_BOOK_ID = "book_id";

	public static final int AUDIT_TIME = 1692508337;
	public static final String S_AUDIT_TIME = "audit_time";

	public static final int ANSWER_ID = 1693528380;
	public static final String S_ANSWER_ID = "answer_id";

	public static final int ANSWER_THUMBNAIL = -1215072853;
	public static final String S_ANSWER_THUMBNAIL = "answer_thumbnail";

	public static final int STATUS = -892481550;
	public static final String S_STATUS = "status";

	public static final int DEGREE_LIST = 79321649;
	public static final String S_DEGREE_LIST = "degree_list";

	public static final int SQL_TYPE = -1048315125;
	public static final String S_SQL_TYPE = "sql_type";

	private long mId;
	private String mAnswers;
	private long mBookId;
	/**
	 * Audit time is kept as a string rather than a long, so null alone marks it as unset.
	 */
	private String mAuditTime;
	private long mAnswerId;
	private String mAnswerThumbnail;
	private int mStatus;
	/**
	 * Nested list model: it counts as unset while null and is shared by reference when converted.
	 */
	private VZyDegreeList mDegreeList;
	private int mSqlType;
	/**
	 * All flags start false, so a new answer reports every numeric field as unset until its setter
	 * runs.
	 */
	private boolean mHasId = false;
	private boolean mHasBookId = false;
	private boolean mHasAnswerId = false;
	private boolean mHasStatus = false;
	private boolean mHasSqlType = false;

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public String getAnswers() {
		if (mAnswers == null)
			throw new VModelAccessException(this, S_ANSWERS);
		return mAnswers;
	}

	public long getBookId() {
		if (!mHasBookId)
			throw new VModelAccessException(this, S_BOOK_ID);
		return mBookId;
	}

	public String getAuditTime() {
		if (mAuditTime == null)
			throw new VModelAccessException(this, S_AUDIT_TIME);
		return mAuditTime;
	}

	public long getAnswerId() {
		if (!mHasAnswerId)
			throw new VModelAccessException(this, S_ANSWER_ID);
		return mAnswerId;
	}

	public String getAnswerThumbnail() {
		if (mAnswerThumbnail == null)
			throw new VModelAccessException(this, S_ANSWER_THUMBNAIL);
		return mAnswerThumbnail;
	}

	public int getStatus() {
		// After setStatus(0) has run, a status of 0 counts as set; only a status that was never
		// set throws.
		if (!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}

	public VZyDegreeList getDegreeList() {
		if (mDegreeList == null)
			throw new VModelAccessException(this, S_DEGREE_LIST);
		return mDegreeList;
	}

	public int getSqlType() {
		if (!mHasSqlType)
			throw new VModelAccessException(this, S_SQL_TYPE);
		return mSqlType;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setAnswers(String answers) {
		mAnswers = answers;
	}

	public void setBookId(long bookId) {
		mBookId = bookId;
		mHasBookId = true;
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

	public boolean hasBookId() {
		return mHasBookId;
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
	 * Returns a new empty VZyDegreeList when the degree_list key hash is asked for. Every other
	 * field gets whatever the base class creates.
	 */
	public IVModel createModel(boolean refer, int field, boolean required) {
		IVModel model = null;
		switch (field) {
		case DEGREE_LIST:
			model = new VZyDegreeList();
			break;
		default:
			model = super.createModel(refer, field, required);
			break;
		}
		return model;
	}

	protected void onObtainField(int field, IVFieldSetter setter) {
		// a field is addressed either by its key hash or by its member index
		switch (field) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case ANSWERS:
		case 1:
			setter.setStringValue(S_ANSWERS, mAnswers);
			break;
		case BOOK_ID:
		case 2:
			setter.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
			break;
		case AUDIT_TIME:
		case 3:
			setter.setStringValue(S_AUDIT_TIME, mAuditTime);
			break;
		case ANSWER_ID:
		case 4:
			setter.setLongValue(mHasAnswerId, S_ANSWER_ID, mAnswerId);
			break;
		case ANSWER_THUMBNAIL:
		case 5:
			setter.setStringValue(S_ANSWER_THUMBNAIL, mAnswerThumbnail);
			break;
		case STATUS:
		case 6:
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case DEGREE_LIST:
		case 7:
			// The nested list is handed over as a model value, and null stands for an unset list.
			setter.setModelValue(S_DEGREE_LIST, mDegreeList);
			break;
		case SQL_TYPE:
		case 8:
			setter.setIntValue(mHasSqlType, S_SQL_TYPE, mSqlType);
			break;
		default:
			super.onObtainField(field, setter);
			break;
		}
	}

	protected boolean onAssignField(int field, IVFieldGetter getter) {
		boolean assigned = true;
		switch (field) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case ANSWERS:
		case 1:
			setAnswers(getter.getStringValue());
			break;
		case BOOK_ID:
		case 2:
			setBookId(getter.getLongValue());
			break;
		case AUDIT_TIME:
		case 3:
			setAuditTime(getter.getStringValue());
			break;
		case ANSWER_ID:
		case 4:
			setAnswerId(getter.getLongValue());
			break;
		case ANSWER_THUMBNAIL:
		case 5:
			setAnswerThumbnail(getter.getStringValue());
			break;
		case STATUS:
		case 6:
			setStatus(getter.getIntValue());
			break;
		case DEGREE_LIST:
		case 7:
			// setDegreeList stores the model read from the getter as is, so this answer then holds
			// that same object.
			setDegreeList(getter.getModelValue());
			break;
		case SQL_TYPE:
		case 8:
			setSqlType(getter.getIntValue());
			break;
		default:
			// Only fields outside these nine fall through, so the result is false only when the
			// base class also rejects the field.
			assigned = super.onAssignField(field, getter);
			break;
		}
		return assigned;
	}

	public <T extends IVModel> T convert(T model) {
		if (model instanceof VZyOfficialAnswer) {
			VZyOfficialAnswer m = (VZyOfficialAnswer) model;
			m.mId = mId;
			m.mHasId = mHasId;
			m.mAnswers = mAnswers;
			m.mBookId = mBookId;
			m.mHasBookId = mHasBookId;
			m.mAuditTime = mAuditTime;
			m.mAnswerId = mAnswerId;
			m.mHasAnswerId = mHasAnswerId;
			m.mAnswerThumbnail = mAnswerThumbnail;
			m.mStatus = mStatus;
			m.mHasStatus = mHasStatus;
			// Only the reference is copied, so both answers share one degree list and a change to
			// it shows in both.
			m.mDegreeList = mDegreeList;
			m.mSqlType = mSqlType;
			m.mHasSqlType = mHasSqlType;
		}
		return super.convert(model);
	}

	public int getMemberCount() {
		// Nine members, matching indices 0 to 8 in the switches.
		return super.getMemberCount() + 9;
	}

}
