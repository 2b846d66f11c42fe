package com.v.zy.mobile.listener;

/**
 * @ClassName VZyShareListener
 * @Description 分享
 */
public interface VZyShareListener {
	
	/**
	 * 分享
	 */
	public void onShareItemClick(int position);


}
