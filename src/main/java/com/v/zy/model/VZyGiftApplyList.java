/*
 * createItemModel hands the AVListModel base a new, empty VZyGiftApply.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyGiftApplyList extends AVListModel<VZyGiftApply>
{
	@Override
	protected VZyGiftApply createItemModel()
	{
		return new VZyGiftApply();
	}

}
