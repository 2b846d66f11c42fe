/*
 * Contract every model keeps so serializers read fields out and parsers write fields in.
 */
package org.prilarex.model;

public interface IVModel {
	boolean isObject();

	int getCount();

	<F extends AVField & IVFieldSetter> void obtainField(F setter);

	<F extends AVField & IVFieldGetter> boolean assignField(F getter);

	IVModel createModel(boolean isIndex, int mark, boolean isArray);

	<T extends IVModel> T convert(T target);
}
