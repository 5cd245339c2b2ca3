// Stand-in for the ad network SDK class of the same name, not the real one.
package com.facebook.ads.internal.dynamicloading;

public class DynamicLoaderFactory {
    private static final DynamicLoader LOADER = new DynamicLoader() {
    };

    public static DynamicLoader getDynamicLoader() {
        return LOADER;
    }
}
