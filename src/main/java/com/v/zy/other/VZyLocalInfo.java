package com.v.zy.other;

/**
 * The device's location as province, city and district names; unknown parts read as "".
 */
public class VZyLocalInfo {
	private String mProvince = "", mCity = "", mDistrict = "";

	public String getProvince() { return mProvince; }

	public void setProvince(String province) { mProvince = province == null ? "" : province; }

	public String getCity() { return mCity; }

	public void setCity(String city) { mCity = city == null ? "" : city; }

	public String getDistrict() { return mDistrict; }

	public void setDistrict(String district) { mDistrict = district == null ? "" : district; }
}
