/*
 * Supplies a new, empty VZyShare whenever the list base needs an item.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyShareList extends AVListModel<VZyShare> {
	@Override
	protected VZyShare createItemModel() {
		return new VZyShare();
	}
}
