/*
 * Holds one record of five fields (id, name, parent id, type, num), tracks which of them have been
 * set, and lets the VBaseObjectModel base read and write them by number. Each numeric field pairs
 * its value with an mHas flag that its setter raises, while the name counts as present when it is
 * non-null. Getters throw VModelAccessException for an unset field, so callers check the matching
 * has method first. onObtainField and onAssignField map positions 0 to 4 and the key constants to
 * the same fields and pass any other number to the base class.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZySchool extends VBaseObjectModel {
	public static final String S_ID = "id";
	public static final int ID = 3355;
	private boolean mHasId;
	private long mId;
	/**
	 * Throws for an id that was never set even though mId then holds the default 0, so a real id
	 * of 0 stays distinguishable from no id.
	 */
	public long getId() {
		
	    if( ! mHasId ) throw new VModelAccessException(this, S_ID);
	    return mId;
	}
	
	
	public static final String S_NAME = "name";
	public static final int NAME  = 3373707;
	private String mName;
	/**
	 * Presence is the non-null reference, so setName(null) makes the name unset again and this
	 * getter throw.
	 */
	public String getName() {
		
	    if( mName == null ) throw new VModelAccessException(this, S_NAME);
	    return mName;
	}
	
	
	public static final String S_PARENT_ID = "parent_id";
	public static final int PARENT_ID  = 2070327504;
	private boolean mHasParentId;
	private long mParentId;
	public long getParentId() {
		
	    if( ! mHasParentId ) throw new VModelAccessException(this, S_PARENT_ID);
	    return mParentId;
	}
	
	
	public static final String S_TYPE = "type";
	public static final int TYPE  = 3575610;
	private boolean mHasType;
	private int mType;
	public int getType() {
		
	    if( ! mHasType ) throw new VModelAccessException(this, S_TYPE);
	    return mType;
	}
	
	
	public static final String S_NUM = "num";
	public static final int NUM  = 109446;
	private boolean mHasNum;
	private long mNum;
	public long getNum() {
		
	    if( ! mHasNum ) throw new VModelAccessException(this, S_NUM);
	    return mNum;
	}
	
	
	public void setId(long value) {
	    
	    
	    mId = value;
	    mHasId = true;
	}
	
	public void setName(String value) {
	    
	    
	    mName = value;
	}
	
	public void setParentId(long value) {
	    
	    
	    mParentId = value;
	    mHasParentId = true;
	}
	
	public void setType(int value) {
	    
	    
	    mType = value;
	    mHasType = true;
	}
	
	public void setNum(long value) {
	    
	    
	    mNum = value;
	    mHasNum = true;
	}
	
	
	public boolean hasId() {
	    return mHasId;
	}
	public boolean hasName() {
	    return mName != null;
	}
	public boolean hasParentId() {
	    return mHasParentId;
	}
	public boolean hasType() {
	    return mHasType;
	}
	public boolean hasNum() {
	    return mHasNum;
	}
	
	/**
	 * Positions and key constants must be distinct numbers because Java rejects duplicate case
	 * labels; both 1 and NAME reach setStringValue(S_NAME, mName), and a number like 7 goes to the
	 * base.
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
			case NAME:
					 dest.setStringValue(S_NAME, mName);
					 break; 
			case 2:
			case PARENT_ID:
					 dest.setLongValue(mHasParentId, S_PARENT_ID, mParentId);
					 break; 
			case 3:
			case TYPE:
					 dest.setIntValue(mHasType, S_TYPE, mType);
					 break; 
			case 4:
			case NUM:
					 dest.setLongValue(mHasNum, S_NUM, mNum);
					 break; 
			default:
				super.onObtainField(id, dest);
				break;
		}
	}
	
	@Override
	protected boolean onAssignField(int id, IVFieldGetter src) {
		// Stays true for the five fields handled here; any other number takes the base class
		// result.
		boolean ret = true;
		switch(id) {
			case 0:
			case ID:
				 setId(src.getLongValue());
				 break;
			case 1:
			case NAME:
				 setName(src.getStringValue());
				 break;
			case 2:
			case PARENT_ID:
				 setParentId(src.getLongValue());
				 break;
			case 3:
			case TYPE:
				 setType(src.getIntValue());
				 break;
			case 4:
			case NUM:
				 setNum(src.getLongValue());
				 break;
			default:
				ret = super.onAssignField(id, src);
				break;
		}
		return ret;
	}
	
	@Override
	public <T extends IVModel> T convert(T dest) {
		// A destination of another type skips this copy and gets only what the base convert does.
		if( dest instanceof VZySchool ) {
	    	VZySchool _tmp = (VZySchool)dest;
	    	_tmp.mId = mId;
	    	_tmp.mHasId = mHasId;
	    	_tmp.mName = mName;
	    	_tmp.mParentId = mParentId;
	    	_tmp.mHasParentId = mHasParentId;
	    	_tmp.mType = mType;
	    	_tmp.mHasType = mHasType;
	    	_tmp.mNum = mNum;
	    	_tmp.mHasNum = mHasNum;
	    }
	    return super.convert(dest);
	}
	
	@Override
	public int getMemberCount() {
		// The 5 matches positions 0 to 4 above; a new field needs a position, a key constant, both
		// switch branches, a convert line and a bump here.
		return super.getMemberCount()+5;
	}
	
}
