/*
 * List model of VZyQuestion items; createItemModel returns a new VZyQuestion per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyQuestionList extends AVListModel<VZyQuestion> {

	@Override
	protected VZyQuestion createItemModel() {
		return new VZyQuestion();
	}
}
