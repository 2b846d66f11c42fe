package org.prilarex.mobile.ui.delegate;

import android.view.View;

/** Adapter item receiving taps on its row or on its clickable injected children. */
public interface IVItemClickDelegate {
	void onItemClick(int position, View view);
}
