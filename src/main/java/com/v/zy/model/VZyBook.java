/*
 * Holds one book record as plain fields and exposes each field in three ways: typed getters and
 * setters, has-checks, and the mark-driven hooks onObtainField and onAssignField. VBaseObjectModel
 * calls those hooks to read or write a field without knowing its type. Each hook switches on
 * either the field's mark constant or its position 0 to 23, and hands anything it does not match
 * to the base class. createModel supplies the nested VZyUserAnswerList, convert copies all state
 * into another VZyBook, and getMemberCount adds this class's 24 fields to the base count. Getters
 * throw VModelAccessException for an absent field, so callers test the matching has method first.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Book record whose fields can be read and written by name mark or by position through the prilarex
 * model base class. Numeric fields track presence with an mHas flag and the other fields use null,
 * so "unset" never collides with a real value such as 0.
 */
public class VZyBook extends VBaseObjectModel
{
	/**
	 * These names go both into VZyModelAccessException-style errors from the getters and to the
	 * conveyor in onObtainField, so renaming one changes what both of them report for that field.
	 */
	public static final String S_ID = "id";
	public static final String S_NAME = "name";
	public static final String S_SUBJECT_ID = "subject_id";
	public static final String S_GRADE_ID = "grade_id";
	public static final String S_BOOK_VERSION_ID = "book_version_id";
	public static final String S_VOLUMES_ID = "volumes_id";
	public static final String S_COVER_PHOTO = "cover_photo";
	public static final String S_COVER_PHOTO_THUMBNAIL = "cover_photo_thumbnail";
	public static final String S_CATALOG = "catalog";
	public static final String S_CATALOG_THUMBNAIL = "catalog_thumbnail";
	public static final String S_TYPE = "type";
	public static final String S_UPLOADER = "uploader";
	public static final String S_PRESS = "press";
	public static final String S_VERSION = "version";
	public static final String S_UPLOAD_TIME = "upload_time";
	public static final String S_PAGE = "page";
	public static final String S_NUM_PER_PAGE = "num_per_page";
	public static final String S_CONCERN_NUM = "concern_num";
	public static final String S_BOOK_TYPE = "book_type";
	public static final String S_BAR_CODE = "bar_code";
	public static final String S_WISH_NUM = "wish_num";
	public static final String S_USER_ANSWER_LIST = "user_answer_list";
	public static final String S_CONCERN_TIME = "concern_time";
	public static final String S_CIP = "cip";
	
	// Field marks (hash codes of the field names)
	public static final int ID = 3355;
	/**
	 * Every mark must differ from every other mark and from the positions 0 to 23, because marks
	 * and positions share one switch in both hooks. Java rejects duplicate case labels at compile
	 * time, so a clash shows up as a build error.
	 */
	public static final int NAME = 3373707;
	public static final int SUBJECT_ID = -573637362;
	public static final int GRADE_ID = 89525891;
	public static final int BOOK_VERSION_ID = 270558456;
	public static final int VOLUMES_ID = -1551662463;
	public static final int COVER_PHOTO = 178851754;
	public static final int COVER_PHOTO_THUMBNAIL = -934261097;
	public static final int CATALOG = 555704345;
	public static final int CATALOG_THUMBNAIL = -900980666;
	public static final int TYPE = 3575610;
	public static final int UPLOADER = 1563991662;
	public static final int PRESS = 106931267;
	public static final int VERSION = 351608024;
	public static final int UPLOAD_TIME = 1064998475;
	public static final int PAGE = 3433103;
	public static final int NUM_PER_PAGE = 2094379274;
	public static final int CONCERN_NUM = 157156711;
	public static final int BOOK_TYPE = 2024830672;
	public static final int BAR_CODE = -1755218279;
	public static final int WISH_NUM = -969023506;
	public static final int USER_ANSWER_LIST = -1871953397;
	public static final int CONCERN_TIME = 577058060;
	public static final int CIP = 98506;
	
