/*
 * Lets the BaseBridge machinery reach a set of Facebook Audience Network classes and operations by
 * name. resolveClass turns a requested class name into a Class object, or null. getCallbacks
 * returns named BridgeMethod handlers that read placement IDs, attach listeners, fetch the dynamic
 * loader or a placement type, and swap a view-to-reference map for a ViewReferenceMap that reports
 * every put back to this bridge. Lookup and callback names are built at runtime by decodeString
 * and decodeStringWithKey. Many methods read and rewrite the shared static counters callIndex and
 * callCounter, and getSdkVersion reads the SDK version with two fallbacks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Implements the BaseBridge hooks for class lookup, the callback table and the SDK version; all
 * helpers it uses are static except wrapViewMap, which needs this instance as the owner of the map
 * it builds.
 */
public final class FacebookAdsBridge extends BaseBridge {

    /**
     * Shared step counter, paired with callIndex; each update is (other counter + constant) % 128,
     * so both stay in 0..127, and the parity of the step picks a branch in several methods.
     * Updates take no lock.
     */
    private static int callCounter = 0;
    private static int callIndex = 1;
    /**
     * Together with keyOffset and keyChar, XORed into every character decodeString produces, so
     * changing any of the three changes every decoded name.
     */
    private static long keyLongB = 126590058133420287L;
    private static int keyOffset = 0;
    private static char keyChar = '\0';
    /**
     * Used by decodeStringWithKey both when CipherState prepares the buffer and in the
     * per-position XOR, so every name from that decoder depends on it.
     */
    private static long keyLong = 7354755293372219568L;

    /**
     * The extension version is only passed on to BaseBridge.
     */
    public FacebookAdsBridge(String extensionVersion) {
        super(extensionVersion);
    }

