/*
 * List model of VZyDegree items; createItemModel returns a new VZyDegree per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyDegreeList extends AVListModel<VZyDegree> {

	@Override
	protected VZyDegree createItemModel() {
		return new VZyDegree();
	}
}
