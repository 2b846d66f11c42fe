package org.prilarex.mobile.ui.delegate;

import android.view.View;

import org.prilarex.mobile.ui.AVAdapterItem;

/**
 * Serves the rows of an injected list or grid; itemType is the raw IVComplexAdapterDelegate type, or 0.
 */
public interface IVAdapterDelegate {
	AVAdapterItem createAdapterItem(View adapterView, int position, int itemType);

	int getAdapterItemCount(View adapterView);
}