    /**
     * Two-stage lookup: the first switch uses the name's hash to choose one candidate, and an
     * exact equals against the decoded name confirms it, so a different name with the same hash
     * gets no match. The second switch maps the index to a class; an unmatched name, or an index
     * with no case, returns null.
     */
    @SuppressWarnings("rawtypes")
    @Override
    final Class resolveClass(String className) {
        int zero = 2 % 2;
        // Steps the shared counters; the parity taken here is checked just below.
        int next = callIndex + 55;
        callCounter = next % 128;
        int parity = next % 2;
        int classIndex = -1;

        // The hash is computed once and used only to pick a case; a null className throws
        // NullPointerException here.
        int hash = className.hashCode();
        if (parity != 0) {
            int crash = 42 / 0;
        }

        // Maps the requested name to an index into the class table below.
        switch (hash) {
            case -2107186802: {
                // The decoder's shift is the sign (-1, 0 or 1) of a platform call's result,
                // computed inline, so the text being compared depends on what that call returns on
                // the device.
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decodeStringWithKey("", packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1).intern())) {
                    classIndex = 19;
                }
                break;
            }
            case -1585374524:
                if (className.equals(decodeStringWithKey("", ViewConfiguration.getScrollBarSize() >> 8).intern())) {
                    classIndex = 10;
                }
                break;
            case -1513928064: {
                char mask = (char) (57877 - View.MeasureSpec.makeMeasureSpec(0, 0));
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decodeString("", "", "", mask, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern())) {
                    classIndex = 13;
                }
                break;
            }
            case -1256969519:
                if (className.equals(decodeStringWithKey("", View.getDefaultSize(0, 0)).intern())) {
                    // For this name the class depends on counter state: with callCounter at 0,
                    // step is 1, which is odd, so index 20 (CircularProgressView) is chosen; an
                    // even step gives 18 (NativeAdView).
                    int step = callCounter + 1;
                    callIndex = step % 128;
                    classIndex = step % 2 == 0 ? 18 : 20;
                }
                break;
            case -501313640: {
                char mask = (char) View.getDefaultSize(0, 0);
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decodeString("", "", "", mask, packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1).intern())) {
                    int step = callIndex + 97;
                    callCounter = step % 128;
                    classIndex = step % 2 != 0 ? 47 : 14;
                }
                break;
            }
            case -498709917:
                if (className.equals(decodeString("", "", "", (char) TextUtils.indexOf("", "", 0, 0), android.os.Process.getThreadPriority(0) + 20 >> 6).intern())) {
                    classIndex = 8;
                }
                break;
            case -105717264:
                if (className.equals(decodeStringWithKey("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern())) {
                    classIndex = 11;
                }
                break;
            case 2115: {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decodeString("", "", "", (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 33732), ExpandableListView.getPackedPositionType(0L)).intern())) {
                    int step = callCounter + 81;
                    callIndex = step % 128;
                    int stepParity = step % 2;
                    classIndex = 0;
                }
                break;
            }
            case 289409084:
                if (className.equals(decodeString("", "", "", (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 59296), (ViewConfiguration.getKeyRepeatDelay() >> 16) - 424425265).intern())) {
                    int step = callCounter + 109;
                    callIndex = step % 128;
                    classIndex = step % 2 == 0 ? 78 : 6;
                }
                break;
            case 320151695:
                if (className.equals(decodeStringWithKey("", TextUtils.indexOf("", '0') + 1).intern())) {
                    classIndex = 9;
                }
                break;
            case 435867927: {
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decodeStringWithKey("", length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern())) {
                    int step = callCounter + 79;
                    callIndex = step % 128;
                    classIndex = step % 2 == 0 ? 99 : 22;
                }
                break;
            }
            case 488344453: {
                char mask = (char) TextUtils.indexOf("", "", 0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decodeString("", "", "", mask, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 736504619).intern())) {
                    classIndex = 2;
                }
                break;
            }
            case 535330969:
                if (className.equals(decodeString("", "", "", (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 772977800 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    classIndex = 12;
                }
                break;
            case 553704929:
                if (className.equals(decodeStringWithKey("", ViewConfiguration.getScrollBarSize() >> 8).intern())) {
                    int step = callIndex + 17;
                    callCounter = step % 128;
                    classIndex = step % 2 != 0 ? 118 : 7;
                }
                break;
            case 1165508119:
                if (className.equals(decodeStringWithKey("", KeyEvent.keyCodeFromString("")).intern())) {
                    int step = callIndex + 79;
                    callCounter = step % 128;
                    int stepParity = step % 2;
                    classIndex = 3;
                }
                break;
            case 1237162638:
                if (className.equals(decodeString("", "", "", (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1398615393).intern())) {
                    classIndex = 21;
                }
                break;
            case 1476063628:
                if (className.equals(decodeStringWithKey("", Color.green(0)).intern())) {
                    classIndex = 1;
                }
                break;
            case 1838933446:
                if (className.equals(decodeStringWithKey("", TextUtils.indexOf("", '0', 0, 0) + 1).intern())) {
                    classIndex = 16;
                }
                break;
            case 1908493505:
                if (className.equals(decodeString("", "", "", (char) Color.green(0), 682269943 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    classIndex = 5;
                }
                break;
            case 1955913096:
                if (className.equals(decodeStringWithKey("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern())) {
                    int step = callIndex + 43;
                    callCounter = step % 128;
                    int stepParity = step % 2;
                    classIndex = 4;
                }
                break;
            case 2035065003:
                if (className.equals(decodeStringWithKey("", ViewConfiguration.getTouchSlop() >> 8).intern())) {
                    classIndex = 15;
                }
                break;
            case 2035668095:
                if (className.equals(decodeStringWithKey("", ViewConfiguration.getScrollDefaultDelay() >> 16).intern())) {
                    classIndex = 18;
                }
                break;
            case 2110329530:
                if (className.equals(decodeStringWithKey("", Drawable.resolveOpacity(0, 0)).intern())) {
                    int step = callCounter + 77;
                    callIndex = step % 128;
                    int stepParity = step % 2;
                    classIndex = 17;
                }
                break;
        }

        // Index to class; the indices set above are only consumed here.
        switch (classIndex) {
            case 0:
                return Ad.class;
            case 1:
                return AdAdapter.class;
            case 2:
                return AdError.class;
            case 3:
                return AdListener.class;
            case 4:
            // Two different requested names resolve to AdView.
            case 5:
                return AdView.class;
            case 6:
                return AdPlacementType.class;
            case 7:
                return DisplayAdController.class;
            case 8:
                return InterstitialAdListener.class;
            case 9:
                return InterstitialAd.class;
            case 10:
                return RewardedVideoAdListener.class;
            case 11:
                return RewardedVideoAd.class;
            case 12:
            // Two different requested names also resolve to AudienceNetworkActivity.
            case 13:
                return AudienceNetworkActivity.class;
            case 14:
                return DynamicLoaderFactory.class;
            case 15:
                return NativeAdBase.class;
            case 16:
                return NativeBannerAd.class;
            case 17:
                return NativeAd.class;
            case 18:
                return NativeAdView.class;
            case 19:
                return NativeAdListener.class;
            case 20:
                return CircularProgressView.class;
            case 21:
                // Resolves to this bridge's own map wrapper, the type wrapViewMap creates.
                return ViewReferenceMap.class;
            case 22:
                // This class is fetched from AdClassProvider on each request, not fixed here.
                return AdClassProvider.getAdClass();
            default:
                return null;
        }
    }

    /**
     * Builds a new HashMap on every call with nine handlers keyed by decoded names. Each handler
     * casts its parameters by position, so the caller must supply them in order and with the right
     * types; a wrong type throws ClassCastException and a short list throws
     * IndexOutOfBoundsException. If two decoded keys were equal, the later put would replace the
     * earlier handler.
     */
    @Override
    final Map<String, BridgeMethod> getCallbacks() {
        int zero = 2 % 2;
        Map<String, BridgeMethod> callbacks = new HashMap<String, BridgeMethod>();

        callbacks.put(decodeStringWithKey("", View.MeasureSpec.getMode(0)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                // Expects parameters[0] to be an AdView and returns its placement ID.
                return getViewPlacementId((AdView) parameters.get(0));
            }
        });

        callbacks.put(decodeString("", "", "", (char) (ViewConfiguration.getPressedStateDuration() >> 16), -1 - MotionEvent.axisFromString("")).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                return getAdPlacementId((Ad) parameters.get(0));
            }
        });

        callbacks.put(decodeString("", "", "", (char) (40114 - TextUtils.lastIndexOf("", '0')), 921981537 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                // Expects parameters[0] to be an AdView and parameters[1] the AdListener to
                // install; returns null because the operation has no result.
                applyAdListener((AdView) parameters.get(0), (AdListener) parameters.get(1));
                return null;
            }
        });

        callbacks.put(decodeString("", "", "", (char) (-1 - ImageFormat.getBitsPerPixel(0)), -607793441 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                // This handler and the next ignore their parameters and only return a derived
                // name.
                return buildTimeoutKey();
            }
        });

        callbacks.put(decodeStringWithKey("", ExpandableListView.getPackedPositionGroup(0L)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                return buildKeyName();
            }
        });

        callbacks.put(decodeStringWithKey("", View.resolveSizeAndState(0, 0, 0)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                applyInterstitialListener((InterstitialAd) parameters.get(0), (InterstitialAdListener) parameters.get(1));
                return null;
            }
        });

        callbacks.put(decodeStringWithKey("", Color.red(0)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                return getDynamicLoader();
            }
        });

        callbacks.put(decodeStringWithKey("", -1 - ImageFormat.getBitsPerPixel(0)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                return getAdapterPlacementType((AdAdapter) parameters.get(0));
            }
        });

        callbacks.put(decodeStringWithKey("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), new BridgeMethod() {
            @Override
            public Object invoke(List<Object> parameters, CallContext context) {
                // Unchecked cast of parameters[0]; the call's context is passed on so the wrapper
                // reports its puts through it.
                return wrapViewMap((WeakHashMap<View, WeakReference<Object>>) parameters.get(0), context);
            }
        });

        // Steps the shared counters after the table is built.
        int next = callCounter + 41;
        callIndex = next % 128;
        if (next % 2 != 0) {
            return callbacks;
        }
        int crash = 69 / 0;
        return callbacks;
    }

    /**
     * Reads the static String field that the registry finds on AdSdkVersion; get(null) works
     * because the field is static. If that throws, the same lookup is tried once more, then a
     * field of BuildConfig is fetched by a decoded name through the loader, and null is returned
     * only when all three fail.
     */
    @Override
    public final String getSdkVersion() {
        int zero = 2 % 2;
        int next = callCounter + 15;
        callIndex = next % 128;
        int parity = next % 2 == 0 ? 1 : 0;
        try {
            String version;
            if (parity == 0) {
                version = (String) ServiceLocator.getInstance().getRegistry().getField(AdSdkVersion.class, String.class).get(null);
            } else {
                version = (String) ServiceLocator.getInstance().getRegistry().getField(AdSdkVersion.class, String.class).get(null);
                int crash = 29 / 0;
            }
            return version;
        } catch (Throwable e) {
            try {
                // Second attempt, identical to the first lookup.
                return (String) ServiceLocator.getInstance().getRegistry().getField(AdSdkVersion.class, String.class).get(null);
            } catch (Throwable e1) {
                try {
                    // Last fallback: asks the loader for a BuildConfig field by name instead of
                    // going through the registry.
                    return ServiceLocator.getInstance().getLoader()
                            .getField(BuildConfig.class, decodeStringWithKey("", ViewConfiguration.getEdgeSlop() >> 16).intern());
                } catch (Throwable e2) {
                    return null;
                }
            }
        }
    }

    /**
     * Returns the AdView's placement ID for the callback table; a null view throws
     * NullPointerException.
     */
    private static String getViewPlacementId(AdView view) {
        int zero = 2 % 2;
        int next = callIndex + 83;
        callCounter = next % 128;
        if (next % 2 != 0) {
            view.getPlacementId();
            ((FacebookAdsBridge) null).super$hashCode();
            throw null;
        }
        return view.getPlacementId();
    }

    /**
     * Reads the placement ID from any Ad; the counter steps before and after the call do not
     * change the result.
     */
    private static String getAdPlacementId(Ad ad) {
        int zero = 2 % 2;
        int next = callIndex + 37;
        callCounter = next % 128;
        int parity = next % 2;
        String placementId = ad.getPlacementId();
        int after = callIndex + 89;
        callCounter = after % 128;
        int afterParity = after % 2;
        return placementId;
    }

    /**
     * Installs the listener on the banner view; any listener set before is replaced by the view's
     * own setter.
     */
    private static void applyAdListener(AdView view, AdListener listener) {
        int zero = 2 % 2;
        int next = callIndex + 59;
        callCounter = next % 128;
        int parity = next % 2;
        view.setAdListener(listener);
        int after = callIndex + 107;
        callCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns a decoded name whose shift depends on counter parity and on the global action key
     * timeout. With a timeout of 500: an even step gives -1 × 1 = -1, since 500 > 1; an odd step
     * gives signum(500) - 1 = 0, so the two branches decode with different shifts.
     */
    private static String buildTimeoutKey() {
        int zero = 2 % 2;
        int next = callCounter + 57;
        callIndex = next % 128;
        boolean even = next % 2 == 0;
        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int shift;

        shift = even ? (timeout < 1L ? -1 : timeout == 1L ? 0 : 1) * -1 : (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) - 1;

        return decodeStringWithKey("", shift).intern();
    }

    /**
     * Decodes with a fixed mask and shift: indexOf on an empty string gives -1, so the mask is -1
     * + 1 = 0, and Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the shift is -16777216
     * + 16777216 = 0.
     */
    private static String buildKeyName() {
        int zero = 2 % 2;
        int next = callCounter + 103;
        callIndex = next % 128;
        int parity = next % 2;
        String keyName = decodeString("", "", "", (char) (TextUtils.indexOf("", '0', 0, 0) + 1), Color.rgb(0, 0, 0) + 16777216).intern();
        int after = callIndex + 21;
        callCounter = after % 128;
        int afterParity = after % 2;
        return keyName;
    }

    /**
     * Installs the listener on an interstitial ad for the callback table.
     */
    private static void applyInterstitialListener(InterstitialAd ad, InterstitialAdListener listener) {
        int zero = 2 % 2;
        int next = callCounter + 99;
        callIndex = next % 128;
        boolean odd = next % 2 != 0;
        ad.setAdListener(listener);
        if (odd) {
            int after = callCounter + 115;
            callIndex = after % 128;
            int afterParity = after % 2;
            return;
        }
        throw null;
    }

    /**
     * Returns the loader from DynamicLoaderFactory's static accessor.
     */
    private static DynamicLoader getDynamicLoader() {
        int zero = 2 % 2;
        int next = callIndex + 61;
        callCounter = next % 128;
        if (next % 2 == 0) {
            return DynamicLoaderFactory.getDynamicLoader();
        }
        DynamicLoaderFactory.getDynamicLoader();
        ((FacebookAdsBridge) null).super$hashCode();
        throw null;
    }

    /**
     * Reads the placement type from an internal AdAdapter.
     */
    private static AdPlacementType getAdapterPlacementType(AdAdapter adapter) {
        int zero = 2 % 2;
        int next = callCounter + 115;
        callIndex = next % 128;
        int parity = next % 2;
        AdPlacementType placementType = adapter.getPlacementType();
        int after = callCounter + 1;
        callIndex = after % 128;
        int afterParity = after % 2;
        return placementType;
    }

    /**
     * Copies the given map into a new ViewReferenceMap tied to this bridge and the caller's
     * context and returns the copy; the map passed in is not modified.
     */
    private WeakHashMap<View, WeakReference<Object>> wrapViewMap(WeakHashMap<View, WeakReference<Object>> map, CallContext context) {
        int zero = 2 % 2;
        WeakHashMap<View, WeakReference<Object>> wrapped = new ViewReferenceMap(map, context);
        int next = callCounter + 43;
        callIndex = next % 128;
        int parity = next % 2;
        return wrapped;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String stateText, String encoded, String keyText, char mask, int shift) {
        // A null argument gives a null array, and the clone calls below then throw
        // NullPointerException, so all three strings must be non-null. keyText and stateText need
        // at least four characters, because the loop indexes slots 0 to 3 of both.
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;

        // StreamDecodeState.index and value are static and serve as loop variables, so the lock
        // keeps concurrent decodes from overwriting each other's position.
        synchronized (StreamDecodeState.lock) {
            char[] keyState = keyChars.clone();
            char[] state = stateChars.clone();
            // The mask changes only key slot 0 and the shift only state slot 2; after that, each
            // step feeds on the slots written by earlier steps, so both parameters affect every
            // later character.
            keyState[0] = (char) (mask ^ keyState[0]);
            state[2] += (char) shift;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            StreamDecodeState.index = 0;
            while (StreamDecodeState.index < length) {
                int current = (StreamDecodeState.index + 2) % 4;
                int following = (StreamDecodeState.index + 3) % 4;
                // Each step combines the key slot i % 4 with state slot (i + 2) % 4: the remainder
                // mod 65535 becomes the new key slot (i + 3) % 4 and the quotient becomes state
                // slot (i + 3) % 4, so the four slots act as a rolling state.
                StreamDecodeState.value = (char) ((keyState[StreamDecodeState.index % 4] * 32718 + state[current]) % 65535);
                state[following] = (char) ((keyState[following] * 32718 + state[current]) / 65535);
                keyState[following] = StreamDecodeState.value;
                int position = StreamDecodeState.index;
                char encodedChar = encodedChars[StreamDecodeState.index];
                // The long XOR is narrowed through int to char, so only the low 16 bits of the
                // combined value reach the output.
                decoded[position] = (char) (int) (keyState[following] ^ encodedChar ^ keyLongB ^ keyOffset ^ keyChar);
                StreamDecodeState.index++;
            }

            // An empty encoded string skips the loop and yields an empty result.
            return new String(decoded);
        }
    }

    // Decodes an obfuscated string literal.
    private static String decodeStringWithKey(String encoded, int shift) {
        // A null encoded string is passed to CipherState.prepare as a null array.
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;

        synchronized (CipherState.lock) {
            // prepare fills a buffer whose first four characters are seed values, with the encoded
            // text after them; it must return at least four characters, or the String constructor
            // below throws.
            char[] buffer = CipherState.prepare(keyLong, encodedChars, shift);

            CipherState.position = 4;
            // Because position % 4 is always 0 to 3, each character is XORed with one of the four
            // seed characters, never with earlier output, and also with (position - 4) × keyLong,
            // narrowed to 16 bits. At position 5, for example, that is buffer[1] and 1 × keyLong.
            while (CipherState.position < buffer.length) {
                CipherState.temp = CipherState.position - 4;
                buffer[CipherState.position] = (char) (int) (buffer[CipherState.position] ^ buffer[CipherState.position % 4] ^ CipherState.temp * keyLong);
                CipherState.position++;
            }
            // The four seed characters are dropped, so the result has buffer.length - 4
            // characters.
            return new String(buffer, 4, buffer.length - 4);
        }
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    /**
     * WeakHashMap whose put goes through storeReference, so the owning bridge is told of each view
     * and reference before they are stored; as an ActionHolder it also hands itself back as the
     * backing map.
     */
    class ViewReferenceMap extends WeakHashMap implements ActionHolder {
        /**
         * Shared step counters for this class, kept in 0..127 by % 128 like the outer ones.
         */
        private static int decodeIndexA = 0;
        private static int decodeIndexB = 1;
        /**
         * Flags that choose which input decodeStringWithTable reads; while useBytes is true the
         * byte path is taken and the other two inputs are ignored.
         */
        private static boolean useChars = true;
        private static boolean useBytes = true;
        /**
         * Subtracted from every value looked up in the table during decoding.
         */
        private static int charShift = 91;
        private static char[] table = {};

        /**
         * Bridge that receives reportCall for each put; set to the enclosing instance.
         */
        private FacebookAdsBridge owner;

        /**
         * Context passed with every report, taken from the callback invocation that created this
         * map.
         */
        private CallContext callback;

        public ViewReferenceMap(WeakHashMap<View, WeakReference<Object>> map, CallContext context) {
            super();

            // Owner and context are set before putAll, because copied entries go through the
            // overridden put and report through these fields.
            owner = FacebookAdsBridge.this;
            callback = context;
            // WeakHashMap.putAll adds each entry through put, so every copied entry is reported as
            // well.
            putAll(map);
        }

        /**
         * Delegates to storeReference and returns the value that was stored before under that
         * view, or null.
         */
        @Override
        public Object put(Object key, Object value) {
            int zero = 2 % 2;
            int next = decodeIndexA + 9;
            decodeIndexB = next % 128;
            int parity = next % 2;
            // The cast requires a View key and a WeakReference value; other types throw
            // ClassCastException.
            WeakReference<Object> stored = storeReference((View) key, (WeakReference) value);
            int after = decodeIndexB + 65;
            decodeIndexA = after % 128;
            if (after % 2 != 0) {
                ((ViewReferenceMap) null).super$hashCode();
                throw null;
            }
            return stored;
        }

        /**
         * The holder's backing map is this map itself, so entries added through it are reported
         * too.
         */
        @Override
        public final Object getBackingMap() {
            int zero = 2 % 2;
            int next = decodeIndexB + 11;
            decodeIndexA = next % 128;
            if (next % 2 != 0) {
                asWeakMap();
                throw null;
            }
            return asWeakMap();
        }

        // Reports each stored view reference to the bridge before storing it.
        private WeakReference<Object> storeReference(View view, WeakReference<Object> reference) {
            int zero = 2 % 2;
            int next = decodeIndexB + 29;
            decodeIndexA = next % 128;
            int parity = next % 2;
            // The report comes before the store, with this map, the context, a decoded action
            // name, the view and the reference, so the bridge sees each new pair as it arrives.
            owner.reportCall(this, callback,
                    decodeStringWithTable(null, null, 127 - View.getDefaultSize(0, 0), "").intern(), view, reference);
            // super.put is used because a plain put would call the override again and recurse back
            // into this method.
            WeakReference stored = (WeakReference) super.put(view, reference);
            int after = decodeIndexB + 7;
            decodeIndexA = after % 128;
            if (after % 2 != 0) {
                ((ViewReferenceMap) null).super$hashCode();
                throw null;
            }
            return stored;
        }

        private WeakHashMap<View, WeakReference<Object>> asWeakMap() {
            int zero = 2 % 2;
            int next = decodeIndexA + 39;
            decodeIndexB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            // Returns this object typed as a view-to-reference map.
            return this;
        }

        // Decodes an obfuscated string literal through the lookup table.
        private static String decodeStringWithTable(String encodedChars, int[] encodedInts, int indexShift, String encodedBytes) {
            // An encoding failure is turned into an unchecked IllegalStateException, so callers
            // need no checked-exception handling.
            byte[] bytes;
            try {
                bytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            // A null input gives a null array; the path taken must get a non-null input or its
            // length read throws.
            char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;

            // DecodeBuffer.length and index are static loop variables, so the lock serialises
            // callers.
            synchronized (DecodeBuffer.lock) {
                char[] source = table;
                int shift = charShift;
                // Every path reads its input back to front: output i comes from element length - 1
                // - i, so with three elements output 0 reads element 2. Each element is an index
                // into the table, and the result is table value minus charShift.
                if (useBytes) {
                    char[] decoded = new char[DecodeBuffer.length = bytes.length];
                    DecodeBuffer.index = 0;
                    while (DecodeBuffer.index < DecodeBuffer.length) {
                        // On the byte path indexShift is added to the byte; the char and int paths
                        // subtract it instead.
                        decoded[DecodeBuffer.index] = (char) (source[bytes[DecodeBuffer.length - 1 - DecodeBuffer.index] + indexShift] - shift);
                        DecodeBuffer.index++;
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    char[] decoded = new char[DecodeBuffer.length = chars.length];
                    DecodeBuffer.index = 0;
                    while (DecodeBuffer.index < DecodeBuffer.length) {
                        decoded[DecodeBuffer.index] = (char) (source[chars[DecodeBuffer.length - 1 - DecodeBuffer.index] - indexShift] - shift);
                        DecodeBuffer.index++;
                    }
                    return new String(decoded);
                }
                // The int path is reached only when both flags are false.
                char[] decoded = new char[DecodeBuffer.length = encodedInts.length];
                DecodeBuffer.index = 0;
                while (DecodeBuffer.index < DecodeBuffer.length) {
                    decoded[DecodeBuffer.index] = (char) (source[encodedInts[DecodeBuffer.length - 1 - DecodeBuffer.index] - indexShift] - shift);
                    DecodeBuffer.index++;
                }
                return new String(decoded);
            }
        }

        private int super$hashCode() {
            return super.hashCode();
        }
    }
}
