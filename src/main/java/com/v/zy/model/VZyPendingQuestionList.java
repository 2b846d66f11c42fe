/*
 * List of VZyPendingQuestion models; createItemModel supplies each new empty item to the
 * AVListModel base.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyPendingQuestionList extends AVListModel<VZyPendingQuestion> {
	@Override
	protected VZyPendingQuestion createItemModel() {
		return new VZyPendingQuestion();
	}
}
