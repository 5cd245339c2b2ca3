package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class DeviceSettings {
    // Counters updated on each access; some parities deliberately raise an exception
    private static int guardCounter = 0;
    private static int guardIndex = 1;
    private static long mixKeyLong = 0L;
    private static int mixKeyInt = 0;
    private static char mixKeyChar = '\u2ad9';
    private String userId;
    private String sessionToken;
    private boolean enabled;
    private String adUnitId;
    private boolean testMode;
    private ISAdQualityDeviceIdType deviceIdType;
    private Map<String, String> extras;
    private boolean initialized;

    public DeviceSettings() {
        this.userId = "";
        this.sessionToken = decodeString("\u0000\u0000\u0000\u0000", "", "", (char)View.resolveSizeAndState(0, 0, 0), 322422307 - TextUtils.indexOf("", '0', 0, 0)).intern();
        this.enabled = true;
        this.adUnitId = "";
        this.testMode = false;
        this.extras = new HashMap();
        this.initialized = false;
    }

    public final String getUserId() {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 5) % 128;
        String result = this.userId;
        if (guardIndex % 2 == 0) {
            int crash = 11 / 0;
        }
        return result;
    }

    public final void setUserId(String userId) {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 49) % 128;
        int parity =  guardIndex % 2;
        this.userId = userId;
       guardCounter = ( guardIndex + 19) % 128;
        int nextParity =  guardCounter % 2;
    }

    public final synchronized String getSessionToken() {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 73) % 128;
        if (guardIndex % 2 == 0) {
            ((DeviceSettings) null).superHashCode();
            throw null;
        }
        return this.sessionToken;
    }

    public final synchronized void setSessionToken(String sessionToken) {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 117) % 128;
        int parity =  guardIndex % 2;
        this.sessionToken = sessionToken;
       guardCounter = ( guardIndex + 67) % 128;
        if (guardCounter % 2 != 0) {
            throw null;
        }
    }

    public final boolean isEnabled() {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 103) % 128;
        if (guardIndex % 2 == 0) {
            throw null;
        }
        boolean result = this.enabled;
       guardCounter = ( guardIndex + 115) % 128;
        int parity =  guardCounter % 2;
        return result;
    }

    public final void setEnabled(boolean enabled) {
        int zero = 2 % 2;
       guardCounter = ( guardIndex + 31) % 128;
        int parity =  guardCounter % 2;
        this.enabled = enabled;
       guardIndex = ( guardCounter + 31) % 128;
        if (guardIndex % 2 == 0) {
            ((DeviceSettings) null).superHashCode();
            throw null;
        }
    }

    public final String getAdUnitId() {
        int zero = 2 % 2;
       guardCounter = ( guardIndex + 99) % 128;
        if (guardCounter % 2 != 0) {
            throw null;
        }
        return this.adUnitId;
    }

    public final void setAdUnitId(String adUnitId) {
        int zero = 2 % 2;
       guardCounter = ( guardIndex + 117) % 128;
        boolean odd =  guardCounter % 2 != 0;
        this.adUnitId = adUnitId;
        if (odd) {
            ((DeviceSettings) null).superHashCode();
            throw null;
        }
       guardCounter = ( guardIndex + 7) % 128;
        if (guardCounter % 2 != 0) {
            ((DeviceSettings) null).superHashCode();
            throw null;
        }
    }

    public final boolean isTestMode() {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 79) % 128;
        boolean result = this.testMode;
        if (guardIndex % 2 == 0) {
            int crash = 89 / 0;
        }
       guardCounter = ( guardIndex + 49) % 128;
        if (guardCounter % 2 != 0) {
            ((DeviceSettings) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final void setTestMode(boolean testMode) {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 29) % 128;
        int parity =  guardIndex % 2;
        this.testMode = testMode;
       guardIndex = ( guardCounter + 43) % 128;
        if (guardIndex % 2 == 0) {
            throw null;
        }
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 5) % 128;
        if (guardIndex % 2 == 0) {
            throw null;
        }
        return this.deviceIdType;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType type) {
        int zero = 2 % 2;
       guardCounter = ( guardIndex + 89) % 128;
        boolean odd =  guardCounter % 2 != 0;
        this.deviceIdType = type;
        if (odd) {
            throw null;
        }
    }

    public final Map<String, String> getExtras() {
        int zero = 2 % 2;
       guardCounter = ( guardIndex + 23) % 128;
        if (guardCounter % 2 != 0) {
            ((DeviceSettings) null).superHashCode();
            throw null;
        }
        Map<String, String> result = this.extras;
       guardIndex = ( guardCounter + 99) % 128;
        int parity =  guardIndex % 2;
        return result;
    }

    public final void setExtras(Map<String, String> extras) {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 71) % 128;
        boolean even =  guardIndex % 2 == 0;
        this.extras = extras;
        if (even) {
            int crash = 80 / 0;
        }
       guardCounter = ( guardIndex + 33) % 128;
        int parity =  guardCounter % 2;
    }

    public final boolean isInitialized() {
        int zero = 2 % 2;
       guardIndex = ( guardCounter + 29) % 128;
        if (guardIndex % 2 == 0) {
            throw null;
        }
        return this.initialized;
    }

    public final void markInitialized() {
        int zero = 2 % 2;
       guardCounter =  (guardIndex + 11) % 128;
        int parity = guardCounter % 2;
        this.initialized = true;
       guardIndex = ( guardCounter + 13) % 128;
        int nextParity =  guardIndex % 2;
    }

    private static String decodeString(String s1, String s2, String s3, char k, int highIndex) {
        char[] key = (char[]) (s2 != null ? s2.toCharArray() : s2);
        char[] xor1 = (char[]) (s3 != null ? s3.toCharArray() : s3);
        char[] xor2 = (char[]) (s1 != null ? s1.toCharArray() : s1);

        synchronized (CipherState2.lock) {
            char[] xor1Copy = xor1.clone();
            char[] xor2Copy = xor2.clone();

            xor1Copy[0] = (char) (xor1Copy[0] ^ k);
            xor2Copy[2] = (char) (xor2Copy[2] + highIndex);

            int n = key.length;
            char[] result = new char[n];

            CipherState2.index = 0;
            while (CipherState2.index < n) {
                int j = CipherState2.index % 4;

                int keyIndex1 = (CipherState2.index + 2) % 4;
                int keyIndex2 = (CipherState2.index + 3) % 4;

                // LCG-based state update
                CipherState2.value = (char)(
                        (xor1Copy[j] * 32718 +
                                xor2Copy[keyIndex1]) % 65535
                );

                xor2Copy[keyIndex2] = (char)(
                        (xor1Copy[keyIndex2] * 32718 +
                                xor2Copy[keyIndex1]) / 65535
                );

                xor1Copy[keyIndex2] = CipherState2.value;

                result[CipherState2.index] = (char)(
                        key[CipherState2.index] ^
                                xor1Copy[keyIndex2] ^
                                mixKeyLong ^
                                mixKeyInt ^
                                mixKeyChar
                );

                CipherState2.index++;
            }

            return new String(result);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
