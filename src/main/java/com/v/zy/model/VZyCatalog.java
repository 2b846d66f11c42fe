/*
 * Holds one catalog record for a book: its id, the book id, catalog and thumbnail strings, an
 * uploader id, a time string and an int status. The two switches map each of these seven values to
 * a named constant or to positions 0 to 6, so the VBaseObjectModel machinery can read and write
 * them. convert copies the raw state between instances, and getMemberCount adds seven. Each long
 * or int value keeps a flag its setter raises, while each string counts as present only when
 * non-null.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyCatalog extends VBaseObjectModel {

	public static final String S_ID = "id";
	public static final String S_BOOK_ID = "book_id";
	public static final String S_CATALOG = "catalog";
	public static final String S_CATALOG_THUMBNAIL = "catalog_thumbnail";
	public static final String S_UPLOADER = "uploader";
	public static final String S_TIME = "time";
	public static final String S_STATUS = "status";

	/**
	 * ID and BOOK_ID reuse the values of the same keys in the other models here. All seven must
	 * stay clear of 0 to 6 and of each other, since duplicate case labels do not compile.
	 */
	public static final int ID = 3355;
	public static final int BOOK_ID = 64676401;
	public static final int CATALOG = 555704345;
	public static final int CATALOG_THUMBNAIL = -900980666;
	public static final int UPLOADER = 1563991662;
	public static final int TIME = 3560141;
	public static final int STATUS = -892481550;

	private long mId;
	private boolean mHasId;
	private long mBookId;
	private boolean mHasBookId;
	private String mCatalog;
	private String mCatalogThumbnail;
	private long mUploader;
	private boolean mHasUploader;
	/**
	 * The time is kept as a plain string; this class does no parsing of it.
	 */
	private String mTime;
	private int mStatus;
	private boolean mHasStatus;

	@Override
	protected void onObtainField(int nameId, IVFieldSetter dest) {
		// Positions run in the order id, book id, catalog, thumbnail, uploader, time, status;
		// anything else goes to the parent.
		switch(nameId) {
				case ID:
				case 0:
					dest.setLongValue(mHasId, S_ID, mId);
					break;
				case BOOK_ID:
				case 1:
					dest.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
					break;
				case CATALOG:
				case 2:
					dest.setStringValue(S_CATALOG, mCatalog);
					break;
				case CATALOG_THUMBNAIL:
				case 3:
					dest.setStringValue(S_CATALOG_THUMBNAIL, mCatalogThumbnail);
					break;
				case UPLOADER:
				case 4:
					// The flag travels with the value, so an uploader that was never set can be
					// told apart from one set to 0.
					dest.setLongValue(mHasUploader, S_UPLOADER, mUploader);
					break;
				case TIME:
				case 5:
					dest.setStringValue(S_TIME, mTime);
					break;
				case STATUS:
				case 6:
					dest.setIntValue(mHasStatus, S_STATUS, mStatus);
					break;
			default:
				super.onObtainField(nameId, dest);
				break;
		}
	}

	@Override
	protected boolean onAssignField(int nameId, IVFieldGetter src) {
		boolean result = true;
		switch(nameId) {
				case ID:
				case 0:
					// Setters are used here, so every assigned primitive is marked present, even a
					// value of 0.
					setId(src.getLongValue());
					break;
				case BOOK_ID:
				case 1:
					setBookId(src.getLongValue());
					break;
				case CATALOG:
				case 2:
					setCatalog(src.getStringValue());
					break;
				case CATALOG_THUMBNAIL:
				case 3:
					setCatalogThumbnail(src.getStringValue());
					break;
				case UPLOADER:
				case 4:
					setUploader(src.getLongValue());
					break;
				case TIME:
				case 5:
					setTime(src.getStringValue());
					break;
				case STATUS:
				case 6:
					setStatus(src.getIntValue());
					break;
			default:
				result = super.onAssignField(nameId, src);
				break;
		}
		return result;
	}

	public long getId() {
		if(!mHasId) {
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}

	public long getBookId() {
		if(!mHasBookId) {
			throw new VModelAccessException(this, S_BOOK_ID);
		}
		return mBookId;
	}

	public String getCatalog() {
		if(mCatalog == null) {
			throw new VModelAccessException(this, S_CATALOG);
		}
		return mCatalog;
	}

	public String getCatalogThumbnail() {
		if(mCatalogThumbnail == null) {
			throw new VModelAccessException(this, S_CATALOG_THUMBNAIL);
		}
		return mCatalogThumbnail;
	}

	public long getUploader() {
		if(!mHasUploader) {
			throw new VModelAccessException(this, S_UPLOADER);
		}
		return mUploader;
	}

	public String getTime() {
		if(mTime == null) {
			throw new VModelAccessException(this, S_TIME);
		}
		return mTime;
	}

	/**
	 * Throws VModelAccessException when status was never set, rather than returning a default of
	 * 0.
	 */
	public int getStatus() {
		if(!mHasStatus) {
			throw new VModelAccessException(this, S_STATUS);
		}
		return mStatus;
	}

	public void setId(long id) {
		this.mId = id;
		mHasId = true;
	}

	public void setBookId(long bookId) {
		this.mBookId = bookId;
		mHasBookId = true;
	}

	public void setCatalog(String catalog) {
		this.mCatalog = catalog;
	}

	public void setCatalogThumbnail(String catalogThumbnail) {
		this.mCatalogThumbnail = catalogThumbnail;
	}

	public void setUploader(long uploader) {
		this.mUploader = uploader;
		mHasUploader = true;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public void setStatus(int status) {
		this.mStatus = status;
		mHasStatus = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasBookId() {
		return mHasBookId;
	}

	public boolean hasCatalog() {
		return mCatalog != null;
	}

	public boolean hasCatalogThumbnail() {
		return mCatalogThumbnail != null;
	}

	public boolean hasUploader() {
		return mHasUploader;
	}

	public boolean hasTime() {
		return mTime != null;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		// Assigns fields directly, so flags travel with them. A source whose status was never set
		// leaves the target with hasStatus false, even if the target had a status before.
		if(dest instanceof VZyCatalog) {
			VZyCatalog target = (VZyCatalog)dest;
			target.mId = mId;
			target.mHasId = mHasId;
			target.mBookId = mBookId;
			target.mHasBookId = mHasBookId;
			target.mCatalog = mCatalog;
			target.mCatalogThumbnail = mCatalogThumbnail;
			target.mUploader = mUploader;
			target.mHasUploader = mHasUploader;
			target.mTime = mTime;
			target.mStatus = mStatus;
			target.mHasStatus = mHasStatus;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Must equal the number of positions handled in both switches.
		return super.getMemberCount() + 7;
	}
}
