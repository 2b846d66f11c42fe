/*
 * Holds one error-correction record (book and user ids, info text, apply and reply times, reply
 * text and an int status) and exposes it both through typed accessors and through the prilarex
 * model framework's mark-based field hooks. Long and int fields pair with a presence flag set by
 * their setters, while string fields count as present when non-null. Every getter throws
 * VModelAccessException on an absent field, so callers test the matching has method first.
 * onObtainField and onAssignField pick a field by its named constant or by its position 0 to 7,
 * and pass any other mark to the superclass.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyErrorCorrection extends VBaseObjectModel
{
	public static final String S_ID="id";
	public static final String S_BOOK_ID="book_id";
	public static final String S_USER_ID="user_id";
	public static final String S_INFO="info";
	public static final String S_APPLY_TIME="apply_time";
	public static final String S_REPLY="reply";
	public static final String S_REPLY_TIME="reply_time";
	public static final String S_STATUS="status";

	/**
	 * Alternative marks for the eight fields: each switch below accepts either one of these or the
	 * field's position, so ID and 0 both select the id.
	 */
	public static final int ID=3355;
	public static final int BOOK_ID=64676401;
	public static final int USER_ID=-147132913;
	public static final int INFO=3237038;
	public static final int APPLY_TIME=89423102;
	public static final int REPLY=108401386;
	public static final int REPLY_TIME=-549176574;
	public static final int STATUS=-892481550;

	/**
	 * Primitive fields need a separate flag because 0 is a valid value: setStatus(0) makes
	 * hasStatus() true and getStatus() return 0, whereas on a fresh object getStatus() throws.
	 */
	private long mId;
	private boolean mHasId;
	private long mBookId;
	private boolean mHasBookId;
	private long mUserId;
	private boolean mHasUserId;
	/**
	 * String fields have no flag and null marks them absent, so setReply(null) makes the reply
	 * absent again and getReply() throw.
	 */
	private String mInfo;
	private String mApplyTime;
	private String mReply;
	private String mReplyTime;
	private int mStatus;
	private boolean mHasStatus;


	public long getId()
	{
		if(!mHasId)
		{
			throw new VModelAccessException(this,"id");
		}
		return mId;
	}

	public long getBookId()
	{
		if(!mHasBookId)
		{
			throw new VModelAccessException(this,"book_id");
		}
		return mBookId;
	}

	public long getUserId()
	{
		if(!mHasUserId)
		{
			throw new VModelAccessException(this,"user_id");
		}
		return mUserId;
	}

	/**
	 * 纠错信息
	 */
	public String getInfo()
	{
		if(mInfo==null)
		{
			throw new VModelAccessException(this,"info");
		}
		return mInfo;
	}

	/**
	 * 申请时间
	 */
	public String getApplyTime()
	{
		if(mApplyTime==null)
		{
			throw new VModelAccessException(this,"apply_time");
		}
		return mApplyTime;
	}

	/**
	 * 回复
	 */
	public String getReply()
	{
		if(mReply==null)
		{
			throw new VModelAccessException(this,"reply");
		}
		return mReply;
	}

	/**
	 * 回复时间
	 */
	public String getReplyTime()
	{
		if(mReplyTime==null)
		{
			throw new VModelAccessException(this,"reply_time");
		}
		return mReplyTime;
	}

	public int getStatus()
	{
		if(!mHasStatus)
		{
			throw new VModelAccessException(this,"status");
		}
		return mStatus;
	}

	/**
	 * Sets the flag along with the value; no method here resets it, though convert can copy a
	 * false flag onto another instance.
	 */
	public void setId(long id)
	{
		mId=id;
		mHasId=true;
	}

	public void setBookId(long book_id)
	{
		mBookId=book_id;
		mHasBookId=true;
	}

	public void setUserId(long user_id)
	{
		mUserId=user_id;
		mHasUserId=true;
	}

	public void setInfo(String info)
	{
		mInfo=info;
	}

	public void setApplyTime(String apply_time)
	{
		mApplyTime=apply_time;
	}

	public void setReply(String reply)
	{
		mReply=reply;
	}

	public void setReplyTime(String reply_time)
	{
		mReplyTime=reply_time;
	}

	public void setStatus(int status)
	{
		mStatus=status;
		mHasStatus=true;
	}

	
	public boolean hasId()
	{
		return this.mHasId;
	}

	
	public boolean hasBookId()
	{
		return this.mHasBookId;
	}

	
	public boolean hasUserId()
	{
		return this.mHasUserId;
	}

	
	public boolean hasInfo()
	{
		return mInfo!=null;
	}

	
	public boolean hasApplyTime()
	{
		return mApplyTime!=null;
	}

	
	public boolean hasReply()
	{
		return mReply!=null;
	}

	
	public boolean hasReplyTime()
	{
		return mReplyTime!=null;
	}

	
	public boolean hasStatus()
	{
		return this.mHasStatus;
	}

	
	@Override
	protected void onObtainField(int mark,IVFieldSetter setter)
	{
		switch (mark)
		{
			case ID:
			case 0:
				// Numeric values are handed over with their presence flag; string values go alone,
				// their absence carried by null.
				setter.setLongValue(mHasId,S_ID,mId);
				break;
			case BOOK_ID:
			case 1:
				setter.setLongValue(mHasBookId,S_BOOK_ID,mBookId);
				break;
			case USER_ID:
			case 2:
				setter.setLongValue(mHasUserId,S_USER_ID,mUserId);
				break;
			case INFO:
			case 3:
				setter.setStringValue(S_INFO,mInfo);
				break;
			case APPLY_TIME:
			case 4:
				setter.setStringValue(S_APPLY_TIME,mApplyTime);
				break;
			case REPLY:
			case 5:
				setter.setStringValue(S_REPLY,mReply);
				break;
			case REPLY_TIME:
			case 6:
				setter.setStringValue(S_REPLY_TIME,mReplyTime);
				break;
			case STATUS:
			case 7:
				setter.setIntValue(mHasStatus,S_STATUS,mStatus);
				break;
			default:
				super.onObtainField(mark,setter);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int mark,IVFieldGetter getter)
	{
		// True for any mark handled in this class; for other marks, whatever the superclass
		// returns.
		boolean ret=true;
		switch(mark)
		{
			case ID:
			case 0:
				// Goes through the setter, so an assigned long also becomes present; a null string
				// read for a string field leaves that field absent.
				setId(getter.getLongValue());
				break;
			case BOOK_ID:
			case 1:
				setBookId(getter.getLongValue());
				break;
			case USER_ID:
			case 2:
				setUserId(getter.getLongValue());
				break;
			case INFO:
			case 3:
				setInfo(getter.getStringValue());
				break;
			case APPLY_TIME:
			case 4:
				setApplyTime(getter.getStringValue());
				break;
			case REPLY:
			case 5:
				setReply(getter.getStringValue());
				break;
			case REPLY_TIME:
			case 6:
				setReplyTime(getter.getStringValue());
				break;
			case STATUS:
			case 7:
				setStatus(getter.getIntValue());
				break;
			default:
				ret=super.onAssignField(mark,getter);
		}
		return ret;
	}

	@Override
	public <T extends IVModel> T convert(T aTarget)
	{
		// Copies the raw fields and flags rather than calling the getters, so unset fields
		// transfer without an exception; a target of another type gets only the superclass
		// conversion.
		if(aTarget instanceof VZyErrorCorrection)
		{
			VZyErrorCorrection m=(VZyErrorCorrection)aTarget;
			m.mId=mId;
			m.mHasId=mHasId;
			m.mBookId=mBookId;
			m.mHasBookId=mHasBookId;
			m.mUserId=mUserId;
			m.mHasUserId=mHasUserId;
			m.mInfo=mInfo;
			m.mApplyTime=mApplyTime;
			m.mReply=mReply;
			m.mReplyTime=mReplyTime;
			m.mStatus=mStatus;
			m.mHasStatus=mHasStatus;
		}
		return super.convert(aTarget);
	}

	@Override
	public int getMemberCount()
	{
		// Eight: the fields matched by positions 0 to 7 above.
		return super.getMemberCount()+8;
	}

}
