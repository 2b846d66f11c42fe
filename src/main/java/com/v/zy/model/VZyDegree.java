/*
 * Carries one integer, the degree, with a presence flag that only setDegree turns on. getDegree
 * throws VModelAccessException until the degree has been set. The switches expose this one field
 * at position 0 or by its key, and convert copies the value and the flag into another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 学生年级数据对象
 */
public class VZyDegree extends VBaseObjectModel {
	
	
	/**
	 * The key is accepted beside position 0, so it must never equal 0, or the case labels clash.
	 */
	public static final String S_DEGREE = "degree";
		public static final int DEGREE = -1335595316;


	private int mDegree;// DEGREE
	private boolean mHasDegree;
		
	
	public int getDegree() {
		if (!this.mHasDegree)
			throw new VModelAccessException(this, S_DEGREE);
		
		return this.mDegree;
	}
	
	public void setDegree(int Degree) {
		this.mDegree = Degree;
		this.mHasDegree = true;
	}
	
	public boolean hasDegree() {
		return this.mHasDegree;
	}
	
	@Override
	protected void onObtainField(int aMemberMark, IVFieldSetter aFieldSetter) {
		switch (aMemberMark) {
		
			case 0:
			case DEGREE: {
				aFieldSetter.setIntValue(this.mHasDegree, S_DEGREE, this.mDegree);
			} break;
			
			default:
				super.onObtainField(aMemberMark, aFieldSetter);
				break;
		
		}
	}
	@Override
	protected boolean onAssignField(int aMemberMark, IVFieldGetter aFieldGetter) {
		switch (aMemberMark) {
		
			case 0:
			case DEGREE: {
				// The setter marks the degree present for any int received, including 0.
				this.setDegree(aFieldGetter.getIntValue());
			} break;
			
			default:
				return super.onAssignField(aMemberMark, aFieldGetter);
			
		}
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T aTargetModel) {
		if (aTargetModel instanceof VZyDegree) {
			VZyDegree model = (VZyDegree)aTargetModel;
			model.mDegree = this.mDegree;
			model.mHasDegree = this.mHasDegree;
			
		}
		return super.convert(aTargetModel);
	}
	
	@Override
	public int getMemberCount() {
		// There is one field, matching the single case in each switch.
		return super.getMemberCount() + 1;
	}
}
