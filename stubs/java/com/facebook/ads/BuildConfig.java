// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.0.0";
}
