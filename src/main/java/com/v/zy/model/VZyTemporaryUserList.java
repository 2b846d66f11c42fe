/*
 * Keeps a list of VZyTemporaryUser items, creating each new item as an empty VZyTemporaryUser.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyTemporaryUserList extends AVListModel<VZyTemporaryUser> {

	@Override
	protected VZyTemporaryUser createItemModel() {
		return new VZyTemporaryUser();
	}

}
