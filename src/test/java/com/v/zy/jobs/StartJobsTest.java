/*
 * Launches the app through VZyJumpActivity under various store, preference and server states and
 * checks where start-up leads. The paths covered are the guide pages on a first run, main with the
 * cached user on a later run, a process exit for a frozen account, the update dialog when a newer
 * version is stored, and offline start when the server is down. Tests follow each screen the app
 * starts with next() and read the resulting app state from VZyGlobal.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vzy.server.VZyStore.m;

import android.app.Activity;
import android.content.Intent;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyGuidePage1Activity;
import com.v.zy.mobile.activity.VZyGuidePage2Activity;
import com.v.zy.mobile.activity.VZyGuidePage3Activity;
import com.v.zy.mobile.activity.VZyGuidePage4Activity;
import com.v.zy.mobile.activity.VZyJumpActivity;
import com.v.zy.mobile.activity.VZyMainActivity;
import com.v.zy.mobile.dialog.VZyIsUpdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import vzy.server.VZyStore;
import org.prilarex.mobile.ui.widget.VPageView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The app starts from its launcher. */
public class StartJobsTest extends VZyJobTest {
	/**
	 * Stores a version one code above the running app, so start-up offers an update. In the tests
	 * below, force 1 gives the dialog that lets the user continue and force 0 the dialog that
	 * blocks start-up.
	 */
	private void newerVersion(long force) {
		store.add("versions", m("version", VZyGlobal.VERSION_MANAGER.getVersionCode() + 1L, "version_name", "2.0",
				"url", "v2.apk", "type", 2L, "force_update", force));
	}

