/*
 * List of VZyUser models; each createItemModel call returns a fresh, unset VZyUser.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyUserList extends AVListModel<VZyUser>
{
	public VZyUserList()
	{
		super();
	}

	protected VZyUser createItemModel()
	{
		return new VZyUser();
	}
}
