package com.alromex.jewelblast;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
