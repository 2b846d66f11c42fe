/*
 * The parser reuses one instance. It sets mValue, calls assignField, then clears it. Each getter
 * converts the raw value when asked, so a model takes whichever kind it needs.
 */
package org.prilarex.model.serialize.json;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

/** Hands one parsed JSON value to a model: String, Boolean, Number (source text), IVModel or null. */
class VJSONFieldGetter extends AVField implements IVFieldGetter {
	/** A JSON number kept as its source text. */
	static final class Number {
		final String text;

		Number(String text) {
			this.text = text;
		}

		boolean isDecimal() {
			// Any '.', 'e' or 'E' marks a number as decimal, so "1e3" is decimal although it is
			// whole.
			return text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0;
		}
	}

	/**
	 * Package access lets the parser set the value directly; it is only valid during one
	 * assignField call.
	 */
	Object mValue;

	public int getIntValue() {
		return (int) getLongValue();
	}

	public long getLongValue() {
		Object v = mValue;
		if (v instanceof Boolean)
			return (Boolean) v ? 1 : 0;
		String t = v instanceof Number ? ((Number) v).text : v instanceof String ? ((String) v).trim() : null;
		if (t == null)
			return 0;
		try {
			// "42" parses directly. "12.7" fails and goes through double to 12. A value beyond the
			// long range saturates through the double cast. Text that is no number gives 0.
			return Long.parseLong(t);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(t);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public String getStringValue() {
		Object v = mValue;
		if (v instanceof Number)
			return ((Number) v).text;
		// Models and null give null.
		return v instanceof String || v instanceof Boolean ? v.toString() : null;
	}

	@SuppressWarnings("unchecked")
	public <T extends IVModel> T getModelValue() {
		return mValue instanceof IVModel ? (T) mValue : null;
	}

	public Object getObjectValue() {
		Object v = mValue;
		if (v instanceof Boolean)
			return new VBaseValue((Boolean) v);
		if (v instanceof Number) {
			Number n = (Number) v;
			if (n.isDecimal())
				return new VBaseValue(Double.parseDouble(n.text));
			long l = getLongValue();
			// 42 fits an int and becomes an INT value; 3000000000 changes when cast to int, so it
			// stays LONG.
			return l == (int) l ? new VBaseValue((int) l) : new VBaseValue(l);
		}
		return v;
	}
}
