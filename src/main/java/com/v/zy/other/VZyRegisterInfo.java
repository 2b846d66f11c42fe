/*
 * Keeps the region, school and grade picked during registration as ids, type codes and display
 * names. Every value lives in a public field with a matching getter and setter that read and write
 * it directly, with no checks, so field access and accessors see the same state.
 */
package com.v.zy.other;

/**
 * 注册信息保存
 */
public class VZyRegisterInfo {
    public final static String TAG = "register_info";
    /**
     * Ids start at -1 rather than 0 until a setter or a direct write replaces them.
     */
    public long mProvinceId = -1;
    public long mCityId = -1;
    public long mCountyId = -1;
    public long mSchoolId = -1;
    public long mGradeId = -1;
    /**
     * Type codes have no explicit start value, so they are 0 until set.
     */
    public int mSchoolType;
    public int mCityType;

    /**
     * Names stay null until set. Nothing here ties a name to its id, so callers must keep each
     * pair in step.
     */
    public String mCityName;
    public String mProvinceName;
    public String mGradeName;
    public String mSchoolName;
    public String mCountyName;


    public long getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(long provinceId) {
        mProvinceId = provinceId;
    }

    public long getCityId() {
        return mCityId;
    }

    public void setCityId(long cityId) {
        mCityId = cityId;
    }

    public int getCityType() {
        return mCityType;
    }

    public void setCityType(int cityType) {
        mCityType = cityType;
    }

    public long getCountyId() {
        return mCountyId;
    }

    public void setCountyId(long countyId) {
        mCountyId = countyId;
    }

    public int getSchoolType() {
        return mSchoolType;
    }

    public void setSchoolType(int schoolType) {
        mSchoolType = schoolType;
    }

    public long getSchoolId() {
        return mSchoolId;
    }

    public void setSchoolId(long schoolId) {
        mSchoolId = schoolId;
    }

    public long getGradeId() {
        return mGradeId;
    }

    public void setGradeId(long gradeId) {
        mGradeId = gradeId;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public String getGradeName() {
        return mGradeName;
    }

    public void setGradeName(String gradeName) {
        mGradeName = gradeName;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public void setSchoolName(String schoolName) {
        mSchoolName = schoolName;
    }

    public String getCountyName() {
        return mCountyName;
    }

    public void setCountyName(String countyName) {
        mCountyName = countyName;
    }
}
