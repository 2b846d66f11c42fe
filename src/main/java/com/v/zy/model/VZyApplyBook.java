/*
 * Holds one textbook application record of thirty fields for the prilarex model framework. Numeric
 * fields pair each value with a boolean presence flag, and String fields treat null as absent.
 * Getters throw VModelAccessException on an absent field, while has-methods test presence without
 * throwing. onObtainField and onAssignField map a mark, which is either a field's int constant or
 * its position 0 to 29, to a typed read through IVFieldSetter or a write through the matching
 * setter, and pass other marks to the superclass. convert copies every field and flag into another
 * VZyApplyBook before the superclass conversion runs, and getMemberCount adds thirty to the
 * parent's count.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/** 
 * 申请教材 Zy 项目  model 对象
 */
public class VZyApplyBook extends VBaseObjectModel {
	/**
	 * Each field has an int mark and a String name. The int is one of two marks the switch
	 * statements below accept for that field, the other being its position, so every mark must
	 * stay distinct from all the others and from 0 to 29, or the switches will not compile.
	 */
	public static final int ID = 3355;
	/**
	 * The S_ names are repeated as string literals in onObtainField, so renaming a field means
	 * changing both places.
	 */
	public static final String S_ID = "id";
	public static final int SUBJECT_ID = -573637362;
	/** 科目ID */
	public static final String S_SUBJECT_ID = "subject_id";
	public static final int GRADE_ID = 89525891;
	/** 年级ID */
	public static final String S_GRADE_ID = "grade_id";
	public static final int BOOK_VERSION_ID = 270558456;
	/** 版本ID */
	public static final String S_BOOK_VERSION_ID = "book_version_id";
	public static final int VOLUMES_ID = -1551662463;
	/** 册ID */
	public static final String S_VOLUMES_ID = "volumes_id";
	public static final int COVER_PHOTO = 178851754;
	/** 封面照片 */
	public static final String S_COVER_PHOTO = "cover_photo";
	public static final int COVER_THUMBNAIL = -320428444;
	/** 封面缩略图 */
	public static final String S_COVER_THUMBNAIL = "cover_thumbnail";
	public static final int COVER_UPLOADER = 956545526;
	
	/** 上传封面用户ID*/
	public static final String S_COVER_UPLOADER = "cover_uploader";
	public static final int COVER_UPLOAD_TIME = -665621053;
	/** 封面上传时间 */
	public static final String S_COVER_UPLOAD_TIME = "cover_upload_time";
	public static final int BOOK_NAME = 2024628769;
	/** 教材名称 */
	public static final String S_BOOK_NAME = "book_name";
	public static final int CATALOGS = 46965626;
	/** 教材目录 */
	public static final String S_CATALOGS = "catalogs";
	public static final int CATALOGS_THUMBNAIL = 2099863143;
	/** 教材目录缩略图 */
	public static final String S_CATALOGS_THUMBNAIL = "catalogs_thumbnail";
	public static final int CATALOGS_UPLOADER = -212306541;
	/** 教材目录上传用户Id*/
	public static final String S_CATALOGS_UPLOADER = "catalogs_uploader";
	public static final int CATALOGS_UPLOAD_TIME = 1657286918;
	/** 教材目录上传时间 */
	public static final String S_CATALOGS_UPLOAD_TIME = "catalogs_upload_time";	
	public static final int APPLY_USER_ID = -2004170178;
	/** 申请用户ID*/
	public static final String S_APPLY_USER_ID = "apply_user_id";
	public static final int APPLY_TIME = 89423102;
	/** 申请时间*/
	public static final String S_APPLY_TIME = "apply_time";
	public static final int COMPLETE_TIME = 184989203;
	/** 完成时间*/
	public static final String S_COMPLETE_TIME = "complete_time";
	public static final int VOTE_COUNT = 2082975610;
	/** 投票次数*/
	public static final String S_VOTE_COUNT = "vote_count";
	public static final int LOCAL = 103145323;
	/** 出版地点*/
	public static final String S_LOCAL = "local";
	public static final int PRESS = 106931267;
	/** 出版社*/
	public static final String S_PRESS = "press";
	public static final int VERSION = 351608024;
	/** 出版版次*/
	public static final String S_VERSION = "version";
	public static final int VOTE_NUM = -1655920463;
	/** 投票总点击数*/
	public static final String S_VOTE_NUM = "vote_num";

