/*
 * Holds six optional fields: two string fields (answer and answer_thumbnail), three long keys and
 * an int num. Typed accessors and the base-class mark hooks reach the same state. Number fields
 * pair with a flag, strings use null for unset, and getters throw VModelAccessException for unset
 * fields. There is no nested model, so createModel is not overridden.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyUserAnswerPath extends VBaseObjectModel
{
	/**
	 * ID reuses the same mark and key as VZyUserAnswer.ID, since marks only need to be unique
	 * within one class. Fields also answer to indices, id 0 to chapter_id 5, which must not clash
	 * with any mark.
	 */
	public static final int ID		= 3355;
	public static final String S_ID = "id";
	
	public static final int ANSWER_ID		= 1693528380;
	public static final String S_ANSWER_ID = "answer_id";
	
	public static final int ANSWER		= -1412808770;
	public static final String S_ANSWER = "answer";
	
	public static final int ANSWER_THUMBNAIL		= -1215072853;
	public static final String S_ANSWER_THUMBNAIL = "answer_thumbnail";
	
	public static final int NUM		= 109446;
	public static final String S_NUM = "num";
	
	public static final int CHAPTER_ID		= 16152141;
	public static final String S_CHAPTER_ID = "chapter_id";
	

	public VZyUserAnswerPath()
	{
		super();
	}

	private long mId;
	// 判断成员“id”的赋值情况
	private boolean mHasId;
	
	private long mAnswerId;
	// 判断成员“answer_id”的赋值情况
	private boolean mHasAnswerId;
	
	private String mAnswer;
	
	private String mAnswerThumbnail;
	
	/**
	 * num is an int, so the hooks below move it with setIntValue and getIntValue, unlike the long
	 * fields.
	 */
	private int mNum;
	// 判断成员“num”的赋值情况
	private boolean mHasNum;
	
	private long mChapterId;
	// 判断成员“chapter_id”的赋值情况
	private boolean mHasChapterId;
	

	public long getId()
	{
		if (!mHasId)
		{
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public long getAnswerId()
	{
		if (!mHasAnswerId)
		{
			throw new VModelAccessException(this, S_ANSWER_ID);
		}
		return mAnswerId;
	}

	public String getAnswer()
	{
		if (mAnswer == null)
		{
			throw new VModelAccessException(this, S_ANSWER);
		}
		return mAnswer;
	}

	public String getAnswerThumbnail()
	{
		if (mAnswerThumbnail == null)
		{
			throw new VModelAccessException(this, S_ANSWER_THUMBNAIL);
		}
		return mAnswerThumbnail;
	}

	public int getNum()
	{
		if (!mHasNum)
		{
			throw new VModelAccessException(this, S_NUM);
		}
		return mNum;
	}

	public long getChapterId()
	{
		if (!mHasChapterId)
		{
			throw new VModelAccessException(this, S_CHAPTER_ID);
		}
		return mChapterId;
	}


	public void setId(long id)
	{
		mId = id;
		mHasId = true;
	}

	/**
	 * Any long, 0 included, marks answer_id as set; the flag, not the value, signals presence.
	 */
	public void setAnswerId(long answer_id)
	{
		mAnswerId = answer_id;
		mHasAnswerId = true;
	}

	/**
	 * A null argument makes the answer unset again, so hasAnswer turns false and getAnswer throws.
	 */
	public void setAnswer(String answer)
	{
		mAnswer = answer;
	}

	public void setAnswerThumbnail(String answer_thumbnail)
	{
		mAnswerThumbnail = answer_thumbnail;
	}

	public void setNum(int num)
	{
		mNum = num;
		mHasNum = true;
	}

	public void setChapterId(long chapter_id)
	{
		mChapterId = chapter_id;
		mHasChapterId = true;
	}


	public boolean hasId()
	{
		return mHasId;
	}

	public boolean hasAnswerId()
	{
		return mHasAnswerId;
	}

	public boolean hasAnswer()
	{
		return mAnswer != null;
	}

	public boolean hasAnswerThumbnail()
	{
		return mAnswerThumbnail != null;
	}

	public boolean hasNum()
	{
		return mHasNum;
	}

	public boolean hasChapterId()
	{
		return mHasChapterId;
	}


	/**
	 * Case order differs from declaration order but has no effect, since a switch jumps straight
	 * to its label; the index in each pair (answer is 2) still follows declaration order. Flagged
	 * fields pass their flag, and strings pass a possibly null value.
	 */
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch (mark)
		{
			case ANSWER:
			case 2:
				setter.setStringValue(S_ANSWER, mAnswer);
				break;
			case ANSWER_THUMBNAIL:
			case 3:
				setter.setStringValue(S_ANSWER_THUMBNAIL, mAnswerThumbnail);
				break;
			case ID:
			case 0:
				setter.setLongValue(mHasId, S_ID, mId);
				break;
			case ANSWER_ID:
			case 1:
				setter.setLongValue(mHasAnswerId, S_ANSWER_ID, mAnswerId);
				break;
			case NUM:
			case 4:
				setter.setIntValue(mHasNum, S_NUM, mNum);
				break;
			case CHAPTER_ID:
			case 5:
				setter.setLongValue(mHasChapterId, S_CHAPTER_ID, mChapterId);
				break;
			default:
				super.onObtainField(mark, setter);
		}
	}

	/**
	 * Each handled mark stores the getter's value through the public setter, so flags are set the
	 * same way as for direct callers. Unknown marks return whatever the base class reports.
	 */
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean handled = false;
		switch (mark)
		{
			case ANSWER:
			case 2:
				setAnswer(getter.getStringValue());
				handled = true;
				break;
			case ANSWER_THUMBNAIL:
			case 3:
				setAnswerThumbnail(getter.getStringValue());
				handled = true;
				break;
			case ID:
			case 0:
				setId(getter.getLongValue());
				handled = true;
				break;
			case ANSWER_ID:
			case 1:
				setAnswerId(getter.getLongValue());
				handled = true;
				break;
			case NUM:
			case 4:
				setNum(getter.getIntValue());
				handled = true;
				break;
			case CHAPTER_ID:
			case 5:
				setChapterId(getter.getLongValue());
				handled = true;
				break;
			default:
				handled = super.onAssignField(mark, getter);
		}
		return handled;
	}
	/**
	 * Copies all six fields and four flags into a VZyUserAnswerPath dest by plain assignment, then
	 * defers to the base class, whose result is returned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T dest)
	{
		if (dest instanceof VZyUserAnswerPath)
		{
			VZyUserAnswerPath m = (VZyUserAnswerPath)dest;

			m.mId = mId;
			m.mHasId = mHasId;
			m.mAnswerId = mAnswerId;
			m.mHasAnswerId = mHasAnswerId;
			m.mAnswer = mAnswer;
			m.mAnswerThumbnail = mAnswerThumbnail;
			m.mNum = mNum;
			m.mHasNum = mHasNum;
			m.mChapterId = mChapterId;
			m.mHasChapterId = mHasChapterId;
		}
		return super.convert(dest);
	}

	/**
	 * The 6 matches indices 0 to 5 in the switches above.
	 */
	public int getMemberCount()
	{
		return super.getMemberCount() + 6;
	}
}
