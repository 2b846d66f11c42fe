/*
 * Holds one pending question record as thirteen optional fields, each with a typed getter, a
 * setter and a has method. Numeric fields keep a separate presence flag, while string fields treat
 * null as absent. Every getter throws VModelAccessException for an absent field instead of
 * returning a default. The field hooks let the base model read and write any field either by its
 * hash constant or by its position 0 to 12. convert copies all values and flags into another
 * instance, then hands over to the superclass.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyPendingQuestion extends VBaseObjectModel {
	/**
	 * Field names that label each value handed to IVFieldSetter and name the missing field in
	 * VModelAccessException.
	 */
	public static final String S_ID = "id";
	public static final String S_NUMBER = "number";
	public static final String S_ANSWERS = "answers";
	public static final String S_THUMBNAIL = "thumbnail";
	public static final String S_CHAPTER_ID = "chapter_id";
	public static final String S_ANSWERER_ID = "answerer_id";
	public static final String S_TIME = "time";
	public static final String S_STATUS = "status";
	public static final String S_QUESTION = "question";
	public static final String S_QUESTION_THUMBNAIL = "question_thumbnail";
	public static final String S_DEGREE1 = "degree1";
	public static final String S_DEGREE2 = "degree2";
	public static final String S_SQL_TYPE = "sql_type";
	// Hash codes of the field names above
	public static final int ID = 3355;
	public static final int NUMBER = -1034364087;
	public static final int ANSWERS = -847398795;
	public static final int THUMBNAIL = 1330532588;
	public static final int CHAPTER_ID = 16152141;
	public static final int ANSWERER_ID = -306024209;
	public static final int TIME = 3560141;
	public static final int STATUS = -892481550;
	public static final int QUESTION = -1165870106;
	public static final int QUESTION_THUMBNAIL = 1899782099;
	public static final int DEGREE1 = 1546218213;
	public static final int DEGREE2 = 1546218214;
	public static final int SQL_TYPE = -1048315125;
	
	/**
	 * mId means something only while mHasId is true, so an unset id can be told apart from a real
	 * id of 0.
	 */
	private long mId;
	private boolean mHasId;
	public long getId() {
		// Throwing instead of returning 0 means callers must check hasId first; a fresh instance
		// throws here until setId runs.
		if(!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}
	private int mNumber;
	private boolean mHasNumber;
	public int getNumber() {
		if(!mHasNumber) throw new VModelAccessException(this, S_NUMBER);
		return mNumber;
	}
	/**
	 * String fields have no flag: null is the absent state, so an empty string still counts as
	 * present.
	 */
	private String mAnswers;
	public String getAnswers() {
		if(mAnswers==null) throw new VModelAccessException(this, S_ANSWERS);
		return mAnswers;
	}
	private String mThumbnail;
	public String getThumbnail() {
		if(mThumbnail==null) throw new VModelAccessException(this, S_THUMBNAIL);
		return mThumbnail;
	}
	private long mChapterId;
	private boolean mHasChapterId;
	public long getChapterId() {
		if(!mHasChapterId) throw new VModelAccessException(this, S_CHAPTER_ID);
		return mChapterId;
	}
	private long mAnswererId;
	private boolean mHasAnswererId;
	public long getAnswererId() {
		if(!mHasAnswererId) throw new VModelAccessException(this, S_ANSWERER_ID);
		return mAnswererId;
	}
	private String mTime;
	public String getTime() {
		if(mTime==null) throw new VModelAccessException(this, S_TIME);
		return mTime;
	}
	private int mStatus;
	private boolean mHasStatus;
	public int getStatus() {
		if(!mHasStatus) throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	private String mQuestion;
	public String getQuestion() {
		if(mQuestion==null) throw new VModelAccessException(this, S_QUESTION);
		return mQuestion;
	}
	private String mQuestionThumbnail;
	public String getQuestionThumbnail() {
		if(mQuestionThumbnail==null) throw new VModelAccessException(this, S_QUESTION_THUMBNAIL);
		return mQuestionThumbnail;
	}
	private int mDegree1;
	private boolean mHasDegree1;
	public int getDegree1() {
		if(!mHasDegree1) throw new VModelAccessException(this, S_DEGREE1);
		return mDegree1;
	}
	private int mDegree2;
	private boolean mHasDegree2;
	public int getDegree2() {
		if(!mHasDegree2) throw new VModelAccessException(this, S_DEGREE2);
		return mDegree2;
	}
	private int mSqlType;
	private boolean mHasSqlType;
	public int getSqlType() {
		if(!mHasSqlType) throw new VModelAccessException(this, S_SQL_TYPE);
		return mSqlType;
	}
	/**
	 * Setting a numeric field also raises its flag, and no method lowers it again. Once set, a
	 * numeric field stays present, unlike the string fields, which a null argument clears.
	 */
	public void setId(long id) {
		mId = id;
		mHasId = true;
	}
	public void setNumber(int number) {
		mNumber = number;
		mHasNumber = true;
	}
	/**
	 * Passing null clears the field: hasAnswers then returns false and getAnswers throws.
	 */
	public void setAnswers(String answers) {
		mAnswers = answers;
	}
	public void setThumbnail(String thumbnail) {
		mThumbnail = thumbnail;
	}
	public void setChapterId(long chapterId) {
		mChapterId = chapterId;
		mHasChapterId = true;
	}
	public void setAnswererId(long answererId) {
		mAnswererId = answererId;
		mHasAnswererId = true;
	}
	public void setTime(String time) {
		mTime = time;
	}
	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}
	public void setQuestion(String question) {
		mQuestion = question;
	}
	public void setQuestionThumbnail(String questionThumbnail) {
		mQuestionThumbnail = questionThumbnail;
	}
	public void setDegree1(int degree1) {
		mDegree1 = degree1;
		mHasDegree1 = true;
	}
	public void setDegree2(int degree2) {
		mDegree2 = degree2;
		mHasDegree2 = true;
	}
	public void setSqlType(int sqlType) {
		mSqlType = sqlType;
		mHasSqlType = true;
	}
	public boolean hasId() {
		return mHasId;
	}
	public boolean hasNumber() {
		return mHasNumber;
	}
	public boolean hasAnswers() {
		return mAnswers!=null;
	}
	public boolean hasThumbnail() {
		return mThumbnail!=null;
	}
	public boolean hasChapterId() {
		return mHasChapterId;
	}
	public boolean hasAnswererId() {
		return mHasAnswererId;
	}
	public boolean hasTime() {
		return mTime!=null;
	}
	public boolean hasStatus() {
		return mHasStatus;
	}
	public boolean hasQuestion() {
		return mQuestion!=null;
	}
	public boolean hasQuestionThumbnail() {
		return mQuestionThumbnail!=null;
	}
	public boolean hasDegree1() {
		return mHasDegree1;
	}
	public boolean hasDegree2() {
		return mHasDegree2;
	}
	public boolean hasSqlType() {
		return mHasSqlType;
	}
	/**
	 * Adds this class's thirteen members, matching index cases 0 to 12 below, to whatever the
	 * superclass counts.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount()+13;
	}
	// A field is addressed either by its name hash or by its member index
	@Override
	protected void onObtainField(int hash, IVFieldSetter setter) {
		// Numeric fields pass their flag with the value, so the setter can tell an unset value
		// from a zero. String fields pass only the value, which may be null. Example: hash STATUS
		// or index 7 both hand mHasStatus, "status" and mStatus to setIntValue.
		switch(hash) {
		case ID:case 0:setter.setLongValue(mHasId, S_ID, mId);break;
		case NUMBER:case 1:setter.setIntValue(mHasNumber, S_NUMBER, mNumber);break;
		case ANSWERS:case 2:setter.setStringValue(S_ANSWERS, mAnswers);break;
		case THUMBNAIL:case 3:setter.setStringValue(S_THUMBNAIL, mThumbnail);break;
		case CHAPTER_ID:case 4:setter.setLongValue(mHasChapterId, S_CHAPTER_ID, mChapterId);break;
		case ANSWERER_ID:case 5:setter.setLongValue(mHasAnswererId, S_ANSWERER_ID, mAnswererId);break;
		case TIME:case 6:setter.setStringValue(S_TIME, mTime);break;
		case STATUS:case 7:setter.setIntValue(mHasStatus, S_STATUS, mStatus);break;
		case QUESTION:case 8:setter.setStringValue(S_QUESTION, mQuestion);break;
		case QUESTION_THUMBNAIL:case 9:setter.setStringValue(S_QUESTION_THUMBNAIL, mQuestionThumbnail);break;
		case DEGREE1:case 10:setter.setIntValue(mHasDegree1, S_DEGREE1, mDegree1);break;
		case DEGREE2:case 11:setter.setIntValue(mHasDegree2, S_DEGREE2, mDegree2);break;
		case SQL_TYPE:case 12:setter.setIntValue(mHasSqlType, S_SQL_TYPE, mSqlType);break;
		// Hashes and indexes not matched here go to the superclass unchanged.
		default:
			super.onObtainField(hash, setter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int hash, IVFieldGetter getter) {
		// Each case goes through the public setter, so assigning a numeric field also sets its
		// presence flag. For example, index 10 with a getter value of 3 leaves getDegree1()
		// returning 3 and hasDegree1() true.
		switch(hash) {
		case ID:case 0:setId(getter.getLongValue());break;
		case NUMBER:case 1:setNumber(getter.getIntValue());break;
		case ANSWERS:case 2:setAnswers(getter.getStringValue());break;
		case THUMBNAIL:case 3:setThumbnail(getter.getStringValue());break;
		case CHAPTER_ID:case 4:setChapterId(getter.getLongValue());break;
		case ANSWERER_ID:case 5:setAnswererId(getter.getLongValue());break;
		case TIME:case 6:setTime(getter.getStringValue());break;
		case STATUS:case 7:setStatus(getter.getIntValue());break;
		case QUESTION:case 8:setQuestion(getter.getStringValue());break;
		case QUESTION_THUMBNAIL:case 9:setQuestionThumbnail(getter.getStringValue());break;
		case DEGREE1:case 10:setDegree1(getter.getIntValue());break;
		case DEGREE2:case 11:setDegree2(getter.getIntValue());break;
		case SQL_TYPE:case 12:setSqlType(getter.getIntValue());break;
		// Unknown keys return the superclass's answer, while every matched key reports true after
		// assigning.
		default:
			return super.onAssignField(hash, getter);
		}
		return true;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		// Only a target of this type gets these fields. Flags are copied together with values, so
		// absent fields stay absent in the target, and string references are shared, which String
		// immutability allows. The superclass then copies its own state and supplies the return
		// value.
		if(target instanceof VZyPendingQuestion){
			VZyPendingQuestion _target = (VZyPendingQuestion)target;
			_target.mId = mId;
			_target.mHasId = mHasId;
			_target.mNumber = mNumber;
			_target.mHasNumber = mHasNumber;
			_target.mAnswers = mAnswers;
			_target.mThumbnail = mThumbnail;
			_target.mChapterId = mChapterId;
			_target.mHasChapterId = mHasChapterId;
			_target.mAnswererId = mAnswererId;
			_target.mHasAnswererId = mHasAnswererId;
			_target.mTime = mTime;
			_target.mStatus = mStatus;
			_target.mHasStatus = mHasStatus;
			_target.mQuestion = mQuestion;
			_target.mQuestionThumbnail = mQuestionThumbnail;
			_target.mDegree1 = mDegree1;
			_target.mHasDegree1 = mHasDegree1;
			_target.mDegree2 = mDegree2;
			_target.mHasDegree2 = mHasDegree2;
			_target.mSqlType = mSqlType;
			_target.mHasSqlType = mHasSqlType;
		}
		return super.convert(target);
	}
}
