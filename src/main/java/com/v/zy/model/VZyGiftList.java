/*
 * createItemModel hands the AVListModel base a new, empty VZyGift.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyGiftList extends AVListModel<VZyGift>
{
	@Override
	protected VZyGift createItemModel()
	{
		return new VZyGift();
	}

}
