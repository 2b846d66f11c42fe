/*
 * createItemModel hands the AVListModel base a new, empty VZyErrorCorrection.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyErrorCorrectionList extends AVListModel<VZyErrorCorrection>
{
	@Override
	protected VZyErrorCorrection createItemModel()
	{
		return new VZyErrorCorrection();
	}

}
