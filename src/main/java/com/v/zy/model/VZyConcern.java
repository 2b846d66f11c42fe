/*
 * Records that a user follows a book: the user id, the book id and the follow time as a string,
 * and any of them may be absent. The two ids carry presence flags that only their setters turn on,
 * and the time uses null for absence. Getters throw VModelAccessException on absent fields.
 * Positions 0 to 2 or key constants select fields in the switches. convert copies all state, flags
 * included, into another instance.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 关注对象
 */
public class VZyConcern extends VBaseObjectModel {
	
	
	/**
	 * Each field's int key is accepted beside its position. The keys must differ from each other
	 * and from 0 to 2, or the case labels clash at compile time.
	 */
	public static final String S_UID = "uid";
		public static final int UID = 115792;
	
	public static final String S_BOOK_ID = "book_id";
		public static final int BOOK_ID = 64676401;
	
	public static final String S_TIME = "time";
		public static final int TIME = 3560141;

	private long mUid;//  用户ID
	private boolean mHasUid;
		
	private long mBookId;// BOOK_ID
	private boolean mHasBookId;
		
	private String mTime;// 关注时间
	
	
	public long getUid() {
		if (!this.mHasUid)
			throw new VModelAccessException(this, S_UID);
		
		return this.mUid;
	}
	public long getBookId() {
		if (!this.mHasBookId)
			throw new VModelAccessException(this, S_BOOK_ID);
		
		return this.mBookId;
	}
	public String getTime() {
		if (this.mTime == null)
			throw new VModelAccessException(this, S_TIME);
		
		return this.mTime;
	}
	
	public void setUid(long Uid) {
		this.mUid = Uid;
		this.mHasUid = true;
	}
	public void setBookId(long BookId) {
		this.mBookId = BookId;
		this.mHasBookId = true;
	}
	public void setTime(String Time) {
		this.mTime = Time;
	}
	
	public boolean hasUid() {
		return this.mHasUid;
	}
	public boolean hasBookId() {
		return this.mHasBookId;
	}
	public boolean hasTime() {
		return this.mTime != null;
	}
	
	@Override
	protected void onObtainField(int aMemberMark, IVFieldSetter aFieldSetter) {
		switch (aMemberMark) {
		
			case 0:
			case UID: {
				aFieldSetter.setLongValue(this.mHasUid, S_UID, this.mUid);
			} break;
			case 1:
			case BOOK_ID: {
				aFieldSetter.setLongValue(this.mHasBookId, S_BOOK_ID, this.mBookId);
			} break;
			case 2:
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
		// Assigning calls the setters, so the uid and book id become present whatever value
		// arrives, while a null time stays absent.
		switch (aMemberMark) {
		
			case 0:
			case UID: {
				this.setUid(aFieldGetter.getLongValue());
			} break;
			case 1:
			case BOOK_ID: {
				this.setBookId(aFieldGetter.getLongValue());
			} break;
			case 2:
			case TIME: {
				this.setTime(aFieldGetter.getStringValue());
			} break;
			
			default:
				return super.onAssignField(aMemberMark, aFieldGetter);
			
		}
		
		// True means the mark was handled here. Unknown marks return whatever the base model
		// decides.
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T aTargetModel) {
		// Direct copying keeps an unset flag unset in the target, which the setters cannot do
		// because they always set it.
		if (aTargetModel instanceof VZyConcern) {
			VZyConcern model = (VZyConcern)aTargetModel;
			model.mUid = this.mUid;
			model.mHasUid = this.mHasUid;
			
			model.mBookId = this.mBookId;
			model.mHasBookId = this.mHasBookId;
			
			model.mTime = this.mTime;
			
		}
		return super.convert(aTargetModel);
	}
	
	@Override
	public int getMemberCount() {
		// There are three fields, matching the cases in both switches.
		return super.getMemberCount() + 3;
	}
}