	public static final int TYPE = 3575610;
	/** 申请类型*/
	public static final String S_TYPE = "type";
	public static final int PAGE = 3433103;
	/** 当前页*/
	public static final String S_PAGE = "page";
	public static final int NUM_PER_PAGE = 2094379274;
	/** 每页显示记录数*/
	public static final String S_NUM_PER_PAGE = "num_per_page";
	public static final int BOOK_TYPE = 2024830672;
	/**教材类型  */
	public static final String S_BOOK_TYPE = "book_type";
	public static final int SQL_TYPE = -1048315125;
	/**查询类型  */
	public static final String S_SQL_TYPE = "sql_type";
	public static final int BAR_CODE = -1755218279;
	/**条码 */
	public static final String S_BAR_CODE = "bar_code";
	/**
	 * GIVE_CODE is held as an int with a presence flag, whereas BAR_CODE above is a String where
	 * null means absent.
	 */
	public static final int GIVE_CODE = 1455832667;
	public static final String S_GIVE_CODE = "give_code";
	public static final int CIP = 98506;
	/**CIP */
	public static final String S_CIP = "cip";
	
	/**
	 * Each long or int field has an mHas flag beside it, because a primitive cannot be null. The
	 * flag starts false and is set only by the matching setter or copied by convert.
	 */
	private long mId;
	private boolean mHasId;
	private long mSubjectId;
	private boolean mHasSubjectId;
	private long mGradeId;
	private boolean mHasGradeId;
	private long mBookVersionId;
	private boolean mHasBookVersionId;
	private long mVolumesId;
	private boolean mHasVolumesId;
	/**
	 * String fields carry no flag. Null means the field was never set or was set to null, and the
	 * has and get methods treat both cases the same way.
	 */
	private String mCoverPhoto;
	private String mCoverThumbnail;
	private long mCoverUploader;
	private boolean mHasCoverUploader;
	private String mCoverUploadTime;
	private String mBookName;
	private String mCatalogs;
	private String mCatalogsThumbnail;
	private long mCatalogsUploader;
	private boolean mHasCatalogsUploader;
	private String mCatalogsUploadTime;
	private long mApplyUserId;
	private boolean mHasApplyUserId;
	private String mApplyTime;
	private String mCompleteTime;
	private long mVoteCount;
	private boolean mHasVoteCount;
	private String mLocal;
	private String mPress;
	private String mVersion;
	private long mVoteNum;
	private boolean mHasVoteNum;
	/**
	 * The int fields from type through give code go through setIntValue and getIntValue rather
	 * than the long variants, in line with their declared type.
	 */
	private int mType;
	private boolean mHasType;
	private int mPage;
	private boolean mHasPage;
	private int mNumPerPage;
	private boolean mHasNumPerPage;
	private int mBookType;
	private boolean mHasBookType;
	private int mSqlType;
	private boolean mHasSqlType;
	private String mBarCode;
	private int mGiveCode;
	private boolean mHasGiveCode;
	private String mCip;
	
	
	/**
	 * Reads are guarded. Until setId runs or convert copies in a present id, this throws
	 * VModelAccessException naming the field instead of returning the default 0, so code that may
	 * see a partial record should check hasId first.
	 */
	public long getId(){
		if(!mHasId){
			throw new VModelAccessException(this, S_ID);
		}
		return mId;
	}
	
	public long getSubjectId(){
		if(!mHasSubjectId){
			throw new VModelAccessException(this, S_SUBJECT_ID);
		}
		return mSubjectId;
	}
	
