/*
 * Exposes list helpers to scripts: map and filter take a list and a script function, plus optional
 * extra arguments. If the third argument is a ScriptContext, it replaces the caller's context for
 * the callbacks. Each element is pushed to the front of a shared argument list before each call
 * and removed afterwards, so the function always sees the element first and the extra arguments
 * after it. When argument setup or any callback throws, the error is logged under the caller's
 * context name and the input list is returned unchanged. The block decoder supplies those log
 * messages.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ListFunctions extends BaseBridgeObject {
    private static int index = 0;
    private static int sequence = 1;
    private static int[] keyTable = {
    };

    /**
     * Returns a new list holding, for each element in order, the value that function.invoke
     * produced for it.
     */
    public final Object map(ScriptContext context, List<Object> args) {
        int guard = 2 % 2;
        // Argument 0 is read outside the try, so a failure here propagates to the caller instead
        // of being logged.
        List values = getArgument(args, 0, List.class);
        Exception failure;
        attempt:
        {
            ScriptFunction function;
            List<Object> scopeArgs;
            ScriptContext callContext;
            setup:
            {
                try {
                    function = getArgument(args, 1, ScriptFunction.class);
                    scopeArgs = new ArrayList<>();
                    // With only a list and a function, the callbacks use the caller's context and
                    // get no extra arguments.
                    if (args.size() <= 2) {
                        callContext = context;
                        break setup;
                    }
                    switch (isArgumentOfType(args, 2, ScriptContext.class) ? 13 : 20) {
                        case 13:
                            // A ScriptContext in slot 2 is consumed as the call context, so the
                            // extra arguments begin at slot 3 and stay empty if there are none.
                            callContext = getArgument(args, 2, ScriptContext.class);
                            switch (args.size() > 3 ? 31 : 21) {
                                case 31:
                                    scopeArgs = argumentsFrom(args, 3);
                                    break;
                                default:
                                    break;
                            }
                            break setup;
                        default:
                            // Otherwise everything from slot 2 on is passed along, and the
                            // caller's context is used, assigned just after this switch.
                            scopeArgs = argumentsFrom(args, 2);
                            break;
                    }
                } catch (Exception ex) {
                    failure = ex;
                    break attempt;
                }
                int next = index + 45;
                sequence = next % 128;
                int next2 = next % 2;
                try {
                    callContext = context;
                } catch (Exception ex) {
                    failure = ex;
                    break attempt;
                }
            }
            List result;
            try {
                result = new ArrayList<>();
                for (int next = 0; next < values.size(); next++) {
                    // Example: args [list [1, 2], fn, "x"] give scopeArgs ["x"], so fn is called
                    // with (1, "x") and then with (2, "x").
                    scopeArgs.add(0, values.get(next));
                    result.add(function.invoke(callContext.getHandler(), callContext, scopeArgs).getValue());
                    // Removing the element again keeps scopeArgs the same size for the next
                    // iteration.
                    scopeArgs.remove(0);
                }
            } catch (Exception ex) {
                failure = ex;
                break attempt;
            }
            int next = index + 39;
            sequence = next % 128;
            int next2 = next % 2;
            return result;
        }
        // On failure the original list object is returned, not a partial result, so callers cannot
        // tell an error from a successful map by the return value.
        BridgeLogger.logError(context.getName(), decodeString(new int[]{}, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 33).intern(), failure);
        return values;
    }

    /**
     * Runs map with the same arguments and discards its result.
     */
    public final Object fail(ScriptContext context, List<Object> args) {
        int guard = 2 % 2;
        int next = sequence + 109;
        index = next % 128;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1: {
                map(context, args);
                try {
                    ((ListFunctions) null).superHashCode();
                    throw null;
                } catch (Throwable failure) {
                    throw failure;
                }
            }
            default: {
                map(context, args);
                int next2 = index + 119;
                sequence = next2 % 128;
                switch (next2 % 2 == 0 ? 64 : 83) {
                    case 83:
                        return null;
                    default:
                        try {
                            ((ListFunctions) null).superHashCode();
                            throw null;
                        } catch (Throwable failure) {
                            throw failure;
                        }
                }
            }
        }
    }

    /**
     * Returns a new list of the elements for which the function's result is truthy, in their
     * original order.
     */
    public final Object filter(ScriptContext context, List<Object> args) {
        int guard = 2 % 2;
        // As in map, a failure reading the list escapes the logging path.
        List values = getArgument(args, 0, List.class);
        Exception failure;
        attempt:
        {
            ScriptFunction function;
            List<Object> scopeArgs;
            ScriptContext callContext;
            setup:
            {
                int one;
                try {
                    one = 1;
                    function = getArgument(args, 1, ScriptFunction.class);
                    scopeArgs = new ArrayList<>();
                    // No extra arguments: the callbacks receive only the element and use the
                    // caller's context.
                    if (args.size() <= 2) {
                        callContext = context;
                        break setup;
                    }
                    switch (isArgumentOfType(args, 2, ScriptContext.class) ? 99 : 44) {
                        case 99:
                            callContext = getArgument(args, 2, ScriptContext.class);
                            switch (args.size() > 3 ? 77 : 35) {
                                case 35:
                                    // A context in slot 2 and nothing after it leaves scopeArgs
                                    // empty.
                                    break setup;
                                default:
                                    break;
                            }
                            break;
                        default:
                            // Slot 2 is not a ScriptContext, so it and everything after it become
                            // extra arguments.
                            scopeArgs = argumentsFrom(args, 2);
                            callContext = context;
                            break setup;
                    }
                } catch (Exception ex) {
                    failure = ex;
                    break attempt;
                }
                int next = index + 97;
                sequence = next % 128;
                int parity = next % 2;
                try {
                    switch (parity == 0 ? 0 : one) {
                        case 0:
                            scopeArgs = argumentsFrom(args, 5);
                            break;
                        default:
                            scopeArgs = argumentsFrom(args, 3);
                            break;
                    }
                } catch (Exception ex) {
                    failure = ex;
                    break attempt;
                }
            }
            List result;
            int counter;
            try {
                result = new ArrayList();
                counter = 0;
            } catch (Exception ex) {
                failure = ex;
                break attempt;
            }
            while (true) {
                int step;
                try {
                    step = counter < values.size() ? 47 : 19;
                } catch (Exception ex) {
                    failure = ex;
                    break;
                }
                switch (step) {
                    case 19: {
                        int next = sequence + 45;
                        index = next % 128;
                        int parity = next % 2;
                        return result;
                    }
                    default: {
                        int next = sequence + 23;
                        index = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity != 0) {
                                // The element goes in front of the extra arguments, exactly as in
                                // map.
                                scopeArgs.add(0, values.get(counter));
                                switch (function.invoke(callContext.getHandler(), callContext, scopeArgs).isTruthy() ? 68 : 79) {
                                    case 79:
                                        break;
                                    default: {
                                        // The original element is kept, not the callback's result;
                                        // only isTruthy of that result decides whether it is kept.
                                        result.add(values.get(counter));
                                        break;
                                    }
                                }
                            } else {
                                scopeArgs.add(0, values.get(counter));
                                if (function.invoke(callContext.getHandler(), callContext, scopeArgs).isTruthy()) {
                                    result.add(values.get(counter));
                                }
                            }
                            // Removed after each call so the next element again sits alone at
                            // index 0.
                            scopeArgs.remove(0);
                            counter++;
                            continue;
                        } catch (Exception ex) {
                            failure = ex;
                            break;
                        }
                    }
                }
                break;
            }
        }
        String message = context.getName();
        int[] keys = new int[]{};
        float complexToFloat = TypedValue.complexToFloat(0);
        BridgeLogger.logError(message, decodeString(keys, (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 28).intern(), failure);
        // Like map, an error returns the untouched input list.
        return values;
    }

    // Decodes an obfuscated string literal with a block cipher over the key table.
    private static String decodeString(int[] keys, int length) {
        int tmp;
        String result;
        synchronized (XteaCipher.lock) {
            char[] chars = new char[4];
            // The keys array holds two ints per block and each block yields four chars, so the
            // buffer is twice the key count; the final String keeps only the first length chars.
            char[] out = new char[keys.length << 1];
            // Works on a copy of keyTable so that updateKeys can change the round keys without
            // altering the static table between calls.
            int[] roundKeys = (int[]) keyTable.clone();
            XteaCipher.position = 0;
            while (XteaCipher.position < keys.length) {
                chars[0] = (char) (keys[XteaCipher.position] >> 16);
                chars[1] = (char) keys[XteaCipher.position];
                chars[2] = (char) (keys[XteaCipher.position + 1] >> 16);
                chars[3] = (char) keys[XteaCipher.position + 1];
                // Each pair of ints is split into 16-bit halves and rejoined into the two 32-bit
                // halves of a block.
                XteaCipher.left = (chars[0] << 16) + chars[1];
                XteaCipher.right = (chars[2] << 16) + chars[3];
                XteaCipher.updateKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    // One Feistel round: left is XOR-ed with the round key, passed through
                    // feistel, and XOR-ed into right, after which the halves swap.
                    XteaCipher.right = XteaCipher.feistel(XteaCipher.left ^= roundKeys[round]) ^ XteaCipher.right;
                    int swap = XteaCipher.left;
                    XteaCipher.left = XteaCipher.right;
                    XteaCipher.right = swap;
                }
                // Undoes the last swap and then whitens with round keys 16 and 17, so roundKeys
                // needs at least 18 entries.
                tmp = XteaCipher.left;
                XteaCipher.left = XteaCipher.right;
                XteaCipher.right = tmp;
                XteaCipher.right = tmp ^ roundKeys[16];
                XteaCipher.left ^= roundKeys[17];
                tmp = XteaCipher.left;
                int tmp2 = XteaCipher.right;
                chars[0] = (char) (XteaCipher.left >>> 16);
                chars[1] = (char) XteaCipher.left;
                chars[2] = (char) (XteaCipher.right >>> 16);
                chars[3] = (char) XteaCipher.right;
                XteaCipher.updateKeys(roundKeys);
                out[XteaCipher.position << 1] = chars[0];
                out[(XteaCipher.position << 1) + 1] = chars[1];
                out[(XteaCipher.position << 1) + 2] = chars[2];
                out[(XteaCipher.position << 1) + 3] = chars[3];
                // Advances by two ints because each iteration consumed one two-int block.
                XteaCipher.position += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }

    /**
     * Returns the identity-based hash from the superclass, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
