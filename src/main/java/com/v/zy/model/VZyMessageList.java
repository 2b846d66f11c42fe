/*
 * List model of VZyMessage items; createItemModel returns a new VZyMessage per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyMessageList extends AVListModel<VZyMessage> {

	@Override
	protected VZyMessage createItemModel() {
		return new VZyMessage();
	}
}