	public long getGradeId(){
		if(!mHasGradeId){
			throw new VModelAccessException(this, S_GRADE_ID);
		}
		return mGradeId;
	}
	
	public long getBookVersionId(){
		if(!mHasBookVersionId){
			throw new VModelAccessException(this, S_BOOK_VERSION_ID);
		}
		return mBookVersionId;
	}
	
	public long getVolumesId(){
		if(!mHasVolumesId){
			throw new VModelAccessException(this, S_VOLUMES_ID);
		}
		return mVolumesId;
	}
	
	/**
	 * For String fields the guard is the null check itself, so an explicit setCoverPhoto(null)
	 * makes this getter throw just like a field that was never set.
	 */
	public String getCoverPhoto(){
		if(mCoverPhoto == null){
			throw new VModelAccessException(this, S_COVER_PHOTO);
		}
		return mCoverPhoto;
	}
	
	public String getCoverThumbnail(){
		if(mCoverThumbnail == null){
			throw new VModelAccessException(this, S_COVER_THUMBNAIL);
		}
		return mCoverThumbnail;
	}
	
	public long getCoverUploader(){
		if(!mHasCoverUploader){
			throw new VModelAccessException(this, S_COVER_UPLOADER);
		}
		return mCoverUploader;
	}
	
	public String getCoverUploadTime(){
		if(mCoverUploadTime == null){
			throw new VModelAccessException(this, S_COVER_UPLOAD_TIME);
		}
		return mCoverUploadTime;
	}
	
	public String getBookName(){
		if(mBookName == null){
			throw new VModelAccessException(this, S_BOOK_NAME);
		}
		return mBookName;
	}
	
	public String getCatalogs(){
		if(mCatalogs == null){
			throw new VModelAccessException(this, S_CATALOGS);
		}
		return mCatalogs;
	}
	
	public String getCatalogsThumbnail(){
		if(mCatalogsThumbnail == null){
			throw new VModelAccessException(this, S_CATALOGS_THUMBNAIL);
		}
		return mCatalogsThumbnail;
	}
	
	public long getCatalogsUploader(){
		if(!mHasCatalogsUploader){
			throw new VModelAccessException(this, S_CATALOGS_UPLOADER);
		}
		return mCatalogsUploader;
	}
	
	public String getCatalogsUploadTime(){
		if(mCatalogsUploadTime == null){
			throw new VModelAccessException(this, S_CATALOGS_UPLOAD_TIME);
		}
		return mCatalogsUploadTime;
	}
	
	public long getApplyUserId(){
		if(!mHasApplyUserId){
			throw new VModelAccessException(this, S_APPLY_USER_ID);
		}
		return mApplyUserId;
	}
	
	public String getApplyTime(){
		if(mApplyTime == null){
			throw new VModelAccessException(this, S_APPLY_TIME);
		}
		return mApplyTime;
	}
	
	public String getCompleteTime(){
		if(mCompleteTime == null){
			throw new VModelAccessException(this, S_COMPLETE_TIME);
		}
		return mCompleteTime;
	}
	
	public long getVoteCount(){
		if(!mHasVoteCount){
			throw new VModelAccessException(this, S_VOTE_COUNT);
		}
		return mVoteCount;
	}
	
	public String getLocal(){
		if(mLocal == null){
			throw new VModelAccessException(this, S_LOCAL);
		}
		return mLocal;
	}
	
	public String getPress(){
		if(mPress == null){
			throw new VModelAccessException(this, S_PRESS);
		}
		return mPress;
	}
	
	public String getVersion(){
		if(mVersion == null){
			throw new VModelAccessException(this, S_VERSION);
		}
		return mVersion;
	}
	
	public long getVoteNum(){
		if(!mHasVoteNum){
			throw new VModelAccessException(this, S_VOTE_NUM);
		}
		return mVoteNum;
	}
	
