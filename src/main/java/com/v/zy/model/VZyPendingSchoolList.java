/*
 * List of VZyPendingSchool models; createItemModel supplies each new empty item to the AVListModel
 * base.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyPendingSchoolList extends AVListModel<VZyPendingSchool> {
	@Override
	protected VZyPendingSchool createItemModel() {
		return new VZyPendingSchool();
	}
}
