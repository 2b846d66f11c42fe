package org.prilarex.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * A screen hosted as a support Fragment (a page of the main screen). onCreateView runs onLoadingView, the
 * layout and the injection; onViewCreated wires clicks, adapters and notifications, then calls onLoadedView.
 */
public abstract class AVVirtualActivity extends Fragment implements IVActivity {
	private final VSurfaceCore mCore = new VSurfaceCore();
	private VParams mTransmitData;

	/** Each attach starts uninterrupted, so a flag set after creation (e.g. in onDetach) does no harm. */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCore.interrupted = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mCore.interrupted)
			return null;
		onLoadingView();
		return mCore.inflate(this, AVVirtualActivity.class, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mCore.attach(this, getActivity());
		onLoadedView();
	}

	@Override
	public void onDestroyView() {
		mCore.drop(false);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mCore.drop(true);
		super.onDestroy();
	}

	protected void onLoadingView() {
	}

	protected void onLoadedView() {
	}

	/** Called before super.onCreate: no view is built. */
	protected void interruptOnCreate() {
		mCore.interrupted = true;
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	/** The host activity when attached, else this. */
	public IVSurface getSurface() {
		return getActivity() instanceof AVActivity ? (AVActivity) getActivity() : this;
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

	public Intent createIntent(Class<?> cls, VParams params) {
		return VSurfaceCore.createIntent(getActivity(), cls, params);
	}

	public <T> VParams createTransmitData(VParamKey<T> key, T value) {
		return new VParams().set(key, value);
	}

	/** The value in the params this page was started with (startVirtualActivity), else the key's default. */
	public <T> T getTransmitData(VParamKey<T> key) {
		return mTransmitData != null ? mTransmitData.get(key) : key.getDefaultValue();
	}

	/** Gives a child page the params its getTransmitData reads and returns it, for the caller to add. */
	public Fragment startVirtualActivity(AVVirtualActivity activity, VParams params) {
		activity.mTransmitData = params;
		return activity;
	}

	/** Finishes the host activity. */
	public void finish() {
		if (getActivity() != null)
			getActivity().finish();
	}
}
