/*
 * Holds five optional fields: a long version, version_name and url strings, and int type and
 * force_update values. Typed accessors and the base-class mark hooks share the same state. The
 * number fields each carry a set flag while strings use null, and every getter throws
 * VModelAccessException when its field is unset.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyVersion extends VBaseObjectModel
{
	/**
	 * Alongside each mark the switches take an index: version 0, version_name 1, url 2, type 3,
	 * force_update 4.
	 */
	public static final int VERSION		= 351608024;
	public static final String S_VERSION = "version";
	
	public static final int VERSION_NAME		= -102670958;
	public static final String S_VERSION_NAME = "version_name";
	
	public static final int URL		= 116079;
	public static final String S_URL = "url";
	
	public static final int TYPE		= 3575610;
	public static final String S_TYPE = "type";
	
	public static final int FORCE_UPDATE		= 711171229;
	public static final String S_FORCE_UPDATE = "force_update";
	

	public VZyVersion()
	{
		super();
	}

	private long mVersion;
	// 判断成员“version”的赋值情况
	private boolean mHasVersion;
	
	private String mVersionName;
	
	private String mUrl;
	
	private int mType;
	// 判断成员“type”的赋值情况
	private boolean mHasType;
	
	/**
	 * force_update is a plain int rather than a boolean, so any int value is stored and read back
	 * unchanged; its flag records whether it was set.
	 */
	private int mForceUpdate;
	// 判断成员“force_update”的赋值情况
	private boolean mHasForceUpdate;
	

	public long getVersion()
	{
		if (!mHasVersion)
		{
			throw new VModelAccessException(this, S_VERSION);
		}
		return mVersion;
	}

	public String getVersionName()
	{
		if (mVersionName == null)
		{
			throw new VModelAccessException(this, S_VERSION_NAME);
		}
		return mVersionName;
	}

	public String getUrl()
	{
		if (mUrl == null)
		{
			throw new VModelAccessException(this, S_URL);
		}
		return mUrl;
	}

	public int getType()
	{
		if (!mHasType)
		{
			throw new VModelAccessException(this, S_TYPE);
		}
		return mType;
	}

	/**
	 * Throws if force_update was never set instead of returning 0, so check hasForceUpdate first
	 * when the field may be absent.
	 */
	public int getForceUpdate()
	{
		if (!mHasForceUpdate)
		{
			throw new VModelAccessException(this, S_FORCE_UPDATE);
		}
		return mForceUpdate;
	}


	public void setVersion(long version)
	{
		mVersion = version;
		mHasVersion = true;
	}

	public void setVersionName(String version_name)
	{
		mVersionName = version_name;
	}

	public void setUrl(String url)
	{
		mUrl = url;
	}

	public void setType(int type)
	{
		mType = type;
		mHasType = true;
	}

	public void setForceUpdate(int force_update)
	{
		mForceUpdate = force_update;
		mHasForceUpdate = true;
	}


	public boolean hasVersion()
	{
		return mHasVersion;
	}

	public boolean hasVersionName()
	{
		return mVersionName != null;
	}

	public boolean hasUrl()
	{
		return mUrl != null;
	}

	public boolean hasType()
	{
		return mHasType;
	}

	public boolean hasForceUpdate()
	{
		return mHasForceUpdate;
	}


	/**
	 * type and force_update use setIntValue and version uses setLongValue, each passed with its
	 * flag; the two strings are passed as they are, null included.
	 */
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch (mark)
		{
			case VERSION_NAME:
			case 1:
				setter.setStringValue(S_VERSION_NAME, mVersionName);
				break;
			case VERSION:
			case 0:
				setter.setLongValue(mHasVersion, S_VERSION, mVersion);
				break;
			case URL:
			case 2:
				setter.setStringValue(S_URL, mUrl);
				break;
			case TYPE:
			case 3:
				setter.setIntValue(mHasType, S_TYPE, mType);
				break;
			case FORCE_UPDATE:
			case 4:
				setter.setIntValue(mHasForceUpdate, S_FORCE_UPDATE, mForceUpdate);
				break;
			default:
				super.onObtainField(mark, setter);
		}
	}

	/**
	 * Reads version with getLongValue, type and force_update with getIntValue and both strings
	 * with getStringValue, then stores each through its setter.
	 */
	protected boolean onAssignField(int mark, IVFieldGetter getter)
	{
		boolean handled = false;
		switch (mark)
		{
			case VERSION_NAME:
			case 1:
				setVersionName(getter.getStringValue());
				handled = true;
				break;
			case VERSION:
			case 0:
				setVersion(getter.getLongValue());
				handled = true;
				break;
			case URL:
			case 2:
				setUrl(getter.getStringValue());
				handled = true;
				break;
			case TYPE:
			case 3:
				setType(getter.getIntValue());
				handled = true;
				break;
			case FORCE_UPDATE:
			case 4:
				setForceUpdate(getter.getIntValue());
				handled = true;
				break;
			default:
				handled = super.onAssignField(mark, getter);
		}
		return handled;
	}
	/**
	 * Copies all five fields and three flags into a VZyVersion dest before the base class copies
	 * its part and returns.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T dest)
	{
		if (dest instanceof VZyVersion)
		{
			VZyVersion m = (VZyVersion)dest;

			m.mVersion = mVersion;
			m.mHasVersion = mHasVersion;
			m.mVersionName = mVersionName;
			m.mUrl = mUrl;
			m.mType = mType;
			m.mHasType = mHasType;
			m.mForceUpdate = mForceUpdate;
			m.mHasForceUpdate = mHasForceUpdate;
		}
		return super.convert(dest);
	}

	/**
	 * The 5 matches indices 0 to 4 handled above.
	 */
	public int getMemberCount()
	{
		return super.getMemberCount() + 5;
	}
}
