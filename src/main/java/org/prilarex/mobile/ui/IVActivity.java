package org.prilarex.mobile.ui;

/** A screen: activity, virtual activity or dialog. */
public interface IVActivity extends IVSurface {
	void notifyListener(String key, Object data);
}
