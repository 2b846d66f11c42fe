/*
 * Holds one cover: its id, the id of the linked application book, cover and thumbnail strings, an
 * uploader id, a time string and an integer status. Any of these may be absent. Numbers pair a
 * value with a presence flag that only their setter turns on, and strings use null for absence.
 * Every getter throws VModelAccessException for an absent field. The switches let the base model
 * read or write a field by position 0 to 6 or by key constant. convert copies all state, flags
 * included, into another instance of this class.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 封面对象
 */
public class VZyCover extends VBaseObjectModel {
	
	
	/**
	 * Each field's int key, including the negative ones, is accepted in the switches beside its
	 * position. All keys must differ from each other and from 0 to 6, or duplicate case labels
	 * stop compilation.
	 */
	public static final String S_ID = "id";
		public static final int ID = 3355;
	
	public static final String S_APPLY_BOOK_ID = "apply_book_id";
		public static final int APPLY_BOOK_ID = -1792360864;
	
	public static final String S_COVER = "cover";
		public static final int COVER = 94852023;
	
	public static final String S_COVER_THUMBNAIL = "cover_thumbnail";
		public static final int COVER_THUMBNAIL = -320428444;
	
	public static final String S_UPLOADER = "uploader";
		public static final int UPLOADER = 1563991662;
	
	public static final String S_TIME = "time";
		public static final int TIME = 3560141;
	
	public static final String S_STATUS = "status";
		public static final int STATUS = -892481550;

	private long mId;// ID
	private boolean mHasId;
		
	private long mApplyBookId;// 关联的申请书ID
	private boolean mHasApplyBookId;
		
	/**
	 * The cover and the thumbnail are separate strings, each absent on its own. For example, a
	 * cover set without a thumbnail makes hasCover() true and getCoverThumbnail() throw.
	 */
	private String mCover;// COVER
	
	private String mCoverThumbnail;// COVER_THUMBNAIL
	
	private long mUploader;// UPLOADER
	private boolean mHasUploader;
		
	private String mTime;// TIME
	
