/*
 * A SQLite helper base that maps model fields to placeholders and columns by position, using the
 * fields array as the map: entry i pairs with placeholder i+1 or column i. An insert asks the
 * model for each value through Binder and binds it as text or NULL with VDBProcessor.bind. A
 * select builds one item per row through the list and feeds it column values through Reader.
 * Non-Integer entries bind NULL on insert and are skipped on select.
 */
package org.prilarex.mobile.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.prilarex.model.AVField;
import org.prilarex.model.AVListModel;
import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

/**
 * SQLiteOpenHelper base whose helpers move model fields to and from statements. A fields array lists field
 * keys (name hash or member index) in the order of the statement's placeholders or result columns.
 */
public abstract class AVDBOperator extends SQLiteOpenHelper {
	/**
	 * Runs the plain execute and select calls on this helper's database.
	 */
	private final VDBProcessor mProcessor = new VDBProcessor(this);

	public AVDBOperator(Context context, String dbName, int version) {
		// Uses the application context when there is one, so the helper does not hold a
		// short-lived context.
		super(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName, null, version);
	}

	protected VDBProcessor getProcessor() {
		return mProcessor;
	}

	/** Binds the model's fields, then extraArgs, and returns the new row id. */
	protected long insertModel(IVModel model, Object[] fields, String sql, Object[] extraArgs) {
		SQLiteStatement st = getWritableDatabase().compileStatement(sql);
		try {
			// Model values fill placeholders 1 to fields.length, and extraArgs continue after
			// them: two fields and one extra arg bind to placeholders 1, 2 and 3.
			VDBProcessor.bind(st, new Binder().values(model, fields), 0);
			VDBProcessor.bind(st, extraArgs, fields.length);
			// Returns the row id from executeInsert, or -1 if the insert failed.
			return st.executeInsert();
		} finally {
			st.close();
		}
	}

	protected long replaceModel(IVModel model, Object[] fields, String sql, Object[] extraArgs) {
		// Identical to insertModel; only the SQL text decides whether an existing row is replaced.
		return insertModel(model, fields, sql, extraArgs);
	}

	/** Appends one item per row, each field i assigned from column i (NULL columns skipped); returns list. */
	@SuppressWarnings("unchecked")
	protected <T extends IVModel, L extends AVListModel<T>> L selectModel(L list, Object[] fields, String sql, Object[] args) {
		Cursor c = VDBProcessor.query(getWritableDatabase(), sql, args);
		try {
			Reader reader = new Reader(c);
			for (int row = 0; c.moveToNext(); row++) {
				// The item comes from the list's createModel with the row index as its mark; the
				// cast assumes the list creates T.
				T item = (T) list.createModel(true, row, false);
				// Stops at the shorter of fields and result columns, so extra columns or extra
				// keys are ignored.
				for (int i = 0; i < fields.length && i < c.getColumnCount(); i++) {
					// NULL columns are skipped, so the item keeps its own value for that field.
					if (fields[i] instanceof Integer && !c.isNull(i)) {
						reader.mColumn = i;
						// The mark tells the item which field key the reader holds for column i.
						reader.setMark(false, (Integer) fields[i], null);
						item.assignField(reader);
					}
				}
				list.add(item);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Collects the value a model hands over for each field key (null when absent). */
	private static class Binder extends AVField implements IVFieldSetter {
		private Object mValue;

		/**
		 * mValue is reset for each field, so a model that hands over nothing leaves null, which
		 * binds as NULL.
		 */
		Object[] values(IVModel model, Object[] fields) {
			Object[] values = new Object[fields.length];
			for (int i = 0; i < fields.length; i++) {
				if (fields[i] instanceof Integer) {
					mValue = null;
					setMark(false, (Integer) fields[i], null);
					model.obtainField(this);
					values[i] = mValue;
				}
			}
			return values;
		}

		public void setIntValue(boolean has, String name, int value) {
			// A value flagged absent is stored as NULL rather than 0.
			mValue = has ? (Object) value : null;
		}

		public void setLongValue(boolean has, String name, long value) {
			mValue = has ? (Object) value : null;
		}

		public void setFloatValue(boolean has, String name, float value) {
			mValue = has ? (Object) value : null;
		}

		public void setDoubleValue(boolean has, String name, double value) {
			mValue = has ? (Object) value : null;
		}

		public void setBooleanValue(boolean has, String name, boolean value) {
			// Booleans are stored as 1 or 0, and they bind as the text "1" or "0".
			mValue = has ? (Object) (value ? 1 : 0) : null;
		}

		public void setBaseValue(String name, VBaseValue value) {
			mValue = value;
		}

		public void setStringValue(String name, String value) {
			mValue = value;
		}

		public void setModelValue(String name, IVModel value) {
			// Nested models have no column, so they bind as NULL.
			mValue = null;
		}

		public void setObjectValue(String name, Object value) {
			// Plain objects are kept and bound by their string form; models become NULL.
			mValue = value instanceof IVModel ? null : value;
		}

		public void setIntValue(int value) {
			mValue = value;
		}

		public void setLongValue(long value) {
			mValue = value;
		}

		public void setFloatValue(float value) {
			mValue = value;
		}

		public void setDoubleValue(double value) {
			mValue = value;
		}

		public void setBooleanValue(boolean value) {
			mValue = value ? 1 : 0;
		}

		public void setBaseValue(VBaseValue value) {
			mValue = value;
		}

		public void setStringValue(String value) {
			mValue = value;
		}

		public void setModelValue(IVModel value) {
			mValue = null;
		}

		public void setObjectValue(Object value) {
			setObjectValue(null, value);
		}
	}

	/** Reads the current row's column mColumn. */
	private static class Reader extends AVField implements IVFieldGetter {
		private final Cursor mCursor;
		int mColumn;

		Reader(Cursor cursor) {
			mCursor = cursor;
		}

		/**
		 * Each getter reads column mColumn of the cursor's current row; selectModel sets mColumn
		 * before calling assignField.
		 */
		public int getIntValue() {
			return mCursor.getInt(mColumn);
		}

		public long getLongValue() {
			return mCursor.getLong(mColumn);
		}

		public String getStringValue() {
			return mCursor.getString(mColumn);
		}

		public <T extends IVModel> T getModelValue() {
			// A column cannot hold a model, so model fields read as null.
			return null;
		}

		public Object getObjectValue() {
			// Object fields are read back as text, matching how Binder stored them.
			return mCursor.getString(mColumn);
		}
	}
}
