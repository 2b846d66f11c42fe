/*
 * List model that builds each item as a new, empty VZyApplyBookNoPassMessage instance.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyApplyBookNoPassMessageList extends
		AVListModel<VZyApplyBookNoPassMessage> {

	@Override
	protected VZyApplyBookNoPassMessage createItemModel() {
		return new VZyApplyBookNoPassMessage();
	}

}
