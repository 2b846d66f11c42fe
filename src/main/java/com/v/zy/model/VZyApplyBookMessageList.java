/*
 * List model that builds each item as a new, empty VZyApplyBookMessage.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyApplyBookMessageList extends AVListModel<VZyApplyBookMessage> {

	@Override
	protected VZyApplyBookMessage createItemModel() {
		return new VZyApplyBookMessage();
	}

}
