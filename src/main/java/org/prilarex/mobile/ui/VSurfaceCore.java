/*
 * Each surface owns one core and drives it from its lifecycle. inflate fills the annotated fields
 * through inject and records the distinct injected views. attach then wires those views and
 * registers notification delegates. drop(false) on view destruction, and drop(true) on final
 * destruction, unregister them again. The static half keeps a process-wide registry that lets an
 * Intent carry VParams by a numeric handle, plus helpers for toasts and the notification manager.
 */
package org.prilarex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.utils.VViewsTag;
import org.prilarex.mobile.ui.widget.VPageView;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;
import org.prilarex.utils.notification.VNotificationManager;

/** Per-surface loading state shared by AVActivity, AVVirtualActivity and AVDialog: injection, wiring, notifications. */
final class VSurfaceCore {
	private static final String EXTRA_PARAMS = "org.prilarex.mobile.ui.params";
	/**
	 * Handles map to params in a ConcurrentHashMap, so intents can be built and read from several
	 * threads. NEXT starts at 0 and incrementAndGet hands out 1 first, so handle 0, the
	 * getLongExtra default, never names an entry.
	 */
	private static final Map<Long, VParams> PARAMS = new ConcurrentHashMap<Long, VParams>();
	private static final AtomicLong NEXT = new AtomicLong();

	boolean interrupted;
	/**
	 * Distinct non-null views found by the last inject; attach iterates them for wiring and
	 * registration.
	 */
	private final ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * Notification registrations of injected views; every drop clears them, so a rebuilt view
	 * registers anew.
	 */
	private final ArrayList<Registration> mViewRegs = new ArrayList<Registration>();
	/**
	 * Registration of the owner itself; it is kept across drop(false) so it spans view rebuilds,
	 * and only drop(true) releases it.
	 */
	private Registration mOwnerReg;

	/** The @VLayoutTag layout of owner's class, or -1 when it has none. */
	static int layout(Object owner) {
		VLayoutTag layout = owner.getClass().getAnnotation(VLayoutTag.class);
		return layout == null ? -1 : layout.value();
	}

	/** Inflates owner's layout under container (not attached) and injects it; null when it has none. */
	View inflate(Object owner, Class<?> stop, LayoutInflater inflater, ViewGroup container) {
		int layout = layout(owner);
		if (layout == -1)
			return null;
		View root = inflater.inflate(layout, container, false);
		inject(owner, stop, root);
		return root;
	}

