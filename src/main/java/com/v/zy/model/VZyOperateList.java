/*
 * List model that builds each item as a new empty VZyOperate.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyOperateList extends AVListModel<VZyOperate> {

	protected VZyOperate createItemModel() {
		return new VZyOperate();
	}

}
