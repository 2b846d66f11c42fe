/*
 * Keeps a list of register-info records, creating each new item as a fresh VZyRegisterInfo.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyRegisterInfoList extends AVListModel<VZyRegisterInfo> {
	
	@Override
	protected VZyRegisterInfo createItemModel() {
		return new VZyRegisterInfo();
	}
}
