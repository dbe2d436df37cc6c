package com.fenronix.khbuilib;

/** Build flags of the meeting-room library (a release build: debug toasts off). */
public final class BuildConfig {
    public static final boolean ISDEBUG = false;

    private BuildConfig() {
    }
}
