/*
 * List model that builds each item as a new, empty VZyAudit.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyAuditList extends AVListModel<VZyAudit> {

	@Override
	protected VZyAudit createItemModel() {
		return new VZyAudit();
	}

}
