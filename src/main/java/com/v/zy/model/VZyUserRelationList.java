/*
 * List of VZyUserRelation models; createItemModel returns a new, empty VZyUserRelation on every
 * call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyUserRelationList extends AVListModel<VZyUserRelation>
{
	public VZyUserRelationList()
	{
		super();
	}

	protected VZyUserRelation createItemModel()
	{
		return new VZyUserRelation();
	}
}
