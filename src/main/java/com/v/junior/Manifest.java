/*
 * Exposes the app's JPush message permission name as a constant.
 */
package com.v.junior;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.v.junior.permission.JPUSH_MESSAGE";
    }
}
