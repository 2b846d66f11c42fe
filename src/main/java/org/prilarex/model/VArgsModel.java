package org.prilarex.model;

import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.base.VBaseValue;

/** Positional argument list; absent arguments read as 0, false or null, and getModel leaves the target as is. */
public class VArgsModel extends VArrayModel {

	public boolean hasArg(int index) {
		return get(index) != null;
	}

	/** Fills target from argument index (through JSON) and returns it; untouched when that is no model. */
	public <T extends IVModel> T getModel(int index, T target) {
		Object v = get(index);
		if (v instanceof IVModel && v != target) {
			VJSONSerializeFactory f = VJSONSerializeFactory.getInstance();
			f.deserialize(f.serialize((IVModel) v), target);
		}
		return target;
	}

	public int getInt(int index) {
		return (int) getLong(index);
	}

	public long getLong(int index) {
		Object v = get(index);
		if (v instanceof VBaseValue)
			return ((VBaseValue) v).getLong();
		if (v instanceof String)
			try {
				return Long.parseLong(((String) v).trim());
			} catch (NumberFormatException e) {
			}
		return 0;
	}

	public boolean getBoolean(int index) {
		Object v = get(index);
		if (v instanceof VBaseValue)
			return ((VBaseValue) v).getBoolean();
		return "true".equals(v);
	}

	public String getString(int index) {
		Object v = get(index);
		return v == null || v instanceof IVModel ? null : v.toString();
	}
}
