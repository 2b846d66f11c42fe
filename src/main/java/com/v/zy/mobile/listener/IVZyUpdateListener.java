/*
 * Reports the outcome of an update check as an int result plus an untyped extra object.
 */
package com.v.zy.mobile.listener;

/**检测更新结果*/
public interface IVZyUpdateListener {
	void onUpdateResult(int result, Object obj);
}
