/*
 * Holds one composition text: its id, title, grade id, style type, content, uid and a time kept as
 * a string. Numeric fields pair a value with a presence flag that only their setter turns on,
 * while the three strings use null for absence. Every getter throws VModelAccessException when its
 * field is absent. The base model reaches the fields through the switches, either by position 0 to
 * 6 or by key constant. convert copies all state, flags included, into another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 作文文本对象
 */
public class VZyComposition extends VBaseObjectModel {
	
	
	/**
	 * Each int key is accepted in the switches beside its position. The keys must stay distinct
	 * from each other and from 0 to 6, or the duplicate case labels stop compilation.
	 */
	public static final String S_ID = "id";
		public static final int ID = 3355;
	
	public static final String S_TITLE = "title";
		public static final int TITLE = 110371416;
	
	public static final String S_GRADE_ID = "grade_id";
		public static final int GRADE_ID = 89525891;
	
	public static final String S_TYPE = "type";
		public static final int TYPE = 3575610;
	
	public static final String S_CONTENT = "content";
		public static final int CONTENT = 951530617;
	
	public static final String S_UID = "uid";
		public static final int UID = 115792;
	
	public static final String S_TIME = "time";
		public static final int TIME = 3560141;

	private long mId;// ID
	/**
	 * A long cannot be null, so a separate flag is needed; 0 alone cannot tell an unset id from an
	 * id of 0.
	 */
	private boolean mHasId;
		
	private String mTitle;// 作文标题
	
	private long mGradeId;// 年级
	private boolean mHasGradeId;
		
	private int mType;// 作文文体类型
	private boolean mHasType;
		
	private String mContent;// CONTENT
	
	private long mUid;// Uid
	private boolean mHasUid;
		
	/**
	 * The time is kept as an unparsed string, and no format is checked here. Null means absent.
	 */
	private String mTime;// TIME
	
	
	public long getId() {
		if (!this.mHasId)
			throw new VModelAccessException(this, S_ID);
		
		return this.mId;
	}
	public String getTitle() {
		if (this.mTitle == null)
			throw new VModelAccessException(this, S_TITLE);
		
		return this.mTitle;
	}
	public long getGradeId() {
		if (!this.mHasGradeId)
			throw new VModelAccessException(this, S_GRADE_ID);
		
		return this.mGradeId;
	}
	public int getType() {
		if (!this.mHasType)
			throw new VModelAccessException(this, S_TYPE);
		
		return this.mType;
	}
	public String getContent() {
		if (this.mContent == null)
			throw new VModelAccessException(this, S_CONTENT);
		
		return this.mContent;
	}
	public long getUid() {
		if (!this.mHasUid)
			throw new VModelAccessException(this, S_UID);
		
		return this.mUid;
	}
	public String getTime() {
		if (this.mTime == null)
			throw new VModelAccessException(this, S_TIME);
		
		return this.mTime;
	}
	
	public void setId(long Id) {
		this.mId = Id;
		this.mHasId = true;
	}
	public void setTitle(String Title) {
		this.mTitle = Title;
	}
	public void setGradeId(long GradeId) {
		this.mGradeId = GradeId;
		this.mHasGradeId = true;
	}
	public void setType(int Type) {
		this.mType = Type;
		this.mHasType = true;
	}
	public void setContent(String Content) {
		this.mContent = Content;
	}
	public void setUid(long Uid) {
		this.mUid = Uid;
		this.mHasUid = true;
	}
	public void setTime(String Time) {
		this.mTime = Time;
	}
	
	public boolean hasId() {
		return this.mHasId;
	}
	public boolean hasTitle() {
		return this.mTitle != null;
	}
	public boolean hasGradeId() {
		return this.mHasGradeId;
	}
	public boolean hasType() {
		return this.mHasType;
	}
	public boolean hasContent() {
		return this.mContent != null;
	}
	public boolean hasUid() {
		return this.mHasUid;
	}
	public boolean hasTime() {
		return this.mTime != null;
	}
	
	@Override
	protected void onObtainField(int aMemberMark, IVFieldSetter aFieldSetter) {
		// Both labels of a case run one block, so mark 4 and CONTENT reach the same call. Numeric
		// fields go out with their presence flag, and strings go out as they are, possibly null.
		// Any other mark is handled by the base model.
		switch (aMemberMark) {
		
			case 0:
			case ID: {
				aFieldSetter.setLongValue(this.mHasId, S_ID, this.mId);
			} break;
			case 1:
			case TITLE: {
				aFieldSetter.setStringValue(S_TITLE, this.mTitle);
			} break;
			case 2:
			case GRADE_ID: {
				aFieldSetter.setLongValue(this.mHasGradeId, S_GRADE_ID, this.mGradeId);
			} break;
			case 3:
			case TYPE: {
				aFieldSetter.setIntValue(this.mHasType, S_TYPE, this.mType);
			} break;
			case 4:
			case CONTENT: {
				aFieldSetter.setStringValue(S_CONTENT, this.mContent);
			} break;
			case 5:
			case UID: {
				aFieldSetter.setLongValue(this.mHasUid, S_UID, this.mUid);
			} break;
			case 6:
			case TIME: {
				aFieldSetter.setStringValue(S_TIME, this.mTime);
			} break;
			
			default:
				super.onObtainField(aMemberMark, aFieldSetter);
				break;
		
		}
	}
	@Override
	protected boolean onAssignField(int aMemberMark, IVFieldGetter aFieldGetter) {
		// Assignment goes through the public setters, so each assigned number gets its flag set. A
		// null string from the getter leaves that field absent. Marks not listed here return the
		// base model's answer.
		switch (aMemberMark) {
		
			case 0:
			case ID: {
				this.setId(aFieldGetter.getLongValue());
			} break;
			case 1:
			case TITLE: {
				this.setTitle(aFieldGetter.getStringValue());
			} break;
			case 2:
			case GRADE_ID: {
				this.setGradeId(aFieldGetter.getLongValue());
			} break;
			case 3:
			case TYPE: {
				this.setType(aFieldGetter.getIntValue());
			} break;
			case 4:
			case CONTENT: {
				this.setContent(aFieldGetter.getStringValue());
			} break;
			case 5:
			case UID: {
				this.setUid(aFieldGetter.getLongValue());
			} break;
			case 6:
			case TIME: {
				this.setTime(aFieldGetter.getStringValue());
			} break;
			
			default:
				return super.onAssignField(aMemberMark, aFieldGetter);
			
		}
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T aTargetModel) {
		// Fields are copied directly rather than through the setters, so absent numbers stay
		// absent in the target. Strings are shared references to the same immutable objects. A
		// target of another class gets nothing here and is left to super.convert.
		if (aTargetModel instanceof VZyComposition) {
			VZyComposition model = (VZyComposition)aTargetModel;
			model.mId = this.mId;
			model.mHasId = this.mHasId;
			
			model.mTitle = this.mTitle;
			
			model.mGradeId = this.mGradeId;
			model.mHasGradeId = this.mHasGradeId;
			
			model.mType = this.mType;
			model.mHasType = this.mHasType;
			
			model.mContent = this.mContent;
			
			model.mUid = this.mUid;
			model.mHasUid = this.mHasUid;
			
			model.mTime = this.mTime;
			
		}
		return super.convert(aTargetModel);
	}
	
	@Override
	public int getMemberCount() {
		// The seven must match the cases in both switches. A new field needs constants, accessors,
		// both switches, convert and this count updated.
		return super.getMemberCount() + 7;
	}
}
