package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.internal.settings.AdSdkVersion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {

    private final List<Object> calls = new ArrayList<>();
    private final CallContext recorder = (name, args) -> calls.add(Arrays.asList(name, args));

    // J1: the version comes from the one static String field of the SDK's version class, found by type.
    @Test
    public void sdkVersionIsReadFromTheVersionClass() {
        assertEquals(AdSdkVersion.BUILD, new FacebookAdsBridge("1.0").getSdkVersion());
    }

    // J2: the module's built-in type handler reaches resolveClass; a name outside the table gives
    // null without decoding anything.
    @Test
    public void unknownClassNameGivesNull() {
        FacebookAdsBridge bridge = new FacebookAdsBridge("1.0");
        assertNull(new GetTypeHandler(bridge).apply(Collections.<Object>singletonList("com.example.Unknown"), recorder));
        assertNull(bridge.resolveClass(""));
    }

    // J3: the function map's second key is decoded from an empty key, so building the map throws,
    // and with it every call a script makes on the module.
    @Test
    public void bridgeFunctionsAreUnreachableWhileKeysAreHidden() {
        FacebookAdsBridge bridge = new FacebookAdsBridge("1.0");
        assertThrows(ArrayIndexOutOfBoundsException.class, bridge::getCallbacks);
        Scope scope = new Scope("script", "tag", null);
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> scope.call(bridge, "getType", Collections.<Object>singletonList("x"), null));
    }

    // J4: put stops on the hidden charset before reporting or storing; the script still gets the
    // wrapper's map back through resolveAction.
    @Test
    public void viewMapPutThrowsAndBackingMapIsTheWrapper() {
        FacebookAdsBridge bridge = new FacebookAdsBridge("1.0");
        WeakHashMap<View, WeakReference<Object>> wrapped = bridge.new ViewReferenceMap(new WeakHashMap<View, WeakReference<Object>>(), recorder);
        View view = new View(RuntimeEnvironment.getApplication());

        assertThrows(IllegalStateException.class, () -> wrapped.put(view, new WeakReference<Object>("ad")));
        assertTrue(wrapped.isEmpty());
        assertTrue(calls.isEmpty());
        assertSame(wrapped, ViewEventBridge.resolveAction(Collections.<Object>singletonList(wrapped)));
    }

    // What put rests on: the call reaches the script with its arguments, and a failing script does
    // not break the network SDK's code.
    @Test
    public void reportCallForwardsAndSwallowsScriptErrors() {
        FacebookAdsBridge bridge = new FacebookAdsBridge("1.0");
        bridge.reportCall(this, recorder, "event", "view", "ref");
        assertEquals(Collections.singletonList(Arrays.asList("event", Arrays.asList("view", "ref"))), calls);

        bridge.reportCall(this, (name, args) -> {
            throw new IllegalStateException("script failed");
        }, "event");
    }
}