	/**
	 * Presence comes from the flag and not the value, so a stored 0 is returned normally once
	 * setType has run.
	 */
	public int getType(){
		if(!mHasType){
			throw new VModelAccessException(this, S_TYPE);
		}
		return mType;
	}
	
	public int getPage(){
		if(!mHasPage){
			throw new VModelAccessException(this, S_PAGE);
		}
		return mPage;
	}
	
	public int getNumPerPage(){
		if(!mHasNumPerPage){
			throw new VModelAccessException(this, S_NUM_PER_PAGE);
		}
		return mNumPerPage;
	}
	
	public int getBookType(){
		if(!mHasBookType){
			throw new VModelAccessException(this, S_BOOK_TYPE);
		}
		return mBookType;
	}
	
	public int getSqlType(){
		if(!mHasSqlType){
			throw new VModelAccessException(this, S_SQL_TYPE);
		}
		return mSqlType;
	}
	
	public String getBarCode(){
		if(mBarCode == null){
			throw new VModelAccessException(this, S_BAR_CODE);
		}
		return mBarCode;
	}
	
	public int getGiveCode(){
		if(!mHasGiveCode){
			throw new VModelAccessException(this, S_GIVE_CODE);
		}
		return mGiveCode;
	}
	
	public String getCip(){
		if(mCip == null){
			throw new VModelAccessException(this, S_CIP);
		}
		return mCip;
	}
	
	/**
	 * Storing a value also marks the field present. No method here clears a numeric flag again, so
	 * the field stays present unless convert later copies an absent flag over it.
	 */
	public void  setId(long id){
		mId = id;
		mHasId = true;
	}

	public void  setSubjectId(long subjectId){
		mSubjectId = subjectId;
		mHasSubjectId = true;
	}

	public void  setGradeId(long gradeId){
		mGradeId = gradeId;
		mHasGradeId = true;
	}

	public void  setBookVersionId(long bookVersionId){
		mBookVersionId = bookVersionId;
		mHasBookVersionId = true;
	}

	public void  setVolumesId(long volumesId){
		mVolumesId = volumesId;
		mHasVolumesId = true;
	}

	/**
	 * Unlike the numeric setters, passing null here makes the field absent again, which is how any
	 * String field is unset through this class.
	 */
	public void  setCoverPhoto(String coverPhoto){
		mCoverPhoto = coverPhoto;
	}

	public void  setCoverThumbnail(String coverThumbnail){
		mCoverThumbnail = coverThumbnail;
	}

	public void  setCoverUploader(long coverUploader){
		mCoverUploader = coverUploader;
		mHasCoverUploader = true;
	}

	public void  setCoverUploadTime(String coverUploadTime){
		mCoverUploadTime = coverUploadTime;
	}

	public void  setBookName(String bookName){
		mBookName = bookName;
	}

	public void  setCatalogs(String catalogs){
		mCatalogs = catalogs;
	}

	public void  setCatalogsThumbnail(String catalogsThumbnail){
		mCatalogsThumbnail = catalogsThumbnail;
	}

	public void  setCatalogsUploader(long catalogsUploader){
		mCatalogsUploader = catalogsUploader;
		mHasCatalogsUploader = true;
	}

	public void  setCatalogsUploadTime(String catalogsUploadTime){
		mCatalogsUploadTime = catalogsUploadTime;
	}

	public void  setApplyUserId(long applyUserId){
		mApplyUserId = applyUserId;
		mHasApplyUserId = true;
	}

	public void  setApplyTime(String applyTime){
		mApplyTime = applyTime;
	}

	public void  setCompleteTime(String completeTime){
		mCompleteTime = completeTime;
	}

	/**
	 * No range check is made: a negative or zero count is stored and marks the field present.
	 */
	public void  setVoteCount(long voteCount){
		mVoteCount = voteCount;
		mHasVoteCount = true;
	}

	public void  setLocal(String local){
		mLocal = local;
	}

	public void  setPress(String press){
		mPress = press;
	}

	public void  setVersion(String version){
		mVersion = version;
	}

