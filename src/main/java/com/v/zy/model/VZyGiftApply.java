/*
 * Holds one gift application with an id, claimer id, gift id, time string, int status and phone
 * string, each reachable through typed accessors or through the framework's mark-based hooks. Id,
 * claimer id, gift id and status carry presence flags set by their setters; time and phone are
 * present when non-null. Every getter throws VModelAccessException on an absent field.
 * onObtainField and onAssignField map a named constant or a position 0 to 5 to one field and send
 * other marks to the superclass. convert copies all six values and four flags into another
 * VZyGiftApply.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyGiftApply extends VBaseObjectModel
{
	public static final String S_ID="id";
	public static final String S_CLAIMER_ID="claimer_id";
	public static final String S_GIFT_ID="gift_id";
	public static final String S_TIME="time";
	public static final String S_STATUS="status";
	public static final String S_PHONE="phone";

	/**
	 * STATUS has the same value as VZyErrorCorrection.STATUS, as ID does with VZyGift, VZyGrade
	 * and VZyErrorCorrection, so one mark reaches the same-named field in each model.
	 */
	public static final int ID=3355;
	public static final int CLAIMER_ID=-741693647;
	public static final int GIFT_ID=27409034;
	public static final int TIME=3560141;
	public static final int STATUS=-892481550;
	public static final int PHONE=106642798;

	/**
	 * Zero is a valid claimer id: setClaimerId(0) makes hasClaimerId() true, while before any set
	 * getClaimerId() throws.
	 */
	private long mId;
	private boolean mHasId;
	private long mClaimerId;
	private boolean mHasClaimerId;
	private long mGiftId;
	private boolean mHasGiftId;
	private String mTime;
	private int mStatus;
	private boolean mHasStatus;
	private String mPhone;


	public long getId()
	{
		if(!mHasId)
		{
			throw new VModelAccessException(this,"id");
		}
		return mId;
	}

	public long getClaimerId()
	{
		if(!mHasClaimerId)
		{
			throw new VModelAccessException(this,"claimer_id");
		}
		return mClaimerId;
	}

	public long getGiftId()
	{
		if(!mHasGiftId)
		{
			throw new VModelAccessException(this,"gift_id");
		}
		return mGiftId;
	}

	/**
	 * 兑换时间
	 */
	public String getTime()
	{
		if(mTime==null)
		{
			throw new VModelAccessException(this,"time");
		}
		return mTime;
	}

	public int getStatus()
	{
		if(!mHasStatus)
		{
			throw new VModelAccessException(this,"status");
		}
		return mStatus;
	}

	public String getPhone()
	{
		if(mPhone==null)
		{
			throw new VModelAccessException(this,"phone");
		}
		return mPhone;
	}

	
	public void setId(long id)
	{
		mId=id;
		mHasId=true;
	}

	
	public void setClaimerId(long claimer_id)
	{
		mClaimerId=claimer_id;
		mHasClaimerId=true;
	}

	
	public void setGiftId(long gift_id)
	{
		mGiftId=gift_id;
		mHasGiftId=true;
	}

	
	public void setTime(String time)
	{
		mTime=time;
	}

	
	public void setStatus(int status)
	{
		mStatus=status;
		mHasStatus=true;
	}

	
	public void setPhone(String phone)
	{
		mPhone=phone;
	}

	
	public boolean hasId()
	{
		return this.mHasId;
	}

	
	public boolean hasClaimerId()
	{
		return this.mHasClaimerId;
	}

	
	public boolean hasGiftId()
	{
		return this.mHasGiftId;
	}

	
	public boolean hasTime()
	{
		return mTime!=null;
	}

	
	public boolean hasStatus()
	{
		return this.mHasStatus;
	}

	
	public boolean hasPhone()
	{
		return mPhone!=null;
	}

	
	@Override
	protected void onObtainField(int mark,IVFieldSetter setter)
	{
		// Position 4 and STATUS both select status; positions follow declaration order, not the
		// constants' values.
		switch (mark)
		{
			case ID:
			case 0:
				setter.setLongValue(mHasId,S_ID,mId);
				break;
			case CLAIMER_ID:
			case 1:
				setter.setLongValue(mHasClaimerId,S_CLAIMER_ID,mClaimerId);
				break;
			case GIFT_ID:
			case 2:
				setter.setLongValue(mHasGiftId,S_GIFT_ID,mGiftId);
				break;
			case TIME:
			case 3:
				setter.setStringValue(S_TIME,mTime);
				break;
			case STATUS:
			case 4:
				setter.setIntValue(mHasStatus,S_STATUS,mStatus);
				break;
			case PHONE:
			case 5:
				setter.setStringValue(S_PHONE,mPhone);
				break;
			default:
				super.onObtainField(mark,setter);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int mark,IVFieldGetter getter)
	{
		// True for marks 0 to 5 and their named constants, otherwise the superclass's result.
		boolean ret=true;
		switch(mark)
		{
			case ID:
			case 0:
				setId(getter.getLongValue());
				break;
			case CLAIMER_ID:
			case 1:
				setClaimerId(getter.getLongValue());
				break;
			case GIFT_ID:
			case 2:
				setGiftId(getter.getLongValue());
				break;
			case TIME:
			case 3:
				// A null string from the getter leaves time absent, so getTime() keeps throwing.
				setTime(getter.getStringValue());
				break;
			case STATUS:
			case 4:
				setStatus(getter.getIntValue());
				break;
			case PHONE:
			case 5:
				setPhone(getter.getStringValue());
				break;
			default:
				ret=super.onAssignField(mark,getter);
		}
		return ret;
	}

	@Override
	public <T extends IVModel> T convert(T aTarget)
	{
		// Assigns the fields directly, so absent values stay absent in the target instead of
		// tripping the getters; other target types get only the superclass conversion.
		if(aTarget instanceof VZyGiftApply)
		{
			VZyGiftApply m=(VZyGiftApply)aTarget;
			m.mId=mId;
			m.mHasId=mHasId;
			m.mClaimerId=mClaimerId;
			m.mHasClaimerId=mHasClaimerId;
			m.mGiftId=mGiftId;
			m.mHasGiftId=mHasGiftId;
			m.mTime=mTime;
			m.mStatus=mStatus;
			m.mHasStatus=mHasStatus;
			m.mPhone=mPhone;
		}
		return super.convert(aTarget);
	}

	@Override
	public int getMemberCount()
	{
		// Six: the fields matched by positions 0 to 5.
		return super.getMemberCount()+6;
	}

}
