/*
 * Extends VZySchool with a long uid and a string time, each absent until set and throwing
 * VModelAccessException when read while absent. Field access by hash or by index 5 and 6 covers
 * these two. Every other key, including lower indexes, is passed to VZySchool. convert copies the
 * two fields before the superclass copies its own.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

public class VZyPendingSchool extends VZySchool {
	public static final String S_UID = "uid";
	public static final String S_TIME = "time";
	// Hash codes of the field names above
	public static final int UID = 115792;
	/**
	 * TIME equals VZyPendingQuestion.TIME since both hash "time".
	 */
	public static final int TIME = 3560141;
	
	private long mUid;
	private boolean mHasUid;
	public long getUid() {
		if(!mHasUid) throw new VModelAccessException(this, S_UID);
		return mUid;
	}
	private String mTime;
	public String getTime() {
		if(mTime==null) throw new VModelAccessException(this, S_TIME);
		return mTime;
	}
	public void setUid(long uid) {
		mUid = uid;
		mHasUid = true;
	}
	public void setTime(String time) {
		mTime = time;
	}
	public boolean hasUid() {
		return mHasUid;
	}
	public boolean hasTime() {
		return mTime!=null;
	}
	@Override
	public int getMemberCount() {
		// Two members on top of VZySchool's count, reached through indexes 5 and 6 below.
		return super.getMemberCount()+2;
	}
	// A field is addressed either by its name hash or by its member index
	@Override
	protected void onObtainField(int hash, IVFieldSetter setter) {
		switch(hash) {
		case UID:case 5:setter.setLongValue(mHasUid, S_UID, mUid);break;
		case TIME:case 6:setter.setStringValue(S_TIME, mTime);break;
		default:
			super.onObtainField(hash, setter);
			break;
		}
	}
	@Override
	protected boolean onAssignField(int hash, IVFieldGetter getter) {
		switch(hash) {
		case UID:case 5:setUid(getter.getLongValue());break;
		case TIME:case 6:setTime(getter.getStringValue());break;
		default:
			return super.onAssignField(hash, getter);
		}
		return true;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T target) {
		// Only uid, its flag and time are copied here; inherited school fields are left to
		// VZySchool.convert.
		if(target instanceof VZyPendingSchool){
			VZyPendingSchool _target = (VZyPendingSchool)target;
			_target.mUid = mUid;
			_target.mHasUid = mHasUid;
			_target.mTime = mTime;
		}
		return super.convert(target);
	}
}