	/**
	 * A long or int cannot be null, so each primitive field has an mHas flag, and the flag, not
	 * the value, decides whether its getter throws. In a fresh object every flag is false and
	 * every reference is null.
	 */
	private long mId;
	private boolean mHasId;
	private String mName;
	private long mSubjectId;
	private boolean mHasSubjectId;
	private long mGradeId;
	private boolean mHasGradeId;
	private long mBookVersionId;
	private boolean mHasBookVersionId;
	private long mVolumesId;
	private boolean mHasVolumesId;
	private String mCoverPhoto;
	private String mCoverPhotoThumbnail;
	private String mCatalog;
	private String mCatalogThumbnail;
	private long mType;
	private boolean mHasType;
	private long mUploader;
	private boolean mHasUploader;
	private String mPress;
	private String mVersion;
	private String mUploadTime;
	private int mPage;
	private boolean mHasPage;
	private int mNumPerPage;
	private boolean mHasNumPerPage;
	private int mConcernNum;
	private boolean mHasConcernNum;
	private int mBookType;
	private boolean mHasBookType;
	private String mBarCode;
	private int mWishNum;
	private boolean mHasWishNum;
	/**
	 * Nested model for the answer list. createModel builds an empty one on request, and convert
	 * hands this same instance to the target book.
	 */
	private VZyUserAnswerList mUserAnswerList;
	private String mConcernTime;
	private String mCip;

	/**
	 * Leaves every field absent, so every getter throws until its field is set, assigned or copied
	 * in by convert.
	 */
	public VZyBook()
	{
	}

	/**
	 * Throws with S_ID until setId, onAssignField or convert has marked the id present, even
	 * though mId already holds 0 then; call hasId first to avoid the exception.
	 */
	public long getId()
	{
		if(!mHasId)
		{
			throw new VModelAccessException(this , S_ID);
		}
		return mId;
	}

	/**
	 * For reference fields absence is a null reference, so after setName(null) this throws again,
	 * just as it does on a fresh object.
	 */
	public String getName()
	{
		if(mName == null)
		{
			throw new VModelAccessException(this , S_NAME);
		}
		return mName;
	}

	public long getSubjectId()
	{
		if(!mHasSubjectId)
		{
			throw new VModelAccessException(this , S_SUBJECT_ID);
		}
		return mSubjectId;
	}

	public long getGradeId()
	{
		if(!mHasGradeId)
		{
			throw new VModelAccessException(this , S_GRADE_ID);
		}
		return mGradeId;
	}

	public long getBookVersionId()
	{
		if(!mHasBookVersionId)
		{
			throw new VModelAccessException(this , S_BOOK_VERSION_ID);
		}
		return mBookVersionId;
	}

	public long getVolumesId()
	{
		if(!mHasVolumesId)
		{
			throw new VModelAccessException(this , S_VOLUMES_ID);
		}
		return mVolumesId;
	}

	/**
	 * Same null rule as getName; the value is returned exactly as stored, with no check on its
	 * content.
	 */
	public String getCoverPhoto()
	{
		if(mCoverPhoto == null)
		{
			throw new VModelAccessException(this , S_COVER_PHOTO);
		}
		return mCoverPhoto;
	}

	public String getCoverPhotoThumbnail()
	{
		if(mCoverPhotoThumbnail == null)
		{
			throw new VModelAccessException(this , S_COVER_PHOTO_THUMBNAIL);
		}
		return mCoverPhotoThumbnail;
	}

	public String getCatalog()
	{
		if(mCatalog == null)
		{
			throw new VModelAccessException(this , S_CATALOG);
		}
		return mCatalog;
	}

	public String getCatalogThumbnail()
	{
		if(mCatalogThumbnail == null)
		{
			throw new VModelAccessException(this , S_CATALOG_THUMBNAIL);
		}
		return mCatalogThumbnail;
	}

	/**
	 * Like the other numeric getters, this reads the flag first, so a type of 0 stored by
	 * setType(0) returns normally instead of throwing.
	 */
	public long getType()
	{
		if(!mHasType)
		{
			throw new VModelAccessException(this , S_TYPE);
		}
		return mType;
	}

	public long getUploader()
	{
		if(!mHasUploader)
		{
			throw new VModelAccessException(this , S_UPLOADER);
		}
		return mUploader;
	}

	public String getPress()
	{
		if(mPress == null)
		{
			throw new VModelAccessException(this , S_PRESS);
		}
		return mPress;
	}

	public String getVersion()
	{
		if(mVersion == null)
		{
			throw new VModelAccessException(this , S_VERSION);
		}
		return mVersion;
	}

	public String getUploadTime()
	{
		if(mUploadTime == null)
		{
			throw new VModelAccessException(this , S_UPLOAD_TIME);
		}
		return mUploadTime;
	}

	/**
	 * The int fields follow the same flag rule as the long fields: once setPage has run, a stored
	 * 0 or negative value comes back unchanged.
	 */
	public int getPage()
	{
		if(!mHasPage)
		{
			throw new VModelAccessException(this , S_PAGE);
		}
		return mPage;
	}

