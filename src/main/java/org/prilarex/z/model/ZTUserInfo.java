/*
 * Holds the nickname and gender text from a QQ profile response, and getSex turns the gender into
 * 0 or 1.
 */
package org.prilarex.z.model;

/**
 * qq 用户信息
 */
public class ZTUserInfo {
    private String mName;
    private String mSex;

    public void setName(String name) {
        this.mName = name;
    }
    public void setSex(String sex) {
        this.mSex = sex;
    }

    public String getName() {
        return mName;
    }
    /**
     * 性别
     * @return 0:女  1:男
     */
    public int getSex() {
        // Any text other than the two matched values also yields 1.
        if (mSex.equals("男")){
            return 1;
        }else if (mSex.equals("女")){
            return 0;
        }else {
            return 1;
        }
    }
}
