/*
 * Holds one grade entry with an id, a name, an int type and a long num, reachable through typed
 * accessors or through the framework's mark-based hooks. Id, type and num carry presence flags set
 * by their setters, while name is present when non-null. Each getter throws VModelAccessException
 * on an absent field. Marks are matched by named constant or by position 0 to 3, and anything else
 * goes to the superclass.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyGrade extends VBaseObjectModel
{
	public static final String S_ID="id";
	public static final String S_NAME="name";
	public static final String S_TYPE="type";
	public static final String S_NUM="num";

	public static final int ID=3355;
	public static final int NAME=3373707;
	public static final int TYPE=3575610;
	public static final int NUM=109446;

	/**
	 * setType(0) or setNum(0) still marks the field present, so zero is distinct from unset.
	 */
	private long mId;
	private boolean mHasId;
	private String mName;
	private int mType;
	private boolean mHasType;
	private long mNum;
	private boolean mHasNum;


	public long getId()
	{
		if(!mHasId)
		{
			throw new VModelAccessException(this,"id");
		}
		return mId;
	}

	/**
	 * 称号
	 */
	public String getName()
	{
		if(mName==null)
		{
			throw new VModelAccessException(this,"name");
		}
		return mName;
	}

	public int getType()
	{
		if(!mHasType)
		{
			throw new VModelAccessException(this,"type");
		}
		return mType;
	}

	public long getNum()
	{
		if(!mHasNum)
		{
			throw new VModelAccessException(this,"num");
		}
		return mNum;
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

	public void setType(int type)
	{
		mType=type;
		mHasType=true;
	}

	public void setNum(long num)
	{
		mNum=num;
		mHasNum=true;
	}

	
	public boolean hasId()
	{
		return this.mHasId;
	}

	
	public boolean hasName()
	{
		return mName!=null;
	}

	
	public boolean hasType()
	{
		return this.mHasType;
	}

	
	public boolean hasNum()
	{
		return this.mHasNum;
	}

	
	@Override
	protected void onObtainField(int mark,IVFieldSetter setter)
	{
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
			case TYPE:
			case 2:
				setter.setIntValue(mHasType,S_TYPE,mType);
				break;
			case NUM:
			case 3:
				// num is a long here and is read back with getLongValue, whereas VZyKeyword's num,
				// under the same mark, is an int.
				setter.setLongValue(mHasNum,S_NUM,mNum);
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
			case TYPE:
			case 2:
				setType(getter.getIntValue());
				break;
			case NUM:
			case 3:
				setNum(getter.getLongValue());
				break;
			default:
				ret=super.onAssignField(mark,getter);
		}
		return ret;
	}

	@Override
	public <T extends IVModel> T convert(T aTarget)
	{
		// Copies values and flags directly, so unset fields copy without an exception before the
		// superclass conversion.
		if(aTarget instanceof VZyGrade)
		{
			VZyGrade m=(VZyGrade)aTarget;
			m.mId=mId;
			m.mHasId=mHasId;
			m.mName=mName;
			m.mType=mType;
			m.mHasType=mHasType;
			m.mNum=mNum;
			m.mHasNum=mHasNum;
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
