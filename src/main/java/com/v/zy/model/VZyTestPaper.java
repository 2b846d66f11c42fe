/*
 * Holds one past test paper as a VBaseObjectModel with thirteen fields, and lets the base model
 * read and write those fields by an int mark. Each typed getter throws VModelAccessException for a
 * field that was never set, so callers check the matching has method first. For serialization, the
 * base class calls onObtainField to push each field into an IVFieldSetter and onAssignField to
 * pull a value from an IVFieldGetter into the public setters. createModel supplies the nested
 * answer-list model, and convert copies this object's state into another instance of this class.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 历年试卷
 */
public class VZyTestPaper extends VBaseObjectModel{

	/**
	 * Each field has an int mark, used as a switch label, and a string key, passed to the setter.
	 * A mark must differ from every other mark and from the positional labels 0 to 12, because
	 * Java rejects duplicate case labels in the switches below.
	 */
	public static final int ID = 3355;
	public static final String S_ID = "id";
	public static final int NAME = 3373707;
	public static final String S_NAME = "name";
	public static final int ACADEMIC_YEAR = 1264685173;
	public static final String S_ACADEMIC_YEAR = "academic_year";
	public static final int MONTH = 104080000;
	public static final String S_MONTH = "month";
	public static final int GRADE = 98615255;
	public static final String S_GRADE = "grade";
	public static final int SUBJECT = -1867885268;
	public static final String S_SUBJECT = "subject";
	public static final int TYPE = 3575610;
	public static final String S_TYPE = "type";
	public static final int UPLOADER = 1563991662;
	public static final String S_UPLOADER = "uploader";
	public static final int UPLOAD_NICKNAME = -1198457620;
	public static final String S_UPLOAD_NICKNAME = "upload_nickname";
	public static final int UPLOAD_TIME = 1064998475;
	public static final String S_UPLOAD_TIME = "upload_time";
	public static final int AUDIT_TIME = 1692508337;
	public static final String S_AUDIT_TIME = "audit_time";
	public static final int ANSWER_LIST = -311734145;
	public static final String S_ANSWER_LIST = "answer_list";
	public static final int SCHOOL_ID = 135459270;
	public static final String S_SCHOOL_ID = "school_id";

	/**
	 * Primitive fields each pair with an mHas flag because zero is a valid value. String and model
	 * fields use null to mean not set, so they have no separate flag.
	 */
	private long mId;
	private boolean mHasId;
	private String mName;
	private String mAcademicYear;
	private int mMonth;
	private boolean mHasMonth;
	private long mGrade;
	private boolean mHasGrade;
	private long mSubject;
	private boolean mHasSubject;
	private int mType;
	private boolean mHasType;
	private long mUploader;
	private boolean mHasUploader;
	private String mUploadNickname;
	private String mUploadTime;
	private String mAuditTime;
	/**
	 * Nested model that createModel builds for the ANSWER_LIST mark. convert assigns this
	 * reference to the target rather than copying the list.
	 */
	private VZyTestPaperAnswerList mAnswerList;
	private long mSchoolId;
	private boolean mHasSchoolId;

