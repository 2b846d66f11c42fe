/*
 * List model that builds each of its items as a new VZyBookVersion.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyBookVersionList extends AVListModel<VZyBookVersion> {

	@Override
	protected VZyBookVersion createItemModel() {
		return new VZyBookVersion();
	}
}
