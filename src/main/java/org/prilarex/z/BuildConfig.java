package org.prilarex.z;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
