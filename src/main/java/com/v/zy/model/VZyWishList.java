/*
 * List model of wishes that creates a fresh, empty VZyWish for each item.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyWishList extends AVListModel<VZyWish> {
    public VZyWishList() {
    }
	@Override
	protected VZyWish createItemModel() {
		return new VZyWish();
	}
}
