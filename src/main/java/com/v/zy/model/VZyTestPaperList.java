/*
 * List model of VZyTestPaper items; createItemModel returns a new VZyTestPaper per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyTestPaperList extends AVListModel<VZyTestPaper> {

	@Override
	protected VZyTestPaper createItemModel() {
		return new VZyTestPaper();
	}
}
