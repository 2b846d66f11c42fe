package org.prilarex.mobile.ui;

import android.app.Application;

import org.prilarex.utils.notification.VNotificationManager;

/** Application whose notification manager the surfaces register on and post through. */
public class VApplication extends Application {
	public VNotificationManager getNotificationManager() {
		return VNotificationManager.getDefaultManager();
	}
}