	public void  setVoteNum(long voteNum){
		mVoteNum = voteNum;
		mHasVoteNum = true;
	}

	public void  setType(int type){
		mType = type;
		mHasType = true;
	}

	/**
	 * Any int is accepted, including 0 or a negative page, and the field becomes present
	 * regardless of the value.
	 */
	public void  setPage(int page){
		mPage = page;
		mHasPage = true;
	}

	public void  setNumPerPage(int numPerPage){
		mNumPerPage = numPerPage;
		mHasNumPerPage = true;
	}

	public void  setBookType(int bookType){
		mBookType = bookType;
		mHasBookType = true;
	}

	public void  setSqlType(int sqlType){
		mSqlType = sqlType;
		mHasSqlType = true;
	}

	public void  setBarCode(String barCode){
		mBarCode = barCode;
	}

	public void  setGiveCode(int giveCode){
		mGiveCode = giveCode;
		mHasGiveCode = true;
	}

	public void  setCip(String cip){
		mCip = cip;
	}

	
	/**
	 * Returns the flag directly, so it is the non-throwing way to test the field before calling
	 * getId.
	 */
	public boolean hasId(){
		return mHasId;
	}
	
	public boolean hasSubjectId(){
		return mHasSubjectId;
	}
	
	public boolean hasGradeId(){
		return mHasGradeId;
	}
	
	public boolean hasBookVersionId(){
		return mHasBookVersionId;
	}
	
	public boolean hasVolumesId(){
		return mHasVolumesId;
	}
	
	/**
	 * Presence of a String field is only a non-null test, so an empty string counts as present.
	 */
	public boolean hasCoverPhoto(){
		return mCoverPhoto != null;
	}
	
	public boolean hasCoverThumbnail(){
		return mCoverThumbnail != null;
	}
	
	public boolean hasCoverUploader(){
		return mHasCoverUploader;
	}
	
	public boolean hasCoverUploadTime(){
		return mCoverUploadTime != null;
	}
	
	public boolean hasBookName(){
		return mBookName != null;
	}
	
	public boolean hasCatalogs(){
		return mCatalogs != null;
	}
	
	public boolean hasCatalogsThumbnail(){
		return mCatalogsThumbnail != null;
	}
	
	public boolean hasCatalogsUploader(){
		return mHasCatalogsUploader;
	}
	
	public boolean hasCatalogsUploadTime(){
		return mCatalogsUploadTime != null;
	}
	
	public boolean hasApplyUserId(){
		return mHasApplyUserId;
	}
	
	public boolean hasApplyTime(){
		return mApplyTime != null;
	}
	
	public boolean hasCompleteTime(){
		return mCompleteTime != null;
	}
	
	public boolean hasVoteCount(){
		return mHasVoteCount;
	}
	
	public boolean hasLocal(){
		return mLocal != null;
	}
	
	public boolean hasPress(){
		return mPress != null;
	}
	
	public boolean hasVersion(){
		return mVersion != null;
	}
	
	public boolean hasVoteNum(){
		return mHasVoteNum;
	}
	
	public boolean hasType(){
		return mHasType;
	}
	
	public boolean hasPage(){
		return mHasPage;
	}
	
	public boolean hasNumPerPage(){
		return mHasNumPerPage;
	}
	
	public boolean hasBookType(){
		return mHasBookType;
	}
	
	public boolean hasSqlType(){
		return mHasSqlType;
	}
	
	public boolean hasBarCode(){
		return mBarCode != null;
	}
	
	public boolean hasGiveCode(){
		return mHasGiveCode;
	}
	
	public boolean hasCip(){
		return mCip != null;
	}
	