	public int getNumPerPage()
	{
		if(!mHasNumPerPage)
		{
			throw new VModelAccessException(this , S_NUM_PER_PAGE);
		}
		return mNumPerPage;
	}

	public int getConcernNum()
	{
		if(!mHasConcernNum)
		{
			throw new VModelAccessException(this , S_CONCERN_NUM);
		}
		return mConcernNum;
	}

	public int getBookType()
	{
		if(!mHasBookType)
		{
			throw new VModelAccessException(this , S_BOOK_TYPE);
		}
		return mBookType;
	}

	public String getBarCode()
	{
		if(mBarCode == null)
		{
			throw new VModelAccessException(this , S_BAR_CODE);
		}
		return mBarCode;
	}

	public int getWishNum()
	{
		if(!mHasWishNum)
		{
			throw new VModelAccessException(this , S_WISH_NUM);
		}
		return mWishNum;
	}

	/**
	 * Returns the stored instance itself, so changes made through the result are visible in this
	 * book and in any book that convert filled from it.
	 */
	public VZyUserAnswerList getUserAnswerList()
	{
		if(mUserAnswerList == null)
		{
			throw new VModelAccessException(this , S_USER_ANSWER_LIST);
		}
		return mUserAnswerList;
	}

	public String getConcernTime()
	{
		if(mConcernTime == null)
		{
			throw new VModelAccessException(this , S_CONCERN_TIME);
		}
		return mConcernTime;
	}

	public String getCip()
	{
		if(mCip == null)
		{
			throw new VModelAccessException(this , S_CIP);
		}
		return mCip;
	}

	/**
	 * Stores the value and then raises the flag. No setter lowers the flag again; only convert
	 * from a book whose id is absent can make the id absent here.
	 */
	public void setId(long var)
	{
		mId = var;
		mHasId = true;
	}

	/**
	 * The reference is stored as given, so passing null marks the name absent again: hasName turns
	 * false and getName throws.
	 */
	public void setName(String var)
	{
		mName = var;
	}

	public void setSubjectId(long var)
	{
		mSubjectId = var;
		mHasSubjectId = true;
	}

	public void setGradeId(long var)
	{
		mGradeId = var;
		mHasGradeId = true;
	}

	public void setBookVersionId(long var)
	{
		mBookVersionId = var;
		mHasBookVersionId = true;
	}

	public void setVolumesId(long var)
	{
		mVolumesId = var;
		mHasVolumesId = true;
	}

	public void setCoverPhoto(String var)
	{
		mCoverPhoto = var;
	}

	public void setCoverPhotoThumbnail(String var)
	{
		mCoverPhotoThumbnail = var;
	}

	public void setCatalog(String var)
	{
		mCatalog = var;
	}

	public void setCatalogThumbnail(String var)
	{
		mCatalogThumbnail = var;
	}

	/**
	 * Any long is accepted, negatives included; the only effect beyond storing it is marking the
	 * type present.
	 */
	public void setType(long var)
	{
		mType = var;
		mHasType = true;
	}

	public void setUploader(long var)
	{
		mUploader = var;
		mHasUploader = true;
	}

	public void setPress(String var)
	{
		mPress = var;
	}

	public void setVersion(String var)
	{
		mVersion = var;
	}

	public void setUploadTime(String var)
	{
		mUploadTime = var;
	}

	public void setPage(int var)
	{
		mPage = var;
		mHasPage = true;
	}

	public void setNumPerPage(int var)
	{
		mNumPerPage = var;
		mHasNumPerPage = true;
	}

	public void setConcernNum(int var)
	{
		mConcernNum = var;
		mHasConcernNum = true;
	}

	public void setBookType(int var)
	{
		mBookType = var;
		mHasBookType = true;
	}

	public void setBarCode(String var)
	{
		mBarCode = var;
	}

	public void setWishNum(int var)
	{
		mWishNum = var;
		mHasWishNum = true;
	}

	/**
	 * Stores the reference without copying it, and a null argument marks the list absent.
	 */
	public void setUserAnswerList(VZyUserAnswerList var)
	{
		mUserAnswerList = var;
	}

	public void setConcernTime(String var)
	{
		mConcernTime = var;
	}

	public void setCip(String var)
	{
		mCip = var;
	}

	/**
	 * Reports the flag rather than comparing mId with 0, so an id of 0 counts as present once it
	 * is set.
	 */
	public boolean hasId()
	{
		return mHasId;
	}

