/*
 * Holds one gift entry with an id, name, comment and int consumption score, readable and writable
 * both through typed accessors and through the framework's mark-based field hooks. The id and
 * score carry presence flags; name and comment are present when non-null. Each getter throws
 * VModelAccessException on an absent field. Marks are matched by named constant or by position 0
 * to 3, and any other mark is passed to the superclass.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyGift extends VBaseObjectModel
{
	public static final String S_ID="id";
	public static final String S_NAME="name";
	public static final String S_COMMENT="comment";
	public static final String S_CONSUMPTION_SCORE="consumption_score";

	public static final int ID=3355;
	public static final int NAME=3373707;
	public static final int COMMENT=950398559;
	public static final int CONSUMPTION_SCORE=1861563630;

	/**
	 * For example, setConsumptionScore(0) makes hasConsumptionScore() true, so a zero score is
	 * distinguishable from no score.
	 */
	private long mId;
	private boolean mHasId;
	private String mName;
	private String mComment;
	private int mConsumptionScore;
	private boolean mHasConsumptionScore;


	public long getId()
	{
		if(!mHasId)
		{
			throw new VModelAccessException(this,"id");
		}
		return mId;
	}

	/**
	 * 奖品名称
	 */
	public String getName()
	{
		if(mName==null)
		{
			throw new VModelAccessException(this,"name");
		}
		return mName;
	}

	public String getComment()
	{
		if(mComment==null)
		{
			throw new VModelAccessException(this,"comment");
		}
		return mComment;
	}

	public int getConsumptionScore()
	{
		if(!mHasConsumptionScore)
		{
			throw new VModelAccessException(this,"consumption_score");
		}
		return mConsumptionScore;
	}

	public void setId(long id)
	{
		mId=id;
		mHasId=true;
	}

	public void setName(String name)
	{
		mName=name;
	}

	public void setComment(String comment)
	{
		mComment=comment;
	}

	public void setConsumptionScore(int consumption_score)
	{
		mConsumptionScore=consumption_score;
		mHasConsumptionScore=true;
	}

	
	public boolean hasId()
	{
		return this.mHasId;
	}

	
	public boolean hasName()
	{
		return mName!=null;
	}

	
	public boolean hasComment()
	{
		return mComment!=null;
	}

	
	public boolean hasConsumptionScore()
	{
		return this.mHasConsumptionScore;
	}

	
	@Override
	protected void onObtainField(int mark,IVFieldSetter setter)
	{
		// NAME and 1 select the same field; unmatched marks reach the superclass.
		switch (mark)
		{
			case ID:
			case 0:
				setter.setLongValue(mHasId,S_ID,mId);
				break;
			case NAME:
			case 1:
				setter.setStringValue(S_NAME,mName);
				break;
			case COMMENT:
			case 2:
				setter.setStringValue(S_COMMENT,mComment);
				break;
			case CONSUMPTION_SCORE:
			case 3:
				setter.setIntValue(mHasConsumptionScore,S_CONSUMPTION_SCORE,mConsumptionScore);
				break;
			default:
				super.onObtainField(mark,setter);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int mark,IVFieldGetter getter)
	{
		// True for the four marks handled here, otherwise the superclass's answer.
		boolean ret=true;
		switch(mark)
		{
			case ID:
			case 0:
				setId(getter.getLongValue());
				break;
			case NAME:
			case 1:
				setName(getter.getStringValue());
				break;
			case COMMENT:
			case 2:
				setComment(getter.getStringValue());
				break;
			case CONSUMPTION_SCORE:
			case 3:
				setConsumptionScore(getter.getIntValue());
				break;
			default:
				ret=super.onAssignField(mark,getter);
		}
		return ret;
	}

	@Override
	public <T extends IVModel> T convert(T aTarget)
	{
		// Copies values and flags directly, bypassing the throwing getters, so unset fields copy
		// without error before the superclass conversion runs.
		if(aTarget instanceof VZyGift)
		{
			VZyGift m=(VZyGift)aTarget;
			m.mId=mId;
			m.mHasId=mHasId;
			m.mName=mName;
			m.mComment=mComment;
			m.mConsumptionScore=mConsumptionScore;
			m.mHasConsumptionScore=mHasConsumptionScore;
		}
		return super.convert(aTarget);
	}

	@Override
	public int getMemberCount()
	{
		// Four: the fields matched by positions 0 to 3.
		return super.getMemberCount()+4;
	}

}
