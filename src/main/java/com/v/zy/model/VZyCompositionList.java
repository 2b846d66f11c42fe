/*
 * List model of compositions; createItemModel returns a fresh empty VZyComposition.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyCompositionList extends AVListModel<VZyComposition> {
	
	@Override
	protected VZyComposition createItemModel() {
		return new VZyComposition();
	}
	
}
