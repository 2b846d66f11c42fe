/*
 * Holds the access token, open id and expires_in value from a QQ login response. ZTencentUtil
 * fills it, saves it to preferences and rebuilds it from them, and toString joins the three
 * values.
 */
package org.prilarex.z.model;

/**
 * qq登录成功返回的数据数据
 */
public class ZTBaseModel {
    private String mAccess_token;
    private String mOpenID;
    /**
     * Stored exactly as the response gives it, with no unit conversion.
     */
    private long mExpires_in;

    public void setAccess_token(String access_token) {
        this.mAccess_token = access_token;
    }
    public void setOpenID(String openID) {
        mOpenID = openID;
    }
    public void setExpires_in(long expires_in) {
        this.mExpires_in = expires_in;
    }

    public String getAccess_token() {
        return mAccess_token;
    }
    public String getOpenID() {
        return mOpenID;
    }
    public long getExpires_in() {
        return mExpires_in;
    }

    @Override
    public String toString() {
        return "access_token:"+mAccess_token+" open_id:"+mOpenID+" expires_in:"+mExpires_in;
    }
}
