package com.v.zy.mobile.listener;

/**
 * row and column locate the pressed grade button in the grid.
 */
public interface VZyGradeListener {

	/**
	 * 年级按钮 点击
	 */
	public void onGridItemClick(int row, int column);

}
