package org.prilarex.mobile.ui.delegate;

/** Receives the notifications listed in the class's @VNotificationTag, on the sender's thread. */
public interface IVNotificationDelegate {
	void onNotifyListener(String key, Object data);
}
