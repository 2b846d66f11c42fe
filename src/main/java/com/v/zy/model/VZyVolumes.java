/*
 * Holds an id and a name as optional fields, reachable by typed accessors or by mark through the
 * base-class hooks. id keeps a flag because any long, 0 included, is valid, while name uses null
 * for unset. Both getters throw VModelAccessException when their field is unset.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyVolumes extends VBaseObjectModel
{
	/**
	 * ID shares its mark with the other models' id fields; index 0 picks id and 1 picks name.
	 */
	public static final int ID		= 3355;
	public static final String S_ID = "id";
	
	public static final int NAME		= 3373707;
	public static final String S_NAME = "name";
	

	public VZyVolumes()
	{
		super();
	}

	private long mId;
	// 判断成员“id”的赋值情况
	private boolean mHasId;
	
	private String mName;
	

	public long getId()
	{
		if (!mHasId)
		{
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public String getName()
	{
		if (mName == null)
		{
			throw new VModelAccessException(this, S_NAME);
		}
		return mName;
	}


	public void setId(long id)
	{
		mId = id;
		mHasId = true;
	}

	/**
	 * Passing null clears the name, so hasName turns false and getName throws.
	 */
	public void setName(String name)
	{
		mName = name;
	}


	public boolean hasId()
	{
		return mHasId;
	}

	public boolean hasName()
	{
		return mName != null;
	}


	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch (mark)
		{
			case ID:
			case 0:
				setter.setLongValue(mHasId, S_ID, mId);
				break;
			case NAME:
			case 1:
				setter.setStringValue(S_NAME, mName);
				break;
			default:
				super.onObtainField(mark, setter);
		}
	}

	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean handled = false;
		switch (mark)
		{
			case ID:
			case 0:
				setId(getter.getLongValue());
				handled = true;
				break;
			case NAME:
			case 1:
				setName(getter.getStringValue());
				handled = true;
				break;
			default:
				handled = super.onAssignField(mark, getter);
		}
		return handled;
	}
	/**
	 * Copies id, its flag and name into a VZyVolumes dest, then returns what the base class's
	 * convert gives.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T dest)
	{
		if (dest instanceof VZyVolumes)
		{
			VZyVolumes m = (VZyVolumes)dest;

			m.mId = mId;
			m.mHasId = mHasId;
			m.mName = mName;
		}
		return super.convert(dest);
	}

	public int getMemberCount()
	{
		return super.getMemberCount() + 2;
	}
}
