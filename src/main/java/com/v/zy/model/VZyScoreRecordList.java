/*
 * List model of VZyScoreRecord items; createItemModel returns a new VZyScoreRecord per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyScoreRecordList extends AVListModel<VZyScoreRecord> {

	@Override
	protected VZyScoreRecord createItemModel() {
		return new VZyScoreRecord();
	}
}
