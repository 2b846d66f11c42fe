package org.prilarex.utils.base;

import java.util.HashMap;

/** Mutable key-value set passed by reference; unset keys give their default. */
public class VParams {
	private final HashMap<VParamKey<?>, Object> mValues = new HashMap<VParamKey<?>, Object>();

	public <T> VParams set(VParamKey<T> key, T value) {
		mValues.put(key, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(VParamKey<T> key) {
		return mValues.containsKey(key) ? (T) mValues.get(key) : key.getDefaultValue();
	}
}
