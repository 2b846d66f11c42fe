/*
 * List model of VZyPendingResult items; createItemModel returns a new VZyPendingResult on each
 * call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyPendingResultList extends AVListModel<VZyPendingResult> {

	@Override
	protected VZyPendingResult createItemModel() {
		return new VZyPendingResult();
	}
}
