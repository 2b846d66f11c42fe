/*
 * List model of VZyGrade items; createItemModel returns a new VZyGrade per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyGradeList extends AVListModel<VZyGrade> {

	@Override
	protected VZyGrade createItemModel() {
		return new VZyGrade();
	}
}
