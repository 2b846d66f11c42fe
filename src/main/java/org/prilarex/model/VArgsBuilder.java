/*
 * Fluent wrapper over one VArgsModel. Each add appends at the next position, wrapping int and long
 * in VBaseValue. getArgs returns that same live model.
 */
package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

/** Collects request arguments in server position order. */
public class VArgsBuilder {
	private final VArgsModel mArgs = new VArgsModel();

	public VArgsBuilder add(IVModel value) {
		mArgs.add(value);
		return this;
	}

	public VArgsBuilder add(int value) {
		mArgs.addValue(new VBaseValue(value));
		return this;
	}

	public VArgsBuilder add(long value) {
		mArgs.addValue(new VBaseValue(value));
		return this;
	}

	public VArgsBuilder add(String value) {
		mArgs.addValue(value);
		return this;
	}

	public VArgsModel getArgs() {
		return mArgs;
	}
}
