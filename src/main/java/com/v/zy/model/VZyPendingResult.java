/*
 * Holds a pending result record under the same presence rules as the other models. Its numeric
 * fields carry a flag that their setter raises, the one string field counts as absent when null,
 * and reading an absent field throws VModelAccessException. onObtainField and onAssignField map
 * both the name-hash constants and positions 0 to 4 onto these fields, passing anything else to
 * VBaseObjectModel. convert copies values and flags into another VZyPendingResult before calling
 * the superclass.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyPendingResult extends VBaseObjectModel {
	public static final String S_ID = "id";
	public static final String S_USER_ID = "user_id";
	public static final String S_PENDING_QUESTION_ID = "pending_question_id";
	public static final String S_TYPE = "type";
	public static final String S_REASON = "reason";
	// Hash codes of the field names above
	public static final int ID = 3355;
	public static final int USER_ID = -147132913;
	public static final int PENDING_QUESTION_ID = 1098522988;
	public static final int TYPE = 3575610;
	public static final int REASON = -934964668;
	
	private long mId;
	private boolean mHasId;
	public long getId() {
		if(!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}
	private long mUserId;
	private boolean mHasUserId;
	public long getUserId() {
		if(!mHasUserId) throw new VModelAccessException(this, S_USER_ID);
		return mUserId;
	}
	private long mPendingQuestionId;
	private boolean mHasPendingQuestionId;
	public long getPendingQuestionId() {
		if(!mHasPendingQuestionId) throw new VModelAccessException(this, S_PENDING_QUESTION_ID);
		return mPendingQuestionId;
	}
	/**
	 * mType is an int, unlike the three long id fields, and travels through setIntValue and
	 * getIntValue.
	 */
	private int mType;
	private boolean mHasType;
	public int getType() {
		if(!mHasType) throw new VModelAccessException(this, S_TYPE);
		return mType;
	}
	private String mReason;
	public String getReason() {
		if(mReason==null) throw new VModelAccessException(this, S_REASON);
		return mReason;
	}
	public void setId(long id) {
		mId = id;
		mHasId = true;
	}
	public void setUserId(long userId) {
		mUserId = userId;
		mHasUserId = true;
	}
	public void setPendingQuestionId(long pendingQuestionId) {
		mPendingQuestionId = pendingQuestionId;
		mHasPendingQuestionId = true;
	}
	public void setType(int type) {
		mType = type;
		mHasType = true;
	}
	/**
	 * Null clears reason, so hasReason turns false and getReason throws; the numeric setters have
	 * no such way back to absent.
	 */
	public void setReason(String reason) {
		mReason = reason;
	}
	public boolean hasId() {
		return mHasId;
	}
	public boolean hasUserId() {
		return mHasUserId;
	}
	public boolean hasPendingQuestionId() {
		return mHasPendingQuestionId;
	}
	public boolean hasType() {
		return mHasType;
	}
	public boolean hasReason() {
		return mReason!=null;
	}
	@Override
	public int getMemberCount() {
		// Five members here, matching index cases 0 to 4.
		return super.getMemberCount()+5;
	}
	// A field is addressed either by its name hash or by its member index
	@Override
	protected void onObtainField(int hash, IVFieldSetter setter) {
		// Example: index 2 and PENDING_QUESTION_ID both report mHasPendingQuestionId with its
		// value. An unset field therefore still reaches the setter, flagged false.
		switch(hash) {
		case ID:case 0:setter.setLongValue(mHasId, S_ID, mId);break;
		case USER_ID:case 1:setter.setLongValue(mHasUserId, S_USER_ID, mUserId);break;
		case PENDING_QUESTION_ID:case 2:setter.setLongValue(mHasPendingQuestionId, S_PENDING_QUESTION_ID, mPendingQuestionId);break;
		case TYPE:case 3:setter.setIntValue(mHasType, S_TYPE, mType);break;
		case REASON:case 4:setter.setStringValue(S_REASON, mReason);break;
		default:
			super.onObtainField(hash, setter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int hash, IVFieldGetter getter) {
		// Matched keys always return true after the setter runs; all others return the
		// superclass's result.
		switch(hash) {
		case ID:case 0:setId(getter.getLongValue());break;
		case USER_ID:case 1:setUserId(getter.getLongValue());break;
		case PENDING_QUESTION_ID:case 2:setPendingQuestionId(getter.getLongValue());break;
		case TYPE:case 3:setType(getter.getIntValue());break;
		case REASON:case 4:setReason(getter.getStringValue());break;
		default:
			return super.onAssignField(hash, getter);
		}
		return true;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		// Copies each value with its flag; a target of another type is left to the superclass
		// alone.
		if(target instanceof VZyPendingResult){
			VZyPendingResult _target = (VZyPendingResult)target;
			_target.mId = mId;
			_target.mHasId = mHasId;
			_target.mUserId = mUserId;
			_target.mHasUserId = mHasUserId;
			_target.mPendingQuestionId = mPendingQuestionId;
			_target.mHasPendingQuestionId = mHasPendingQuestionId;
			_target.mType = mType;
			_target.mHasType = mHasType;
			_target.mReason = mReason;
		}
		return super.convert(target);
	}
}