	@Test
	public void firstRunShowsTheGuideThenMain() {
		// setup() runs the launcher's create, start and resume, so the app is expected to move
		// straight to the first guide page.
		Robolectric.buildActivity(VZyJumpActivity.class).setup();
		Activity page = next(VZyGuidePage1Activity.class), page4 = null;
		for (Class<? extends Activity> c : Arrays.asList(VZyGuidePage2Activity.class, VZyGuidePage3Activity.class,
				VZyGuidePage4Activity.class, VZyMainActivity.class)) {
			// Back is ignored on every guide page and on main's predecessor; the page stays open.
			page.onBackPressed();
			assertFalse(page.isFinishing());
			// The third guide page moves on with btn_full instead of btn_next.
			click(page, c == VZyGuidePage3Activity.class ? R.id.btn_full : R.id.btn_next);
			// Keeps the page before next(c), so after the loop it holds the last guide page, which
			// must have finished.
			page4 = page;
			page = next(c);
		}
		// The isLoadFirst preference is now false, so a later launch skips the guide.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("isLoadFirst", 0)
				.getBoolean("isLoadFirst", true));
		assertTrue(page4.isFinishing());
		VPageView pages = page.findViewById(R.id.lay_main);
		assertEquals(0, pages.getCurrentItem());
		// The current tab's button is disabled; moving to tab 2 sets the pager to item 1 and
		// enables tab 1 again.
		assertFalse(page.findViewById(R.id.btn_bottom_1).isEnabled());
		click(page, R.id.btn_bottom_2);
		assertEquals(1, pages.getCurrentItem());
		assertTrue(page.findViewById(R.id.btn_bottom_1).isEnabled());
	}

	@Test
	public void laterRunLogsInTheCachedUserAndOpensMain() {
		// Seeds a pending answer from user 1 and rejects it with a reason, so auto-login has a
		// review result to turn into a message.
		store.add("pending_questions", VZyStore.m("answerer_id", 1L, "chapter_id", 1L, "number", 4L, "_kind", "answers"));
		store.reviewPendingQuestion(1, false, "图片不清楚");
		launch(1, "QQOPENID0001", null);
		next(VZyMainActivity.class);
		waitUntil("auto-login", () -> VZyGlobal.hasUser() && VZyGlobal.getUser().hasNickname());
		assertEquals("小互同学", VZyGlobal.getUser().getNickname());
		// Auto-login sends one 2035 request, and the 2006 request carries the cached QQ open id.
		assertEquals(1, sent(2035).size());
		assertTrue(sent(2006).get(0).contains("QQOPENID0001"));
		assertTrue(VZyGlobal.getUserConcernList().containsKey(1L));
		waitUntil("review notice", () -> !VZyGlobal.getMessageDB().getMessageList().isEmpty());
		// The message title and the rejection reason are joined with a space for a single
		// comparison.
		assertEquals("你的问题审核有结果了! 图片不清楚", VZyGlobal.getMessageDB().getMessageList().get(0).getTitle() + " "
				+ VZyGlobal.getMessageDB().getMessageList().get(0).getContent());
		assertEquals("北京市/北京市/海淀区", VZyGlobal.getLocalInfo().getProvince() + "/"
				+ VZyGlobal.getLocalInfo().getCity() + "/" + VZyGlobal.getLocalInfo().getDistrict());
	}

	@Test
	public void frozenAccountAtAutoLoginClearsTheUserAndExits() {
		Throwable[] exit = new Throwable[1];
		// Swaps the default uncaught-exception handler to capture the exit thrown off the main
		// thread, and restores it in finally so later tests keep the original.
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> exit[0] = e);
		try {
			launch(3, "QQOPENID0009", null);
			waitUntil("exit", () -> exit[0] != null);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(h);
		}
		assertTrue(exit[0] instanceof ExitException);
		// The frozen account is not kept as the current user.
		assertNull(VZyGlobal.getUser());
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		newerVersion(1);
		VZyJumpActivity jump = launch(0, null, null);
		VZyIsUpdateDialog ask = dialog(jump, VZyIsUpdateDialog.class);
		assertEquals("发现新版本2.0，您可以更新到新版本，获得更好的体验！", text(ask, R.id.txt_info));
		assertEquals("不升级，继续用", text(ask, R.id.btn_close));
		click(ask, R.id.btn_update);
		Intent[] install = new Intent[1];
		// Peeks first so no result entry is consumed before the installer intent has been started;
		// the get call then takes that intent.
		waitUntil("installer", () -> (install[0] = shadowOf(jump).peekNextStartedActivityForResult() == null ? null
				: shadowOf(jump).getNextStartedActivityForResult().intent) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The update is saved as vzy/UpdateVZy.apk, and its bytes are those the server returned
		// for v2.apk.
		assertTrue(apk.getPath().endsWith("/vzy/UpdateVZy.apk"));
		assertEquals("APK stand-in v2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// Cancelling the installer lets start-up continue to main.
		shadowOf(jump).receiveResult(install[0], Activity.RESULT_CANCELED, null);
		next(VZyMainActivity.class);
	}

	@Test
	public void forcedUpdateBlocksTheStart() {
		newerVersion(0);
		VZyJumpActivity jump = launch(0, null, null);
		VZyIsUpdateDialog ask = dialog(jump, VZyIsUpdateDialog.class);
		assertEquals("不想升级，就不给你用", text(ask, R.id.btn_close));
		settle();
		// After settling, no activity has been started, so the blocking dialog holds the app at
		// launch.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// Closing the blocking dialog ends the process, seen here as ExitException.
		assertThrows(ExitException.class, () -> ask.getView().findViewById(R.id.btn_close).performClick());
	}

	@Test
	public void missingServerStartsOffline() {
		// With the server stopped, start-up shows the offline-login toast and still reaches main.
		server.stop();
		launch(0, null, null);
		assertToast("联网失败，尝试离线登录");
		next(VZyMainActivity.class);
	}

	@Test
	public void loginInfoFailingAtTheFirstStartIsAskedForAgainLater() {
		boolean[] down = { true };
		// While down is true, any size() call on book_versions throws, so the first login-info
		// request fails.
		store.tables.put("book_versions", new ArrayList<Map<String, Object>>(store.t("book_versions")) {
			@Override
			public int size() {
				if (down[0])
					throw new IllegalStateException("login info unavailable");
				return super.size();
			}
		});
		launchToMain();
		settle();
		assertEquals(1, sent(2114).size());
		down[0] = false;
		waitUntil("login info", () -> VZyGlobal.getBookVersionList().getCount() > 1);
		// After the table recovers, the app sends a second 2114 request and loads more than one
		// book version.
		assertEquals(2, sent(2114).size());
	}

	@Test
	public void sidePanelFindsNoUpdate() {
		// No newer version is stored, so the side panel's update check reports that there is none.
		sidePanel(launchAsUser1()).getView().findViewById(R.id.btn_update).performClick();
		assertToast("没有更新");
	}
}