	/**
	 * Pushes one field out through the setter, chosen by mark. For example, mark 3 and mark
	 * BOOK_VERSION_ID both reach the same case and send the book version id together with its
	 * presence flag.
	 */
	@Override
	protected void onObtainField(int mark,IVFieldSetter setter){
		// Each field's int constant and its position fall through to one shared case, so the
		// positions 0 to 29 used here must stay in the same order as in onAssignField, as they do
		// now.
		switch (mark) {
		case ID:
		case 0:
			// Numeric fields send their presence flag along with the value, so the receiver gets
			// an unset 0 and a stored 0 as different calls.
			setter.setLongValue(mHasId, "id", mId);
			break;
		case SUBJECT_ID:
		case 1:
			setter.setLongValue(mHasSubjectId, "subject_id", mSubjectId);
			break;
		case GRADE_ID:
		case 2:
			setter.setLongValue(mHasGradeId, "grade_id", mGradeId);
			break;
		case BOOK_VERSION_ID:
		case 3:
			setter.setLongValue(mHasBookVersionId, "book_version_id", mBookVersionId);
			break;
		case VOLUMES_ID:
		case 4:
			setter.setLongValue(mHasVolumesId, "volumes_id", mVolumesId);
			break;
		case COVER_PHOTO:
		case 5:
			// String fields pass no flag, and the value itself goes to the setter even when it is
			// null.
			setter.setStringValue("cover_photo", mCoverPhoto);
			break;
		case COVER_THUMBNAIL:
		case 6:
			setter.setStringValue("cover_thumbnail", mCoverThumbnail);
			break;
		case COVER_UPLOADER:
		case 7:
			setter.setLongValue(mHasCoverUploader, "cover_uploader", mCoverUploader);
			break;
		case COVER_UPLOAD_TIME:
		case 8:
			setter.setStringValue("cover_upload_time", mCoverUploadTime);
			break;
		case BOOK_NAME:
		case 9:
			setter.setStringValue("book_name", mBookName);
			break;	
		case CATALOGS:
		case 10:
			setter.setStringValue("catalogs", mCatalogs);
			break;
		case CATALOGS_THUMBNAIL:
		case 11:
			setter.setStringValue("catalogs_thumbnail", mCatalogsThumbnail);
			break;
		case CATALOGS_UPLOADER:
		case 12:
			setter.setLongValue(mHasCatalogsUploader, "catalogs_uploader", mCatalogsUploader);
			break;
		case CATALOGS_UPLOAD_TIME:
		case 13:
			setter.setStringValue("catalogs_upload_time", mCatalogsUploadTime);
			break;
		case APPLY_USER_ID:
		case 14:
			setter.setLongValue(mHasApplyUserId, "apply_user_id", mApplyUserId);
			break;
		case APPLY_TIME:
		case 15:
			setter.setStringValue("apply_time", mApplyTime);
			break;
		case COMPLETE_TIME:
		case 16:
			setter.setStringValue("complete_time", mCompleteTime);
			break;	
		case VOTE_COUNT:
		case 17:
			setter.setLongValue(mHasVoteCount, "vote_count", mVoteCount);
			break;
		case LOCAL:
		case 18:
			setter.setStringValue("local", mLocal);
			break;
		case PRESS:
		case 19:
			setter.setStringValue("press", mPress);
			break;
		case VERSION:
		case 20:
			setter.setStringValue("version", mVersion);
			break;	
		case VOTE_NUM:
		case 21:
			setter.setLongValue(mHasVoteNum, "vote_num", mVoteNum);
			break;
		case TYPE:
		case 22:
			// From here on, apart from bar code and cip, the fields are int and go through
			// setIntValue, matching their storage.
			setter.setIntValue(mHasType, "type", mType);
			break;
		case PAGE:
		case 23:
			setter.setIntValue(mHasPage, "page", mPage);
			break;
		case NUM_PER_PAGE:
		case 24:
			setter.setIntValue(mHasNumPerPage, "num_per_page", mNumPerPage);
			break;
		case BOOK_TYPE:
		case 25:
			setter.setIntValue(mHasBookType, "book_type", mBookType);
			break;	
		case SQL_TYPE:
		case 26:
			setter.setIntValue(mHasSqlType, "sql_type", mSqlType);
			break;	
		case BAR_CODE:
		case 27:
			setter.setStringValue("bar_code", mBarCode);
			break;	
		case GIVE_CODE:
		case 28:
			setter.setIntValue(mHasGiveCode, "give_code", mGiveCode);
			break;	
		case CIP:
		case 29:
			setter.setStringValue("cip", mCip);
			break;	
		// Marks not matched here, such as position 30 or any unknown constant, are handed to the
		// superclass with the same setter.
		default:
			super.onObtainField(mark,setter);
			break;
		}
	}

