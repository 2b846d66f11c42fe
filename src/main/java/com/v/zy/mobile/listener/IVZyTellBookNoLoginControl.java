/*
 * A single no-argument callback for a click on the login button.
 */
package com.v.zy.mobile.listener;

public interface IVZyTellBookNoLoginControl {

	public void onBtnLoginClick();
}
