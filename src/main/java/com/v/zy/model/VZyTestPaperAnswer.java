/*
 * Holds one answer entry of a past test paper as a VBaseObjectModel with five fields, each with a
 * typed getter, a setter and a presence check. The base model reads fields through onObtainField
 * and writes them through onAssignField, addressing each by its named mark or by its position 0 to
 * 4. Getters throw VModelAccessException for a field never set, and convert copies state into
 * another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 历年试卷答案
 */
public class VZyTestPaperAnswer extends VBaseObjectModel{

	/**
	 * ID and S_ID repeat the values used in VZyTestPaper. A mark only has to be unique within this
	 * class's switches, including against positions 0 to 4.
	 */
	public static final int ID = 3355;
	public static final String S_ID = "id";
	public static final int ANSWER = -1412808770;
	public static final String S_ANSWER = "answer";
	public static final int ANSWER_THUMBNAIL = -1215072853;
	public static final String S_ANSWER_THUMBNAIL = "answer_thumbnail";
	public static final int PAPER_ID = 1118004398;
	public static final String S_PAPER_ID = "paper_id";
	public static final int NUM = 109446;
	public static final String S_NUM = "num";

	/**
	 * Paper id and num use flags because 0 is a valid value, while the two strings use null to
	 * mean not set.
	 */
	private long mId;
	private boolean mHasId;
	private String mAnswer;
	private String mAnswerThumbnail;
	private long mPaperId;
	private boolean mHasPaperId;
	private int mNum;
	private boolean mHasNum;

	public long getId(){
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	
	public String getAnswer(){
		if(mAnswer == null)
			throw new VModelAccessException(this, S_ANSWER);
		return mAnswer;
	}
	
	public String getAnswerThumbnail(){
		if(mAnswerThumbnail == null)
			throw new VModelAccessException(this, S_ANSWER_THUMBNAIL);
		return mAnswerThumbnail;
	}
	
	public long getPaperId(){
		if(!mHasPaperId)
			throw new VModelAccessException(this, S_PAPER_ID);
		return mPaperId;
	}
	
	public int getNum(){
		if(!mHasNum)
			throw new VModelAccessException(this, S_NUM);
		return mNum;
	}

	public void setId(long value){
		mId = value;
		mHasId = true;
	}
	
	/**
	 * Passing null makes the answer absent again, so getAnswer will then throw.
	 */
	public void setAnswer(String value){
		mAnswer = value;
	}
	
	public void setAnswerThumbnail(String value){
		mAnswerThumbnail = value;
	}
	
	public void setPaperId(long value){
		mPaperId = value;
		mHasPaperId = true;
	}
	
	public void setNum(int value){
		mNum = value;
		mHasNum = true;
	}

	public boolean hasId(){
		return mHasId;
	}

	public boolean hasAnswer(){
		return mAnswer != null;
	}

	public boolean hasAnswerThumbnail(){
		return mAnswerThumbnail != null;
	}

	public boolean hasPaperId(){
		return mHasPaperId;
	}

	public boolean hasNum(){
		return mHasNum;
	}

	/**
	 * Position 1 and ANSWER share one branch, so either one reaches the answer. Unknown marks fall
	 * through to the base class.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			return;
		case ANSWER:
		case 1:
			setter.setStringValue(S_ANSWER, mAnswer);
			return;
		case ANSWER_THUMBNAIL:
		case 2:
			setter.setStringValue(S_ANSWER_THUMBNAIL, mAnswerThumbnail);
			return;
		case PAPER_ID:
		case 3:
			setter.setLongValue(mHasPaperId, S_PAPER_ID, mPaperId);
			return;
		case NUM:
		case 4:
			setter.setIntValue(mHasNum, S_NUM, mNum);
			return;
		default:
			super.onObtainField(mark, setter);
			return;
		}
	}

	/**
	 * Stores values through the public setters, so each primitive becomes present. For marks this
	 * class does not own, returns the base class's result.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean handled = true;
		switch (mark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case ANSWER:
		case 1:
			setAnswer(getter.getStringValue());
			break;
		case ANSWER_THUMBNAIL:
		case 2:
			setAnswerThumbnail(getter.getStringValue());
			break;
		case PAPER_ID:
		case 3:
			setPaperId(getter.getLongValue());
			break;
		case NUM:
		case 4:
			setNum(getter.getIntValue());
			break;
		default:
			handled = super.onAssignField(mark, getter);
			break;
		}
		return handled;
	}
	
	/**
	 * Copies the fields before delegating, so the target holds them when the base class returns
	 * it. The two strings are shared references.
	 */
	@Override
	public <T extends IVModel> T convert(T to){
		if(to instanceof VZyTestPaperAnswer){
			VZyTestPaperAnswer model = (VZyTestPaperAnswer)to;
			model.mId = mId;
			model.mHasId = mHasId;
			model.mAnswer = mAnswer;
			model.mAnswerThumbnail = mAnswerThumbnail;
			model.mPaperId = mPaperId;
			model.mHasPaperId = mHasPaperId;
			model.mNum = mNum;
			model.mHasNum = mHasNum;
		}
		return super.convert(to);
	}
	
	/**
	 * Five matches the positional labels 0 to 4 used in both switches.
	 */
	@Override
	public int getMemberCount(){
		return super.getMemberCount() + 5;
	}
	
}
