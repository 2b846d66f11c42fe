package com.v.junior;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
