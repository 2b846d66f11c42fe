/*
 * Holds one county: an id, a name and a parent id, and any of them may be absent. The two ids pair
 * a value with a presence flag that only their setter sets, while the name uses null for absence.
 * Getters throw VModelAccessException on absent fields. Positions 0 to 2 or key constants pick
 * fields in the switches. convert copies every field and flag into another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 县信息对象
 */
public class VZyCounty extends VBaseObjectModel {
	/**
	 * The int keys are accepted in the switches beside positions 0 to 2, so they must differ from
	 * those and from each other, or compilation fails on duplicate labels.
	 */
	public static final String S_ID = "id";
	public static final int ID = 3355;
	public static final String S_NAME = "name";
	public static final int NAME = 3373707;
	public static final String S_PARENT_ID = "parent_id";
	public static final int PARENT_ID = 2070327504;
	private long mId;// 县代码
	private boolean mHasId;
	private String mName;// NAME
	/**
	 * Check hasParentId() rather than comparing with 0, because 0 is stored both before and after
	 * setParentId(0).
	 */
	private long mParentId;// 父节点ID
	private boolean mHasParentId;

	
	public long getId() {
		if (!this.mHasId)
			throw new VModelAccessException(this, S_ID);
		
		return this.mId;
	}
	public String getName() {
		if (this.mName == null)
			throw new VModelAccessException(this, S_NAME);
		
		return this.mName;
	}
	public long getParentId() {
		if (!this.mHasParentId)
			throw new VModelAccessException(this, S_PARENT_ID);
		
		return this.mParentId;
	}
	
	public void setId(long Id) {
		this.mId = Id;
		this.mHasId = true;
	}
	public void setName(String Name) {
		this.mName = Name;
	}
	public void setParentId(long ParentId) {
		this.mParentId = ParentId;
		this.mHasParentId = true;
	}
	
	public boolean hasId() {
		return this.mHasId;
	}
	public boolean hasName() {
		return this.mName != null;
	}
	public boolean hasParentId() {
		return this.mHasParentId;
	}
	
	@Override
	protected void onObtainField(int aMemberMark, IVFieldSetter aFieldSetter) {
		switch (aMemberMark) {
		
			case 0:
			case ID: {
				aFieldSetter.setLongValue(this.mHasId, S_ID, this.mId);
			} break;
			case 1:
			case NAME: {
				aFieldSetter.setStringValue(S_NAME, this.mName);
			} break;
			case 2:
			case PARENT_ID: {
				aFieldSetter.setLongValue(this.mHasParentId, S_PARENT_ID, this.mParentId);
			} break;
			
			default:
				super.onObtainField(aMemberMark, aFieldSetter);
				break;
		
		}
	}
	@Override
	protected boolean onAssignField(int aMemberMark, IVFieldGetter aFieldGetter) {
		// The setters used here mark each assigned id present. Marks outside this switch return
		// the base model's result.
		switch (aMemberMark) {
		
			case 0:
			case ID: {
				this.setId(aFieldGetter.getLongValue());
			} break;
			case 1:
			case NAME: {
				this.setName(aFieldGetter.getStringValue());
			} break;
			case 2:
			case PARENT_ID: {
				this.setParentId(aFieldGetter.getLongValue());
			} break;
			
			default:
				return super.onAssignField(aMemberMark, aFieldGetter);
			
		}
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T aTargetModel) {
		// Flags are copied along with the values, so an id absent here stays absent in the target.
		// Other target types are left to super.convert.
		if (aTargetModel instanceof VZyCounty) {
			VZyCounty model = (VZyCounty)aTargetModel;
			model.mId = this.mId;
			model.mHasId = this.mHasId;
			
			model.mName = this.mName;
			
			model.mParentId = this.mParentId;
			model.mHasParentId = this.mHasParentId;
			
		}
		return super.convert(aTargetModel);
	}
	
	@Override
	public int getMemberCount() {
		// There are three fields, matching the cases in both switches.
		return super.getMemberCount() + 3;
	}
}
