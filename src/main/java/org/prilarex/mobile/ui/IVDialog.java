/*
 * Dismissable dialog: AVDialogTaskListener shows one during a task and closes it afterwards.
 */
package org.prilarex.mobile.ui;

public interface IVDialog {
	void close();
}
