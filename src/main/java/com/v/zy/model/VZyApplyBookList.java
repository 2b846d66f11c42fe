/*
 * List model that builds each of its items as a new VZyApplyBook.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyApplyBookList extends AVListModel<VZyApplyBook> {

	@Override
	protected VZyApplyBook createItemModel() {
		return new VZyApplyBook();
	}
}