	/**
	 * Throws VModelAccessException instead of returning 0 when setId was never called. Every
	 * getter below follows the same rule, using either its flag or a null check.
	 */
	public long getId(){
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	
	public String getName(){
		if(mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}
	
	public String getAcademicYear(){
		if(mAcademicYear == null)
			throw new VModelAccessException(this, S_ACADEMIC_YEAR);
		return mAcademicYear;
	}
	
	public int getMonth(){
		if(!mHasMonth)
			throw new VModelAccessException(this, S_MONTH);
		return mMonth;
	}
	
	public long getGrade(){
		if(!mHasGrade)
			throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}
	
	public long getSubject(){
		if(!mHasSubject)
			throw new VModelAccessException(this, S_SUBJECT);
		return mSubject;
	}
	
	public int getType(){
		if(!mHasType)
			throw new VModelAccessException(this, S_TYPE);
		return mType;
	}
	
	public long getUploader(){
		if(!mHasUploader)
			throw new VModelAccessException(this, S_UPLOADER);
		return mUploader;
	}
	
	public String getUploadNickname(){
		if(mUploadNickname == null)
			throw new VModelAccessException(this, S_UPLOAD_NICKNAME);
		return mUploadNickname;
	}
	
	public String getUploadTime(){
		if(mUploadTime == null)
			throw new VModelAccessException(this, S_UPLOAD_TIME);
		return mUploadTime;
	}
	
	public String getAuditTime(){
		if(mAuditTime == null)
			throw new VModelAccessException(this, S_AUDIT_TIME);
		return mAuditTime;
	}
	
	public VZyTestPaperAnswerList getAnswerList(){
		if(mAnswerList == null)
			throw new VModelAccessException(this, S_ANSWER_LIST);
		return mAnswerList;
	}
	
	public long getSchoolId(){
		if(!mHasSchoolId)
			throw new VModelAccessException(this, S_SCHOOL_ID);
		return mSchoolId;
	}

	/**
	 * Setting a primitive also marks it present, and no setter clears the flag again. For example,
	 * setMonth(0) makes hasMonth true and getMonth return 0.
	 */
	public void setId(long value){
		mId = value;
		mHasId = true;
	}
	
	/**
	 * String and model setters accept null, which makes the field absent again. So setName(null)
	 * makes hasName false and getName throw.
	 */
	public void setName(String value){
		mName = value;
	}
	
	public void setAcademicYear(String value){
		mAcademicYear = value;
	}
	
	public void setMonth(int value){
		mMonth = value;
		mHasMonth = true;
	}
	
	public void setGrade(long value){
		mGrade = value;
		mHasGrade = true;
	}
	
	public void setSubject(long value){
		mSubject = value;
		mHasSubject = true;
	}
	
	public void setType(int value){
		mType = value;
		mHasType = true;
	}
	
	public void setUploader(long value){
		mUploader = value;
		mHasUploader = true;
	}
	
	public void setUploadNickname(String value){
		mUploadNickname = value;
	}
	
	public void setUploadTime(String value){
		mUploadTime = value;
	}

	public void setAuditTime(String value){
		mAuditTime = value;
	}

	public void setAnswerList(VZyTestPaperAnswerList value){
		mAnswerList = value;
	}

	public void setSchoolId(long value){
		mSchoolId = value;
		mHasSchoolId = true;
	}

	/**
	 * Each has method tests exactly what its getter tests, so a true result means that getter will
	 * not throw.
	 */
	public boolean hasId(){
		return mHasId;
	}

	public boolean hasName(){
		return mName != null;
	}

	public boolean hasAcademicYear(){
		return mAcademicYear != null;
	}

	public boolean hasMonth(){
		return mHasMonth;
	}

	public boolean hasGrade(){
		return mHasGrade;
	}

	public boolean hasSubject(){
		return mHasSubject;
	}

	public boolean hasType(){
		return mHasType;
	}

	public boolean hasUploader(){
		return mHasUploader;
	}

	public boolean hasUploadNickname(){
		return mUploadNickname != null;
	}

	public boolean hasUploadTime(){
		return mUploadTime != null;
	}

	public boolean hasAuditTime(){
		return mAuditTime != null;
	}
	public boolean hasAnswerList(){
		return mAnswerList != null;
	}

	public boolean hasSchoolId(){
		return mHasSchoolId;
	}
	/**
	 * Builds the nested model for a field. The ANSWER_LIST mark yields a new
	 * VZyTestPaperAnswerList to be filled, and any other mark is left to the base class.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean convertKeys) {
		switch (mark) {
		case ANSWER_LIST:return new VZyTestPaperAnswerList();
		default:
			return super.createModel(isIndex, mark, convertKeys);
		}
	}

	/**
	 * Each field is reached by its named mark or by its position 0 to 12, and both labels share
	 * one branch; for example, mark 3 and MONTH both push the month. Primitive fields pass their
	 * presence flag along with the value, while strings and the model pass only key and value. Any
	 * other mark goes to the base class.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			return;
		case NAME:
		case 1:
			setter.setStringValue(S_NAME, mName);
			return;
		case ACADEMIC_YEAR:
		case 2:
			setter.setStringValue(S_ACADEMIC_YEAR, mAcademicYear);
			return;
		case MONTH:
		case 3:
			setter.setIntValue(mHasMonth, S_MONTH, mMonth);
			return;
		case GRADE:
		case 4:
			setter.setLongValue(mHasGrade, S_GRADE, mGrade);
			return;
		case SUBJECT:
		case 5:
			setter.setLongValue(mHasSubject, S_SUBJECT, mSubject);
			return;
		case TYPE:
		case 6:
			setter.setIntValue(mHasType, S_TYPE, mType);
			return;
		case UPLOADER:
		case 7:
			setter.setLongValue(mHasUploader, S_UPLOADER, mUploader);
			return;
		case UPLOAD_NICKNAME:
		case 8:
			setter.setStringValue(S_UPLOAD_NICKNAME, mUploadNickname);
			return;
		case UPLOAD_TIME:
		case 9:
			setter.setStringValue(S_UPLOAD_TIME, mUploadTime);
			return;
		case AUDIT_TIME:
		case 10:
			setter.setStringValue(S_AUDIT_TIME, mAuditTime);
			return;
		case ANSWER_LIST:
		case 11:
			setter.setModelValue(S_ANSWER_LIST, mAnswerList);
			return;
		case SCHOOL_ID:
		case 12:
			setter.setLongValue(mHasSchoolId, S_SCHOOL_ID, mSchoolId);
			return;
		default:
			super.onObtainField(mark, setter);
			return;
		}
	}

	/**
	 * Reads one value from the getter using the same mark and position table as onObtainField, and
	 * stores it through the public setter, so an assigned primitive becomes present. Returns true
	 * for marks handled here and the base class's result for any other mark.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean handled = true;
		switch (mark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case NAME:
		case 1:
			setName(getter.getStringValue());
			break;
		case ACADEMIC_YEAR:
		case 2:
			setAcademicYear(getter.getStringValue());
			break;
		case MONTH:
		case 3:
			setMonth(getter.getIntValue());
			break;
		case GRADE:
		case 4:
			setGrade(getter.getLongValue());
			break;
		case SUBJECT:
		case 5:
			setSubject(getter.getLongValue());
			break;
		case TYPE:
		case 6:
			setType(getter.getIntValue());
			break;
		case UPLOADER:
		case 7:
			setUploader(getter.getLongValue());
			break;
		case UPLOAD_NICKNAME:
		case 8:
			setUploadNickname(getter.getStringValue());
			break;
		case UPLOAD_TIME:
		case 9:
			setUploadTime(getter.getStringValue());
			break;
		case AUDIT_TIME:
		case 10:
			setAuditTime(getter.getStringValue());
			break;
		case ANSWER_LIST:
		case 11:
			// The field's type is VZyTestPaperAnswerList, so the getter's model value for this
			// mark must be that type.
			setAnswerList(getter.getModelValue());
			break;
		case SCHOOL_ID:
		case 12:
			setSchoolId(getter.getLongValue());
			break;
		default:
			handled = super.onAssignField(mark, getter);
			break;
		}
		return handled;
	}
	
	/**
	 * When the target is a VZyTestPaper, copies every field and flag into it, then lets the base
	 * class handle its own state and produce the return value. The strings and the answer list are
	 * shared by reference, so later changes to that list show in both models.
	 */
	@Override
	public <T extends IVModel> T convert(T to){
		if(to instanceof VZyTestPaper){
			VZyTestPaper model = (VZyTestPaper)to;
			model.mId = mId;
			model.mHasId = mHasId;
			model.mName = mName;
			model.mAcademicYear = mAcademicYear;
			model.mMonth = mMonth;
			model.mHasMonth = mHasMonth;
			model.mGrade = mGrade;
			model.mHasGrade = mHasGrade;
			model.mSubject = mSubject;
			model.mHasSubject = mHasSubject;
			model.mType = mType;
			model.mHasType = mHasType;
			model.mUploader = mUploader;
			model.mHasUploader = mHasUploader;
			model.mUploadNickname = mUploadNickname;
			model.mUploadTime = mUploadTime;
			model.mAuditTime = mAuditTime;
			model.mAnswerList = mAnswerList;
			model.mSchoolId = mSchoolId;
			model.mHasSchoolId = mHasSchoolId;
		}
		return super.convert(to);
	}
	
	/**
	 * Adds 13, one for each positional label 0 to 12. Adding a field means raising this count and
	 * extending onObtainField, onAssignField and convert together.
	 */
	@Override
	public int getMemberCount(){
		return super.getMemberCount() + 13;
	}
	
}
