/*
 * Shows a system notification with a fixed Chinese title and text, and saves the same title and
 * text as a type 0 message in the global message database. Tapping the notification sends a
 * broadcast to VZyNotificationReceiver. A user must already be held by VZyGlobal, since the saved
 * message takes that user's id.
 */
package com.v.zy.mobile.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyMessage;

import org.prilarex.utils.VTimeUtil;

public class VZyNotificationUtil {
	
	public static void pushNotifier(Context context, NotificationManager mNotificationManager) {
		int icon = VZyGlobal.VERSION_MANAGER.getAppIcon();
		CharSequence tickerText = "作业小互回复";
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon, tickerText, when);
		// The notification plays the default sound and is removed from the shade once it is
		// tapped.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		CharSequence contentTitle = "作业小互回复";
		CharSequence contentText = "您提交的书我们已经收到并已经开始去寻找答案了。请您耐心等待，找到答案后我们会第一时间进行上传的";
		Intent notificationIntent = new Intent(context, VZyNotificationReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT means every call gets the same PendingIntent
		// back, with its extras updated rather than a new one created.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		
		// The id is fixed at 1, so each call replaces the previous notification instead of adding
		// another.
		mNotificationManager.notify(1, notification);
		
		// The stored copy repeats the notification's title and text, so the in-app message list
		// shows what the user saw.
		VZyMessage msg = new VZyMessage();
		msg.setType(0);
		msg.setUserId(VZyGlobal.getUser().getId());
		msg.setTitle("作业小互回复");
		msg.setContent("您提交的书我们已经收到并已经开始去寻找答案了。请您耐心等待，找到答案后我们会第一时间进行上传的");
		msg.setTime(VTimeUtil.getTimeMillis());
		VZyGlobal.getMessageDB().addNotifierMessage(msg);
	}
	
}
