package org.prilarex.model;

public interface IVFieldGetter {
	int getIntValue();

	long getLongValue();

	String getStringValue();

	<T extends IVModel> T getModelValue();

	/** The raw value: VBaseValue, String, IVModel or null. */
	Object getObjectValue();
}