	/**
	 * Presence here is the same null test that getName uses, so hasName and getName always agree.
	 */
	public boolean hasName()
	{
		return mName != null;
	}

	public boolean hasSubjectId()
	{
		return mHasSubjectId;
	}

	public boolean hasGradeId()
	{
		return mHasGradeId;
	}

	public boolean hasBookVersionId()
	{
		return mHasBookVersionId;
	}

	public boolean hasVolumesId()
	{
		return mHasVolumesId;
	}

	public boolean hasCoverPhoto()
	{
		return mCoverPhoto != null;
	}

	public boolean hasCoverPhotoThumbnail()
	{
		return mCoverPhotoThumbnail != null;
	}

	public boolean hasCatalog()
	{
		return mCatalog != null;
	}

	public boolean hasCatalogThumbnail()
	{
		return mCatalogThumbnail != null;
	}

	public boolean hasType()
	{
		return mHasType;
	}

	public boolean hasUploader()
	{
		return mHasUploader;
	}

	public boolean hasPress()
	{
		return mPress != null;
	}

	public boolean hasVersion()
	{
		return mVersion != null;
	}

	public boolean hasUploadTime()
	{
		return mUploadTime != null;
	}

	public boolean hasPage()
	{
		return mHasPage;
	}

	public boolean hasNumPerPage()
	{
		return mHasNumPerPage;
	}

	public boolean hasConcernNum()
	{
		return mHasConcernNum;
	}

	public boolean hasBookType()
	{
		return mHasBookType;
	}

	public boolean hasBarCode()
	{
		return mBarCode != null;
	}

	public boolean hasWishNum()
	{
		return mHasWishNum;
	}

	public boolean hasUserAnswerList()
	{
		return mUserAnswerList != null;
	}

	public boolean hasConcernTime()
	{
		return mConcernTime != null;
	}

	public boolean hasCip()
	{
		return mCip != null;
	}

	/**
	 * Builds the empty child model the base asks for when it needs to fill a nested field.
	 */
	public IVModel createModel(boolean index , int mark , boolean container)
	{
		IVModel ret;

		switch(mark)
		{
			// Only the answer list needs a child of a type the base cannot know. Only its mark is
			// matched here; position 21 and every other value take the default branch.
			case USER_ANSWER_LIST:
			{
				ret = new VZyUserAnswerList();
				break;
			}
			default:
			{
				ret = super.createModel(index , mark , container);
			}
		}

		return ret;
	}

