/*
 * Robolectric tests of the annotation-driven screens. VLayoutTag picks a layout, VViewTag and
 * VViewsTag bind views to fields, and VNotificationTag subscribes a screen to keys. The screens
 * write to the static LOG what ran, with which bound state and on which thread, and the tests
 * check its entries. Each test clears LOG first because the list outlives a test. Work posted to
 * the main looper runs when idle() is called, so every check that follows a show, a commit or a
 * background call comes after idle().
 */
package org.prilarex.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.listener.AVDialogTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.utils.VViewsTag;
import org.prilarex.utils.base.VParamKey;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VSurfaceTest {
	/**
	 * Key for data passed from one screen to the next through an intent.
	 */
	static final VParamKey<String> KEY = new VParamKey<String>("none");
	static final ArrayList<String> LOG = new ArrayList<String>();

	/**
	 * Declares a bound field in an abstract superclass, so binding has to reach beyond the
	 * concrete screen's own fields.
	 */
	public abstract static class Base extends AVActivity implements IVClickDelegate {
		@VViewTag(android.R.id.text1)
		TextView mBaseText;

		@Override
		public void onClick(View view) {
			LOG.add("click " + view.getId());
		}
	}

	@VLayoutTag(value = android.R.layout.simple_list_item_2, initParent = true)
	@VNotificationTag({ "k1" })
	public static class Screen extends Base implements IVNotificationDelegate {
		@VViewTag(value = android.R.id.text2, clickable = true)
		TextView mText2;
		// Both ids are laid out by simple_list_item_2. The loaded log records whether the second
		// entry is the same view as the superclass's mBaseText.
		@VViewsTag({ android.R.id.text2, android.R.id.text1 })
		TextView[] mTexts;
		final ArrayList<String> mNotes = new ArrayList<String>();

		@Override
		protected void onLoadingView() {
			// Records the transmitted value and whether mText2 is still null when this hook runs.
			LOG.add("loading " + getTransmitData(KEY) + " " + (mText2 == null));
		}

		@Override
		protected void onLoadedView() {
			LOG.add("loaded " + (mText2 != null) + (mBaseText != null) + (mTexts[1] == mBaseText));
			// Notifies k1, the key this screen subscribes to, so that the note can reach mNotes.
			notifyListener("k1", "self");
		}

		@Override
		public void onNotifyListener(String key, Object data) {
			mNotes.add(key + " " + data);
		}
	}

	@VLayoutTag(android.R.layout.simple_list_item_2)
	public static class Other extends Base {
		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			// Interrupting before super.onCreate: the test expects no binding (mBaseText null) and
			// no call to onLoadingView.
			interruptOnCreate();
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void onLoadingView() {
			LOG.add("must not load");
		}
	}

	@VLayoutTag(android.R.layout.simple_list_item_1)
	public static class Dialog extends AVDialog {
		@VViewTag(android.R.id.text1)
		TextView mText;

		@Override
		protected void onLoadedView() {
			// The thread name lets the test check that this hook ran on the main thread.
			LOG.add("dialog " + (mText != null) + " " + Thread.currentThread().getName());
		}
	}

	@VLayoutTag(android.R.layout.simple_list_item_1)
	public static class Page extends AVVirtualActivity {
		@VViewTag(android.R.id.text1)
		TextView mText;

		@Override
		protected void onLoadedView() {
			LOG.add("page " + (mText != null));
		}

		@Override
		public void onDetach() {
			super.onDetach();
			// Interrupting on detach must not block the next attach: the test re-adds the page and
			// expects it to load and bind again.
			interruptOnCreate();
		}
	}

	private static void idle() {
		// Runs every task posted to the main looper so far.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void interruptAndTransmitDataAndStack() {
		LOG.clear();
		Screen first = Robolectric.buildActivity(Screen.class).setup().get();
		Other other = Robolectric.buildActivity(Other.class).setup().get();
		assertNull(other.mBaseText);
		assertFalse(LOG.contains("must not load"));
		// The second screen is started with an intent built by the first screen, carrying "v"
		// under KEY.
		Screen s = Robolectric
				.buildActivity(Screen.class, first.createIntent(Screen.class, first.createTransmitData(KEY, "v"))).setup()
				.get();
		assertEquals("v", s.getTransmitData(KEY));
		// finishTo(Other) finishes s but leaves Other. finishAll then finishes the remaining
		// screens, first included.
		s.finishTo(Other.class);
		assertTrue(s.isFinishing());
		assertFalse(other.isFinishing());
		other.finishAll();
		assertTrue(first.isFinishing() && other.isFinishing());
	}

	@Test
	public void dialogAndTaskListener() throws Exception {
		LOG.clear();
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		final Dialog d = new Dialog();
		AVDialogTaskListener l = new AVDialogTaskListener(s) {
			@Override
			protected IVDialog createDialog() {
				return d;
			}

			@Override
			protected void taskSucceed(VReqResultContext result) {
				LOG.add("succeed " + d.isAdded() + " " + Thread.currentThread().getName());
			}

			@Override
			protected void taskFailed(int code, String message, VReqResultContext result) {
			}
		};
		// taskStarted is called by hand and the dialog is shown explicitly; the task is then ended
		// from a background thread.
		l.taskStarted();
		s.showDialog(d);
		idle();
		assertTrue(d.isAdded());
		assertTrue(d.getDialog().isShowing());
		String main = Thread.currentThread().getName();
		assertTrue(LOG.contains("dialog true " + main));
		// The task ends off the main thread. The test expects taskSucceed to run on the main
		// thread while the dialog is still added, and the dialog to be gone once the looper idles.
		Thread t = new Thread(() -> l.taskFinished(new VReqResultContext(null, 0, null, null)));
		t.start();
		t.join();
		idle();
		assertTrue(LOG.contains("succeed true " + main));
		assertFalse(d.isAdded());
		// The same dialog instance can be shown again, and close dismisses it.
		s.showDialog(d);
		idle();
		assertTrue(d.isAdded());
		d.close();
		idle();
		assertFalse(d.isAdded());
	}

	@Test
	public void virtualPage() {
		LOG.clear();
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		// startVirtualActivity hands back the page, which the test then attaches to the content
		// view itself.
		Page p = (Page) s.startVirtualActivity(new Page());
		s.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).commit();
		idle();
		assertTrue(LOG.contains("page true"));
		assertSame(s, p.getSurface());
		assertNotNull(p.getContext());
		s.getSupportFragmentManager().beginTransaction().remove(p).commit();
		idle();
		LOG.clear();
		// Clearing the field makes the second "page true" prove the view was bound again rather
		// than kept.
		p.mText = null;
		s.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).commit();
		idle();
		assertTrue(LOG.contains("page true"));
	}
}
