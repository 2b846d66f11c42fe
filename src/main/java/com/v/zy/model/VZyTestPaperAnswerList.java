/*
 * List model of VZyTestPaperAnswer items; createItemModel returns a new VZyTestPaperAnswer on each
 * call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyTestPaperAnswerList extends AVListModel<VZyTestPaperAnswer> {

	@Override
	protected VZyTestPaperAnswer createItemModel() {
		return new VZyTestPaperAnswer();
	}
}
