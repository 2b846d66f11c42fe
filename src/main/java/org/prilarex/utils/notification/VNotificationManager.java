package org.prilarex.utils.notification;

import java.util.ArrayList;
import java.util.HashMap;

/** Action bus: notifyListener delivers synchronously, on the caller's thread, to the listeners of that action. */
public class VNotificationManager {
	private static final VNotificationManager sDefault = new VNotificationManager();

	private final HashMap<String, ArrayList<IVNotificationListener>> mListeners = new HashMap<String, ArrayList<IVNotificationListener>>();

	public static VNotificationManager getDefaultManager() {
		return sDefault;
	}

	/** Registers listener for action; registering it again for the same action does nothing. */
	public synchronized void addListener(String action, IVNotificationListener listener) {
		ArrayList<IVNotificationListener> list = mListeners.get(action);
		if (list == null)
			mListeners.put(action, list = new ArrayList<IVNotificationListener>());
		if (!list.contains(listener))
			list.add(listener);
	}

	/** Removes listener from every action. */
	public synchronized void removeListener(IVNotificationListener listener) {
		for (ArrayList<IVNotificationListener> list : mListeners.values())
			list.remove(listener);
	}

	private synchronized boolean isRegistered(String action, IVNotificationListener listener) {
		ArrayList<IVNotificationListener> list = mListeners.get(action);
		return list != null && list.contains(listener);
	}

	/** Delivers to a snapshot; a listener removed during this delivery is skipped. */
	public void notifyListener(String action, Object arg) {
		ArrayList<IVNotificationListener> snapshot;
		synchronized (this) {
			ArrayList<IVNotificationListener> list = mListeners.get(action);
			if (list == null || list.isEmpty())
				return;
			snapshot = new ArrayList<IVNotificationListener>(list);
		}
		for (IVNotificationListener l : snapshot)
			if (isRegistered(action, l))
				l.onNotify(action, arg);
	}
}