	/**
	 * Pushes one field into the conveyor, chosen by mark or by position; for example, mark ID and
	 * position 0 both reach the id case. Numeric fields pass their flag along with the value, so
	 * the conveyor can tell an unset 0 from a real 0, while string and model fields pass a
	 * reference that may be null. Any other number is handed to the base class.
	 */
	protected void onObtainField(int mark , IVFieldSetter conveyor)
	{
		switch(mark)
		{
			case ID:
			case 0:
			{
				conveyor.setLongValue(mHasId , S_ID , mId);
				break;
			}
			case NAME:
			case 1:
			{
				conveyor.setStringValue(S_NAME , mName);
				break;
			}
			case SUBJECT_ID:
			case 2:
			{
				conveyor.setLongValue(mHasSubjectId , S_SUBJECT_ID , mSubjectId);
				break;
			}
			case GRADE_ID:
			case 3:
			{
				conveyor.setLongValue(mHasGradeId , S_GRADE_ID , mGradeId);
				break;
			}
			case BOOK_VERSION_ID:
			case 4:
			{
				conveyor.setLongValue(mHasBookVersionId , S_BOOK_VERSION_ID , mBookVersionId);
				break;
			}
			case VOLUMES_ID:
			case 5:
			{
				conveyor.setLongValue(mHasVolumesId , S_VOLUMES_ID , mVolumesId);
				break;
			}
			case COVER_PHOTO:
			case 6:
			{
				conveyor.setStringValue(S_COVER_PHOTO , mCoverPhoto);
				break;
			}
			case COVER_PHOTO_THUMBNAIL:
			case 7:
			{
				conveyor.setStringValue(S_COVER_PHOTO_THUMBNAIL , mCoverPhotoThumbnail);
				break;
			}
			case CATALOG:
			case 8:
			{
				conveyor.setStringValue(S_CATALOG , mCatalog);
				break;
			}
			case CATALOG_THUMBNAIL:
			case 9:
			{
				conveyor.setStringValue(S_CATALOG_THUMBNAIL , mCatalogThumbnail);
				break;
			}
			case TYPE:
			case 10:
			{
				conveyor.setLongValue(mHasType , S_TYPE , mType);
				break;
			}
			case UPLOADER:
			case 11:
			{
				conveyor.setLongValue(mHasUploader , S_UPLOADER , mUploader);
				break;
			}
			case PRESS:
			case 12:
			{
				conveyor.setStringValue(S_PRESS , mPress);
				break;
			}
			case VERSION:
			case 13:
			{
				conveyor.setStringValue(S_VERSION , mVersion);
				break;
			}
			case UPLOAD_TIME:
			case 14:
			{
				conveyor.setStringValue(S_UPLOAD_TIME , mUploadTime);
				break;
			}
			case PAGE:
			case 15:
			{
				// The int fields call setIntValue with their flag, in the same way the long fields
				// call setLongValue.
				conveyor.setIntValue(mHasPage , S_PAGE , mPage);
				break;
			}
			case NUM_PER_PAGE:
			case 16:
			{
				conveyor.setIntValue(mHasNumPerPage , S_NUM_PER_PAGE , mNumPerPage);
				break;
			}
			case CONCERN_NUM:
			case 17:
			{
				conveyor.setIntValue(mHasConcernNum , S_CONCERN_NUM , mConcernNum);
				break;
			}
			case BOOK_TYPE:
			case 18:
			{
				conveyor.setIntValue(mHasBookType , S_BOOK_TYPE , mBookType);
				break;
			}
			case BAR_CODE:
			case 19:
			{
				conveyor.setStringValue(S_BAR_CODE , mBarCode);
				break;
			}
			case WISH_NUM:
			case 20:
			{
				conveyor.setIntValue(mHasWishNum , S_WISH_NUM , mWishNum);
				break;
			}
			case USER_ANSWER_LIST:
			case 21:
			{
				// The nested list goes out as a model value and is null when it has not been set.
				conveyor.setModelValue(S_USER_ANSWER_LIST , mUserAnswerList);
				break;
			}
			case CONCERN_TIME:
			case 22:
			{
				conveyor.setStringValue(S_CONCERN_TIME , mConcernTime);
				break;
			}
			case CIP:
			case 23:
			{
				conveyor.setStringValue(S_CIP , mCip);
				break;
			}
			default:
			{
				// Unmatched numbers go to the base, so that it can serve fields of its own. The
				// base sees only numbers outside the marks and positions matched above.
				super.onObtainField(mark , conveyor);
			}
		}
	}

	/**
	 * Reads one value from the extractor with the getter that matches the field's type and stores
	 * it through the public setter. Numeric fields therefore gain their presence flag, and a null
	 * string makes a string field absent. Returns true for each of the 24 fields handled here; for
	 * any other number the base decides the result.
	 */
	protected boolean onAssignField(int mark , IVFieldGetter extractor)
	{
		boolean ret;

		switch(mark)
		{
			case ID:
			case 0:
			{
				// Going through setId rather than writing mId directly keeps mHasId in step;
				// assigning the field alone would leave the getter throwing.
				setId(extractor.getLongValue());
				ret = true;
				break;
			}
			case NAME:
			case 1:
			{
				setName(extractor.getStringValue());
				ret = true;
				break;
			}
			case SUBJECT_ID:
			case 2:
			{
				setSubjectId(extractor.getLongValue());
				ret = true;
				break;
			}
			case GRADE_ID:
			case 3:
			{
				setGradeId(extractor.getLongValue());
				ret = true;
				break;
			}
			case BOOK_VERSION_ID:
			case 4:
			{
				setBookVersionId(extractor.getLongValue());
				ret = true;
				break;
			}
			case VOLUMES_ID:
			case 5:
			{
				setVolumesId(extractor.getLongValue());
				ret = true;
				break;
			}
			case COVER_PHOTO:
			case 6:
			{
				setCoverPhoto(extractor.getStringValue());
				ret = true;
				break;
			}
			case COVER_PHOTO_THUMBNAIL:
			case 7:
			{
				setCoverPhotoThumbnail(extractor.getStringValue());
				ret = true;
				break;
			}
			case CATALOG:
			case 8:
			{
				setCatalog(extractor.getStringValue());
				ret = true;
				break;
			}
			case CATALOG_THUMBNAIL:
			case 9:
			{
				setCatalogThumbnail(extractor.getStringValue());
				ret = true;
				break;
			}
			case TYPE:
			case 10:
			{
				setType(extractor.getLongValue());
				ret = true;
				break;
			}
			case UPLOADER:
			case 11:
			{
				setUploader(extractor.getLongValue());
				ret = true;
				break;
			}
			case PRESS:
			case 12:
			{
				setPress(extractor.getStringValue());
				ret = true;
				break;
			}
			case VERSION:
			case 13:
			{
				setVersion(extractor.getStringValue());
				ret = true;
				break;
			}
			case UPLOAD_TIME:
			case 14:
			{
				setUploadTime(extractor.getStringValue());
				ret = true;
				break;
			}
			case PAGE:
			case 15:
			{
				// Uses getIntValue because page is held as an int; the long fields above use
				// getLongValue for the same reason.
				setPage(extractor.getIntValue());
				ret = true;
				break;
			}
			case NUM_PER_PAGE:
			case 16:
			{
				setNumPerPage(extractor.getIntValue());
				ret = true;
				break;
			}
			case CONCERN_NUM:
			case 17:
			{
				setConcernNum(extractor.getIntValue());
				ret = true;
				break;
			}
			case BOOK_TYPE:
			case 18:
			{
				setBookType(extractor.getIntValue());
				ret = true;
				break;
			}
			case BAR_CODE:
			case 19:
			{
				setBarCode(extractor.getStringValue());
				ret = true;
				break;
			}
			case WISH_NUM:
			case 20:
			{
				setWishNum(extractor.getIntValue());
				ret = true;
				break;
			}
			case USER_ANSWER_LIST:
			case 21:
			{
				// Whatever model the extractor returns is stored as the list, and null marks the
				// list absent.
				setUserAnswerList(extractor.getModelValue());
				ret = true;
				break;
			}
			case CONCERN_TIME:
			case 22:
			{
				setConcernTime(extractor.getStringValue());
				ret = true;
				break;
			}
			case CIP:
			case 23:
			{
				setCip(extractor.getStringValue());
				ret = true;
				break;
			}
			default:
			{
				ret = super.onAssignField(mark , extractor);
			}
		}

		return ret;
	}

