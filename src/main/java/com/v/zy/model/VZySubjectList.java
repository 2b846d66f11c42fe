/*
 * List model of VZySubject items; createItemModel returns a new VZySubject per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZySubjectList extends AVListModel<VZySubject> {

	@Override
	protected VZySubject createItemModel() {
		return new VZySubject();
	}
}
