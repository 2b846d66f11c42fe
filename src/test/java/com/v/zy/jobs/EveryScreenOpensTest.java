/*
 * Builds every activity the package manifest lists, except VZyJumpActivity, after a normal launch,
 * drains the main looper and collects only failures whose cause chain holds a missing resource or
 * an inflation error; any other exception is ignored. The count check makes a short or empty
 * activity list fail instead of passing with nothing built.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.InflateException;

import com.v.zy.mobile.activity.VZyJumpActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every activity the manifest registers opens with the app's resources. */
public class EveryScreenOpensTest extends VZyJobTest {
	@Test
	@SuppressWarnings("unchecked")
	public void everyRegisteredActivityFindsItsResources() throws Exception {
		launchToMain();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.v.junior", PackageManager.GET_ACTIVITIES).activities;
		List<String> failed = new ArrayList<String>();
		for (ActivityInfo info : activities) {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
			if (cls == VZyJumpActivity.class)
				continue;
			try {
				Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
				// Idling the main looper runs posted work inside the try, so late inflation
				// failures are caught too.
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable t) {
				// The whole cause chain is walked, so a wrapped NotFoundException counts; one
				// throwable can add several entries when more than one cause matches.
				for (Throwable c = t; c != null; c = c.getCause())
					if (c instanceof Resources.NotFoundException || c instanceof InflateException)
						failed.add(info.name + ": " + c);
			}
		}
		assertTrue(activities.length > 70);
		assertTrue(failed.toString(), failed.isEmpty());
	}
}
