package org.prilarex.utils.base;

/** Key of a VParams entry, compared by identity, with the value get returns when unset. */
public class VParamKey<T> {
	private final T mDefaultValue;

	public VParamKey(T defaultValue) {
		mDefaultValue = defaultValue;
	}

	public T getDefaultValue() {
		return mDefaultValue;
	}
}