	/**
	 * The status has its own flag, so a 0 set explicitly is told apart from a status never set.
	 */
	private int mStatus;// STATUS
	private boolean mHasStatus;
		
	
	public long getId() {
		if (!this.mHasId)
			throw new VModelAccessException(this, S_ID);
		
		return this.mId;
	}
	public long getApplyBookId() {
		if (!this.mHasApplyBookId)
			throw new VModelAccessException(this, S_APPLY_BOOK_ID);
		
		return this.mApplyBookId;
	}
	public String getCover() {
		if (this.mCover == null)
			throw new VModelAccessException(this, S_COVER);
		
		return this.mCover;
	}
	public String getCoverThumbnail() {
		if (this.mCoverThumbnail == null)
			throw new VModelAccessException(this, S_COVER_THUMBNAIL);
		
		return this.mCoverThumbnail;
	}
	public long getUploader() {
		if (!this.mHasUploader)
			throw new VModelAccessException(this, S_UPLOADER);
		
		return this.mUploader;
	}
	public String getTime() {
		if (this.mTime == null)
			throw new VModelAccessException(this, S_TIME);
		
		return this.mTime;
	}
	public int getStatus() {
		if (!this.mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		
		return this.mStatus;
	}
	
	public void setId(long Id) {
		this.mId = Id;
		this.mHasId = true;
	}
	public void setApplyBookId(long ApplyBookId) {
		this.mApplyBookId = ApplyBookId;
		this.mHasApplyBookId = true;
	}
	public void setCover(String Cover) {
		this.mCover = Cover;
	}
	public void setCoverThumbnail(String CoverThumbnail) {
		this.mCoverThumbnail = CoverThumbnail;
	}
	public void setUploader(long Uploader) {
		this.mUploader = Uploader;
		this.mHasUploader = true;
	}
	public void setTime(String Time) {
		this.mTime = Time;
	}
	public void setStatus(int Status) {
		this.mStatus = Status;
		this.mHasStatus = true;
	}
	
	public boolean hasId() {
		return this.mHasId;
	}
	public boolean hasApplyBookId() {
		return this.mHasApplyBookId;
	}
	public boolean hasCover() {
		return this.mCover != null;
	}
	public boolean hasCoverThumbnail() {
		return this.mCoverThumbnail != null;
	}
	public boolean hasUploader() {
		return this.mHasUploader;
	}
	public boolean hasTime() {
		return this.mTime != null;
	}
	public boolean hasStatus() {
		return this.mHasStatus;
	}
	
	@Override
	protected void onObtainField(int aMemberMark, IVFieldSetter aFieldSetter) {
		// Paired labels run one block, so mark 6 and STATUS both emit the status. Numbers go out
		// with their presence flag, and strings go out as stored, possibly null. Marks not listed
		// fall through to the base model.
		switch (aMemberMark) {
		
			case 0:
			case ID: {
				aFieldSetter.setLongValue(this.mHasId, S_ID, this.mId);
			} break;
			case 1:
			case APPLY_BOOK_ID: {
				aFieldSetter.setLongValue(this.mHasApplyBookId, S_APPLY_BOOK_ID, this.mApplyBookId);
			} break;
			case 2:
			case COVER: {
				aFieldSetter.setStringValue(S_COVER, this.mCover);
			} break;
			case 3:
			case COVER_THUMBNAIL: {
				aFieldSetter.setStringValue(S_COVER_THUMBNAIL, this.mCoverThumbnail);
			} break;
			case 4:
			case UPLOADER: {
				aFieldSetter.setLongValue(this.mHasUploader, S_UPLOADER, this.mUploader);
			} break;
			case 5:
			case TIME: {
				aFieldSetter.setStringValue(S_TIME, this.mTime);
			} break;
			case 6:
			case STATUS: {
				aFieldSetter.setIntValue(this.mHasStatus, S_STATUS, this.mStatus);
			} break;
			
			default:
				super.onObtainField(aMemberMark, aFieldSetter);
				break;
		
		}
	}
	@Override
	protected boolean onAssignField(int aMemberMark, IVFieldGetter aFieldGetter) {
		// Each branch calls the public setter, so every assigned number becomes present. A null
		// string leaves its field absent. True reports the mark handled, and other marks return
		// the base model's result.
		switch (aMemberMark) {
		
			case 0:
			case ID: {
				this.setId(aFieldGetter.getLongValue());
			} break;
			case 1:
			case APPLY_BOOK_ID: {
				this.setApplyBookId(aFieldGetter.getLongValue());
			} break;
			case 2:
			case COVER: {
				this.setCover(aFieldGetter.getStringValue());
			} break;
			case 3:
			case COVER_THUMBNAIL: {
				this.setCoverThumbnail(aFieldGetter.getStringValue());
			} break;
			case 4:
			case UPLOADER: {
				this.setUploader(aFieldGetter.getLongValue());
			} break;
			case 5:
			case TIME: {
				this.setTime(aFieldGetter.getStringValue());
			} break;
			case 6:
			case STATUS: {
				this.setStatus(aFieldGetter.getIntValue());
			} break;
			
			default:
				return super.onAssignField(aMemberMark, aFieldGetter);
			
		}
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T aTargetModel) {
		// Direct copying keeps absent numbers absent in the target, which the setters cannot do.
		// Strings are shared references to the same immutable objects. Targets of other classes
		// receive nothing here.
		if (aTargetModel instanceof VZyCover) {
			VZyCover model = (VZyCover)aTargetModel;
			model.mId = this.mId;
			model.mHasId = this.mHasId;
			
			model.mApplyBookId = this.mApplyBookId;
			model.mHasApplyBookId = this.mHasApplyBookId;
			
			model.mCover = this.mCover;
			
			model.mCoverThumbnail = this.mCoverThumbnail;
			
			model.mUploader = this.mUploader;
			model.mHasUploader = this.mHasUploader;
			
			model.mTime = this.mTime;
			
			model.mStatus = this.mStatus;
			model.mHasStatus = this.mHasStatus;
			
		}
		return super.convert(aTargetModel);
	}
	
	@Override
	public int getMemberCount() {
		// The seven must equal the cases in both switches. A new field needs constants, accessors,
		// both switches, convert and this count changed together.
		return super.getMemberCount() + 7;
	}
}
