/*
 * Stores each value in both a long and a double slot with a kind tag. The conversion happens once
 * in the constructor, and the getters just read a slot. Only toString and the is methods use the
 * kind.
 */
package org.prilarex.utils.base;

/** Immutable holder of one int, long, float, double or boolean; numeric getters convert between kinds. */
public class VBaseValue {
	private static final int INT = 0, LONG = 1, FLOAT = 2, DOUBLE = 3, BOOLEAN = 4;

	private final int mKind;
	private final long mLong;
	private final double mDouble;

	private VBaseValue(int kind, long l, double d) {
		mKind = kind;
		mLong = l;
		mDouble = d;
	}

	public VBaseValue(int value) {
		this(INT, value, value);
	}

	public VBaseValue(long value) {
		this(LONG, value, value);
	}

	public VBaseValue(float value) {
		// Fractions are cut toward zero for the long slot: 2.9 gives getLong 2 and -2.9 gives -2.
		this(FLOAT, (long) value, value);
	}

	public VBaseValue(double value) {
		this(DOUBLE, (long) value, value);
	}

	public VBaseValue(boolean value) {
		// A boolean is stored as 1 or 0 in both slots.
		this(BOOLEAN, value ? 1 : 0, value ? 1 : 0);
	}

	public boolean isInt() {
		return mKind == INT;
	}

	public boolean isLong() {
		return mKind == LONG;
	}

	public boolean isFloat() {
		return mKind == FLOAT;
	}

	public boolean isDouble() {
		return mKind == DOUBLE;
	}

	public boolean isBoolean() {
		return mKind == BOOLEAN;
	}

	public int getInt() {
		// Narrowing wraps, so a LONG of 3000000000 reads as a negative int.
		return (int) mLong;
	}

	public long getLong() {
		return mLong;
	}

	public float getFloat() {
		return (float) mDouble;
	}

	public double getDouble() {
		return mDouble;
	}

	public boolean getBoolean() {
		// Either slot counts, so 0.5 has a long slot of 0 but still reads true.
		return mLong != 0 || mDouble != 0;
	}

	@Override
	public String toString() {
		switch (mKind) {
		case FLOAT:
			return Float.toString((float) mDouble);
		case DOUBLE:
			return Double.toString(mDouble);
		case BOOLEAN:
			return mLong != 0 ? "true" : "false";
		// INT and LONG values print as whole numbers.
		default:
			return Long.toString(mLong);
		}
	}
}
