/*
 * Two parallel lists hold names and values in insertion order, with index i of one matching index
 * i of the other. set replaces a value in place, so a member keeps its position. Lookups scan
 * linearly. The typed getters throw VModelAccessException when a member is absent.
 */
package org.prilarex.model;

import java.util.ArrayList;

import org.prilarex.utils.base.VBaseValue;

/** Schemaless object: ordered name to value (VBaseValue, String or IVModel). */
public class VObjectModel implements IVModel {
	private final ArrayList<String> mNames = new ArrayList<String>();
	private final ArrayList<Object> mValues = new ArrayList<Object>();

	public void put(String name, String value) {
		set(name, value);
	}

	/** Stores any value kind under name, replacing an earlier one. */
	public void set(String name, Object value) {
		int i = mNames.indexOf(name);
		if (i < 0) {
			mNames.add(name);
			mValues.add(value);
		} else
			mValues.set(i, value);
	}

	public boolean has(String name) {
		return mNames.contains(name);
	}

	/** Raw value, or null when missing. */
	public Object get(String name) {
		int i = mNames.indexOf(name);
		return i < 0 ? null : mValues.get(i);
	}

	public String getString(String name) {
		Object v = get(name);
		if (v == null)
			throw new VModelAccessException(this, name);
		// Any stored kind is accepted, including nested models, through toString.
		return v.toString();
	}

	public long getLong(String name) {
		Object v = get(name);
		if (v instanceof VBaseValue)
			return ((VBaseValue) v).getLong();
		if (v instanceof String)
			return Long.parseLong(((String) v).trim());
		throw new VModelAccessException(this, name);
	}

	public boolean isObject() {
		return true;
	}

	public int getCount() {
		return mNames.size();
	}

	public <F extends AVField & IVFieldSetter> void obtainField(F setter) {
		// Positional marks are used directly; otherwise the mark is a name hash, e.g. "id" gives
		// 3355, and the scan keeps the last name with that hash.
		int i = setter.isIndex() ? setter.getMark() : -1;
		if (i < 0)
			for (int j = 0; j < mNames.size(); j++)
				if (mNames.get(j).hashCode() == setter.getMark())
					i = j;
		// An unmatched hash or an out-of-range position leaves the setter uncalled.
		if (i >= 0 && i < mNames.size())
			setter.setObjectValue(mNames.get(i), mValues.get(i));
	}

	public <F extends AVField & IVFieldGetter> boolean assignField(F getter) {
		Object v = getter.getObjectValue();
		// Nameless fields and null values are skipped, so a JSON null member never becomes a
		// stored entry.
		if (getter.getName() == null || v == null)
			return false;
		set(getter.getName(), v);
		return true;
	}

	public IVModel createModel(boolean isIndex, int mark, boolean isArray) {
		// The JSON bracket picks the kind of the nested model.
		return isArray ? new VArrayModel() : new VObjectModel();
	}

	public <T extends IVModel> T convert(T target) {
		return target;
	}
}
