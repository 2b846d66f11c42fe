/*
 * Writes IVModel instances as JSON text into one StringBuilder. A serialize call opens an object
 * or array. For each chosen field index it calls setMark and then model.obtainField(this), and the
 * model calls back one of the typed setters. Named setters write a quoted key and a value, while
 * unnamed ones write a bare array element. Nested models recurse through serialize into the same
 * builder, which is never cleared, so each call appends to earlier output.
 */
package org.prilarex.model.serialize;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

public abstract class AVSerializer extends AVField implements IVFieldSetter,
		IVSerializer {
	private StringBuilder mBuilder;
	/**
	 * Character written before the next entry: the opening bracket before the first entry, a comma
	 * after any entry. If no entry was written, putEnd still writes the opening bracket, so an
	 * empty object comes out as {}.
	 */
	private char mLast;

	/**
	 * Field list for the next nested model. serialize(model, fields) sets it just before
	 * obtainField, and setModelValue takes it and clears it.
	 */
	private Object[] mChildModelFields;

	public AVSerializer() {
		mBuilder = new StringBuilder();
	}

	public StringBuilder getBuilder() {
		return mBuilder;
	}

	public String serialize(IVModel model) {
		if (model.isObject())
			mLast = '{';
		else
			mLast = '[';

		// Example: an object with int a=1 and boolean b=true gives {"a":1,"b":true}. '{' goes
		// before a, ',' goes before b, and putEnd adds '}'.
		for (int i = 0, c = model.getCount(); i < c; i++) {
			setMark(true, i, null);
			model.obtainField(this);
		}

		putEnd(model);

		return mBuilder.toString();
	}

	public String serialize(IVModel model, Object[] fields) {
		if (model.isObject())
			mLast = '{';
		else
			mLast = '[';

		// fields holds Integer indices, and an Object[] right after an index lists the fields to
		// write for that index's nested model. Example: {0, 2, new Object[]{1}} writes field 0,
		// then field 2 with only its child field 1. Entries of other types are skipped.
		for (int i = 0, c = fields.length - 1; i <= c; i++) {
			Object field = fields[i];
			if (field instanceof Integer) {
				int fieldIndex = (Integer) field;

				// Checking against c keeps the look-ahead from reading past the last entry.
				if (i < c) {
					Object childFields = fields[i + 1];
					if (childFields instanceof Object[]) {// 有子Model
						mChildModelFields = (Object[]) childFields;
						setMark(false, fieldIndex, null);
						model.obtainField(this);
						// Steps over the child array so it is not read as an entry.
						i++;
						continue;
					}
				}

				setMark(false, fieldIndex, null);
				model.obtainField(this);
			}
		}

		putEnd(model);

		return mBuilder.toString();
	}

	public void setIntValue(boolean hasName, String name, int value) {
		// A false flag writes nothing and leaves mLast unchanged.
		if (!hasName)
			return;

		putKey(name);
		mBuilder.append(value);

		mLast = ',';
	}

	public void setLongValue(boolean hasName, String name, long value) {
		if (!hasName)
			return;

		putKey(name);
		mBuilder.append(value);

		mLast = ',';
	}

	public void setFloatValue(boolean hasName, String name, float value) {
		if (!hasName)
			return;

		putKey(name);
		mBuilder.append(value);

		mLast = ',';
	}

	public void setDoubleValue(boolean hasName, String name, double value) {
		if (!hasName)
			return;

		putKey(name);
		mBuilder.append(value);

		mLast = ',';
	}

	public void setBooleanValue(boolean hasName, String name, boolean value) {
		if (!hasName)
			return;

		putKey(name);
		mBuilder.append(value ? "true" : "false");

		mLast = ',';
	}

	/**
	 * Types are tested in this order, and a value that matches none is not written, not even its
	 * key.
	 */
	public void setBaseValue(String name, VBaseValue value) {
		if (value.isInt())
			this.setIntValue(true, name, value.getInt());
		else if (value.isLong())
			this.setLongValue(true, name, value.getLong());
		else if (value.isFloat())
			this.setFloatValue(true, name, value.getFloat());
		else if (value.isDouble())
			this.setDoubleValue(true, name, value.getDouble());
		else if (value.isBoolean())
			this.setBooleanValue(true, name, value.getBoolean());
	}

	public void setStringValue(String name, String value) {
		if (value == null)
			return;

		putKey(name);
		putString(value);

		mLast = ',';
	}

	public void setModelValue(String name, IVModel value) {
		if (value == null)
			return;

		putKey(name);

		Object[] childFields = mChildModelFields;
		// Cleared before recursing so the child's own nested models don't take this list.
		mChildModelFields = null;
		if (childFields == null)
			serialize(value);
		else
			serialize(value, childFields);

		mLast = ',';
	}

	/**
	 * Values that are not VBaseValue, String or IVModel are dropped without output.
	 */
	public void setObjectValue(String name, Object value) {
		if (value instanceof VBaseValue)
			this.setBaseValue(name, (VBaseValue) value);
		else if (value instanceof String)
			this.setStringValue(name, (String) value);
		else if (value instanceof IVModel)
			this.setModelValue(name, (IVModel) value);
	}

	/**
	 * Unnamed setters write array elements: the separator, then the value, with no key.
	 */
	public void setIntValue(int value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setLongValue(long value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setFloatValue(float value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setDoubleValue(double value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setBooleanValue(boolean value) {
		putLast();
		mBuilder.append(value ? "true" : "false");
		mLast = ',';
	}

	public void setBaseValue(VBaseValue value) {
		if (value.isInt())
			this.setIntValue(value.getInt());
		else if (value.isLong())
			this.setLongValue(value.getLong());
		else if (value.isFloat())
			this.setFloatValue(value.getFloat());
		else if (value.isDouble())
			this.setDoubleValue(value.getDouble());
		else if (value.isBoolean())
			this.setBooleanValue(value.getBoolean());
	}

	public void setStringValue(String value) {
		putLast();
		putString(value);

		mLast = ',';
	}

	public void setModelValue(IVModel value) {
		putLast();

		Object[] childFields = mChildModelFields;
		mChildModelFields = null;
		if (childFields == null)
			serialize(value);
		else
			serialize(value, childFields);

		mLast = ',';
	}

	public void setObjectValue(Object value) {
		if (value instanceof VBaseValue)
			this.setBaseValue((VBaseValue) value);
		else if (value instanceof String)
			this.setStringValue((String) value);
		else if (value instanceof IVModel)
			this.setModelValue((IVModel) value);
	}

	private void putKey(String key) {
		if (mLast != 0)
			mBuilder.append(mLast);

		putString(key);
		mBuilder.append(':');
	}

	/**
	 * Escapes backslash, quote and slash with a backslash, and writes the five named control
	 * characters as escapes. Other characters, including other control codes, are copied as they
	 * are. Example: a/b"c becomes "a\/b\"c".
	 */
	private void putString(String value) {
		mBuilder.append('\"');

		char ch;
		for (int i = 0, c = value.length(); i < c; i++) {
			ch = value.charAt(i);
			switch (ch) {
			case '\\':
			case '\"':
			case '/':
				mBuilder.append('\\').append(ch);
				break;
			case '\b':
				mBuilder.append("\\b");
				break;
			case '\f':
				mBuilder.append("\\f");
				break;
			case '\n':
				mBuilder.append("\\n");
				break;
			case '\r':
				mBuilder.append("\\r");
				break;
			case '\t':
				mBuilder.append("\\t");
				break;
			default:
				mBuilder.append(ch);
				break;
			}
		}

		mBuilder.append('\"');
	}

	private void putLast() {
		if (mLast != 0)
			mBuilder.append(mLast);
	}

	private void putEnd(IVModel model) {
		if (mLast == '{' || mLast == '[')
			mBuilder.append(mLast);

		if (model.isObject())
			mBuilder.append('}');
		else
			mBuilder.append(']');
	}
}
