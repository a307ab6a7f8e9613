package com.valdetix.ninja.run;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