	/** Sets owner's @VViewTag/@VViewsTag fields from root: its own class, or up to stop with initParent. */
	void inject(Object owner, Class<?> stop, View root) {
		// Cleared first so views of an earlier inflation are not wired again.
		mViews.clear();
		VLayoutTag layout = owner.getClass().getAnnotation(VLayoutTag.class);
		boolean parents = layout != null && layout.initParent();
		// Stops before stop, so the framework base class and its ancestors are never scanned;
		// without initParent the break below ends the walk after the first class.
		for (Class<?> c = owner.getClass(); c != null && c != stop; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				VViewTag tag = f.getAnnotation(VViewTag.class);
				VViewsTag tags = f.getAnnotation(VViewsTag.class);
				Object value;
				// @VViewTag wins when a field carries both annotations; a missing id leaves the
				// field null.
				if (tag != null) {
					View v = root.findViewById(tag.value());
					if (v != null && tag.clickable())
						v.setClickable(true);
					value = add(v);
				} else if (tags != null) {
					int[] ids = tags.value();
					// One slot per id, in order, typed by the field's component type; missing ids
					// leave null slots.
					value = Array.newInstance(f.getType().getComponentType(), ids.length);
					for (int i = 0; i < ids.length; i++)
						Array.set(value, i, add(root.findViewById(ids[i])));
				} else {
					continue;
				}
				set(f, owner, value);
			}
			if (!parents)
				break;
		}
	}

	static void set(Field f, Object owner, Object value) {
		try {
			f.setAccessible(true);
			f.set(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private View add(View v) {
		// Skips null and any view already recorded, so a view named by two fields is wired and
		// registered once.
		if (v != null && !mViews.contains(v))
			mViews.add(v);
		return v;
	}

	/**
	 * Wires clicks of clickable injected views; gives a list a VAdapter when owner is an IVAdapterDelegate and a
	 * VPageView its pages; registers notifications.
	 */
	void attach(final Object owner, Context context) {
		// One shared listener forwards every click to owner; it is null when owner takes no
		// clicks.
		View.OnClickListener click = owner instanceof IVClickDelegate ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((IVClickDelegate) owner).onClick(v);
			}
		} : null;
		for (View v : mViews) {
			// AdapterView throws on setOnClickListener, so lists are skipped; their rows go
			// through VAdapter's item clicks.
			if (click != null && v.isClickable() && !(v instanceof AdapterView))
				v.setOnClickListener(click);
			// A VAdapter is built only when owner is an IVAdapterDelegate; otherwise a VPageView
			// is handed owner for its pages.
			if (v instanceof AbsListView && owner instanceof IVAdapterDelegate)
				((AbsListView) v).setAdapter(new VAdapter((AbsListView) v, (IVAdapterDelegate) owner));
			else if (v instanceof VPageView)
				((VPageView) v).attach(owner);
		}
		VNotificationManager manager = manager(context);
		for (View v : mViews) {
			// register returns null for views that are not annotated notification delegates.
			Registration r = Registration.register(manager, v);
			if (r != null)
				mViewRegs.add(r);
		}
		// Guarded so the owner is registered once, although attach runs again after each view
		// rebuild.
		if (mOwnerReg == null)
			mOwnerReg = Registration.register(manager, owner);
	}

	/** Unregisters the injected views, and the owner too when all. */
	void drop(boolean all) {
		for (Registration r : mViewRegs)
			r.remove();
		mViewRegs.clear();
		if (all && mOwnerReg != null) {
			mOwnerReg.remove();
			mOwnerReg = null;
		}
	}

	static VNotificationManager manager(Context context) {
		// Uses the default manager when context is null or is not a VApplication.
		Context app = context == null ? null : context.getApplicationContext();
		return app instanceof VApplication ? ((VApplication) app).getNotificationManager()
				: VNotificationManager.getDefaultManager();
	}

	static void toast(final Context context, final String text) {
		if (context == null)
			return;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		};
		// Runs inline on the main thread and otherwise posts there, so callers on any thread can
		// toast.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	/** The params travel by reference: the intent only carries a handle into this process's registry. */
	static Intent createIntent(Context context, Class<?> cls, VParams params) {
		Intent intent = new Intent(context, cls);
		if (params != null) {
			long id = NEXT.incrementAndGet();
			PARAMS.put(id, params);
			intent.putExtra(EXTRA_PARAMS, id);
		}
		return intent;
	}

	static <T> T get(Intent intent, VParamKey<T> key) {
		// No intent, no extra, or a dropped entry all yield the key's default value.
		VParams params = intent == null ? null : PARAMS.get(intent.getLongExtra(EXTRA_PARAMS, 0));
		return params != null ? params.get(key) : key.getDefaultValue();
	}

	static void dropParams(Intent intent) {
		if (intent != null)
			PARAMS.remove(intent.getLongExtra(EXTRA_PARAMS, 0));
	}

	/**
	 * Bridges the manager's listener interface to a delegate; one instance serves all keys of its
	 * tag.
	 */
	private static final class Registration implements IVNotificationListener {
		private final VNotificationManager mManager;
		private final IVNotificationDelegate mDelegate;

		private Registration(VNotificationManager manager, IVNotificationDelegate delegate) {
			mManager = manager;
			mDelegate = delegate;
		}

		static Registration register(VNotificationManager manager, Object o) {
			VNotificationTag tag = o.getClass().getAnnotation(VNotificationTag.class);
			if (tag == null || !(o instanceof IVNotificationDelegate))
				return null;
			Registration r = new Registration(manager, (IVNotificationDelegate) o);
			for (String key : tag.value())
				manager.addListener(key, r);
			return r;
		}

		@Override
		public void onNotify(String action, Object arg) {
			mDelegate.onNotifyListener(action, arg);
		}

		void remove() {
			mManager.removeListener(this);
		}
	}
}
