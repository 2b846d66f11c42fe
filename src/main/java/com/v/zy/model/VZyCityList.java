/*
 * List model of VZyCity items; createItemModel returns a new VZyCity per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyCityList extends AVListModel<VZyCity> {

	@Override
	protected VZyCity createItemModel() {
		return new VZyCity();
	}
}
