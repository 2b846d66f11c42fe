/*
 * List model of VZyShareInfo items; createItemModel returns a new VZyShareInfo per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyShareInfoList extends AVListModel<VZyShareInfo> {

	@Override
	protected VZyShareInfo createItemModel() {
		return new VZyShareInfo();
	}
}
