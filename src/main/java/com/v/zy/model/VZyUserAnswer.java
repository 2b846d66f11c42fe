/*
 * Holds one user answer record as optional fields. Each field can be reached by typed getters,
 * setters and has-checks, or through the model base class by an integer mark in onObtainField and
 * onAssignField. Number fields keep a separate flag, while string and list fields use null for
 * unset, and every getter throws VModelAccessException on an unset field. createModel supplies the
 * nested VZyUserAnswerPathList for answer_list.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
* 用户作业批改表
*/
public class VZyUserAnswer extends VBaseObjectModel
{
	/**
	 * The switches below also accept a zero-based index per field (id 0 to answer_list 6), so a
	 * new mark must differ from every existing case label or the switch will not compile.
	 */
	public static final int ID		= 3355;
	public static final String S_ID = "id";
	
	public static final int UID		= 115792;
	public static final String S_UID = "uid";
	
	public static final int BOOK_ID		= 64676401;
	public static final String S_BOOK_ID = "book_id";
	
	public static final int UPLOAD_TIME		= 1064998475;
	public static final String S_UPLOAD_TIME = "upload_time";
	
	public static final int AUDIT_TIME		= 1692508337;
	public static final String S_AUDIT_TIME = "audit_time";
	
	public static final int USER_NICKNAME		= 121242210;
	public static final String S_USER_NICKNAME = "user_nickname";
	
	public static final int ANSWER_LIST		= -311734145;
	public static final String S_ANSWER_LIST = "answer_list";
	

	public VZyUserAnswer()
	{
		super();
	}

	/**
	 * A long can't be null and 0 is a legal value, so only the paired flag tells whether id was
	 * set.
	 */
	private long mId;
	// 判断成员“id”的赋值情况
	private boolean mHasId;
	
	private long mUid;
	// 判断成员“uid”的赋值情况
	private boolean mHasUid;
	
	private long mBookId;
	// 判断成员“book_id”的赋值情况
	private boolean mHasBookId;
	
	/**
	 * Null means unset for the string and list fields, so passing null to their setters clears the
	 * field and makes its has-check false.
	 */
	private String mUploadTime;
	
	private String mAuditTime;
	
	private String mUserNickname;
	
	private VZyUserAnswerPathList mAnswerList;
	

