/*
 * Holds a book type as a long id and a string name, readable and writable through the
 * VBaseObjectModel field protocol by a named constant or by position 0 or 1. The id keeps a
 * presence flag raised by setId, and the name counts as present when non-null. Both getters throw
 * VModelAccessException when their value is missing.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyBookType extends VBaseObjectModel {

	public static final String S_ID = "id";
	public static final String S_NAME = "name";

	public static final int ID = 3355;
	public static final int NAME = 3373707;

	private long mId;
	private boolean mHasId;
	private String mName;

	@Override
	protected void onObtainField(int nameId, IVFieldSetter dest) {
		// ID answers beside position 0 and NAME beside position 1; any other id falls through to
		// the parent.
		switch(nameId) {
				case ID:
				case 0:
					dest.setLongValue(mHasId, S_ID, mId);
					break;
				case NAME:
				case 1:
					dest.setStringValue(S_NAME, mName);
					break;
			default:
				super.onObtainField(nameId, dest);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int nameId, IVFieldGetter src) {
		boolean result = true;
		switch(nameId) {
				case ID:
				case 0:
					setId(src.getLongValue());
					break;
				case NAME:
				case 1:
					setName(src.getStringValue());
					break;
			default:
				result = super.onAssignField(nameId, src);
				break;
		}
		return result;
	}

	public long getId() {
		if(!mHasId) {
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public String getName() {
		if(mName == null) {
			throw new VModelAccessException(this, S_NAME);
		}
		return mName;
	}

	public void setId(long id) {
		this.mId = id;
		mHasId = true;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasName() {
		return mName != null;
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		// Copies mHasId together with the value, so converting from an instance without an id
		// clears the target's flag too.
		if(dest instanceof VZyBookType) {
			VZyBookType target = (VZyBookType)dest;
			target.mId = mId;
			target.mHasId = mHasId;
			target.mName = mName;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 2;
	}
}
