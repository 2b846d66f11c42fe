/*
 * A single no-argument callback for a click on the start button.
 */
package com.v.zy.mobile.listener;

/**
 * @ClassName IVZyNoticeGradeListener
 */
public interface IVZyNoticeGradeListener {

	public void onStartClick();
}
