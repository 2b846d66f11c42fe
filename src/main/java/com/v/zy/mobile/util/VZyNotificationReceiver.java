/*
 * Opens the message screen whenever this receiver gets a broadcast and a user is logged in;
 * otherwise it does nothing.
 */
package com.v.zy.mobile.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyMessageActivity;

public class VZyNotificationReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if(VZyGlobal.hasUser())
		{
			Intent i = new Intent(context,VZyMessageActivity.class);
			// The flag is needed because a receiver's context is not an Activity, and starting an
			// activity from such a context requires a new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);	
		}
	}
}
