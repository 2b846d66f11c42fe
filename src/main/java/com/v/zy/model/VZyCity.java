/*
 * Holds one city: an id, a name, a parent id and an integer type, and any of them may be absent.
 * Each number carries a presence flag that only its setter turns on, while the name uses null for
 * absence. Getters throw VModelAccessException for an absent field. The switches let the base
 * model read or write a field either by position 0 to 3 or by its key constant. convert copies all
 * state, flags included, into another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 城市信息对象
 */
public class VZyCity extends VBaseObjectModel {
	
	
	/**
	 * Each field has a string name, which is passed to the field setter, and an int key that the
	 * switches accept beside its position. Keys must differ from each other and from 0 to 3, or
	 * the case labels clash and the class fails to compile.
	 */
	public static final String S_ID = "id";
		public static final int ID = 3355;
	
	public static final String S_NAME = "name";
		public static final int NAME = 3373707;

	public static final String S_PARENT_ID = "parent_id";
		public static final int PARENT_ID = 2070327504;

	public static final String S_TYPE = "type";
		public static final int TYPE = 3575610;


	/**
	 * The flag, not the value, marks presence, so after setId(0) the id reads as present with
	 * value 0.
	 */
	private long mId;// ID
	private boolean mHasId;
		
	private String mName;// NAME
	
	private long mParentId;// 父节点ID
	private boolean mHasParentId;
		
	private int mType;// 类型
	private boolean mHasType;
		
	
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
	public int getType() {
		if (!this.mHasType)
			throw new VModelAccessException(this, S_TYPE);
		
		return this.mType;
	}
	
	public void setId(long Id) {
		this.mId = Id;
		this.mHasId = true;
	}
	/**
	 * Passing null clears the name: hasName() then returns false and getName() throws.
	 */
	public void setName(String Name) {
		this.mName = Name;
	}
	public void setParentId(long ParentId) {
		this.mParentId = ParentId;
		this.mHasParentId = true;
	}
	public void setType(int Type) {
		this.mType = Type;
		this.mHasType = true;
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
	public boolean hasType() {
		return this.mHasType;
	}
	
	@Override
	protected void onObtainField(int aMemberMark, IVFieldSetter aFieldSetter) {
		// Both labels of a case run the same block, so mark 1 and NAME both emit the name. Numbers
		// are passed together with their presence flag.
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
			case 3:
			case TYPE: {
				aFieldSetter.setIntValue(this.mHasType, S_TYPE, this.mType);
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
			case 3:
			case TYPE: {
				this.setType(aFieldGetter.getIntValue());
			} break;
			
			default:
				return super.onAssignField(aMemberMark, aFieldGetter);
			
		}
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T aTargetModel) {
		if (aTargetModel instanceof VZyCity) {
			VZyCity model = (VZyCity)aTargetModel;
			model.mId = this.mId;
			model.mHasId = this.mHasId;
			
			model.mName = this.mName;
			
			model.mParentId = this.mParentId;
			model.mHasParentId = this.mHasParentId;
			
			model.mType = this.mType;
			model.mHasType = this.mHasType;
			
		}
		return super.convert(aTargetModel);
	}
	
	@Override
	public int getMemberCount() {
		// The four must match the fields handled in both switches and in convert. A new field
		// needs all of them updated together.
		return super.getMemberCount() + 4;
	}
}
