package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyJumpActivity;
import com.v.zy.mobile.activity.VZyJobSetActivity;
import com.v.zy.mobile.activity.VZyMainActivity;
import com.v.zy.mobile.activity.VZyPracticePageActivity;
import com.v.zy.mobile.activity.VZyRecentOperateActivity;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.dialog.VZyMoreOperatorDialog;
import com.v.zy.mobile.dialog.VZySelectItemDialog;
import com.v.zy.mobile.dialog.VZyUploadAnswerOperateDialog;
import com.v.zy.other.VZyManagerShare;

import device.camera.CameraFrameSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import vzy.server.VZyJson;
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
		// The phone's external storage is mounted, so what the app writes there stays in the host's sandbox.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

	/** A later run (guide seen), with that account cached by an earlier login (none if null): opens the launcher. */
	protected VZyJumpActivity launch(long id, String account, Intent intent) {
		if (account != null) {
			com.v.zy.model.VZyUser u = new com.v.zy.model.VZyUser();
			u.setId(id);
			u.setAccount(account);
			u.setPassword("123456");
			VZyGlobal.getCacheDB().addUser(u);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("isLoadFirst", 0).edit()
				.putBoolean("isLoadFirst", false).commit();
		return Robolectric.buildActivity(VZyJumpActivity.class, intent).setup().get();
	}

	/** A later run without a cached user, followed to Main. */
	protected VZyMainActivity launchToMain() {
		launch(0, null, null);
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
		launch(1, "QQOPENID0001", null);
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

	/** The fragment of that class added last to the host (a dialog or a page), or null. */
	@SuppressWarnings("unchecked")
	protected static <T> T added(FragmentActivity host, Class<T> cls) {
		try {
			Field f = host.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
			f.setAccessible(true);
			List<?> l = (List<?>) f.get(host.getSupportFragmentManager());
			for (int i = l == null ? -1 : l.size() - 1; i >= 0; i--)
				if (cls.isInstance(l.get(i)))
					return (T) l.get(i);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	/** Waits for a dialog fragment of that class on the host and returns it once its view exists. */
	protected <T> T dialog(FragmentActivity host, Class<T> cls) {
		final Object[] found = new Object[1];
		waitUntil("dialog " + cls.getSimpleName(), () -> (found[0] = added(host, cls)) != null
				&& ((Fragment) found[0]).getView() != null);
		return cls.cast(found[0]);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Fragment f, int id) {
		return text(f.getView(), id);
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void type(Fragment f, int id, String s) {
		((TextView) f.getView().findViewById(id)).setText(s);
	}

	protected static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
	}

	protected static <T extends AbsListView> T list(Activity a, int id) {
		return a.findViewById(id);
	}

	protected static int rows(AbsListView l) {
		return l.getAdapter().getCount();
	}

	protected void waitRows(AbsListView l, int n) {
		waitUntil(n + " rows", () -> rows(l) == n);
	}

	/** Opens a screen by a plain intent, as the host does for one that nothing present starts. */
	protected <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The request texts the server received with that code. */
	protected List<String> sent(long code) {
		synchronized (server.requests) {
			return server.requests.stream().filter(r -> VZyStore.n(((Map<?, ?>) VZyJson.parse(r)).get("code")) == code)
					.collect(java.util.stream.Collectors.toList());
		}
	}

	/** Main → Tasks page. */
	protected VZyJobSetActivity tasks(VZyMainActivity main) {
		click(main, R.id.btn_bottom_3);
		settle();
		return dialog(main, VZyJobSetActivity.class);
	}

	/** Tasks → settings icon: the side panel. */
	protected VZyMoreOperatorDialog sidePanel(VZyMainActivity main) {
		click(tasks(main), R.id.image_setting);
		return dialog(main, VZyMoreOperatorDialog.class);
	}

	/** Main page 0, recommended list: taps the book of that name and opens the Book page. */
	protected VZyPracticePageActivity openBook(FragmentActivity main, String name) {
		AbsListView l = dialog(main, VZyRecentOperateActivity.class).getView().findViewById(R.id.list);
		waitUntil("recommended books", () -> l.getAdapter() != null && rows(l) > 2);
		for (int i = 0;; i++)
			if (name.equals(text(row(l, i), R.id.txt_name))) {
				tapRow(l, i);
				return next(VZyPracticePageActivity.class);
			}
	}

	/** Opens the selection dialog of that field and taps its row. */
	protected void choose(FragmentActivity a, int field, int row) {
		click(a, field);
		tapRow((AbsListView) dialog(a, VZySelectItemDialog.class).getView().findViewById(R.id.list_grade), row);
		settle();
	}

	protected static final int CAMERA = 0, GALLERY = 1;

	protected static File jpeg(File f, int colour) throws Exception {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return f;
	}

	/**
	 * Answers the camera or gallery intent the screen starts (after tapping row source of the photo picker, or -1
	 * when the screen starts it itself) as that app would: a JPEG of the colour, or a cancel for colour 0.
	 */
	protected void photo(Activity a, int source, int colour) throws Exception {
		settle();
		if (source >= 0)
			tapRow((AbsListView) dialog((FragmentActivity) a, VZyFunctionChoiceDialog.class).getView()
					.findViewById(R.id.list_function), source);
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		Intent data = new Intent();
		if (colour != 0 && MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()))
			jpeg(new File(((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), colour);
		else if (colour != 0) {
			byte[] b = Files.readAllBytes(jpeg(new File(a.getCacheDir(), "g.jpg"), colour).toPath());
			Uri uri = Uri.parse("content://media/external/images/media/" + (colour & 0xffffff));
			shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(b));
			data.setData(uri);
		}
		shadowOf(a).receiveResult(r.intent, colour == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		settle();
	}

	/** The phone's media store as the batch pickers query it: the JPEGs gallery() made. */
	public static class Gallery extends ContentProvider {
		static final List<String> PATHS = new ArrayList<String>();
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String x : PATHS) c.addRow(new Object[] { x });
			return c;
		}
		public String getType(Uri u) { return "image/jpeg"; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Photos of those colours in DCIM/Camera (listed after one in Pictures, which the pickers skip). */
	protected void gallery(int... colours) throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		Gallery.PATHS.clear();
		Gallery.PATHS.add(jpeg(new File(sd, "Pictures/p0.jpg"), 0xffffffff).getPath());
		for (int i = 0; i < colours.length; i++)
			Gallery.PATHS.add(jpeg(new File(sd, "DCIM/Camera/c" + i + ".jpg"), colours[i]).getPath());
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Checks those cells of a batch picker (0 is the camera) and sends them. */
	protected void pickPages(Activity picker, int... cells) {
		AbsListView grid = picker.findViewById(R.id.gridView1);
		for (int c : cells)
			row(grid, c).findViewById(R.id.check_little).performClick();
		click(picker, R.id.btn_upload);
		waitUntil("picker closed", picker::isFinishing);
	}

	/** Taps an answer page's operate button, then the dialog's choice: previous/next (insert there) or delete. */
	protected void operate(FragmentActivity editor, int page, int button) {
		row(list(editor, R.id.grid_upload), page).findViewById(R.id.btn_delete).performClick();
		click(dialog(editor, VZyUploadAnswerOperateDialog.class), button);
	}

	/** Shows the scanner stand-in's camera a printed EAN-13 code of those digits. */
	protected static void showBarcode(String digits) throws Exception {
		BitMatrix m = new MultiFormatWriter().encode(digits, BarcodeFormat.EAN_13, 400, 200);
		byte[] y = new byte[400 * 200];
		for (int i = 0; i < y.length; i++)
			y[i] = (byte) (m.get(i % 400, i / 400) ? 0 : 255);
		CameraFrameSource.feed(y, 400, 200);
	}
}
