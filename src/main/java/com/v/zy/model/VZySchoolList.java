/*
 * Supplies a new, empty VZySchool whenever the list base needs an item.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZySchoolList extends AVListModel<VZySchool> {
	@Override
	protected VZySchool createItemModel() {
		return new VZySchool();
	}
}
