/*
 * Pairs a uid with a push_id string as two optional fields, readable by typed accessors or by mark
 * through the base-class hooks. The uid keeps a set flag because any long is valid, while push_id
 * uses null as unset. Both getters throw VModelAccessException when their field is unset.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
* 用户关系
*/
public class VZyUserRelation extends VBaseObjectModel
{
	/**
	 * Alongside these marks, the switches take index 0 for uid and 1 for push_id.
	 */
	public static final int UID		= 115792;
	public static final String S_UID = "uid";
	
	public static final int PUSH_ID		= -219794336;
	public static final String S_PUSH_ID = "push_id";
	

	public VZyUserRelation()
	{
		super();
	}

	private long mUid;
	// 判断成员“uid”的赋值情况
	private boolean mHasUid;
	
	private String mPushId;
	

	public long getUid()
	{
		if (!mHasUid)
		{
			throw new VModelAccessException(this, S_UID);
		}
		return mUid;
	}

	public String getPushId()
	{
		if (mPushId == null)
		{
			throw new VModelAccessException(this, S_PUSH_ID);
		}
		return mPushId;
	}


	public void setUid(long uid)
	{
		mUid = uid;
		mHasUid = true;
	}

	public void setPushId(String push_id)
	{
		mPushId = push_id;
	}


	public boolean hasUid()
	{
		return mHasUid;
	}

	public boolean hasPushId()
	{
		return mPushId != null;
	}


	/**
	 * uid goes out with its flag so an unset uid is reported as such; push_id may be passed as
	 * null.
	 */
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch (mark)
		{
			case PUSH_ID:
			case 1:
				setter.setStringValue(S_PUSH_ID, mPushId);
				break;
			case UID:
			case 0:
				setter.setLongValue(mHasUid, S_UID, mUid);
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
			case PUSH_ID:
			case 1:
				setPushId(getter.getStringValue());
				handled = true;
				break;
			case UID:
			case 0:
				setUid(getter.getLongValue());
				handled = true;
				break;
			default:
				handled = super.onAssignField(mark, getter);
		}
		return handled;
	}
	/**
	 * Copies uid, its flag and push_id into a VZyUserRelation dest, then the base class finishes
	 * and returns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T dest)
	{
		if (dest instanceof VZyUserRelation)
		{
			VZyUserRelation m = (VZyUserRelation)dest;

			m.mUid = mUid;
			m.mHasUid = mHasUid;
			m.mPushId = mPushId;
		}
		return super.convert(dest);
	}

	public int getMemberCount()
	{
		return super.getMemberCount() + 2;
	}
}
