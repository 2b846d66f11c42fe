/*
 * List model that builds each of its items as a new VZyBookType.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyBookTypeList extends AVListModel<VZyBookType> {

	@Override
	protected VZyBookType createItemModel() {
		return new VZyBookType();
	}
}
