/*
 * List model of VZyPendingTestPaper items; createItemModel returns a new VZyPendingTestPaper on
 * each call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyPendingTestPaperList extends AVListModel<VZyPendingTestPaper> {

	@Override
	protected VZyPendingTestPaper createItemModel() {
		return new VZyPendingTestPaper();
	}
}
