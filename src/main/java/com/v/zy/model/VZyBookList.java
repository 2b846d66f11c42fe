/*
 * List model that builds each of its items as a new VZyBook.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyBookList extends AVListModel<VZyBook> {

	@Override
	protected VZyBook createItemModel() {
		return new VZyBook();
	}
}
