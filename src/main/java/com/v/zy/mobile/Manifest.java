/*
 * Holds the JPush message permission name as a static string constant.
 */
package com.v.zy.mobile;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.v.junior.permission.JPUSH_MESSAGE";
    }
}
