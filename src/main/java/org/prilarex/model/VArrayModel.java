package org.prilarex.model;

import java.util.ArrayList;

/** Schemaless array of VBaseValue, String, IVModel or null; null items are written as {} to keep positions. */
public class VArrayModel implements IVModel {
	private final ArrayList<Object> mItems = new ArrayList<Object>();

	public void add(IVModel item) {
		mItems.add(item);
	}

	/** Appends any value kind (VBaseValue, String, IVModel or null). */
	public void addValue(Object value) {
		mItems.add(value);
	}

	/** Raw item, or null when missing. */
	public Object get(int index) {
		return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
	}

	public VObjectModel getObjectModel(int index) {
		return (VObjectModel) mItems.get(index);
	}

	public boolean isObject() {
		return false;
	}

	public int getCount() {
		return mItems.size();
	}

	public <F extends AVField & IVFieldSetter> void obtainField(F setter) {
		Object v = get(setter.getMark());
		if (v == null)
			setter.setModelValue(new VObjectModel());
		else
			setter.setObjectValue(v);
	}

	public <F extends AVField & IVFieldGetter> boolean assignField(F getter) {
		mItems.add(getter.getObjectValue());
		return true;
	}

	public IVModel createModel(boolean isIndex, int mark, boolean isArray) {
		return isArray ? new VArrayModel() : new VObjectModel();
	}

	public <T extends IVModel> T convert(T target) {
		return target;
	}
}
