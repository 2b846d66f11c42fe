/*
 * List model of wanted books that supplies a fresh, empty VZyWantBook for each item.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyWantBookList extends AVListModel<VZyWantBook> {
    public VZyWantBookList() {
    }
	@Override
	protected VZyWantBook createItemModel() {
		return new VZyWantBook();
	}
}