	/**
	 * Pulls one value from the getter into the field chosen by mark. It returns true when this
	 * class handled the mark; otherwise the superclass decides the result.
	 */
	@Override
	protected boolean onAssignField(int mark,IVFieldGetter getter){
		// Every case calls the public setter rather than writing the field, so numeric fields get
		// their presence flag set exactly as a direct setter call would set it.
		switch (mark) {
		case ID:
		case 0:
			// Numeric cases read getLongValue or getIntValue to match the field type, and the
			// field becomes present even when the getter yields 0.
			setId(getter.getLongValue());
			return true;
		case SUBJECT_ID:
		case 1:
			setSubjectId(getter.getLongValue());
			return true;
		case GRADE_ID:
		case 2:
			setGradeId(getter.getLongValue());
			return true;
		case BOOK_VERSION_ID:
		case 3:
			setBookVersionId(getter.getLongValue());
			return true;
		case VOLUMES_ID:
		case 4:
			setVolumesId(getter.getLongValue());
			return true;
		case COVER_PHOTO:
		case 5:
			// String cases store whatever getStringValue yields, so a null from the getter leaves
			// the field absent and clears any earlier value.
			setCoverPhoto(getter.getStringValue());
			return true;
		case COVER_THUMBNAIL:
		case 6:
			setCoverThumbnail(getter.getStringValue());
			return true;
		case COVER_UPLOADER:
		case 7:
			setCoverUploader(getter.getLongValue());
			return true;
		case COVER_UPLOAD_TIME:
		case 8:
			setCoverUploadTime(getter.getStringValue());
			return true;
		case BOOK_NAME:
		case 9:
			setBookName(getter.getStringValue());
			return true;	
		case CATALOGS:
		case 10:
			setCatalogs(getter.getStringValue());
			return true;
		case CATALOGS_THUMBNAIL:
		case 11:
			setCatalogsThumbnail(getter.getStringValue());
			return true;
		case CATALOGS_UPLOADER:
		case 12:
			setCatalogsUploader(getter.getLongValue());
			return true;
		case CATALOGS_UPLOAD_TIME:
		case 13:
			setCatalogsUploadTime(getter.getStringValue());
			return true;
		case APPLY_USER_ID:
		case 14:
			setApplyUserId(getter.getLongValue());
			return true;
		case APPLY_TIME:
		case 15:
			setApplyTime(getter.getStringValue());
			return true;
		case COMPLETE_TIME:
		case 16:
			setCompleteTime(getter.getStringValue());
			return true;	
		case VOTE_COUNT:
		case 17:
			setVoteCount(getter.getLongValue());
			return true;
		case LOCAL:
		case 18:
			setLocal(getter.getStringValue());
			return true;
		case PRESS:
		case 19:
			setPress(getter.getStringValue());
			return true;
		case VERSION:
		case 20:
			setVersion(getter.getStringValue());
			return true;	
		case VOTE_NUM:
		case 21:
			setVoteNum(getter.getLongValue());
			return true;
		case TYPE:
		case 22:
			setType(getter.getIntValue());
			return true;
		case PAGE:
		case 23:
			setPage(getter.getIntValue());
			return true;
		case NUM_PER_PAGE:
		case 24:
			setNumPerPage(getter.getIntValue());
			return true;
		case BOOK_TYPE:
		case 25:
			setBookType(getter.getIntValue());
			return true;	
		case SQL_TYPE:
		case 26:
			setSqlType(getter.getIntValue());
			return true;	
		case BAR_CODE:
		case 27:
			setBarCode(getter.getStringValue());
			return true;	
		case GIVE_CODE:
		case 28:
			setGiveCode(getter.getIntValue());
			return true;	
		case CIP:
		case 29:
			setCip(getter.getStringValue());
			return true;	
		// Unknown marks, for example position 30, go to the superclass, and its return value is
		// returned unchanged.
		default:
			return super.onAssignField(mark,getter);
		}

	}

