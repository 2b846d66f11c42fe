package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

/**
 * Receiver that a model pushes one field value into during obtainField. The overloads with a name
 * carry the member's key and the ones without serve positional items. The has flag comes with
 * primitive kinds only. setObjectValue takes raw VBaseValue, String or IVModel values.
 */
public interface IVFieldSetter {
	void setIntValue(boolean has, String name, int value);

	void setLongValue(boolean has, String name, long value);

	void setFloatValue(boolean has, String name, float value);

	void setDoubleValue(boolean has, String name, double value);

	void setBooleanValue(boolean has, String name, boolean value);

	void setBaseValue(String name, VBaseValue value);

	void setStringValue(String name, String value);

	void setModelValue(String name, IVModel value);

	void setObjectValue(String name, Object value);

	void setIntValue(int value);

	void setLongValue(long value);

	void setFloatValue(float value);

	void setDoubleValue(double value);

	void setBooleanValue(boolean value);

	void setBaseValue(VBaseValue value);

	void setStringValue(String value);

	void setModelValue(IVModel value);

	void setObjectValue(Object value);
}