	/**
	 * When model is a VZyBook, copies every field and flag into it, then lets the base copy its
	 * own state and return the result. A target of any other type gets only the base treatment.
	 * Strings and the answer list are shared by reference, so both books hold the same
	 * VZyUserAnswerList afterwards. Flags are copied too, so a field absent here becomes absent in
	 * the target even if the target had it set.
	 */
	public <T extends IVModel> T convert(T model)
	{
		if(model instanceof VZyBook)
		{
			VZyBook object = (VZyBook)model;

			object.mId = mId;
			object.mHasId = mHasId;
			object.mName = mName;
			object.mSubjectId = mSubjectId;
			object.mHasSubjectId = mHasSubjectId;
			object.mGradeId = mGradeId;
			object.mHasGradeId = mHasGradeId;
			object.mBookVersionId = mBookVersionId;
			object.mHasBookVersionId = mHasBookVersionId;
			object.mVolumesId = mVolumesId;
			object.mHasVolumesId = mHasVolumesId;
			object.mCoverPhoto = mCoverPhoto;
			object.mCoverPhotoThumbnail = mCoverPhotoThumbnail;
			object.mCatalog = mCatalog;
			object.mCatalogThumbnail = mCatalogThumbnail;
			object.mType = mType;
			object.mHasType = mHasType;
			object.mUploader = mUploader;
			object.mHasUploader = mHasUploader;
			object.mPress = mPress;
			object.mVersion = mVersion;
			object.mUploadTime = mUploadTime;
			object.mPage = mPage;
			object.mHasPage = mHasPage;
			object.mNumPerPage = mNumPerPage;
			object.mHasNumPerPage = mHasNumPerPage;
			object.mConcernNum = mConcernNum;
			object.mHasConcernNum = mHasConcernNum;
			object.mBookType = mBookType;
			object.mHasBookType = mHasBookType;
			object.mBarCode = mBarCode;
			object.mWishNum = mWishNum;
			object.mHasWishNum = mHasWishNum;
			object.mUserAnswerList = mUserAnswerList;
			object.mConcernTime = mConcernTime;
			object.mCip = mCip;
		}
		// Runs for every target type after the copying above, so the base's copy and its return
		// value apply in both branches.
		return super.convert(model);
	}

	/**
	 * Adds 24, one for each position 0 to 23 handled in the hooks. Adding a field means a new
	 * name, a new mark, position 24, cases in both hooks, a line in convert and a higher count
	 * here.
	 */
	public int getMemberCount()
	{
		return super.getMemberCount() + 24;
	}
}
