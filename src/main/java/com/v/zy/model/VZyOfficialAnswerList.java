package com.v.zy.model;

import org.prilarex.model.AVListModel;

/**
 * List of official answers, one VZyOfficialAnswer per entry.
 */
public class VZyOfficialAnswerList extends
		AVListModel<VZyOfficialAnswer> {

	protected VZyOfficialAnswer createItemModel() {
		return new VZyOfficialAnswer();
	}

}
