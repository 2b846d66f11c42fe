/*
 * Holds a temporary-user record of id, device id, end time and sql type, which the
 * VBaseObjectModel framework reads and writes through integer marks. The three numeric fields
 * carry presence flags that only their setters and convert set, and the device id counts as
 * present while non-null. Every getter throws VModelAccessException for an absent field rather
 * than returning 0 or null. VZyTemporaryUserList creates these objects as its items.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 临时用户记录
 */
public class VZyTemporaryUser extends VBaseObjectModel {

	public static final int ID = 3355;
	public static final int DEVICE_ID = 25209764;
	public static final int END_TIME = 1725551537;
	public static final int SQL_TYPE = -1048315125;

	public static final String S_ID = "id";
	public static final String S_DEVICE_ID = "device_id";
	public static final String S_END_TIME = "end_time";
	public static final String S_SQL_TYPE = "sql_type";

	private long mId;
	private String mDeviceId;
	private long mEndTime;
	private int mSqlType;

	/**
	 * end_time is a long with its own flag, so an end time explicitly set to 0 still counts as
	 * present.
	 */
	private boolean mHasId;
	private boolean mHasEndTime;
	private boolean mHasSqlType;

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, "id");
		return mId;
	}

	public String getDeviceId() {
		if (mDeviceId == null)
			throw new VModelAccessException(this, "device_id");
		return mDeviceId;
	}

	public long getEndTime() {
		if (!mHasEndTime)
			throw new VModelAccessException(this, "end_time");
		return mEndTime;
	}

	public int getSqlType() {
		if (!mHasSqlType)
			throw new VModelAccessException(this, "sql_type");
		return mSqlType;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public void setEndTime(long endTime) {
		mEndTime = endTime;
		mHasEndTime = true;
	}

	public void setSqlType(int sqlType) {
		mSqlType = sqlType;
		mHasSqlType = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasDeviceId() {
		return mDeviceId != null;
	}

	public boolean hasEndTime() {
		return mHasEndTime;
	}

	public boolean hasSqlType() {
		return mHasSqlType;
	}

	/**
	 * Emits one field per mark, matching either the named constant or its position 0 to 3. For
	 * example, mark 2 writes end_time together with mHasEndTime, so the receiver can tell when it
	 * is unset.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter target) {
		switch (mark) {
		case ID:
		case 0:
			target.setLongValue(mHasId, S_ID, mId);
			break;
		case DEVICE_ID:
		case 1:
			target.setStringValue(S_DEVICE_ID, mDeviceId);
			break;
		case END_TIME:
		case 2:
			target.setLongValue(mHasEndTime, S_END_TIME, mEndTime);
			break;
		case SQL_TYPE:
		case 3:
			target.setIntValue(mHasSqlType, S_SQL_TYPE, mSqlType);
			break;
		default:
			super.onObtainField(mark, target);
			break;
		}
	}

	/**
	 * Routes a mark to the matching setter, which also raises the presence flag, and returns true.
	 * Unknown marks return whatever the parent decides.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter source) {
		switch (mark) {
		case ID:
		case 0:
			setId(source.getLongValue());
			return true;
		case DEVICE_ID:
		case 1:
			setDeviceId(source.getStringValue());
			return true;
		case END_TIME:
		case 2:
			setEndTime(source.getLongValue());
			return true;
		case SQL_TYPE:
		case 3:
			setSqlType(source.getIntValue());
			return true;
		default:
			return super.onAssignField(mark, source);
		}
	}

	/**
	 * Copies values and flags into a VZyTemporaryUser target before the parent's convert produces
	 * the result.
	 */
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof VZyTemporaryUser) {
			VZyTemporaryUser source = (VZyTemporaryUser) target;
			source.mId = mId;
			source.mHasId = mHasId;
			source.mDeviceId = mDeviceId;
			source.mEndTime = mEndTime;
			source.mHasEndTime = mHasEndTime;
			source.mSqlType = mSqlType;
			source.mHasSqlType = mHasSqlType;
		}
		return super.convert(target);
	}

	/**
	 * Four own fields, the same count as positions 0 to 3 in the switches.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 4;
	}

}
