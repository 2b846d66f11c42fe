/*
 * List model whose items are created as new empty VZyNotifierMessage objects.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyNotifierMessageList extends AVListModel<VZyNotifierMessage> {

	protected VZyNotifierMessage createItemModel() {
		return new VZyNotifierMessage();
	}

}
