/*
 * Holds up to twelve string values that a bridge caller reads and writes by method name, and can
 * turn them into a JSON object. dispatch hashes the requested name, confirms it with equals
 * against a decoded string, maps it to an action number from 0 to 24, and then calls the matching
 * setter, getter or toJson; any other name yields null. Every setter and getter also moves two
 * static counters, branchIndex and branchSeed, kept modulo 128 and shared by all instances, so the
 * order of calls across objects changes their values. Both string decoders keep their loop state
 * in shared holders and lock on them while decoding.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The field values belong to each instance, while the counters and decoder settings below are
 * static and shared by every instance of this class.
 */
public class AdInfoPayload extends BaseBridgeObject implements BridgeCallable {

    /**
     * Written by action 0 and read by action 1 in dispatch; toJson includes it when it is
     * non-null.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    /**
     * Stored and returned through actions 4 and 5, but toJson does not write it.
     */
    private String fifthValue;
    private String sixthValue;
    private String seventhValue;
    private String eighthValue;
    private String ninthValue;
    private String tenthValue;
    /**
     * The eleventh and twelfth values are reachable only through dispatch actions 20 to 23; toJson
     * leaves both out.
     */
    private String eleventhValue;
    private String twelfthValue;

    /**
     * Stores the value and moves both counters. Starting from branchIndex 0, step is 47, so
     * branchSeed becomes 47; then nextStep is 52, so branchIndex becomes 52.
     */
    private void setFirstValue(final String value) {
        int zero = 2 % 2;
        int step = branchIndex + 47;
        branchSeed = step % 128;
        int parity = step % 2;
        firstValue = value;
        int nextStep = branchSeed + 5;
        branchIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Returns firstValue after setting branchIndex to (branchSeed + 117) % 128, then branchSeed to
     * (branchIndex + 67) % 128. For example, branchSeed 47 gives step 164 and branchIndex 36.
     */
    private String getFirstValue() {
        int zero = 2 % 2;
        int step = branchSeed + 117;
        branchIndex = step % 128;
        switch (step % 2 != 0 ? 66 : 17) {
            case 66:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default: {
                String result = firstValue;
                int nextStep = branchIndex + 67;
                branchSeed = nextStep % 128;
                int nextParity = nextStep % 2;
                return result;
            }
        }
    }

    /**
     * Stores the value after setting branchIndex to (branchSeed + 111) % 128; branchSeed is left
     * as it was.
     */
    private void setSecondValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 111;
        branchIndex = step % 128;
        int marker = step % 2 != 0 ? 49 : 29;
        secondValue = value;
        switch (marker) {
            case 49:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * branchIndex is not changed here, so the second assignment decides the final value:
     * branchSeed ends as (branchIndex + 115) % 128. With branchIndex 52 that is 167 % 128 = 39.
     */
    private String getSecondValue() {
        int zero = 2 % 2;
        int step = branchIndex + 97;
        branchSeed = step % 128;
        int parity = step % 2;
        String result = secondValue;
        int nextStep = branchIndex + 115;
        branchSeed = nextStep % 128;
        switch (nextStep % 2 == 0 ? 0 : 1) {
            case 1:
                return result;
            default:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Both counter steps start from branchIndex, so branchSeed ends as (branchIndex + 79) % 128
     * and branchIndex itself stays unchanged.
     */
    private void setThirdValue(final String value) {
        int zero = 2 % 2;
        int step = branchIndex + 21;
        branchSeed = step % 128;
        int parity = step % 2;
        thirdValue = value;
        int nextStep = branchIndex + 79;
        branchSeed = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * The value is returned on the path that also sets branchIndex to (branchSeed + 61) % 128,
     * after first setting it to (branchSeed + 89) % 128.
     */
    private String getThirdValue() {
        int zero = 2 % 2;
        int step = branchSeed + 89;
        branchIndex = step % 128;
        switch (step % 2 != 0 ? 23 : 83) {
            case 83: {
                String result = thirdValue;
                int nextStep = branchSeed + 61;
                branchIndex = nextStep % 128;
                int nextParity = nextStep % 2;
                return result;
            }
            default:
                try {
                    ((AdInfoPayload) null).superHashCode();
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Stores fifthValue, then sets branchIndex to (branchSeed + 71) % 128 and branchSeed to
     * (branchIndex + 55) % 128, using the new branchIndex.
     */
    private void setFifthValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 71;
        branchIndex = step % 128;
        int parity = step % 2;
        this.fifthValue = value;
        int nextStep = branchIndex + 55;
        branchSeed = nextStep % 128;
        switch (nextStep % 2 == 0 ? 27 : 47) {
            case 47:
                return;
            default:
                try {
                    int failure = 60 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Declared to return Object, but the value it gives back is always the stored String, which is
     * null until action 4 sets it.
     */
    private Object getFifthValue() {
        int zero = 2 % 2;
        int step = branchSeed + 61;
        branchIndex = step % 128;
        int parity = step % 2;
        String result = this.fifthValue;
        int nextStep = branchIndex + 101;
        branchSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * The field is assigned before the branch on the counter, and branchSeed is moved to
     * (branchIndex + 71) % 128 afterwards.
     */
    private void setFourthValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 87;
        branchIndex = step % 128;
        int marker = step % 2 != 0 ? 44 : 93;
        fourthValue = value;
        switch (marker) {
            case 44:
                try {
                    int failure = 94 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
        int nextStep = branchIndex + 71;
        branchSeed = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Sets only branchSeed, to (branchIndex + 83) % 128, before it returns fourthValue.
     */
    private String getFourthValue() {
        int zero = 2 % 2;
        int step = branchIndex + 83;
        branchSeed = step % 128;
        switch (step % 2 == 0 ? 32 : 34) {
            case 32:
                try {
                    ((AdInfoPayload) null).superHashCode();
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return fourthValue;
        }
    }

    /**
     * Stores sixthValue after setting branchSeed to (branchIndex + 27) % 128; branchIndex is not
     * touched.
     */
    private void setSixthValue(final String value) {
        int zero = 2 % 2;
        int step = branchIndex + 27;
        branchSeed = step % 128;
        int marker = step % 2 == 0 ? 22 : 13;
        sixthValue = value;
        switch (marker) {
            case 22:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * Both branches read the same field, so the result does not depend on which branch the counter
     * selects.
     */
    private String getSixthValue() {
        int zero = 2 % 2;
        int step = branchIndex + 47;
        branchSeed = step % 128;
        String result;
        switch (step % 2 == 0 ? 46 : 73) {
            case 73:
                result = sixthValue;
                break;
            default:
                result = sixthValue;
                try {
                    int failure = 4 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return result;
    }

    /**
     * Stores seventhValue, sets branchSeed to (branchIndex + 73) % 128 and then branchIndex to
     * (branchSeed + 23) % 128, using the new branchSeed.
     */
    private void setSeventhValue(final String value) {
        int zero = 2 % 2;
        int step = branchIndex + 73;
        branchSeed = step % 128;
        int parity = step % 2;
        seventhValue = value;
        int nextStep = branchSeed + 23;
        branchIndex = nextStep % 128;
        switch (nextStep % 2 != 0 ? 59 : 31) {
            case 31:
                return;
            default:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns seventhValue. With branchIndex 0, branchSeed becomes 45 and branchIndex becomes (45
     * + 81) % 128 = 126.
     */
    private String getSeventhValue() {
        int zero = 2 % 2;
        int step = branchIndex + 45;
        branchSeed = step % 128;
        int parity = step % 2;
        String result = seventhValue;
        int nextStep = branchSeed + 81;
        branchIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Stores eighthValue and sets branchIndex to (branchSeed + 25) % 128; branchSeed is not moved.
     */
    private void setEighthValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 25;
        branchIndex = step % 128;
        int marker = step % 2 != 0 ? 73 : 42;
        eighthValue = value;
        switch (marker) {
            case 73:
                try {
                    int failure = 31 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    /**
     * Both counter steps read branchIndex, so branchSeed ends as (branchIndex + 5) % 128.
     */
    private String getEighthValue() {
        int zero = 2 % 2;
        int step = branchIndex + 79;
        branchSeed = step % 128;
        int parity = step % 2;
        String result = eighthValue;
        int nextStep = branchIndex + 5;
        branchSeed = nextStep % 128;
        switch (nextStep % 2 == 0 ? 99 : 9) {
            case 9:
                return result;
            default:
                try {
                    int failure = 57 / 0;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Stores ninthValue. With branchIndex 0, branchSeed becomes 93 and branchIndex becomes (93 +
     * 15) % 128 = 108.
     */
    private void setNinthValue(final String value) {
        int zero = 2 % 2;
        int step = branchIndex + 93;
        branchSeed = step % 128;
        int parity = step % 2;
        ninthValue = value;
        int nextStep = branchSeed + 15;
        branchIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Returns ninthValue after setting branchSeed to (branchIndex + 77) % 128 and then branchIndex
     * to (branchSeed + 13) % 128.
     */
    private String getNinthValue() {
        int zero = 2 % 2;
        int step = branchIndex + 77;
        branchSeed = step % 128;
        int parity = step % 2;
        String result = ninthValue;
        int nextStep = branchSeed + 13;
        branchIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * The marker is 1 when (branchSeed + 31) is even, and that case returns right after the store.
     */
    private void setTenthValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 31;
        branchIndex = step % 128;
        int marker = step % 2 != 0 ? 0 : 1;
        tenthValue = value;
        switch (marker) {
            case 1:
                return;
            default:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Uses the same step as setTenthValue, so with an unchanged branchSeed both methods leave
     * branchIndex at the same value.
     */
    private String getTenthValue() {
        int zero = 2 % 2;
        int step = branchSeed + 31;
        branchIndex = step % 128;
        switch (step % 2 != 0 ? 33 : 98) {
            case 33:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return tenthValue;
        }
    }

    /**
     * Both counter steps read branchSeed, so branchIndex ends as (branchSeed + 3) % 128 and
     * branchSeed stays the same.
     */
    private void setEleventhValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 91;
        branchIndex = step % 128;
        int parity = step % 2;
        eleventhValue = value;
        int nextStep = branchSeed + 3;
        branchIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Declared as Object. Each branch reads eleventhValue before it leaves, so the result is
     * always the stored string.
     */
    private Object getEleventhValue() {
        int zero = 2 % 2;
        int step = branchSeed + 121;
        branchIndex = step % 128;
        String result;
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                result = eleventhValue;
                try {
                    int failure = 50 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                result = eleventhValue;
                break;
        }
        return result;
    }

    /**
     * The field is assigned before either branch runs. The inner step sets branchSeed to
     * (branchIndex + 73) % 128, using the branchIndex that was just set.
     */
    private void setTwelfthValue(final String value) {
        int zero = 2 % 2;
        int step = branchSeed + 55;
        branchIndex = step % 128;
        int marker = step % 2 != 0 ? 1 : 0;
        twelfthValue = value;
        switch (marker) {
            case 1:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default: {
                int nextStep = branchIndex + 73;
                branchSeed = nextStep % 128;
                switch (nextStep % 2 == 0 ? 21 : 44) {
                    case 21:
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    default:
                        return;
                }
            }
        }
    }

    /**
     * The value is returned on the path where (branchSeed + 15) is even, after branchIndex is
     * moved again to (branchSeed + 97) % 128.
     */
    private Object getTwelfthValue() {
        int zero = 2 % 2;
        int step = branchSeed + 15;
        branchIndex = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default: {
                String result = twelfthValue;
                int nextStep = branchSeed + 97;
                branchIndex = nextStep % 128;
                int nextParity = nextStep % 2;
                return result;
            }
        }
    }

    /**
     * Builds a new JSONObject from nine of the fields. putOpt skips a pair whose value is null, so
     * values never set are left out instead of being written as JSON null.
     */
    private JSONObject toJson() {
        int zero = 2 % 2;
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt(JsonKeys.FIRST_VALUE_KEY, firstValue);
            obj.putOpt(JsonKeys.SECOND_VALUE_KEY, secondValue);
            obj.putOpt(JsonKeys.THIRD_VALUE_KEY, thirdValue);
            obj.putOpt(JsonKeys.FOURTH_VALUE_KEY, fourthValue);
            obj.putOpt(JsonKeys.SIXTH_VALUE_KEY, sixthValue);
            obj.putOpt(JsonKeys.SEVENTH_VALUE_KEY, seventhValue);
            obj.putOpt(JsonKeys.EIGHTH_VALUE_KEY, eighthValue);
            obj.putOpt(JsonKeys.NINTH_VALUE_KEY, ninthValue);
            obj.putOpt(JsonKeys.TENTH_VALUE_KEY, tenthValue);
        } catch (JSONException e) {
            return obj;
        }
        // Only a build with no errors moves branchIndex, to (branchSeed + 49) % 128.
        int step = branchSeed + 49;
        branchIndex = step % 128;
        int parity = step % 2;
        return obj;
    }

    /**
     * Calls hashCode on method, so a null name throws NullPointerException before any lookup. A
     * matched setter returns null, a matched getter returns its field, and a name that is not
     * recognised also returns null.
     */
    @Override
    public final Object dispatch(final String method, final List<Object> args, final CallContext context) {
        int zero = 2 % 2;
        int methodHash = method.hashCode();
        // Starts at 3, so a case that breaks out of the matched block without assigning action
        // ends up calling getThirdValue.
        int action = 3;
        int nine = 9;
        int ten = 10;
        int one = 1;
        // Resolves the requested method name to an action index; -1 when nothing matches.
        matched: {
            // The hash only narrows the search. Each case still checks equals against its decoded
            // name, because two different strings can share a hashCode.
            switch (methodHash) {
                case -2118395364:
                    switch (method.equals(decodeWithTable(null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127,
                            "")
                            .intern()) ? 39 : 31) {
                        case 39: {
                            int step = branchIndex + 93;
                            branchSeed = step % 128;
                            int parity = step % 2;
                            action = 7;
                            break matched;
                        }
                        default:
                            break;
                    }
                    break;
                case -2061646392:
                    if (method.equals(decodeWithTable(null, null, KeyEvent.normalizeMetaState(0) + 127,
                            "").intern())) {
                        action = 12;
                        break matched;
                    }
                    break;
                case -1670022962: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (method.equals(decodeWithTable(null, null,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127,
                            "").intern())) {
                        action = 20;
                        break matched;
                    }
                    break;
                }
                // A match here assigns nothing, so action keeps its starting value of 3.
                case -1616003519:
                    switch (!method.equals(decodeWithXorKey("",
                            Gravity.getAbsoluteGravity(0, 0) + 1).intern()) ? 0 : one) {
                        case 0:
                            break;
                        default:
                            break matched;
                    }
                    break;
                // When the name matches and (branchIndex + 71) is even, the block exits with
                // action still 3; an odd sum selects action 4, the fifth-value setter.
                case -1585083924:
                    if (method.equals(decodeWithTable(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127,
                            "")
                            .intern())) {
                        int step = branchIndex + 71;
                        branchSeed = step % 128;
                        if (step % 2 == 0) {
                            break matched;
                        }
                        action = 4;
                        break matched;
                    }
                    break;
                case -1581443134: {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (method.equals(decodeWithTable(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            "").intern())) {
                        action = 21;
                        break matched;
                    }
                    break;
                }
                case -1448564938:
                    if (method.equals(decodeWithTable(null, null, 127 - View.resolveSizeAndState(0, 0, 0),
                            "")
                            .intern())) {
                        action = 19;
                        break matched;
                    }
                    break;
                case -1295434132:
                    if (method.equals(decodeWithTable(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127,
                            "")
                            .intern())) {
                        action = 22;
                        break matched;
                    }
                    break;
                case -1207642840:
                    switch (!method.equals(decodeWithXorKey("",
                            1 - TextUtils.indexOf("", "", 0)).intern()) ? 0 : one) {
                        case 0:
                            break;
                        default: {
                            int step = branchIndex + 123;
                            branchSeed = step % 128;
                            int parity = step % 2;
                            action = 6;
                            break matched;
                        }
                    }
                    break;
                // This ternary is inverted: equals gives 0, which falls to the default branch and
                // action 10, while a mismatch gives 1 and breaks out.
                case -1027873480:
                    switch (method.equals(decodeWithXorKey("",
                            View.MeasureSpec.getMode(0) + 1).intern()) ? 0 : one) {
                        case 1:
                            break;
                        default: {
                            int step = branchSeed + 69;
                            branchIndex = step % 128;
                            int parity = step % 2;
                            action = 10;
                            break matched;
                        }
                    }
                    break;
                case -869156349:
                    if (method.equals(decodeWithTable(null, null, 126 - TextUtils.lastIndexOf("", '0', 0, 0),
                            "").intern())) {
                        action = 24;
                        break matched;
                    }
                    break;
                case -841872307:
                    if (method.equals(decodeWithXorKey("",
                            1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                        action = 2;
                        break matched;
                    }
                    break;
                case -587837303:
                    if (method.equals(decodeWithTable(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127,
                            "")
                            .intern())) {
                        action = 16;
                        break matched;
                    }
                    break;
                // On a match, the parity of (branchIndex + 97) picks the action: an even sum
                // selects 0, the setter for the first value, and an odd sum selects 1, its getter.
                case -75693804:
                    switch (!method.equals(decodeWithXorKey("",
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern()) ? 83 : ten) {
                        case 83:
                            break;
                        default: {
                            int step = branchIndex + 97;
                            branchSeed = step % 128;
                            action = step % 2 == 0 ? 0 : 1;
                            break matched;
                        }
                    }
                    break;
                // action is set to 23 before the test. A mismatch breaks only the switch and
                // reaches the reset to -1 below, so the early assignment is lost.
                case 476302072: {
                    boolean equals = method.equals(decodeWithXorKey("",
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern());
                    action = 23;
                    switch (!equals ? 23 : nine) {
                        case 9:
                            break matched;
                        default:
                            break;
                    }
                    break;
                }
                case 684328276:
                    if (method.equals(decodeWithXorKey("",
                            KeyEvent.normalizeMetaState(0) + 1).intern())) {
                        action = 13;
                        break matched;
                    }
                    break;
                case 1014959530:
                    if (method.equals(decodeWithTable(null, null, 127 - TextUtils.indexOf("", "", 0, 0),
                            "")
                            .intern())) {
                        int step = branchIndex + 43;
                        branchSeed = step % 128;
                        int parity = step % 2;
                        action = 18;
                        break matched;
                    }
                    break;
                case 1076166944:
                    switch (method.equals(decodeWithXorKey("",
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern()) ? 47 : 40) {
                        case 47:
                            action = 9;
                            break matched;
                        default:
                            break;
                    }
                    break;
                case 1243605525:
                    if (method.equals(decodeWithXorKey("",
                            (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern())) {
                        action = 17;
                        break matched;
                    }
                    break;
                case 1330288580:
                    if (method.equals(decodeWithTable(null, null, 127 - TextUtils.getTrimmedLength(""),
                            "").intern())) {
                        int step = branchSeed + 123;
                        branchIndex = step % 128;
                        int parity = step % 2;
                        action = 11;
                        break matched;
                    }
                    break;
                case 1390601082:
                    // Here equals maps to 0, which is the case that assigns action 14; a mismatch
                    // gives 1 and breaks out.
                    switch (method.equals(decodeWithXorKey("",
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1).intern()) ? 0 : one) {
                        case 0:
                            action = 14;
                            break matched;
                        default:
                            break;
                    }
                    break;
                case 1799130848:
                    switch (method.equals(decodeWithTable(null, null, 127 - View.resolveSize(0, 0),
                            "")
                            .intern()) ? 85 : 32) {
                        case 32:
                            break;
                        default:
                            action = 5;
                            break matched;
                    }
                    break;
                case 1850298156:
                    // As with the previous case, a match yields 0 and selects action 8, the
                    // fourth-value setter.
                    switch (method.equals(decodeWithTable(null, null, Color.argb(0, 0, 0, 0) + 127,
                            "").intern())
                            ? 0 : one) {
                        case 0:
                            action = 8;
                            break matched;
                        default:
                            break;
                    }
                    break;
                case 1951713542:
                    if (method.equals(decodeWithXorKey("",
                            TextUtils.getTrimmedLength("") + 1).intern())) {
                        action = 15;
                        break matched;
                    }
                    break;
                case 1984415776:
                    if (method.equals(decodeWithTable(null, null, (byte) KeyEvent.getModifierMetaStateMask() + 128,
                            "").intern())) {
                        action = 0;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            // Reached only by falling out of the hash switch, either because no hash matched or
            // because equals failed. Every successful match jumps past this line with break
            // matched.
            action = -1;
        }
        // Even actions from 0 to 22 are setters that take the first call argument as a String, and
        // odd actions from 1 to 23 are getters. Action 24 returns the JSON form, and any other
        // value does nothing.
        switch (action) {
            case 0:
                // A setter ends with break, so control reaches the final return and the caller
                // gets null.
                setFirstValue(argument(args, 0, String.class));
                break;
            case 1:
                return getFirstValue();
            case 2:
                setThirdValue(argument(args, 0, String.class));
                break;
            case 3:
                return getThirdValue();
            case 4:
                setFifthValue(argument(args, 0, String.class));
                break;
            case 5:
                return getFifthValue();
            case 6:
                setSecondValue(argument(args, 0, String.class));
                break;
            case 7:
                return getSecondValue();
            case 8:
                setFourthValue(argument(args, 0, String.class));
                break;
            case 9:
                return getFourthValue();
            case 10:
                setSixthValue(argument(args, 0, String.class));
                break;
            // Unlike the other getters, this case also sets branchSeed to (branchIndex + 37) % 128
            // after getSixthValue returns.
            case 11: {
                String result = getSixthValue();
                int step = branchIndex + 37;
                branchSeed = step % 128;
                int parity = step % 2;
                return result;
            }
            case 12:
                setSeventhValue(argument(args, 0, String.class));
                break;
            case 13:
                return getSeventhValue();
            case 14:
                setEighthValue(argument(args, 0, String.class));
                break;
            case 15:
                return getEighthValue();
            case 16:
                setNinthValue(argument(args, 0, String.class));
                break;
            case 17:
                return getNinthValue();
            case 18:
                setTenthValue(argument(args, 0, String.class));
                break;
            case 19:
                return getTenthValue();
            case 20:
                setEleventhValue(argument(args, 0, String.class));
                break;
            case 21:
                return getEleventhValue();
            case 22:
                setTwelfthValue(argument(args, 0, String.class));
                break;
            case 23:
                return getTwelfthValue();
            case 24:
                // Returns a new JSONObject each call, so changing it does not change the stored
                // fields.
                return toJson();
            default:
                break;
        }
        // Shared exit for the setters, for action -1 and for any other action number.
        return null;
    }

    // Counters that drive the class's branch scrambling.
    private static int branchIndex = 0;

    /**
     * Starts at 1 while branchIndex starts at 0. Every accessor reduces its sum modulo 128, so
     * after any call both counters hold a value from 0 to 127.
     */
    private static int branchSeed = 1;

    /**
     * Chooses the char-array input of decodeWithTable, but only when decodeFromBytes is false.
     */
    private static boolean decodeFromChars = true;

    /**
     * Checked first in decodeWithTable. While it is true, the byte input is used and the other two
     * inputs are ignored.
     */
    private static boolean decodeFromBytes = true;

    /**
     * Subtracted from every character taken from decodeTable before it is stored in the output.
     */
    private static int tableShift = 280;

    /**
     * Lookup table used by decodeWithTable; each output character is one entry from it minus
     * tableShift.
     */
    private static char[] decodeTable = {};

    /**
     * In decodeWithXorKey, this is multiplied by each character's position after the
     * four-character prefix and mixed into that character.
     */
    private static long xorKey = 6757866249858676587L;

    // Decodes an obfuscated string through the lookup table.
    private static String decodeWithTable(String encodedChars, int[] encodedCodes, int offset, String encodedBytes) {
        // Any failure, including a checked exception from getBytes, is caught and thrown again
        // through rethrow without being wrapped.
        try {
            // A null input stays null here, and only the input chosen by the flags below is read.
            byte[] keyBytes = (byte[]) (encodedBytes != null ? encodedBytes.getBytes("") : encodedBytes);
            char[] data = (char[]) (encodedChars != null ? encodedChars.toCharArray() : encodedChars);
            String result;
            // The loop position and length live in the shared TableDecoderState, so the lock keeps
            // concurrent decodes from overwriting each other's counters.
            synchronized (TableDecoderState.lock) {
                char[] table = decodeTable;
                int shift = tableShift;
                if (decodeFromBytes) {
                    // The output is filled in reverse order: with three input bytes, out[0] comes
                    // from keyBytes[2] and out[2] from keyBytes[0]. On this path the offset is
                    // added to each byte before the table lookup.
                    char[] out = new char[TableDecoderState.length = keyBytes.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        out[TableDecoderState.index] = (char) (table
                                [keyBytes[TableDecoderState.length - 1 - TableDecoderState.index] + offset] - shift);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
                // The char path also reads its input in reverse, but it subtracts the offset
                // instead of adding it.
                if (decodeFromChars) {
                    char[] out = new char[TableDecoderState.length = data.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        out[TableDecoderState.index] = (char) (table
                                [data[TableDecoderState.length - 1 - TableDecoderState.index] - offset] - shift);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
                // Used when neither flag is set. It reads the int codes in reverse and also
                // subtracts the offset.
                char[] out = new char[TableDecoderState.length = encodedCodes.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    out[TableDecoderState.index] = (char) (table
                            [encodedCodes[TableDecoderState.length - 1 - TableDecoderState.index] - offset] - shift);
                    TableDecoderState.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked cast to the type parameter T lets any Throwable, checked or not, leave a
     * method that does not declare it. The declared RuntimeException return type exists only so
     * callers can write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        //noinspection unchecked
        throw (T) throwable;
    }

    // Decodes an obfuscated string by XOR against its first four characters and the key.
    private static String decodeWithXorKey(String input, int key) {
        // A null input is passed to CipherState.expand as a null array.
        char[] data = (char[]) (input != null ? input.toCharArray() : input);
        // CipherState.index and CipherState.offset are shared static fields, so the lock keeps
        // concurrent decodes from mixing their loop positions.
        synchronized (CipherState.lock) {
            char[] decoded = CipherState.expand(xorKey, data, key);
            // The loop starts at index 4, so the first four characters are never changed and can
            // be used as the repeating key for every later character.
            CipherState.index = 4;
            while (CipherState.index < decoded.length) {
                CipherState.offset = CipherState.index - 4;
                // Each character is XORed with decoded[index % 4] and with offset times xorKey,
                // and the char cast keeps only the low 16 bits. At index 6, for example, offset is
                // 2 and decoded[2] is used.
                decoded[CipherState.index] = (char) (int) (decoded[CipherState.index] ^
                        decoded[CipherState.index % 4] ^ CipherState.offset * xorKey);
                CipherState.index++;
            }
            // Leaves out the four-character prefix, so the result is decoded.length - 4 characters
            // long.
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    /**
     * Calls the superclass hashCode directly, so any hashCode override in this class is not used.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
