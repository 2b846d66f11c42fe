/*
 * List model of VZyStandardAnswer items; createItemModel returns a new VZyStandardAnswer on each
 * call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyStandardAnswerList extends AVListModel<VZyStandardAnswer> {

	@Override
	protected VZyStandardAnswer createItemModel() {
		return new VZyStandardAnswer();
	}
}
