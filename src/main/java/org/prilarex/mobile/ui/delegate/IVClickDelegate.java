package org.prilarex.mobile.ui.delegate;

import android.view.View;

/** Receives clicks of the surface's clickable injected views. */
public interface IVClickDelegate {
	void onClick(View view);
}
