/*
 * List model of VZyProvince items; createItemModel returns a new VZyProvince per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyProvinceList extends AVListModel<VZyProvince> {

	@Override
	protected VZyProvince createItemModel() {
		return new VZyProvince();
	}
}
