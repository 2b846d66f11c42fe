/*
 * Holds one question record of fourteen fields, each readable only once present: numeric fields
 * pair a value with a has-flag raised by their setter, while string fields count as present when
 * non-null. Getters throw VModelAccessException for an absent field instead of returning a
 * default, and the has-methods let callers test first. The base model reads and writes fields
 * generically through onObtainField and onAssignField, which route each field by either its named
 * int constant or its position 0 to 13. getMemberCount adds those fourteen positions to the
 * parent's count, and convert copies all fields and flags into another instance before handing
 * over to the parent's convert.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

@SuppressWarnings({"unused"})
public class VZyQuestion extends VBaseObjectModel {

	// Each constant is a second mark for the field at the same position 0 to 13 in the switches
	// below, and selects the same field as that position, so the constants and the cases must be
	// kept in step.
	public static final int ID = 3355;
	public static final int NUMBER = -1034364087;
	public static final int CHAPTER_ID = 16152141;
	public static final int ANSWERS = -847398795;
	public static final int ANSWERS_THUMBNAIL = 952939938;
	public static final int ANSWER_UPLOADER = -1150523953;
	public static final int ANSWER_UPLOAD_TIME = -1425438902;
	public static final int ANSWER_AUDIT_TIME = 88150994;
	public static final int QUESTION = -1165870106;
	public static final int QUESTION_THUMBNAIL = 1899782099;
	public static final int QUESTION_UPLOADER = -1050044761;
	public static final int QUESTION_UPLOAD_TIME = -1642035342;
	public static final int QUESTION_AUDIT_TIME = -2135593302;
	public static final int SQL_TYPE = -1048315125;

	// Field names passed to the setter in onObtainField and to VModelAccessException, so they
	// label the field when it is read out or reported missing.
	public static final String S_ID = "id";
	public static final String S_NUMBER = "number";
	public static final String S_CHAPTER_ID = "chapter_id";
	public static final String S_ANSWERS = "answers";
	public static final String S_ANSWERS_THUMBNAIL = "answers_thumbnail";
	public static final String S_ANSWER_UPLOADER = "answer_uploader";
	public static final String S_ANSWER_UPLOAD_TIME = "answer_upload_time";
	public static final String S_ANSWER_AUDIT_TIME = "answer_audit_time";
	public static final String S_QUESTION = "question";
	public static final String S_QUESTION_THUMBNAIL = "question_thumbnail";
	public static final String S_QUESTION_UPLOADER = "question_uploader";
	public static final String S_QUESTION_UPLOAD_TIME = "question_upload_time";
	public static final String S_QUESTION_AUDIT_TIME = "question_audit_time";
	public static final String S_SQL_TYPE = "sql_type";

	// Numeric fields have no null state, so each keeps a separate has-flag; a fresh object reads
	// as absent even though its numbers default to 0. String fields use null for absent and carry
	// no flag.
	private long mId;
	private boolean mHasId;
	private int mNumber;
	private boolean mHasNumber;
	private long mChapterId;
	private boolean mHasChapterId;
	private String mAnswers;
	private String mAnswersThumbnail;
	private long mAnswerUploader;
	private boolean mHasAnswerUploader;
	private String mAnswerUploadTime;
	private String mAnswerAuditTime;
	private String mQuestion;
	private String mQuestionThumbnail;
	private long mQuestionUploader;
	private boolean mHasQuestionUploader;
	private String mQuestionUploadTime;
	private String mQuestionAuditTime;
	private int mSqlType;
	private boolean mHasSqlType;

	// Reads only a field that was set: on a fresh object this throws, while after setId(0) it
	// returns 0, because the flag and not the value decides.
	public long getId() {
		if (mHasId)
			return mId;
		
		throw new VModelAccessException(this, S_ID);
	}
	
	public int getNumber() {
		if (mHasNumber)
			return mNumber;
		
		throw new VModelAccessException(this, S_NUMBER);
	}
	
	public long getChapterId() {
		if (mHasChapterId)
			return mChapterId;
		
		throw new VModelAccessException(this, S_CHAPTER_ID);
	}
	
	// A null string means absent, so passing null to setAnswers makes this throw again; an empty
	// string counts as present.
	public String getAnswers() {
		if (mAnswers!=null)
			return mAnswers;
		
		throw new VModelAccessException(this, S_ANSWERS);
	}
	
	public String getAnswersThumbnail() {
		if (mAnswersThumbnail!=null)
			return mAnswersThumbnail;
		
		throw new VModelAccessException(this, S_ANSWERS_THUMBNAIL);
	}
	
	public long getAnswerUploader() {
		if (mHasAnswerUploader)
			return mAnswerUploader;
		
		throw new VModelAccessException(this, S_ANSWER_UPLOADER);
	}
	
	public String getAnswerUploadTime() {
		if (mAnswerUploadTime!=null)
			return mAnswerUploadTime;
		
		throw new VModelAccessException(this, S_ANSWER_UPLOAD_TIME);
	}
	
	public String getAnswerAuditTime() {
		if (mAnswerAuditTime!=null)
			return mAnswerAuditTime;
		
		throw new VModelAccessException(this, S_ANSWER_AUDIT_TIME);
	}
	
	public String getQuestion() {
		if (mQuestion!=null)
			return mQuestion;
		
		throw new VModelAccessException(this, S_QUESTION);
	}
	
	public String getQuestionThumbnail() {
		if (mQuestionThumbnail!=null)
			return mQuestionThumbnail;
		
		throw new VModelAccessException(this, S_QUESTION_THUMBNAIL);
	}
	
	public long getQuestionUploader() {
		if (mHasQuestionUploader)
			return mQuestionUploader;
		
		throw new VModelAccessException(this, S_QUESTION_UPLOADER);
	}
	
	public String getQuestionUploadTime() {
		if (mQuestionUploadTime!=null)
			return mQuestionUploadTime;
		
		throw new VModelAccessException(this, S_QUESTION_UPLOAD_TIME);
	}
	
	public String getQuestionAuditTime() {
		if (mQuestionAuditTime!=null)
			return mQuestionAuditTime;
		
		throw new VModelAccessException(this, S_QUESTION_AUDIT_TIME);
	}
	
	public int getSqlType() {
		if (mHasSqlType)
			return mSqlType;
		
		throw new VModelAccessException(this, S_SQL_TYPE);
	}
	
	// Setting a numeric field always raises its flag, and no setter lowers it, so once set it
	// stays readable; only convert can copy a false flag in from another instance.
	public void setId(long id) {
		mId = id;
		mHasId = true;
	}
	
	public void setNumber(int number) {
		mNumber = number;
		mHasNumber = true;
	}
	
	public void setChapterId(long chapterId) {
		mChapterId = chapterId;
		mHasChapterId = true;
	}
	
	// Accepts null as well, which puts the field back to absent for getAnswers and hasAnswers.
	public void setAnswers(String answers) {
		mAnswers = answers;
	}
	
	public void setAnswersThumbnail(String answersThumbnail) {
		mAnswersThumbnail = answersThumbnail;
	}
	
	public void setAnswerUploader(long answerUploader) {
		mAnswerUploader = answerUploader;
		mHasAnswerUploader = true;
	}
	
	public void setAnswerUploadTime(String answerUploadTime) {
		mAnswerUploadTime = answerUploadTime;
	}
	
	public void setAnswerAuditTime(String answerAuditTime) {
		mAnswerAuditTime = answerAuditTime;
	}
	
	public void setQuestion(String question) {
		mQuestion = question;
	}
	
	public void setQuestionThumbnail(String questionThumbnail) {
		mQuestionThumbnail = questionThumbnail;
	}
	
	public void setQuestionUploader(long questionUploader) {
		mQuestionUploader = questionUploader;
		mHasQuestionUploader = true;
	}
	
	public void setQuestionUploadTime(String questionUploadTime) {
		mQuestionUploadTime = questionUploadTime;
	}
	
	public void setQuestionAuditTime(String questionAuditTime) {
		mQuestionAuditTime = questionAuditTime;
	}
	
	public void setSqlType(int sqlType) {
		mSqlType = sqlType;
		mHasSqlType = true;
	}
	
	// Tests presence without the exception the getter would throw; for numeric fields it reports
	// the flag, not whether the value is non-zero.
	public boolean hasId() {
		return mHasId;
	}
	
	public boolean hasNumber() {
		return mHasNumber;
	}
	
	public boolean hasChapterId() {
		return mHasChapterId;
	}
	
	// Presence of a string field is only a non-null check, the same test getAnswers uses.
	public boolean hasAnswers() {
		return mAnswers!=null;
	}
	
	public boolean hasAnswersThumbnail() {
		return mAnswersThumbnail!=null;
	}
	
	public boolean hasAnswerUploader() {
		return mHasAnswerUploader;
	}
	
	public boolean hasAnswerUploadTime() {
		return mAnswerUploadTime!=null;
	}
	
	public boolean hasAnswerAuditTime() {
		return mAnswerAuditTime!=null;
	}
	
	public boolean hasQuestion() {
		return mQuestion!=null;
	}
	
	public boolean hasQuestionThumbnail() {
		return mQuestionThumbnail!=null;
	}
	
	public boolean hasQuestionUploader() {
		return mHasQuestionUploader;
	}
	
	public boolean hasQuestionUploadTime() {
		return mQuestionUploadTime!=null;
	}
	
	public boolean hasQuestionAuditTime() {
		return mQuestionAuditTime!=null;
	}
	
	public boolean hasSqlType() {
		return mHasSqlType;
	}
	
	// Hands one field to the setter, chosen by mark; the named constant and the position pick the
	// same case, so NUMBER and 1 both reach the number field. Numeric fields pass their has-flag
	// along with the value, while string fields pass only the value, so for them a null stands for
	// absence.
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch(mark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case NUMBER:
		case 1:
			setter.setIntValue(mHasNumber, S_NUMBER, mNumber);
			break;
		case CHAPTER_ID:
		case 2:
			setter.setLongValue(mHasChapterId, S_CHAPTER_ID, mChapterId);
			break;
		case ANSWERS:
		case 3:
			setter.setStringValue(S_ANSWERS, mAnswers);
			break;
		case ANSWERS_THUMBNAIL:
		case 4:
			setter.setStringValue(S_ANSWERS_THUMBNAIL, mAnswersThumbnail);
			break;
		case ANSWER_UPLOADER:
		case 5:
			setter.setLongValue(mHasAnswerUploader, S_ANSWER_UPLOADER, mAnswerUploader);
			break;
		case ANSWER_UPLOAD_TIME:
		case 6:
			setter.setStringValue(S_ANSWER_UPLOAD_TIME, mAnswerUploadTime);
			break;
		case ANSWER_AUDIT_TIME:
		case 7:
			setter.setStringValue(S_ANSWER_AUDIT_TIME, mAnswerAuditTime);
			break;
		case QUESTION:
		case 8:
			setter.setStringValue(S_QUESTION, mQuestion);
			break;
		case QUESTION_THUMBNAIL:
		case 9:
			setter.setStringValue(S_QUESTION_THUMBNAIL, mQuestionThumbnail);
			break;
		case QUESTION_UPLOADER:
		case 10:
			setter.setLongValue(mHasQuestionUploader, S_QUESTION_UPLOADER, mQuestionUploader);
			break;
		case QUESTION_UPLOAD_TIME:
		case 11:
			setter.setStringValue(S_QUESTION_UPLOAD_TIME, mQuestionUploadTime);
			break;
		case QUESTION_AUDIT_TIME:
		case 12:
			setter.setStringValue(S_QUESTION_AUDIT_TIME, mQuestionAuditTime);
			break;
		case SQL_TYPE:
		case 13:
			setter.setIntValue(mHasSqlType, S_SQL_TYPE, mSqlType);
			break;
		// Any mark outside these fourteen fields goes to the parent, so the parent's own members
		// stay reachable through the same call.
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}
	
	// Stores a value read from the getter into the field chosen by mark, going through the public
	// setters so numeric fields get their has-flag raised even when the value read is 0. For a
	// string, a null from the getter leaves that field absent. Returns true for every field
	// handled here, and for any other mark whatever the parent returns.
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		// Starts true because each of this class's cases always succeeds; only the default branch
		// can make it false.
		boolean ok = true;
		
		switch(mark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case NUMBER:
		case 1:
			setNumber(getter.getIntValue());
			break;
		case CHAPTER_ID:
		case 2:
			setChapterId(getter.getLongValue());
			break;
		case ANSWERS:
		case 3:
			setAnswers(getter.getStringValue());
			break;
		case ANSWERS_THUMBNAIL:
		case 4:
			setAnswersThumbnail(getter.getStringValue());
			break;
		case ANSWER_UPLOADER:
		case 5:
			setAnswerUploader(getter.getLongValue());
			break;
		case ANSWER_UPLOAD_TIME:
		case 6:
			setAnswerUploadTime(getter.getStringValue());
			break;
		case ANSWER_AUDIT_TIME:
		case 7:
			setAnswerAuditTime(getter.getStringValue());
			break;
		case QUESTION:
		case 8:
			setQuestion(getter.getStringValue());
			break;
		case QUESTION_THUMBNAIL:
		case 9:
			setQuestionThumbnail(getter.getStringValue());
			break;
		case QUESTION_UPLOADER:
		case 10:
			setQuestionUploader(getter.getLongValue());
			break;
		case QUESTION_UPLOAD_TIME:
		case 11:
			setQuestionUploadTime(getter.getStringValue());
			break;
		case QUESTION_AUDIT_TIME:
		case 12:
			setQuestionAuditTime(getter.getStringValue());
			break;
		case SQL_TYPE:
		case 13:
			setSqlType(getter.getIntValue());
			break;
		default:
			ok = super.onAssignField(mark, getter);
			break;	
		}
		
		return ok;
	}
	
	// When outObj is a VZyQuestion, copies every field and every has-flag into it, so the copy
	// shows the same fields as present or absent; strings are shared by reference, and Java
	// strings cannot change. The parent's convert then runs on the same object and its result is
	// returned, so parent members are handled there. For any other target type only the parent's
	// convert applies.
	@Override
	public <T extends IVModel>T convert(T outObj) {
		if (outObj instanceof VZyQuestion) {
			VZyQuestion dst = (VZyQuestion)outObj;
			dst.mId = mId;
			dst.mHasId = mHasId;
			dst.mNumber = mNumber;
			dst.mHasNumber = mHasNumber;
			dst.mChapterId = mChapterId;
			dst.mHasChapterId = mHasChapterId;
			dst.mAnswers = mAnswers;
			dst.mAnswersThumbnail = mAnswersThumbnail;
			dst.mAnswerUploader = mAnswerUploader;
			dst.mHasAnswerUploader = mHasAnswerUploader;
			dst.mAnswerUploadTime = mAnswerUploadTime;
			dst.mAnswerAuditTime = mAnswerAuditTime;
			dst.mQuestion = mQuestion;
			dst.mQuestionThumbnail = mQuestionThumbnail;
			dst.mQuestionUploader = mQuestionUploader;
			dst.mHasQuestionUploader = mHasQuestionUploader;
			dst.mQuestionUploadTime = mQuestionUploadTime;
			dst.mQuestionAuditTime = mQuestionAuditTime;
			dst.mSqlType = mSqlType;
			dst.mHasSqlType = mHasSqlType;
			
		}
		return super.convert(outObj);
	}
	
	// Adds this class's fourteen fields, the positions 0 to 13 in the switches above, to the
	// parent's count, so it has to change together with those cases.
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 14;
	}
}
