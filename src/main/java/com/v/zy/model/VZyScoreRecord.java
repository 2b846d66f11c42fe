/*
 * Holds one score record of six fields (id, user id, operation, score change, reason, time) and
 * exposes them to the VBaseObjectModel base by position or by key constant. Numeric fields carry
 * an mHas flag raised by their setter, while reason and time count as present when non-null; time
 * is kept as a String and never parsed. Getters throw VModelAccessException for unset fields,
 * whereas the has methods report presence without throwing. onObtainField and onAssignField hand
 * any number they do not know to the base class, and convert copies this record's state into
 * another record before the base copy runs.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyScoreRecord extends VBaseObjectModel {
	public static final String S_ID = "id";
	public static final int ID = 3355;
	private boolean mHasId;
	private long mId;
	public long getId() {
		
	    if( ! mHasId ) throw new VModelAccessException(this, S_ID);
	    return mId;
	}
	
	
	public static final String S_USER_ID = "user_id";
	public static final int USER_ID  = -147132913;
	private boolean mHasUserId;
	private long mUserId;
	public long getUserId() {
		
	    if( ! mHasUserId ) throw new VModelAccessException(this, S_USER_ID);
	    return mUserId;
	}
	
	
	public static final String S_OPERATION = "operation";
	public static final int OPERATION  = 1662702951;
	private boolean mHasOperation;
	private int mOperation;
	public int getOperation() {
		
	    if( ! mHasOperation ) throw new VModelAccessException(this, S_OPERATION);
	    return mOperation;
	}
	
	
	public static final String S_SCORE_CHANGE = "score_change";
	public static final int SCORE_CHANGE  = 1202563581;
	/**
	 * Needed beside mScoreChange because 0 is both the int default and a possible change; only
	 * setScoreChange and convert write it.
	 */
	private boolean mHasScoreChange;
	private int mScoreChange;
	/**
	 * Returns the signed change as stored, with no range check; a change set to 0 still counts as
	 * present.
	 */
	public int getScoreChange() {
		
	    if( ! mHasScoreChange ) throw new VModelAccessException(this, S_SCORE_CHANGE);
	    return mScoreChange;
	}
	
	
	public static final String S_REASON = "reason";
	public static final int REASON  = -934964668;
	private String mReason;
	public String getReason() {
		
	    if( mReason == null ) throw new VModelAccessException(this, S_REASON);
	    return mReason;
	}
	
	
	public static final String S_TIME = "time";
	public static final int TIME  = 3560141;
	private String mTime;
	public String getTime() {
		
	    if( mTime == null ) throw new VModelAccessException(this, S_TIME);
	    return mTime;
	}
	
	
	public void setId(long value) {
	    
	    
	    mId = value;
	    mHasId = true;
	}
	
	public void setUserId(long value) {
	    
	    
	    mUserId = value;
	    mHasUserId = true;
	}
	
	public void setOperation(int value) {
	    
	    
	    mOperation = value;
	    mHasOperation = true;
	}
	
	public void setScoreChange(int value) {
	    
	    
	    mScoreChange = value;
	    mHasScoreChange = true;
	}
	
	/**
	 * Passing null clears the reason, after which getReason throws and hasReason returns false.
	 */
	public void setReason(String value) {
	    
	    
	    mReason = value;
	}
	
	public void setTime(String value) {
	    
	    
	    mTime = value;
	}
	
	
	public boolean hasId() {
	    return mHasId;
	}
	public boolean hasUserId() {
	    return mHasUserId;
	}
	public boolean hasOperation() {
	    return mHasOperation;
	}
	public boolean hasScoreChange() {
	    return mHasScoreChange;
	}
	public boolean hasReason() {
	    return mReason != null;
	}
	public boolean hasTime() {
	    return mTime != null;
	}
	
	/**
	 * String fields go out without a presence flag, as only the numeric setter calls take one;
	 * position 5 and TIME both send mTime.
	 */
	@Override
	protected void onObtainField(int id, IVFieldSetter dest) {
		// a field is addressed either by its position or by its key constant
		switch(id) {
			case 0:
			case ID:
					 dest.setLongValue(mHasId, S_ID, mId);
					 break; 
			case 1:
			case USER_ID:
					 dest.setLongValue(mHasUserId, S_USER_ID, mUserId);
					 break; 
			case 2:
			case OPERATION:
					 dest.setIntValue(mHasOperation, S_OPERATION, mOperation);
					 break; 
			case 3:
			case SCORE_CHANGE:
					 dest.setIntValue(mHasScoreChange, S_SCORE_CHANGE, mScoreChange);
					 break; 
			case 4:
			case REASON:
					 dest.setStringValue(S_REASON, mReason);
					 break; 
			case 5:
			case TIME:
					 dest.setStringValue(S_TIME, mTime);
					 break; 
			default:
				super.onObtainField(id, dest);
				break;
		}
	}
	
	@Override
	protected boolean onAssignField(int id, IVFieldGetter src) {
		// Stays true for positions 0 to 5 and the six key constants; any other number takes the
		// base class result.
		boolean ret = true;
		switch(id) {
			case 0:
			case ID:
				 setId(src.getLongValue());
				 break;
			case 1:
			case USER_ID:
				 setUserId(src.getLongValue());
				 break;
			case 2:
			case OPERATION:
				 setOperation(src.getIntValue());
				 break;
			case 3:
			case SCORE_CHANGE:
				 setScoreChange(src.getIntValue());
				 break;
			case 4:
			case REASON:
				 setReason(src.getStringValue());
				 break;
			case 5:
			case TIME:
				 setTime(src.getStringValue());
				 break;
			default:
				ret = super.onAssignField(id, src);
				break;
		}
		return ret;
	}
	
	@Override
	public <T extends IVModel> T convert(T dest) {
		// Values and flags are copied together so that a field unset here is also unset in dest;
		// String references are shared, which is fine because Java strings are immutable.
		if( dest instanceof VZyScoreRecord ) {
	    	VZyScoreRecord _tmp = (VZyScoreRecord)dest;
	    	_tmp.mId = mId;
	    	_tmp.mHasId = mHasId;
	    	_tmp.mUserId = mUserId;
	    	_tmp.mHasUserId = mHasUserId;
	    	_tmp.mOperation = mOperation;
	    	_tmp.mHasOperation = mHasOperation;
	    	_tmp.mScoreChange = mScoreChange;
	    	_tmp.mHasScoreChange = mHasScoreChange;
	    	_tmp.mReason = mReason;
	    	_tmp.mTime = mTime;
	    }
	    return super.convert(dest);
	}
	
	@Override
	public int getMemberCount() {
		// The 6 matches positions 0 to 5 handled in both switches.
		return super.getMemberCount()+6;
	}
	
}
