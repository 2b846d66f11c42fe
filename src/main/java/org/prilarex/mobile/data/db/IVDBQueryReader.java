package org.prilarex.mobile.data.db;

import android.database.Cursor;

/** Reads the row the cursor is on; returning false stops the query. Must not move or close the cursor. */
public interface IVDBQueryReader {
	boolean read(int rowIndex, Cursor cursor);
}
