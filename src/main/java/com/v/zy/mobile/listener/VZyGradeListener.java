package com.v.zy.mobile.listener;

/**
 * position is the picked row of a VZySelectItemDialog, and tag that dialog's tag.
 */
public interface VZyGradeListener {

	/**
	 * 年级按钮 点击
	 */
	public void onGridItemClick(int position, int tag);

}
