/*
 * List model of VZyVolumes items; createItemModel returns a new VZyVolumes per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyVolumesList extends AVListModel<VZyVolumes> {

	@Override
	protected VZyVolumes createItemModel() {
		return new VZyVolumes();
	}
}
