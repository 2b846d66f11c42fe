/*
 * List model that builds each of its items as a new VZyAdvice.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyAdviceList extends AVListModel<VZyAdvice> {

	@Override
	protected VZyAdvice createItemModel() {
		return new VZyAdvice();
	}
}
