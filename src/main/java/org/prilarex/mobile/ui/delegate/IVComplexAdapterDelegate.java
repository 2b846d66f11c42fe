/*
 * Adapter delegate with several row kinds; VAdapter ignores types outside zero to count minus one.
 */
package org.prilarex.mobile.ui.delegate;

import android.view.View;

public interface IVComplexAdapterDelegate extends IVAdapterDelegate {
	int getAdapterItemType(View adapterView, int position);

	int getAdapterItemTypeCount(View adapterView);
}