	public long getId()
	{
		if (!mHasId)
		{
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public long getUid()
	{
		if (!mHasUid)
		{
			throw new VModelAccessException(this, S_UID);
		}
		return mUid;
	}

	public long getBookId()
	{
		if (!mHasBookId)
		{
			throw new VModelAccessException(this, S_BOOK_ID);
		}
		return mBookId;
	}

	public String getUploadTime()
	{
		if (mUploadTime == null)
		{
			throw new VModelAccessException(this, S_UPLOAD_TIME);
		}
		return mUploadTime;
	}

	public String getAuditTime()
	{
		if (mAuditTime == null)
		{
			throw new VModelAccessException(this, S_AUDIT_TIME);
		}
		return mAuditTime;
	}

	public String getUserNickname()
	{
		if (mUserNickname == null)
		{
			throw new VModelAccessException(this, S_USER_NICKNAME);
		}
		return mUserNickname;
	}

	public VZyUserAnswerPathList getAnswerList()
	{
		if (mAnswerList == null)
		{
			throw new VModelAccessException(this, S_ANSWER_LIST);
		}
		return mAnswerList;
	}


	/**
	 * The setter can overwrite id but not clear it; only convert, copying from a source whose id
	 * is unset, turns the flag back off.
	 */
	public void setId(long id)
	{
		mId = id;
		mHasId = true;
	}

	public void setUid(long uid)
	{
		mUid = uid;
		mHasUid = true;
	}

	public void setBookId(long bookId)
	{
		mBookId = bookId;
		mHasBookId = true;
	}

	public void setUploadTime(String uploadTime)
	{
		mUploadTime = uploadTime;
	}

	public void setAuditTime(String auditTime)
	{
		mAuditTime = auditTime;
	}

	public void setUserNickname(String userNickname)
	{
		mUserNickname = userNickname;
	}

	public void setAnswerList(VZyUserAnswerPathList answerList)
	{
		mAnswerList = answerList;
	}


	public boolean hasId()
	{
		return mHasId;
	}

	public boolean hasUid()
	{
		return mHasUid;
	}

	public boolean hasBookId()
	{
		return mHasBookId;
	}

	public boolean hasUploadTime()
	{
		return mUploadTime != null;
	}

	public boolean hasAuditTime()
	{
		return mAuditTime != null;
	}

	public boolean hasUserNickname()
	{
		return mUserNickname != null;
	}

	public boolean hasAnswerList()
	{
		return mAnswerList != null;
	}


    /**
     * Only the ANSWER_LIST mark, not its index 6, yields a new empty VZyUserAnswerPathList here.
     * Every other mark goes to the base class with its isIndex and isObject flags unchanged.
     */
    @Override
	public IVModel createModel(boolean isIndex, int mark, boolean isObject)
	{
		IVModel ret;
		
		switch (mark)
		{
			case ANSWER_LIST:
				ret = new VZyUserAnswerPathList();
				break;
			default:
				ret = super.createModel(isIndex, mark, isObject);
		}
		
		return ret;
	}

	/**
	 * Number fields hand the setter their flag so it can tell unset from 0, while string and list
	 * fields hand over the reference, which may be null. Unknown marks fall through to the base
	 * class.
	 */
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch (mark)
		{
			case ANSWER_LIST:
			case 6:
				setter.setModelValue(S_ANSWER_LIST, mAnswerList);
				break;
			case ID:
			case 0:
				setter.setLongValue(mHasId, S_ID, mId);
				break;
			case UID:
			case 1:
				setter.setLongValue(mHasUid, S_UID, mUid);
				break;
			case BOOK_ID:
			case 2:
				setter.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
				break;
			case UPLOAD_TIME:
			case 3:
				setter.setStringValue(S_UPLOAD_TIME, mUploadTime);
				break;
			case AUDIT_TIME:
			case 4:
				setter.setStringValue(S_AUDIT_TIME, mAuditTime);
				break;
			case USER_NICKNAME:
			case 5:
				setter.setStringValue(S_USER_NICKNAME, mUserNickname);
				break;
			default:
				super.onObtainField(mark, setter);
		}
	}

	/**
	 * A number read here always leaves its field marked set, while a null string or model clears
	 * its field. Returns true if this class or its base handled the mark.
	 */
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean handled = false;
		switch (mark)
		{
			case ANSWER_LIST:
			case 6:
				setAnswerList(getter.getModelValue());
				handled = true;
				break;
			case ID:
			case 0:
				setId(getter.getLongValue());
				handled = true;
				break;
			case UID:
			case 1:
				setUid(getter.getLongValue());
				handled = true;
				break;
			case BOOK_ID:
			case 2:
				setBookId(getter.getLongValue());
				handled = true;
				break;
			case UPLOAD_TIME:
			case 3:
				setUploadTime(getter.getStringValue());
				handled = true;
				break;
			case AUDIT_TIME:
			case 4:
				setAuditTime(getter.getStringValue());
				handled = true;
				break;
			case USER_NICKNAME:
			case 5:
				setUserNickname(getter.getStringValue());
				handled = true;
				break;
			default:
				handled = super.onAssignField(mark, getter);
		}
		return handled;
	}
	/**
	 * When dest is a VZyUserAnswer or subclass, every field and flag is copied before the base
	 * class copies its own state and returns. Strings and the list go by reference, so both
	 * objects then share one VZyUserAnswerPathList.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T dest)
	{
		if (dest instanceof VZyUserAnswer)
		{
			VZyUserAnswer m = (VZyUserAnswer)dest;

			m.mId = mId;
			m.mHasId = mHasId;
			m.mUid = mUid;
			m.mHasUid = mHasUid;
			m.mBookId = mBookId;
			m.mHasBookId = mHasBookId;
			m.mUploadTime = mUploadTime;
			m.mAuditTime = mAuditTime;
			m.mUserNickname = mUserNickname;
			m.mAnswerList = mAnswerList;
		}
		return super.convert(dest);
	}

	/**
	 * The 7 equals the seven fields switched on above; change it together with the switches when a
	 * field is added.
	 */
	public int getMemberCount()
	{
		return super.getMemberCount() + 7;
	}
}