	/**
	 * Copies this record into model when model is a VZyApplyBook, then calls super.convert on the
	 * same target and returns what that call returns.
	 */
	@Override
	public <T extends IVModel> T convert(T model) {
		// For any other IVModel type none of these fields are copied, and only the superclass
		// conversion runs.
		if(model instanceof VZyApplyBook){
			VZyApplyBook obj = (VZyApplyBook)model;
			// Values and flags are copied as pairs. An absent field here also copies its false
			// flag, so the target's value for that field becomes absent and its getter throws,
			// whatever the target held before.
			obj.mId = mId;
			obj.mHasId = mHasId;
			obj.mSubjectId = mSubjectId;
			obj.mHasSubjectId = mHasSubjectId;
			obj.mGradeId = mGradeId;
			obj.mHasGradeId = mHasGradeId;
			obj.mBookVersionId = mBookVersionId;
			obj.mHasBookVersionId = mHasBookVersionId;
			obj.mVolumesId = mVolumesId;
			obj.mHasVolumesId = mHasVolumesId;
			// String fields are copied by reference. A null is copied too, so an absent field here
			// makes the same field absent in the target.
			obj.mCoverPhoto = mCoverPhoto;
			obj.mCoverThumbnail = mCoverThumbnail;
			obj.mCoverUploader = mCoverUploader;
			obj.mHasCoverUploader = mHasCoverUploader;
			obj.mCoverUploadTime = mCoverUploadTime;
			obj.mBookName = mBookName;
			obj.mCatalogs = mCatalogs;
			obj.mCatalogsThumbnail = mCatalogsThumbnail;
			obj.mCatalogsUploader = mCatalogsUploader;
			obj.mHasCatalogsUploader = mHasCatalogsUploader;
			obj.mCatalogsUploadTime = mCatalogsUploadTime;
			obj.mApplyUserId = mApplyUserId;
			obj.mHasApplyUserId = mHasApplyUserId;
			obj.mApplyTime = mApplyTime;
			obj.mCompleteTime = mCompleteTime;
			obj.mVoteCount = mVoteCount;
			obj.mHasVoteCount = mHasVoteCount;
			obj.mLocal = mLocal;
			obj.mPress = mPress;
			obj.mVersion = mVersion;
			obj.mVoteNum = mVoteNum;
			obj.mHasVoteNum = mHasVoteNum;
			obj.mType = mType;
			obj.mHasType = mHasType;
			obj.mPage = mPage;
			obj.mHasPage = mHasPage;
			obj.mNumPerPage = mNumPerPage;
			obj.mHasNumPerPage = mHasNumPerPage;
			obj.mBookType = mBookType;
			obj.mHasBookType = mHasBookType;
			obj.mSqlType = mSqlType;
			obj.mHasSqlType = mHasSqlType;
			obj.mBarCode = mBarCode;
			obj.mGiveCode = mGiveCode;
			obj.mHasGiveCode = mHasGiveCode;
			obj.mCip = mCip;
			
		}
		// Runs after the copy in both branches, so the superclass conversion sees a target whose
		// fields from this class are already filled in.
		return super.convert(model);
	}

	/**
	 * Adds the thirty fields at positions 0 to 29 to the parent's count; for example, if the
	 * parent reports 5 members, this reports 35. A new field needs a new position, a case in both
	 * switches and a larger number here.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount()+30;
	}

}
