package org.prilarex.mobile.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

/**
 * Runs statements with their values bound as parameters: every non-null value as text, null as NULL.
 */
public class VDBProcessor {
	private final SQLiteOpenHelper mHelper;

	VDBProcessor(SQLiteOpenHelper helper) {
		mHelper = helper;
	}

	public void replace(String sql, Object[] args) {
		execute(sql, args);
	}

	public void delete(String sql, Object[] args) {
		execute(sql, args);
	}

	public void update(String sql, Object[] args) {
		execute(sql, args);
	}

	private void execute(String sql, Object[] args) {
		SQLiteStatement st = mHelper.getWritableDatabase().compileStatement(sql);
		try {
			bind(st, args, 0);
			st.execute();
		} finally {
			st.close();
		}
	}

	/** Calls reader.read for each row in order until it returns false, then closes the cursor. */
	public void select(String sql, String[] args, IVDBQueryReader reader) {
		Cursor c = query(mHelper.getWritableDatabase(), sql, args);
		try {
			for (int row = 0; c.moveToNext(); row++) {
				if (!reader.read(row, c))
					break;
			}
		} finally {
			c.close();
		}
	}

	static Cursor query(SQLiteDatabase db, String sql, final Object[] args) {
		return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				bind(query, args, 0);
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}

	/** Binds args to the placeholders after the first offset ones. */
	static void bind(SQLiteProgram program, Object[] args, int offset) {
		if (args == null)
			return;
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null)
				program.bindNull(offset + i + 1);
			else
				program.bindString(offset + i + 1, String.valueOf(args[i]));
		}
	}
}
