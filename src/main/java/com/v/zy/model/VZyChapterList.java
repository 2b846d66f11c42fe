/*
 * List model of VZyChapter items; createItemModel returns a new VZyChapter per call.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyChapterList extends AVListModel<VZyChapter> {

	@Override
	protected VZyChapter createItemModel() {
		return new VZyChapter();
	}
}
