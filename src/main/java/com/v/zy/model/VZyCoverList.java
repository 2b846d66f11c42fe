/*
 * List model of covers; createItemModel returns a fresh empty VZyCover.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyCoverList extends AVListModel<VZyCover> {
	
	@Override
	protected VZyCover createItemModel() {
		return new VZyCover();
	}
	
}
