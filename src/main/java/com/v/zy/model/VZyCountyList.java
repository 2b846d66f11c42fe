/*
 * List model of counties; createItemModel returns a fresh empty VZyCounty.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyCountyList extends AVListModel<VZyCounty> {
	
	@Override
	protected VZyCounty createItemModel() {
		return new VZyCounty();
	}
	
}
