/*
 * List of VZyVersion models; createItemModel returns a new, empty VZyVersion on each call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyVersionList extends AVListModel<VZyVersion>
{
	public VZyVersionList()
	{
		super();
	}

	protected VZyVersion createItemModel()
	{
		return new VZyVersion();
	}
}
