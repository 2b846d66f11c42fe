/*
 * List model of VZyVote items; createItemModel returns a new VZyVote per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyVoteList extends AVListModel<VZyVote> {

	@Override
	protected VZyVote createItemModel() {
		return new VZyVote();
	}
}
