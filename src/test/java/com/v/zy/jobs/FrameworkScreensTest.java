/*
 * Checks base screen behaviour through real screens: title and back button wiring on a screen
 * opened while the app runs, the main screen ignoring back, a screen built before any launch
 * finishing with no content, and a notification reaching only a live screen and filling its result
 * list.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.activity.VZyAboutActivity;
import com.v.zy.mobile.activity.VZyMainActivity;
import com.v.zy.mobile.activity.VZySearchBarCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The UI framework as the app's own screens use it. */
public class FrameworkScreensTest extends VZyJobTest {
	private static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	@Test
	public void aScreenGetsItsBaseViewsInjectedAndItsClicksAndBackKey() {
		VZyMainActivity main = launchToMain();
		VZyAboutActivity about = open(VZyAboutActivity.class);
		assertEquals("关于", text(about, R.id.txt_title));
		click(about, R.id.btn_back);
		assertTrue(about.isFinishing());
		main.onBackPressed();
		// The main screen does not finish on back.
		assertFalse(main.isFinishing());
	}

	@Test
	public void aScreenInterruptsItsCreationWhileTheAppIsNotRunning() {
		// No launchToMain runs first, so the screen finishes during creation and its layout is
		// never set, leaving txt_title null.
		VZyAboutActivity about = Robolectric.buildActivity(VZyAboutActivity.class).setup().get();
		assertTrue(about.isFinishing());
		assertNull(about.findViewById(R.id.txt_title));
	}

	@Test
	public void notificationsReachLiveScreensOnlyAndResultsFillTheirLists() {
		launchToMain();
		ActivityController<VZySearchBarCodeActivity> gone = Robolectric
				.buildActivity(VZySearchBarCodeActivity.class, intent(VZySearchBarCodeActivity.class)).setup();
		// The destroyed instance shares the notification with the live one and its barcode field
		// must stay empty.
		gone.pause().stop().destroy();
		final VZySearchBarCodeActivity live = open(VZySearchBarCodeActivity.class);
		live.notifyListener("9042", "9787107176685");
		// The notification first shows a waiting dialog; the wait below also needs it closed once
		// the row arrives.
		assertTrue(waiting(live));
		final ListView list = (ListView) live.findViewById(R.id.list_search_result);
		waitUntil("search result rows", () -> list.getAdapter().getCount() == 1 && !waiting(live));
		// Measuring and laying out the list creates its child views; without it getChildAt(0) has
		// no child to read.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		TextView name = (TextView) list.getChildAt(0).findViewById(R.id.txt_book_name);
		assertEquals("数学 七年级上册", name.getText().toString());
		assertEquals("", ((TextView) gone.get().findViewById(R.id.edit_QR_Code)).getText().toString());
		assertEquals("9787107176685", text(live, R.id.edit_QR_Code));
	}

	private static boolean waiting(VZySearchBarCodeActivity a) {
		// Only the most recent dialog is checked, so an older one still showing is not seen.
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}
}
