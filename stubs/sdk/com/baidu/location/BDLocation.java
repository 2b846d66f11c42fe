// Stand-in for the Baidu location SDK: a fix's address (province, city, district).
package com.baidu.location;

public class BDLocation {
	private final String mProvince, mCity, mDistrict;

	BDLocation(String province, String city, String district) {
		mProvince = province;
		mCity = city;
		mDistrict = district;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}
