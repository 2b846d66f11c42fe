/*
 * Holds a registration's location and school data as twelve fields: province, city, county, school
 * and grade ids, city and school types, and their names. Numeric fields each keep a has-flag
 * raised by their setter, string fields count as present when non-null, and getters throw
 * VModelAccessException for any field not present. onObtainField and onAssignField let the base
 * model read and write a field by its named int constant or by its position 0 to 11, passing other
 * marks to the parent, and getMemberCount adds these twelve. convert copies fields and flags into
 * another instance before the parent's convert runs.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

@SuppressWarnings({"unused"})
public class VZyRegisterInfo extends VBaseObjectModel {

	// Each constant is an alternative mark for the field at the same position 0 to 11 in the
	// switches below; a constant and its position must pick the same field.
	public static final int PROVINCE_ID = -1946208118;
	public static final int CITY_ID = 785439855;
	public static final int CITY_TYPE = -1106191986;
	public static final int COUNTY_ID = 1352836144;
	public static final int SCHOOL_TYPE = 1327691045;
	public static final int SCHOOL_ID = 135459270;
	public static final int GRADE_ID = 89525891;
	public static final int PROVINCE_NAME = -1995078086;
	public static final int CITY_NAME = -1106393889;
	public static final int COUNTY_NAME = -1299406752;
	public static final int SCHOOL_NAME = 1327489142;
	public static final int GRADE_NAME = 135184883;

	// Names handed to the setter in onObtainField and to VModelAccessException, so they label the
	// field when it is read out or reported missing.
	public static final String S_PROVINCE_ID = "province_id";
	public static final String S_CITY_ID = "city_id";
	public static final String S_CITY_TYPE = "city_type";
	public static final String S_COUNTY_ID = "county_id";
	public static final String S_SCHOOL_TYPE = "school_type";
	public static final String S_SCHOOL_ID = "school_id";
	public static final String S_GRADE_ID = "grade_id";
	public static final String S_PROVINCE_NAME = "province_name";
	public static final String S_CITY_NAME = "city_name";
	public static final String S_COUNTY_NAME = "county_name";
	public static final String S_SCHOOL_NAME = "school_name";
	public static final String S_GRADE_NAME = "grade_name";

	// Ids and types are primitives and cannot be null, so each has a has-flag to tell never set
	// from a stored 0. The five names further down use null for absent instead.
	private long mProvinceId;
	private boolean mHasProvinceId;
	private long mCityId;
	private boolean mHasCityId;
	private int mCityType;
	private boolean mHasCityType;
	private long mCountyId;
	private boolean mHasCountyId;
	private int mSchoolType;
	private boolean mHasSchoolType;
	private long mSchoolId;
	private boolean mHasSchoolId;
	private long mGradeId;
	private boolean mHasGradeId;
	private String mProvinceName;
	private String mCityName;
	private String mCountyName;
	private String mSchoolName;
	private String mGradeName;

	// Throws rather than returning the default 0 when the id was never set; check hasProvinceId
	// first when absence is expected.
	public long getProvinceId() {
		if (mHasProvinceId)
			return mProvinceId;
		
		throw new VModelAccessException(this, S_PROVINCE_ID);
	}
	
	public long getCityId() {
		if (mHasCityId)
			return mCityId;
		
		throw new VModelAccessException(this, S_CITY_ID);
	}
	
	// City type is an int, unlike the long ids, and onObtainField and onAssignField use the int
	// value methods for it to match.
	public int getCityType() {
		if (mHasCityType)
			return mCityType;
		
		throw new VModelAccessException(this, S_CITY_TYPE);
	}
	
	public long getCountyId() {
		if (mHasCountyId)
			return mCountyId;
		
		throw new VModelAccessException(this, S_COUNTY_ID);
	}
	
	public int getSchoolType() {
		if (mHasSchoolType)
			return mSchoolType;
		
		throw new VModelAccessException(this, S_SCHOOL_TYPE);
	}
	
	public long getSchoolId() {
		if (mHasSchoolId)
			return mSchoolId;
		
		throw new VModelAccessException(this, S_SCHOOL_ID);
	}
	
	public long getGradeId() {
		if (mHasGradeId)
			return mGradeId;
		
		throw new VModelAccessException(this, S_GRADE_ID);
	}
	
	// Only null counts as missing, so an empty name is returned as is.
	public String getProvinceName() {
		if (mProvinceName!=null)
			return mProvinceName;
		
		throw new VModelAccessException(this, S_PROVINCE_NAME);
	}
	
	public String getCityName() {
		if (mCityName!=null)
			return mCityName;
		
		throw new VModelAccessException(this, S_CITY_NAME);
	}
	
	public String getCountyName() {
		if (mCountyName!=null)
			return mCountyName;
		
		throw new VModelAccessException(this, S_COUNTY_NAME);
	}
	
	public String getSchoolName() {
		if (mSchoolName!=null)
			return mSchoolName;
		
		throw new VModelAccessException(this, S_SCHOOL_NAME);
	}
	
	public String getGradeName() {
		if (mGradeName!=null)
			return mGradeName;
		
		throw new VModelAccessException(this, S_GRADE_NAME);
	}
	
	// Raises the flag along with the value; nothing in this class clears it afterwards except
	// convert copying a false flag from a source.
	public void setProvinceId(long provinceId) {
		mProvinceId = provinceId;
		mHasProvinceId = true;
	}
	
	public void setCityId(long cityId) {
		mCityId = cityId;
		mHasCityId = true;
	}
	
	public void setCityType(int cityType) {
		mCityType = cityType;
		mHasCityType = true;
	}
	
	public void setCountyId(long countyId) {
		mCountyId = countyId;
		mHasCountyId = true;
	}
	
	public void setSchoolType(int schoolType) {
		mSchoolType = schoolType;
		mHasSchoolType = true;
	}
	
	public void setSchoolId(long schoolId) {
		mSchoolId = schoolId;
		mHasSchoolId = true;
	}
	
	public void setGradeId(long gradeId) {
		mGradeId = gradeId;
		mHasGradeId = true;
	}
	
	// Accepts null, which makes the name absent again for getProvinceName and hasProvinceName.
	public void setProvinceName(String provinceName) {
		mProvinceName = provinceName;
	}
	
	public void setCityName(String cityName) {
		mCityName = cityName;
	}
	
	public void setCountyName(String countyName) {
		mCountyName = countyName;
	}
	
	public void setSchoolName(String schoolName) {
		mSchoolName = schoolName;
	}
	
	public void setGradeName(String gradeName) {
		mGradeName = gradeName;
	}
	
	// Lets callers test presence without catching the exception from getProvinceId.
	public boolean hasProvinceId() {
		return mHasProvinceId;
	}
	
	public boolean hasCityId() {
		return mHasCityId;
	}
	
	public boolean hasCityType() {
		return mHasCityType;
	}
	
	public boolean hasCountyId() {
		return mHasCountyId;
	}
	
	public boolean hasSchoolType() {
		return mHasSchoolType;
	}
	
	public boolean hasSchoolId() {
		return mHasSchoolId;
	}
	
	public boolean hasGradeId() {
		return mHasGradeId;
	}
	
	public boolean hasProvinceName() {
		return mProvinceName!=null;
	}
	
	public boolean hasCityName() {
		return mCityName!=null;
	}
	
	public boolean hasCountyName() {
		return mCountyName!=null;
	}
	
	public boolean hasSchoolName() {
		return mSchoolName!=null;
	}
	
	public boolean hasGradeName() {
		return mGradeName!=null;
	}
	
	// Passes one field to the setter by mark, so SCHOOL_ID or 5 both send the school id with its
	// flag. Id and type fields include their has-flag, while names pass only the string, null
	// meaning absent. Other marks go to the parent, so its members are reached the same way.
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch(mark) {
		case PROVINCE_ID:
		case 0:
			setter.setLongValue(mHasProvinceId, S_PROVINCE_ID, mProvinceId);
			break;
		case CITY_ID:
		case 1:
			setter.setLongValue(mHasCityId, S_CITY_ID, mCityId);
			break;
		case CITY_TYPE:
		case 2:
			setter.setIntValue(mHasCityType, S_CITY_TYPE, mCityType);
			break;
		case COUNTY_ID:
		case 3:
			setter.setLongValue(mHasCountyId, S_COUNTY_ID, mCountyId);
			break;
		case SCHOOL_TYPE:
		case 4:
			setter.setIntValue(mHasSchoolType, S_SCHOOL_TYPE, mSchoolType);
			break;
		case SCHOOL_ID:
		case 5:
			setter.setLongValue(mHasSchoolId, S_SCHOOL_ID, mSchoolId);
			break;
		case GRADE_ID:
		case 6:
			setter.setLongValue(mHasGradeId, S_GRADE_ID, mGradeId);
			break;
		case PROVINCE_NAME:
		case 7:
			setter.setStringValue(S_PROVINCE_NAME, mProvinceName);
			break;
		case CITY_NAME:
		case 8:
			setter.setStringValue(S_CITY_NAME, mCityName);
			break;
		case COUNTY_NAME:
		case 9:
			setter.setStringValue(S_COUNTY_NAME, mCountyName);
			break;
		case SCHOOL_NAME:
		case 10:
			setter.setStringValue(S_SCHOOL_NAME, mSchoolName);
			break;
		case GRADE_NAME:
		case 11:
			setter.setStringValue(S_GRADE_NAME, mGradeName);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}
	
	// Writes the getter's value into the field picked by mark through the public setters, so an id
	// read as 0 still counts as present afterwards; int fields use getIntValue and long fields
	// getLongValue. Returns true for the twelve fields here and the parent's answer for any other
	// mark.
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean ok = true;
		
		switch(mark) {
		case PROVINCE_ID:
		case 0:
			setProvinceId(getter.getLongValue());
			break;
		case CITY_ID:
		case 1:
			setCityId(getter.getLongValue());
			break;
		case CITY_TYPE:
		case 2:
			setCityType(getter.getIntValue());
			break;
		case COUNTY_ID:
		case 3:
			setCountyId(getter.getLongValue());
			break;
		case SCHOOL_TYPE:
		case 4:
			setSchoolType(getter.getIntValue());
			break;
		case SCHOOL_ID:
		case 5:
			setSchoolId(getter.getLongValue());
			break;
		case GRADE_ID:
		case 6:
			setGradeId(getter.getLongValue());
			break;
		case PROVINCE_NAME:
		case 7:
			setProvinceName(getter.getStringValue());
			break;
		case CITY_NAME:
		case 8:
			setCityName(getter.getStringValue());
			break;
		case COUNTY_NAME:
		case 9:
			setCountyName(getter.getStringValue());
			break;
		case SCHOOL_NAME:
		case 10:
			setSchoolName(getter.getStringValue());
			break;
		case GRADE_NAME:
		case 11:
			setGradeName(getter.getStringValue());
			break;
		default:
			ok = super.onAssignField(mark, getter);
			break;	
		}
		
		return ok;
	}
	
	// When outObj is a VZyRegisterInfo, overwrites all twelve fields and every has-flag, so
	// absence carries over too; names are copied by reference. The parent's convert always runs
	// afterwards and its result is returned.
	@Override
	public <T extends IVModel>T convert(T outObj) {
		if (outObj instanceof VZyRegisterInfo) {
			VZyRegisterInfo dst = (VZyRegisterInfo)outObj;
			dst.mProvinceId = mProvinceId;
			dst.mHasProvinceId = mHasProvinceId;
			dst.mCityId = mCityId;
			dst.mHasCityId = mHasCityId;
			dst.mCityType = mCityType;
			dst.mHasCityType = mHasCityType;
			dst.mCountyId = mCountyId;
			dst.mHasCountyId = mHasCountyId;
			dst.mSchoolType = mSchoolType;
			dst.mHasSchoolType = mHasSchoolType;
			dst.mSchoolId = mSchoolId;
			dst.mHasSchoolId = mHasSchoolId;
			dst.mGradeId = mGradeId;
			dst.mHasGradeId = mHasGradeId;
			dst.mProvinceName = mProvinceName;
			dst.mCityName = mCityName;
			dst.mCountyName = mCountyName;
			dst.mSchoolName = mSchoolName;
			dst.mGradeName = mGradeName;
			
		}
		return super.convert(outObj);
	}
	
	// Counts the twelve positions 0 to 11 handled above on top of the parent's members.
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 12;
	}
}
