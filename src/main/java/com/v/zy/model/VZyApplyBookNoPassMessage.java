/*
 * Message model that adds no members of its own. Every field id falls through to the superclass in
 * onObtainField and onAssignField, getMemberCount adds zero, and convert leaves all copying to the
 * superclass, so it behaves like VZyMessage under a distinct type.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;

public class VZyApplyBookNoPassMessage extends VZyMessage {

	@Override
	protected void onObtainField(int fieldId, IVFieldSetter fieldObtainer) {
		switch (fieldId) {
		default:
			super.onObtainField(fieldId, fieldObtainer);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int fieldId, IVFieldGetter fieldAssigner) {
		boolean result = true;
		switch (fieldId) {
		default:
			result = super.onAssignField(fieldId, fieldAssigner);
			break;
		}
		return result;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof VZyApplyBookNoPassMessage) {
			VZyApplyBookNoPassMessage tmp = (VZyApplyBookNoPassMessage) model;
		}

		return super.convert(model);
	}

	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 0;
	}

}
