/*
 * Extends the message model with its own title member, and this member takes over the inherited
 * title accessors. getTitle, setTitle and hasTitle then read and write this class's field, and the
 * parent's convert also reaches it through them. The field switches handle the title first and
 * pass every other field to the parent. convert copies the title before the parent copies the
 * rest.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

public class VZyNotifierMessage extends VZyMessage {
	public static final int TITLE = 110371416;
	public static final String S_TITLE = "title";

	private String mTitle;

	public String getTitle() {
		if (mTitle == null)
			throw new VModelAccessException(this, S_TITLE);
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public boolean hasTitle() {
		return mTitle != null;
	}

	protected void onObtainField(int field, IVFieldSetter setter) {
		// a field is addressed either by its key hash or by its member index
		switch (field) {
		// The title key hash equals the parent's, so this case catches it before the parent's
		// switch is reached. Index 8 follows the parent's indices 0 to 7.
		case TITLE:
		case 8:
			setter.setStringValue(S_TITLE, mTitle);
			break;
		default:
			super.onObtainField(field, setter);
			break;
		}
	}

	protected boolean onAssignField(int field, IVFieldGetter getter) {
		boolean assigned = true;
		switch (field) {
		case TITLE:
		case 8:
			setTitle(getter.getStringValue());
			break;
		default:
			assigned = super.onAssignField(field, getter);
			break;
		}
		return assigned;
	}

	public <T extends IVModel> T convert(T model) {
		if (model instanceof VZyNotifierMessage) {
			VZyNotifierMessage m = (VZyNotifierMessage) model;
			m.mTitle = mTitle;
		}
		return super.convert(model);
	}

	public int getMemberCount() {
		return super.getMemberCount() + 1;
	}

}
