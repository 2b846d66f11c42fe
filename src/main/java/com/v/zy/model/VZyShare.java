/*
 * Holds one share record of six fields (id, user id, share time, share type, app type, click tag)
 * and lets the VBaseObjectModel base read and write them by number. Id, user id and the three int
 * fields keep a value plus an mHas flag raised by their setter, while share time is a String that
 * counts as present when non-null. Getters throw VModelAccessException for anything unset, so the
 * has methods are the way to probe. onObtainField and onAssignField route positions 0 to 5 and the
 * key constants to the same fields and pass any other number to the base class, and convert copies
 * the fields to another VZyShare.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyShare extends VBaseObjectModel {
	public static final String S_ID = "id";
	public static final int ID = 3355;
	private boolean mHasId;
	private long mId;
	/**
	 * An unset id throws instead of returning the default 0, so callers can tell no id from id 0.
	 */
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
	
	
	public static final String S_SHARE_TIME = "share_time";
	public static final int SHARE_TIME  = -1787965651;
	/**
	 * Kept as a raw String with no parsing; it has no mHas flag because null already means unset.
	 */
	private String mShareTime;
	public String getShareTime() {
		
	    if( mShareTime == null ) throw new VModelAccessException(this, S_SHARE_TIME);
	    return mShareTime;
	}
	
	
	public static final String S_SHARE_TYPE = "share_type";
	public static final int SHARE_TYPE  = -1787950182;
	private boolean mHasShareType;
	private int mShareType;
	public int getShareType() {
		
	    if( ! mHasShareType ) throw new VModelAccessException(this, S_SHARE_TYPE);
	    return mShareType;
	}
	
	
	public static final String S_APP_TYPE = "app_type";
	public static final int APP_TYPE  = 1167850136;
	private boolean mHasAppType;
	private int mAppType;
	public int getAppType() {
		
	    if( ! mHasAppType ) throw new VModelAccessException(this, S_APP_TYPE);
	    return mAppType;
	}
	
	
	public static final String S_CLICK_TAG = "click_tag";
	public static final int CLICK_TAG  = -1964724125;
	private boolean mHasClickTag;
	private int mClickTag;
	public int getClickTag() {
		
	    if( ! mHasClickTag ) throw new VModelAccessException(this, S_CLICK_TAG);
	    return mClickTag;
	}
	
	
	public void setId(long value) {
	    
	    
	    mId = value;
	    mHasId = true;
	}
	
	public void setUserId(long value) {
	    
	    
	    mUserId = value;
	    mHasUserId = true;
	}
	
	/**
	 * A null argument clears the share time, making getShareTime throw and hasShareTime return
	 * false.
	 */
	public void setShareTime(String value) {
	    
	    
	    mShareTime = value;
	}
	
	public void setShareType(int value) {
	    
	    
	    mShareType = value;
	    mHasShareType = true;
	}
	
	public void setAppType(int value) {
	    
	    
	    mAppType = value;
	    mHasAppType = true;
	}
	
	/**
	 * Any int is accepted; once set, even 0 counts as present.
	 */
	public void setClickTag(int value) {
	    
	    
	    mClickTag = value;
	    mHasClickTag = true;
	}
	
	
	public boolean hasId() {
	    return mHasId;
	}
	public boolean hasUserId() {
	    return mHasUserId;
	}
	public boolean hasShareTime() {
	    return mShareTime != null;
	}
	public boolean hasShareType() {
	    return mHasShareType;
	}
	public boolean hasAppType() {
	    return mHasAppType;
	}
	public boolean hasClickTag() {
	    return mHasClickTag;
	}
	
	/**
	 * Position 3 and SHARE_TYPE both send mShareType together with mHasShareType, so dest can see
	 * an unset value; position 2 sends only the String.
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
			case SHARE_TIME:
					 dest.setStringValue(S_SHARE_TIME, mShareTime);
					 break; 
			case 3:
			case SHARE_TYPE:
					 dest.setIntValue(mHasShareType, S_SHARE_TYPE, mShareType);
					 break; 
			case 4:
			case APP_TYPE:
					 dest.setIntValue(mHasAppType, S_APP_TYPE, mAppType);
					 break; 
			case 5:
			case CLICK_TAG:
					 dest.setIntValue(mHasClickTag, S_CLICK_TAG, mClickTag);
					 break; 
			default:
				super.onObtainField(id, dest);
				break;
		}
	}
	
	@Override
	protected boolean onAssignField(int id, IVFieldGetter src) {
		// Stays true for the six fields handled here; any other number takes the base class
		// result.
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
			case SHARE_TIME:
				 setShareTime(src.getStringValue());
				 break;
			case 3:
			case SHARE_TYPE:
				 setShareType(src.getIntValue());
				 break;
			case 4:
			case APP_TYPE:
				 setAppType(src.getIntValue());
				 break;
			case 5:
			case CLICK_TAG:
				 setClickTag(src.getIntValue());
				 break;
			default:
				ret = super.onAssignField(id, src);
				break;
		}
		return ret;
	}
	
	@Override
	public <T extends IVModel> T convert(T dest) {
		// Copies each value with its flag so presence carries over exactly; a destination of
		// another type gets only the base convert.
		if( dest instanceof VZyShare ) {
	    	VZyShare _tmp = (VZyShare)dest;
	    	_tmp.mId = mId;
	    	_tmp.mHasId = mHasId;
	    	_tmp.mUserId = mUserId;
	    	_tmp.mHasUserId = mHasUserId;
	    	_tmp.mShareTime = mShareTime;
	    	_tmp.mShareType = mShareType;
	    	_tmp.mHasShareType = mHasShareType;
	    	_tmp.mAppType = mAppType;
	    	_tmp.mHasAppType = mHasAppType;
	    	_tmp.mClickTag = mClickTag;
	    	_tmp.mHasClickTag = mHasClickTag;
	    }
	    return super.convert(dest);
	}
	
	@Override
	public int getMemberCount() {
		// The 6 matches positions 0 to 5; a new field needs a new position, a key constant, both
		// switch branches, a convert line and a bump here.
		return super.getMemberCount()+6;
	}
	
}
