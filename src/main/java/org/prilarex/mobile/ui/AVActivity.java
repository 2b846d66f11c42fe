package org.prilarex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * Framework activity: onCreate runs onLoadingView, the @VLayoutTag layout, view injection, click, adapter and
 * notification wiring, then onLoadedView. Live instances are kept in order for finishTo/finishAll.
 */
public abstract class AVActivity extends FragmentActivity implements IVActivity {
	private static final ArrayList<AVActivity> STACK = new ArrayList<AVActivity>();

	private final VSurfaceCore mCore = new VSurfaceCore();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (STACK) {
			STACK.add(this);
		}
		if (mCore.interrupted)
			return;
		onLoadingView();
		int layout = VSurfaceCore.layout(this);
		if (layout != -1)
			setContentView(layout);
		mCore.inject(this, AVActivity.class, getWindow().getDecorView());
		mCore.attach(this, this);
		onLoadedView();
	}

	@Override
	protected void onDestroy() {
		mCore.drop(true);
		synchronized (STACK) {
			STACK.remove(this);
		}
		if (isFinishing())
			VSurfaceCore.dropParams(getIntent());
		super.onDestroy();
	}

	/** Before the layout is inflated. */
	protected void onLoadingView() {
	}

	/** After injection and wiring. */
	protected void onLoadedView() {
	}

	/** Called before super.onCreate: the base then skips loading the view. */
	protected void interruptOnCreate() {
		mCore.interrupted = true;
	}

	/** True when the back key was handled; false lets the default (finish) happen. */
	protected boolean onBackKeyClick() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (!onBackKeyClick())
			super.onBackPressed();
	}

	@Override
	public Context getContext() {
		return this;
	}

	public IVSurface getSurface() {
		return this;
	}

	@Override
	public void showToast(String text) {
		VSurfaceCore.toast(this, text);
	}

	@Override
	public void showDialog(IVDialog dialog) {
		if (dialog instanceof AVDialog)
			((AVDialog) dialog).show(this);
	}

	@Override
	public void notifyListener(String key, Object data) {
		VSurfaceCore.manager(this).notifyListener(key, data);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public Intent createIntent(Class<?> cls, VParams params) {
		return VSurfaceCore.createIntent(this, cls, params);
	}

	public <T> VParams createTransmitData(VParamKey<T> key, T value) {
		return new VParams().set(key, value);
	}

	/** The value passed in createIntent's params for the current intent, else the key's default. */
	public <T> T getTransmitData(VParamKey<T> key) {
		return VSurfaceCore.get(getIntent(), key);
	}

	/** Returns the page as it is, for the caller to add. */
	public Fragment startVirtualActivity(AVVirtualActivity activity) {
		return activity;
	}

	/** Finishes, top down, every live activity above the topmost instance of cls (only this one if none). */
	public void finishTo(Class<?> cls) {
		ArrayList<AVActivity> live = live();
		int i = live.size() - 1;
		while (i >= 0 && live.get(i).getClass() != cls)
			i--;
		if (i < 0) {
			finish();
			return;
		}
		for (int j = live.size() - 1; j > i; j--)
			live.get(j).finish();
	}

	public void finishAll() {
		ArrayList<AVActivity> live = live();
		for (int j = live.size() - 1; j >= 0; j--)
			live.get(j).finish();
	}

	private static ArrayList<AVActivity> live() {
		ArrayList<AVActivity> live = new ArrayList<AVActivity>();
		synchronized (STACK) {
			for (AVActivity a : STACK)
				if (!a.isFinishing())
					live.add(a);
		}
		return live;
	}
}
