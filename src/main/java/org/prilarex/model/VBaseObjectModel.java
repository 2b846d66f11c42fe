/*
 * Routes the field protocol to two hooks keyed by the field's mark. onObtainField writes a member
 * out and onAssignField takes one in. Without overrides it has no members, ignores all fields, and
 * nested JSON goes into schemaless models.
 */
package org.prilarex.model;

/** Base of the named-field models; subclasses answer marks and positions in the two switches. */
public abstract class VBaseObjectModel implements IVModel {

	public boolean isObject() {
		return true;
	}

	public int getCount() {
		return getMemberCount();
	}

	public int getMemberCount() {
		return 0;
	}

	public <F extends AVField & IVFieldSetter> void obtainField(F setter) {
		onObtainField(setter.getMark(), setter);
	}

	public <F extends AVField & IVFieldGetter> boolean assignField(F getter) {
		return onAssignField(getter.getMark(), getter);
	}

	public IVModel createModel(boolean isIndex, int mark, boolean isArray) {
		return isArray ? new VArrayModel() : new VObjectModel();
	}

	public <T extends IVModel> T convert(T target) {
		return target;
	}

	protected void onObtainField(int mark, IVFieldSetter setter) {
	}

	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		// Returning false tells the caller the field was not taken.
		return false;
	}
}
