/*
 * List model of VZyUserAnswerPath items; createItemModel returns a new VZyUserAnswerPath on each
 * call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyUserAnswerPathList extends AVListModel<VZyUserAnswerPath> {

	@Override
	protected VZyUserAnswerPath createItemModel() {
		return new VZyUserAnswerPath();
	}
}
