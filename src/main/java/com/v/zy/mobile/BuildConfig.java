package com.v.zy.mobile;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
