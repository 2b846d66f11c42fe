/*
 * Holds a book version as two strings, id and name, reachable through the VBaseObjectModel field
 * protocol by a named constant or by position 0 or 1. Unlike the book type model, the id here is a
 * string and has no flag: hasId and getId test for null, and setId(null) makes it absent again.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyBookVersion extends VBaseObjectModel {

	public static final String S_ID = "id";
	public static final String S_NAME = "name";

	public static final int ID = 3355;
	public static final int NAME = 3373707;

	private String mId;
	private String mName;

	@Override
	protected void onObtainField(int nameId, IVFieldSetter dest) {
		switch(nameId) {
				case ID:
				case 0:
					dest.setStringValue(S_ID, mId);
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
					setId(src.getStringValue());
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

	/**
	 * Throws VModelAccessException instead of returning null when no id has been set.
	 */
	public String getId() {
		if(mId == null) {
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

	public void setId(String id) {
		this.mId = id;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public boolean hasId() {
		return mId != null;
	}

	public boolean hasName() {
		return mName != null;
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		// Only a VZyBookVersion target receives the two strings; any other type goes straight to
		// the parent.
		if(dest instanceof VZyBookVersion) {
			VZyBookVersion target = (VZyBookVersion)dest;
			target.mId = mId;
			target.mName = mName;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Two extra members, matching positions 0 and 1 in both switches.
		return super.getMemberCount() + 2;
	}
}
