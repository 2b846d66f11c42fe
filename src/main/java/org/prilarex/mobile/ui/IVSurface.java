package org.prilarex.mobile.ui;

import android.content.Context;
import android.content.Intent;

/** Something that can show UI for a task. */
public interface IVSurface {
	void showToast(String text);

	void showDialog(IVDialog dialog);

	void startActivityForResult(Intent intent, int requestCode);

	Context getContext();
}
