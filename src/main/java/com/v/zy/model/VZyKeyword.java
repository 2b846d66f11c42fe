/*
 * Holds one keyword string with an int num, exposed through typed accessors and through the
 * framework's mark-based hooks. KEYWORD or 0 selects the keyword, NUM or 1 selects num, and other
 * marks go to the superclass. num carries a presence flag set by setNum, while the keyword is
 * present when non-null, and both getters throw VModelAccessException when their field is absent.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyKeyword extends VBaseObjectModel
{
	public static final String S_KEYWORD="keyword";
	public static final String S_NUM="num";

	public static final int KEYWORD=-814408215;
	public static final int NUM=109446;

	private String mKeyword;
	/**
	 * setNum(0) marks num present, so hasNum() is true and getNum() returns 0 rather than
	 * throwing.
	 */
	private int mNum;
	private boolean mHasNum;


	/**
	 * 关键字
	 */
	public String getKeyword()
	{
		if(mKeyword==null)
		{
			throw new VModelAccessException(this,"keyword");
		}
		return mKeyword;
	}

	/**
	 * 个数
	 */
	public int getNum()
	{
		if(!mHasNum)
		{
			throw new VModelAccessException(this,"num");
		}
		return mNum;
	}

	public void setKeyword(String keyword)
	{
		mKeyword=keyword;
	}

	public void setNum(int num)
	{
		mNum=num;
		mHasNum=true;
	}

	
	public boolean hasKeyword()
	{
		return mKeyword!=null;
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
			case KEYWORD:
			case 0:
				setter.setStringValue(S_KEYWORD,mKeyword);
				break;
			case NUM:
			case 1:
				setter.setIntValue(mHasNum,S_NUM,mNum);
				break;
			default:
				super.onObtainField(mark,setter);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int mark,IVFieldGetter getter)
	{
		// True for the two marks handled here, otherwise the superclass's answer.
		boolean ret=true;
		switch(mark)
		{
			case KEYWORD:
			case 0:
				setKeyword(getter.getStringValue());
				break;
			case NUM:
			case 1:
				setNum(getter.getIntValue());
				break;
			default:
				ret=super.onAssignField(mark,getter);
		}
		return ret;
	}

	@Override
	public <T extends IVModel> T convert(T aTarget)
	{
		// Copies keyword, num and its flag directly, so an unset keyword copies without an
		// exception.
		if(aTarget instanceof VZyKeyword)
		{
			VZyKeyword m=(VZyKeyword)aTarget;
			m.mKeyword=mKeyword;
			m.mNum=mNum;
			m.mHasNum=mHasNum;
		}
		return super.convert(aTarget);
	}

	@Override
	public int getMemberCount()
	{
		// Two: keyword and num.
		return super.getMemberCount()+2;
	}

}
