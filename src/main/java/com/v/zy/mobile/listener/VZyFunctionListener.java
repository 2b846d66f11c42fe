package com.v.zy.mobile.listener;

/**
 * @ClassName VZyFunctionListener
 * @Description 航栏按钮回调事件
 */
public  interface VZyFunctionListener {

	/**
	 * Function Item 点击事件
	 */
	public void onFunctionItemClick(int position);
	
	/**
	 * whichContent selects which text of the item at position is returned.
	 */
	public String getFunctionItemContent(int position, int whichContent);
}
