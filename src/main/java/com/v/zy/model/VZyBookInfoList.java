/*
 * A typed list model whose createItemModel supplies a fresh, empty VZyBookInfo for each item.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyBookInfoList extends AVListModel<VZyBookInfo> {

	@Override
	protected VZyBookInfo createItemModel() {
		return new VZyBookInfo();
	}
	
}
