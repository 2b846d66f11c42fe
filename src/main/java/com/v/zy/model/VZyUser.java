/*
 * Holds one user record as a field-by-field model. Each of its 24 fields can be read and written
 * through typed getters and setters. The same fields are also reachable through integer ids in
 * onObtainField and onAssignField. Primitive fields keep a separate presence flag, and reference
 * fields count as present when non-null, so reading an unset field throws VModelAccessException
 * instead of returning a default. createModel supplies the concrete classes for the five nested
 * models, convert copies every field of this class into another VZyUser, and getMemberCount adds
 * the 24 fields to the base count.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyUser extends VBaseObjectModel {
	/**
	 * Numeric ids of the fields, accepted by onObtainField and onAssignField as an alternative to
	 * the positional index 0 to 23; createModel switches on the same values written as literals,
	 * e.g. 98615255 is GRADE. None of these constants falls in 0..23, so an id never matches both
	 * a constant and an index.
	 */
	public static final int SQL_TYPE										= -1048315125;
	public static final int ID												= 3355;
	public static final int ACCOUNT											= -1177318867;
	public static final int PASSWORD										= 1216985755;
	public static final int NICKNAME										= 70690926;
	public static final int SCORE											= 109264530;
	public static final int MOBILE											= -1068855134;
	public static final int SEX												= 113766;
	public static final int HEAD_PORTRAIT									= -159007974;
	public static final int PROVINCE_ID										= -1946208118;
	public static final int CITY_ID											= 785439855;
	public static final int COUNTY_ID										= 1352836144;
	public static final int SCHOOL_ID										= 135459270;
	public static final int GRADE_ID										= 89525891;
	public static final int REGISTER_TIME									= -1389917463;
	public static final int END_TIME										= 1725551537;
	public static final int PROVINCE										= -987485392;
	public static final int CITY											= 3053931;
	public static final int COUNTY											= -1354575542;
	public static final int SCHOOL											= -907977868;
	public static final int GRADE											= 98615255;
	public static final int TYPE											= 3575610;
	public static final int REAL_NAME										= -884593524;
	public static final int STATUS											= -892481550;

	/**
	 * Field names passed to the setter in onObtainField and to VModelAccessException when a getter
	 * finds its field unset.
	 */
	public static final String S_SQL_TYPE									= "sql_type";	
	public static final String S_ID											= "id";	
	public static final String S_ACCOUNT									= "account";	
	public static final String S_PASSWORD									= "password";	
	public static final String S_NICKNAME									= "nickname";	
	public static final String S_SCORE										= "score";	
	public static final String S_MOBILE										= "mobile";	
	public static final String S_SEX										= "sex";	
	public static final String S_HEAD_PORTRAIT								= "head_portrait";	
	public static final String S_PROVINCE_ID								= "province_id";	
	public static final String S_CITY_ID									= "city_id";	
	public static final String S_COUNTY_ID									= "county_id";	
	public static final String S_SCHOOL_ID									= "school_id";	
	public static final String S_GRADE_ID									= "grade_id";	
	public static final String S_REGISTER_TIME								= "register_time";	
	public static final String S_END_TIME									= "end_time";	
	public static final String S_PROVINCE									= "province";	
	public static final String S_CITY										= "city";	
	public static final String S_COUNTY										= "county";	
	public static final String S_SCHOOL										= "school";	
	public static final String S_GRADE										= "grade";	
	public static final String S_TYPE										= "type";	
	public static final String S_REAL_NAME									= "real_name";	
	public static final String S_STATUS										= "status";	


	/**
	 * For each primitive field an mHasX flag records whether a value was stored, since 0 cannot
	 * mean absent; setters only ever raise the flag, and only convert can lower it, by copying a
	 * source's false flag.
	 */
	private boolean mHasSqlType;
	private int		mSqlType;
	private boolean	mHasId;
	private long	mId;
	/**
	 * String and model fields have no flag: null means absent, and passing null to their setter
	 * makes them absent again.
	 */
	private String	mAccount;
	private String	mPassword;
	private String	mNickname;
	private boolean	mHasScore;
	private int		mScore;
	private String	mMobile;
	private boolean	mHasSex;
	private int		mSex;
	private String	mHeadPortrait;
	private boolean	mHasProvinceId;
	private long	mProvinceId;
	private boolean	mHasCityId;
	private long	mCityId;
	private boolean	mHasCountyId;
	private long	mCountyId;
	private boolean	mHasSchoolId;
	private long	mSchoolId;
	private boolean	mHasGradeId;
	private long	mGradeId;
	private boolean	mHasRegisterTime;
	private long	mRegisterTime;
	private boolean	mHasEndTime;
	private long	mEndTime;
	/**
	 * Nested models; createModel maps the ids of these five fields to their classes.
	 */
	private VZyProvince	mProvince;
	private VZyCity	mCity;
	private VZyCounty	mCounty;
	private VZySchool	mSchool;
	private VZyGrade	mGrade;
	private boolean	mHasType;
	private int		mType;
	private String	mRealName;
	private boolean	mHasStatus;
	private int		mStatus;

	/**
	 * Throws VModelAccessException naming the field unless setId, onAssignField or convert stored
	 * a value; callers that may hold a partial record should test hasId first. Every getter below
	 * follows the same guard pattern.
	 */
	public long	getId()
	{
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	/**
	 * Reference getters test for null instead of a flag, so a field explicitly set to null throws
	 * exactly like one never set.
	 */
	public String	getAccount()
	{
		if (null == mAccount)
			throw new VModelAccessException(this, S_ACCOUNT);
		return mAccount;
	}

	public String	getPassword()
	{
		if (null == mPassword)
			throw new VModelAccessException(this, S_PASSWORD);
		return mPassword;
	}

	public String	getNickname()
	{
		if (null == mNickname)
			throw new VModelAccessException(this, S_NICKNAME);
		return mNickname;
	}

	public int	getScore()
	{
		if (!mHasScore)
			throw new VModelAccessException(this, S_SCORE);
		return mScore;
	}

	public String	getMobile()
	{
		if (null == mMobile)
			throw new VModelAccessException(this, S_MOBILE);
		return mMobile;
	}

	public int	getSex()
	{
		if (!mHasSex)
			throw new VModelAccessException(this, S_SEX);
		return mSex;
	}

	public String	getHeadPortrait()
	{
		if (null == mHeadPortrait)
			throw new VModelAccessException(this, S_HEAD_PORTRAIT);
		return mHeadPortrait;
	}

	public long	getProvinceId()
	{
		if (!mHasProvinceId)
			throw new VModelAccessException(this, S_PROVINCE_ID);
		return mProvinceId;
	}

	public long	getCityId()
	{
		if (!mHasCityId)
			throw new VModelAccessException(this, S_CITY_ID);
		return mCityId;
	}

	public long	getCountyId()
	{
		if (!mHasCountyId)
			throw new VModelAccessException(this, S_COUNTY_ID);
		return mCountyId;
	}

	public long	getSchoolId()
	{
		if (!mHasSchoolId)
			throw new VModelAccessException(this, S_SCHOOL_ID);
		return mSchoolId;
	}

	public long	getGradeId()
	{
		if (!mHasGradeId)
			throw new VModelAccessException(this, S_GRADE_ID);
		return mGradeId;
	}

	public long	getRegisterTime()
	{
		if (!mHasRegisterTime)
			throw new VModelAccessException(this, S_REGISTER_TIME);
		return mRegisterTime;
	}

	public long	getEndTime()
	{
		if (!mHasEndTime)
			throw new VModelAccessException(this, S_END_TIME);
		return mEndTime;
	}

	/**
	 * Returns the stored nested object itself, so changes made through it show up in this user.
	 */
	public VZyProvince	getProvince()
	{
		if (null == mProvince)
			throw new VModelAccessException(this, S_PROVINCE);
		return mProvince;
	}

	public VZyCity	getCity()
	{
		if (null == mCity)
			throw new VModelAccessException(this, S_CITY);
		return mCity;
	}

	public VZyCounty	getCounty()
	{
		if (null == mCounty)
			throw new VModelAccessException(this, S_COUNTY);
		return mCounty;
	}

	public VZySchool	getSchool()
	{
		if (null == mSchool)
			throw new VModelAccessException(this, S_SCHOOL);
		return mSchool;
	}

	public VZyGrade	getGrade()
	{
		if (null == mGrade)
			throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}

	public int	getType()
	{
		if (!mHasType)
			throw new VModelAccessException(this, S_TYPE);
		return mType;
	}

	/**
	 * Same guard as the others; in the switches this field sits at index 21, not first as its
	 * declaration order suggests.
	 */
	public int	getSqlType()
	{
		if (!mHasSqlType)
			throw new VModelAccessException(this, S_SQL_TYPE);
		return mSqlType;
	}

	public String	getRealName()
	{
		if (null == mRealName)
			throw new VModelAccessException(this, S_REAL_NAME);
		return mRealName;
	}

	public int	getStatus()
	{
		if (!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}


	/**
	 * Stores the value and then raises the presence flag; a value of 0 still counts as present
	 * afterwards.
	 */
	public void	setId(long id)
	{
		mId = id;
		mHasId = true;
	}

	/**
	 * Assigns without any check; null clears the field, after which getAccount throws and
	 * hasAccount returns false.
	 */
	public void	setAccount(String account)
	{
		mAccount = account;
	}

	public void	setPassword(String password)
	{
		mPassword = password;
	}

	public void	setNickname(String nickname)
	{
		mNickname = nickname;
	}

	public void	setScore(int score)
	{
		mScore = score;
		mHasScore = true;
	}

	public void	setMobile(String mobile)
	{
		mMobile = mobile;
	}

	public void	setSex(int sex)
	{
		mSex = sex;
		mHasSex = true;
	}

	public void	setHeadPortrait(String headPortrait)
	{
		mHeadPortrait = headPortrait;
	}

	public void	setProvinceId(long provinceId)
	{
		mProvinceId = provinceId;
		mHasProvinceId = true;
	}

	public void	setCityId(long cityId)
	{
		mCityId = cityId;
		mHasCityId = true;
	}

	public void	setCountyId(long countyId)
	{
		mCountyId = countyId;
		mHasCountyId = true;
	}

	public void	setSchoolId(long schoolId)
	{
		mSchoolId = schoolId;
		mHasSchoolId = true;
	}

	public void	setGradeId(long gradeId)
	{
		mGradeId = gradeId;
		mHasGradeId = true;
	}

	public void	setRegisterTime(long registerTime)
	{
		mRegisterTime = registerTime;
		mHasRegisterTime = true;
	}

	public void	setEndTime(long endTime)
	{
		mEndTime = endTime;
		mHasEndTime = true;
	}

	/**
	 * Keeps the reference given, not a copy, so this user and the caller share one VZyProvince
	 * object.
	 */
	public void	setProvince(VZyProvince province)
	{
		mProvince = province;
	}

	public void	setCity(VZyCity city)
	{
		mCity = city;
	}

	public void	setCounty(VZyCounty county)
	{
		mCounty = county;
	}

	public void	setSchool(VZySchool school)
	{
		mSchool = school;
	}

	public void	setGrade(VZyGrade grade)
	{
		mGrade = grade;
	}

	public void	setType(int type)
	{
		mType = type;
		mHasType = true;
	}

	public void	setSqlType(int sqlType)
	{
		mSqlType = sqlType;
		mHasSqlType = true;
	}

	public void	setRealName(String realName)
	{
		mRealName = realName;
	}

	public void	setStatus(int status)
	{
		mStatus = status;
		mHasStatus = true;
	}

	/**
	 * Presence tests let callers avoid the getters' exceptions; flag-based ones report whether a
	 * value was ever stored, null-based ones whether the field is currently non-null.
	 */
	public boolean	hasId()
	{
		return mHasId;
	}
	
	public boolean	hasAccount()
	{
		return null != mAccount;
	}
	
	public boolean	hasPassword()
	{
		return null != mPassword;
	}
	
	public boolean	hasNickname()
	{
		return null != mNickname;
	}
	
	public boolean	hasScore()
	{
		return mHasScore;
	}
	
	public boolean	hasMobile()
	{
		return null != mMobile;
	}
	
	public boolean	hasSex()
	{
		return mHasSex;
	}
	
	public boolean	hasHeadPortrait()
	{
		return null != mHeadPortrait;
	}
	
	public boolean	hasProvinceId()
	{
		return mHasProvinceId;
	}
	
	public boolean	hasCityId()
	{
		return mHasCityId;
	}
	
	public boolean	hasCountyId()
	{
		return mHasCountyId;
	}
	
	public boolean	hasSchoolId()
	{
		return mHasSchoolId;
	}
	
	public boolean	hasGradeId()
	{
		return mHasGradeId;
	}
	
	public boolean	hasRegisterTime()
	{
		return mHasRegisterTime;
	}
	
	public boolean	hasEndTime()
	{
		return mHasEndTime;
	}
	
	public boolean	hasProvince()
	{
		return null != mProvince;
	}
	
	public boolean	hasCity()
	{
		return null != mCity;
	}
	
	public boolean	hasCounty()
	{
		return null != mCounty;
	}
	
	public boolean	hasSchool()
	{
		return null != mSchool;
	}
	
	public boolean	hasGrade()
	{
		return null != mGrade;
	}
	
	public boolean	hasType()
	{
		return mHasType;
	}
	
	public boolean	hasSqlType()
	{
		return mHasSqlType;
	}
	
	public boolean	hasRealName()
	{
		return null != mRealName;
	}
	
	public boolean	hasStatus()
	{
		return mHasStatus;
	}
	
  
	/**
	 * Factory for nested models keyed by field id: the five cases build an empty object of the
	 * matching class for grade, city, county, province and school, and any other id is left to the
	 * base class. Only the numeric ids are listed, so the positional indexes 15 to 19 reach the
	 * base class instead. anonymous and isArrayModel matter only on that base-class path.
	 */
	@Override
	public IVModel	createModel(boolean anonymous, int id, boolean isArrayModel)
	{
		IVModel model;
		switch(id)
		{
			case 98615255:			//grade
				model = new VZyGrade();
				break;
			case 3053931:			//city
				model = new VZyCity();
				break;
			case -1354575542:			//county
				model = new VZyCounty();
				break;
			case -987485392:			//province
				model = new VZyProvince();
				break;
			case -907977868:			//school
				model = new VZySchool();
				break;
			default:
				model = super.createModel(anonymous, id, isArrayModel);
				break;
		}
		return model;
	}

	/**
	 * Pushes one field's value into the setter, matched either by positional index 0 to 23 or by
	 * the field's numeric id, so both case labels fall through to one call. For example id 4 and
	 * id SCORE both send mHasScore, "score" and mScore. Primitive fields pass their presence flag
	 * along, strings and models pass the possibly null reference, and any other id goes to the
	 * base class.
	 */
	@Override
	protected void	onObtainField(int id, IVFieldSetter setter)
	{
		switch(id)
		{
			case 0:										//index-0
			case ID:
				setter.setLongValue(mHasId, S_ID, mId);
				break;
			case 1:										//index-1
			case ACCOUNT:
				setter.setStringValue(S_ACCOUNT, mAccount);
				break;
			case 2:										//index-2
			case PASSWORD:
				setter.setStringValue(S_PASSWORD, mPassword);
				break;
			case 3:										//index-3
			case NICKNAME:
				setter.setStringValue(S_NICKNAME, mNickname);
				break;
			case 4:										//index-4
			case SCORE:
				setter.setIntValue(mHasScore, S_SCORE, mScore);
				break;
			case 5:										//index-5
			case MOBILE:
				setter.setStringValue(S_MOBILE, mMobile);
				break;
			case 6:										//index-6
			case SEX:
				setter.setIntValue(mHasSex, S_SEX, mSex);
				break;
			case 7:										//index-7
			case HEAD_PORTRAIT:
				setter.setStringValue(S_HEAD_PORTRAIT, mHeadPortrait);
				break;
			case 8:										//index-8
			case PROVINCE_ID:
				setter.setLongValue(mHasProvinceId, S_PROVINCE_ID, mProvinceId);
				break;
			case 9:										//index-9
			case CITY_ID:
				setter.setLongValue(mHasCityId, S_CITY_ID, mCityId);
				break;
			case 10:										//index-10
			case COUNTY_ID:
				setter.setLongValue(mHasCountyId, S_COUNTY_ID, mCountyId);
				break;
			case 11:										//index-11
			case SCHOOL_ID:
				setter.setLongValue(mHasSchoolId, S_SCHOOL_ID, mSchoolId);
				break;
			case 12:										//index-12
			case GRADE_ID:
				setter.setLongValue(mHasGradeId, S_GRADE_ID, mGradeId);
				break;
			case 13:										//index-13
			case REGISTER_TIME:
				setter.setLongValue(mHasRegisterTime, S_REGISTER_TIME, mRegisterTime);
				break;
			case 14:										//index-14
			case END_TIME:
				setter.setLongValue(mHasEndTime, S_END_TIME, mEndTime);
				break;
			case 15:										//index-15
			case PROVINCE:
				setter.setModelValue(S_PROVINCE, mProvince);
				break;
			case 16:										//index-16
			case CITY:
				setter.setModelValue(S_CITY, mCity);
				break;
			case 17:										//index-17
			case COUNTY:
				setter.setModelValue(S_COUNTY, mCounty);
				break;
			case 18:										//index-18
			case SCHOOL:
				setter.setModelValue(S_SCHOOL, mSchool);
				break;
			case 19:										//index-19
			case GRADE:
				setter.setModelValue(S_GRADE, mGrade);
				break;
			case 20:										//index-20
			case TYPE:
				setter.setIntValue(mHasType, S_TYPE, mType);
				break;
			// Index 21 is sql_type even though it is declared first; the index order here must
			// match onAssignField and the count in getMemberCount.
			case 21:										//index-21
			case SQL_TYPE:
				setter.setIntValue(mHasSqlType, S_SQL_TYPE, mSqlType);
				break;
			case 22:										//index-22
			case REAL_NAME:
				setter.setStringValue(S_REAL_NAME, mRealName);
				break;
			case 23:										//index-23
			case STATUS:
				setter.setIntValue(mHasStatus, S_STATUS, mStatus);
				break;
			default:
				super.onObtainField(id, setter);
				break;
		}
	}
	
	/**
	 * Reverse of onObtainField: reads the matched field's value from the getter and stores it
	 * through the public setter, which also raises the presence flag for primitive fields. Index
	 * and numeric id again share one case, so both must stay in step with onObtainField.
	 */
	@Override
	protected boolean	onAssignField(int id,  IVFieldGetter getter)
	{
		// Stays true for every field handled here; only unknown ids take the base class's answer.
		boolean success = true;
		switch(id)
		{
			case 0:										//index-0
			case ID:
				// Going through setId rather than writing mId keeps mHasId in step with the value.
				setId(getter.getLongValue());
				break;
			case 1:										//index-1
			case ACCOUNT:
				setAccount(getter.getStringValue());
				break;
			case 2:										//index-2
			case PASSWORD:
				setPassword(getter.getStringValue());
				break;
			case 3:										//index-3
			case NICKNAME:
				setNickname(getter.getStringValue());
				break;
			case 4:										//index-4
			case SCORE:
				setScore(getter.getIntValue());
				break;
			case 5:										//index-5
			case MOBILE:
				setMobile(getter.getStringValue());
				break;
			case 6:										//index-6
			case SEX:
				setSex(getter.getIntValue());
				break;
			case 7:										//index-7
			case HEAD_PORTRAIT:
				setHeadPortrait(getter.getStringValue());
				break;
			case 8:										//index-8
			case PROVINCE_ID:
				setProvinceId(getter.getLongValue());
				break;
			case 9:										//index-9
			case CITY_ID:
				setCityId(getter.getLongValue());
				break;
			case 10:										//index-10
			case COUNTY_ID:
				setCountyId(getter.getLongValue());
				break;
			case 11:										//index-11
			case SCHOOL_ID:
				setSchoolId(getter.getLongValue());
				break;
			case 12:										//index-12
			case GRADE_ID:
				setGradeId(getter.getLongValue());
				break;
			case 13:										//index-13
			case REGISTER_TIME:
				setRegisterTime(getter.getLongValue());
				break;
			case 14:										//index-14
			case END_TIME:
				setEndTime(getter.getLongValue());
				break;
			case 15:										//index-15
			case PROVINCE:
				// The model value is stored as given; if the getter yields null, the field becomes
				// absent.
				setProvince(getter.getModelValue());
				break;
			case 16:										//index-16
			case CITY:
				setCity(getter.getModelValue());
				break;
			case 17:										//index-17
			case COUNTY:
				setCounty(getter.getModelValue());
				break;
			case 18:										//index-18
			case SCHOOL:
				setSchool(getter.getModelValue());
				break;
			case 19:										//index-19
			case GRADE:
				setGrade(getter.getModelValue());
				break;
			case 20:										//index-20
			case TYPE:
				setType(getter.getIntValue());
				break;
			case 21:										//index-21
			case SQL_TYPE:
				setSqlType(getter.getIntValue());
				break;
			case 22:										//index-22
			case REAL_NAME:
				setRealName(getter.getStringValue());
				break;
			case 23:										//index-23
			case STATUS:
				setStatus(getter.getIntValue());
				break;
			default:
				success = super.onAssignField(id, getter);
				break;
		}
		return success;		
	}
			
	/**
	 * Copies every field and presence flag of this user into model when it is a VZyUser, then lets
	 * the base class handle its own part and returns whatever the base returns. For any other type
	 * only the base part runs.
	 */
	@Override
	public <T extends IVModel> T	convert(T model)
	{
		if(model instanceof VZyUser)
		{
			VZyUser m = (VZyUser)model;
			// Fields are written directly, so the flags are copied too: a field unset here becomes
			// unset in the target even if the target held a value.
			m.mId				= mId;
			m.mHasId			= mHasId;
			m.mAccount			= mAccount;
			m.mPassword			= mPassword;
			m.mNickname			= mNickname;
			m.mScore			= mScore;
			m.mHasScore			= mHasScore;
			m.mMobile			= mMobile;
			m.mSex				= mSex;
			m.mHasSex			= mHasSex;
			m.mHeadPortrait		= mHeadPortrait;
			m.mProvinceId		= mProvinceId;
			m.mHasProvinceId	= mHasProvinceId;
			m.mCityId			= mCityId;
			m.mHasCityId		= mHasCityId;
			m.mCountyId			= mCountyId;
			m.mHasCountyId		= mHasCountyId;
			m.mSchoolId			= mSchoolId;
			m.mHasSchoolId		= mHasSchoolId;
			m.mGradeId			= mGradeId;
			m.mHasGradeId		= mHasGradeId;
			m.mRegisterTime		= mRegisterTime;
			m.mHasRegisterTime	= mHasRegisterTime;
			m.mEndTime			= mEndTime;
			m.mHasEndTime		= mHasEndTime;
			// Nested models are shared by reference, not cloned, so afterwards both users point at
			// the same province, city, county, school and grade objects.
			m.mProvince			= mProvince;
			m.mCity				= mCity;
			m.mCounty			= mCounty;
			m.mSchool			= mSchool;
			m.mGrade			= mGrade;
			m.mType				= mType;
			m.mHasType			= mHasType;
			m.mSqlType			= mSqlType;
			m.mHasSqlType		= mHasSqlType;
			m.mRealName			= mRealName;
			m.mStatus			= mStatus;
			m.mHasStatus		= mHasStatus;
		}
		return super.convert(model);
	}
  	  	
	
	/**
	 * Adds this class's 24 fields to whatever the base class counts; the figure matches the
	 * indexes 0 to 23 used in onObtainField and onAssignField.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 24;
	}
	
		
}
