/*
 * List model of VZyKeyword items; createItemModel returns a new VZyKeyword per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyKeywordList extends AVListModel<VZyKeyword> {

	@Override
	protected VZyKeyword createItemModel() {
		return new VZyKeyword();
	}
}
