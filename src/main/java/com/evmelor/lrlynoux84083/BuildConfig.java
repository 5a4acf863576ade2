package com.evmelor.lrlynoux84083;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
