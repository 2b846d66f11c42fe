package org.prilarex.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog screen: a full-screen, untitled, transparent window over the host activity, built like the other
 * surfaces. Shown by showDialog on any surface through the host's fragment manager; close() removes it.
 */
public abstract class AVDialog extends DialogFragment implements IVDialog, IVActivity {
	private final VSurfaceCore mCore = new VSurfaceCore();
	private FragmentActivity mHost;
	private boolean mShown;
	private boolean mThrough;

	public AVDialog() {
		setStyle(STYLE_NO_TITLE, 0);
	}

	/** Adds this dialog to host (not synchronously); ignored while it is shown or about to be. */
	void show(FragmentActivity host) {
		if (mShown || host == null)
			return;
		mShown = true;
		mHost = host;
		host.getSupportFragmentManager().beginTransaction().add(this, null).commitAllowingStateLoss();
	}

	@Override
	public void close() {
		if (!mShown)
			return;
		mShown = false;
		FragmentActivity host = mHost != null ? mHost : getActivity();
		if (host == null)
			return;
		try {
			host.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			// host already destroyed: nothing left to remove
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mShown = true;
		mCore.interrupted = false;
	}

	/** DialogFragment keeps its own cancelable flag; the overridable isCancelable() decides here. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(isCancelable());
		if (mCore.interrupted)
			close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mCore.interrupted)
			return null;
		onLoadingView();
		return mCore.inflate(this, AVDialog.class, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mCore.attach(this, getActivity());
		onLoadedView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		applyWindow();
	}

	@Override
	public void onDestroyView() {
		mCore.drop(false);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mCore.drop(true);
		mShown = false;
		super.onDestroy();
	}

	protected void onLoadingView() {
	}

	protected void onLoadedView() {
	}

	/** Called before super.onCreate: nothing is built and the dialog closes. */
	protected void interruptOnCreate() {
		mCore.interrupted = true;
	}

	/** See-through: no dimming behind the window. */
	public void setThrough(boolean through) {
		mThrough = through;
		applyWindow();
	}

	private void applyWindow() {
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window == null)
			return;
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		if (mThrough)
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		else
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void showToast(String text) {
		VSurfaceCore.toast(getActivity(), text);
	}

	@Override
	public void showDialog(IVDialog dialog) {
		if (dialog instanceof AVDialog)
			((AVDialog) dialog).show(getActivity());
	}

	@Override
	public void notifyListener(String key, Object data) {
		VSurfaceCore.manager(getActivity()).notifyListener(key, data);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}
}
