/*
 * Callback that VNotificationManager invokes on the notifying thread with the action and its
 * argument.
 */
package org.prilarex.utils.notification;

public interface IVNotificationListener {
	void onNotify(String action, Object arg);
}
