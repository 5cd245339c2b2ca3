// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads.internal.settings;

public class AdSdkVersion {
    public static final String BUILD = "6.0.0-stub";
}
