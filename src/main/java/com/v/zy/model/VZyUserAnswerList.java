/*
 * List model of VZyUserAnswer items; createItemModel returns a new VZyUserAnswer per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyUserAnswerList extends AVListModel<VZyUserAnswer> {

	@Override
	protected VZyUserAnswer createItemModel() {
		return new VZyUserAnswer();
	}
}
