/*
 * Holds two optional long keys, book_id and user_id, each paired with a set flag and reachable by
 * typed accessors or by mark through the base-class hooks. Getters throw VModelAccessException
 * when their field is unset.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyVote extends VBaseObjectModel
{
	/**
	 * BOOK_ID reuses the mark of VZyUserAnswer.BOOK_ID; index 0 picks book_id and 1 picks user_id.
	 */
	public static final int BOOK_ID		= 64676401;
	public static final String S_BOOK_ID = "book_id";
	
	public static final int USER_ID		= -147132913;
	public static final String S_USER_ID = "user_id";
	

	public VZyVote()
	{
		super();
	}

	private long mBookId;
	// 判断成员“book_id”的赋值情况
	private boolean mHasBookId;
	
	private long mUserId;
	// 判断成员“user_id”的赋值情况
	private boolean mHasUserId;
	

	public long getBookId()
	{
		if (!mHasBookId)
		{
			throw new VModelAccessException(this, S_BOOK_ID);
		}
		return mBookId;
	}

	public long getUserId()
	{
		if (!mHasUserId)
		{
			throw new VModelAccessException(this, S_USER_ID);
		}
		return mUserId;
	}


	public void setBookId(long book_id)
	{
		mBookId = book_id;
		mHasBookId = true;
	}

	/**
	 * Any long, 0 included, marks user_id as set.
	 */
	public void setUserId(long user_id)
	{
		mUserId = user_id;
		mHasUserId = true;
	}


	public boolean hasBookId()
	{
		return mHasBookId;
	}

	public boolean hasUserId()
	{
		return mHasUserId;
	}


	/**
	 * Both fields go out with their flags, so the setter can tell an unset key from 0.
	 */
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch (mark)
		{
			case USER_ID:
			case 1:
				setter.setLongValue(mHasUserId, S_USER_ID, mUserId);
				break;
			case BOOK_ID:
			case 0:
				setter.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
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
			case USER_ID:
			case 1:
				setUserId(getter.getLongValue());
				handled = true;
				break;
			case BOOK_ID:
			case 0:
				setBookId(getter.getLongValue());
				handled = true;
				break;
			default:
				handled = super.onAssignField(mark, getter);
		}
		return handled;
	}
	/**
	 * Copies both keys and their flags into a VZyVote dest, then defers to the base class.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T dest)
	{
		if (dest instanceof VZyVote)
		{
			VZyVote m = (VZyVote)dest;

			m.mBookId = mBookId;
			m.mHasBookId = mHasBookId;
			m.mUserId = mUserId;
			m.mHasUserId = mHasUserId;
		}
		return super.convert(dest);
	}

	public int getMemberCount()
	{
		return super.getMemberCount() + 2;
	}
}
