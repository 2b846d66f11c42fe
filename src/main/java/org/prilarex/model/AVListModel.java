/*
 * Typed list that acts as an array in the model field protocol. obtainField hands out the item at
 * the setter's position, assignField appends the getter's model, and createModel supplies a new
 * item for each nested JSON value. Reading into it appends to the items already there.
 */
package org.prilarex.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Ordered list of models, written as a JSON array; items read from JSON start as createItemModel(). */
public abstract class AVListModel<T extends IVModel> implements IVModel, Iterable<T> {
	private final ArrayList<T> mItems = new ArrayList<T>();

	protected abstract T createItemModel();

	public boolean isObject() {
		return false;
	}

	public int getCount() {
		return mItems.size();
	}

	public T get(int index) {
		return mItems.get(index);
	}

	public void add(T item) {
		mItems.add(item);
	}

	public void insert(int index, T item) {
		mItems.add(index, item);
	}

	public void addAll(AVListModel<? extends T> other) {
		// Copies item references, so both lists share the same item objects.
		mItems.addAll(other.mItems);
	}

	public T remove(int index) {
		return mItems.remove(index);
	}

	/**
	 * Compares by identity and removes only the first match.
	 */
	public boolean remove(T item) {
		for (int i = 0; i < mItems.size(); i++)
			if (mItems.get(i) == item) {
				mItems.remove(i);
				return true;
			}
		return false;
	}

	public List<T> getValues() {
		// Returns the backing list itself, so changes to it change this model.
		return mItems;
	}

	public Iterator<T> iterator() {
		return mItems.iterator();
	}

	public <F extends AVField & IVFieldSetter> void obtainField(F setter) {
		// The mark is a position; one past the end throws IndexOutOfBoundsException.
		setter.setModelValue(get(setter.getMark()));
	}

	public <F extends AVField & IVFieldGetter> boolean assignField(F getter) {
		T item = getter.getModelValue();
		// Scalars and nulls carry no model and are dropped with false.
		if (item == null)
			return false;
		mItems.add(item);
		return true;
	}

	public IVModel createModel(boolean isIndex, int mark, boolean isArray) {
		// Position and kind are ignored; a nested value whose kind does not match the item is
		// parsed into a throwaway model by the JSON reader.
		return createItemModel();
	}

	public <M extends IVModel> M convert(M target) {
		return target;
	}
}
