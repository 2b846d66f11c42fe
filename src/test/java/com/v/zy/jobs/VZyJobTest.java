package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyJumpActivity;
import com.v.zy.mobile.activity.VZyMainActivity;
import com.v.zy.other.VZyManagerShare;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.model.AVListModel;
import org.prilarex.utils.notification.VNotificationManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vzy.server.VZyServer;
import vzy.server.VZyStore;

/**
 * Base of the job tests: the app as the host starts it (VZyApplication from the manifest), talking to
 * the backend replacement on a free localhost port. Each test gets a fresh server and the app's
 * process-wide state (VZyGlobal, the notification bus, the screen stack, the SDK stand-ins' settings) as at a
 * cold start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VZyJobTest {
	/** Thrown instead of ending the JVM where the app calls System.exit. */
	public static class ExitException extends SecurityException {
		ExitException() {
			super("System.exit");
		}
	}

	/** VZyGlobal fields that VZyApplication.onCreate sets for this test's application. */
	private static final List<String> SET_BY_APP = java.util.Arrays.asList("APPLICATION", "VERSION_MANAGER",
			"COMPOSITION_TYPE", "VERSION", "PICTURE", "ACADEMIC_YEAR", "MONTH", "TEST_TYPE", "TENCENT_UTIL", "CACHE_DB",
			"DEVICE_ID", "mTencent");
	private static Map<Field, Object> sInitial;

	protected VZyServer server;
	protected VZyStore store;

	@Before
	public void coldStart() throws Exception {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitException();
			}
		});
		resetStatics();
		server = VZyServer.start(0);
		store = server.store();
		System.setProperty("vzy.server", server.url());
	}

	/** Process-wide flags outside VZyGlobal, as a fresh process has them. */
	@Before
	public void freshProcessFlags() throws Exception {
		Field f = com.v.zy.mobile.activity.VZySummerHomeworkActivity.class.getDeclaredField("sLoginInfoLoaded");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	@After
	public void stopServer() {
		server.stop();
		System.setSecurityManager(null);
	}

	private static void resetStatics() throws Exception {
		if (sInitial == null) {
			sInitial = new LinkedHashMap<Field, Object>();
			for (Class<?> c : new Class<?>[] { VZyGlobal.class, Tencent.class, WXAPIFactory.class, LocationClient.class,
					JPushInterface.class, VZyManagerShare.class })
				for (Field f : c.getDeclaredFields()) {
					if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())
							|| SET_BY_APP.contains(f.getName()))
						continue;
					f.setAccessible(true);
					sInitial.put(f, f.get(null));
				}
		}
		for (Map.Entry<Field, Object> e : sInitial.entrySet()) {
			Object v = e.getValue();
			if (v instanceof Map || v instanceof Collection || v instanceof AVListModel)
				v = v.getClass().getDeclaredConstructor().newInstance();
			e.getKey().set(null, v);
		}
		clear(VNotificationManager.getDefaultManager(), "mListeners");
		clear(null, AVActivity.class, "STACK");
	}

	private static void clear(Object owner, String field) throws Exception {
		clear(owner, owner.getClass(), field);
	}

	private static void clear(Object owner, Class<?> cls, String field) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		Object v = f.get(owner);
		if (v instanceof Map)
			((Map<?, ?>) v).clear();
		else
			((Collection<?>) v).clear();
	}

	/** Runs the main looper (and its delayed posts) until the condition holds; requests run on real threads. */
	protected void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets pending posts and requests settle for a while. */
	protected void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private final List<Intent> mStarted = new ArrayList<Intent>();

	/** Waits until the app starts the given screen, then opens it as the host would. */
	protected <T extends Activity> T next(Class<T> cls) {
		final Intent[] found = new Intent[1];
		waitUntil("start of " + cls.getSimpleName(), () -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				mStarted.add(i);
			for (Intent s : mStarted)
				if (s.getComponent() != null && s.getComponent().getClassName().equals(cls.getName())) {
					found[0] = s;
					mStarted.remove(s);
					return true;
				}
			return false;
		});
		return open(cls, found[0]);
	}

	/** Opens a screen by intent, as the host does. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the app from its launcher and follows it to the main screen (a later run: guide already seen). */
	protected VZyMainActivity launchToMain() {
		RuntimeEnvironment.getApplication().getSharedPreferences("isLoadFirst", 0).edit()
				.putBoolean("isLoadFirst", false).commit();
		Robolectric.buildActivity(VZyJumpActivity.class).setup();
		return next(VZyMainActivity.class);
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void assertToast(String text) {
		waitUntil("toast " + text, () -> text.equals(lastToast()));
		assertEquals(text, lastToast());
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null)
			fail("no view " + id + " on " + a.getClass().getSimpleName());
		v.performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the app with user 1 (QQOPENID0001) cached from an earlier run, waits for its auto-login, then opens Main. */
	protected VZyMainActivity launchAsUser1() {
		com.v.zy.model.VZyUser u = new com.v.zy.model.VZyUser();
		u.setId(1);
		u.setAccount("QQOPENID0001");
		u.setPassword("123456");
		VZyGlobal.getCacheDB().addUser(u);
		RuntimeEnvironment.getApplication().getSharedPreferences("isLoadFirst", 0).edit()
				.putBoolean("isLoadFirst", false).commit();
		Robolectric.buildActivity(VZyJumpActivity.class).setup();
		waitUntil("auto-login", () -> VZyGlobal.hasUser() && VZyGlobal.getUser().hasNickname());
		settle();
		return next(VZyMainActivity.class);
	}

	/** Hosts a page (virtual activity, e.g. a Title1 page) on the host screen as Main hosts its pages; returns it once shown. */
	protected <T extends org.prilarex.mobile.ui.AVVirtualActivity> T hostPage(AVActivity host, T page) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitAllowingStateLoss();
		waitUntil("page " + page.getClass().getSimpleName(), () -> page.getView() != null);
		settle();
		return page;
	}

	/** The row view of a list or grid bound to position (its clickable children act on that row). */
	protected static View row(android.widget.AbsListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a row of a list or grid as the user does. */
	protected static void tapRow(android.widget.AbsListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	/** Waits for a dialog fragment of that class on the host and returns it once its view exists. */
	@SuppressWarnings("unchecked")
	protected <T> T dialog(android.support.v4.app.FragmentActivity host, Class<T> cls) {
		final Object[] found = new Object[1];
		waitUntil("dialog " + cls.getSimpleName(), () -> {
			try {
				Field f = host.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
				f.setAccessible(true);
				List<?> added = (List<?>) f.get(host.getSupportFragmentManager());
				if (added != null)
					for (Object x : added)
						if (cls.isInstance(x) && ((android.support.v4.app.Fragment) x).getView() != null)
							found[0] = x;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			return found[0] != null;
		});
		return (T) found[0];
	}
}
