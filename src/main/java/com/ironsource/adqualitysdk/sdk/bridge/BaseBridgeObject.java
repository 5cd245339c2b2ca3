package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the objects scripts call by method name, with the helpers that read their arguments.
 */
public abstract class BaseBridgeObject {

    // The argument at index as type; null when it is absent or null. Another type throws.
    static <T> T getArgument(List<Object> args, int index, Class<T> type) {
        if (index >= args.size()) {
            return null;
        }
        return type.cast(args.get(index));
    }

    static <T> T arg(List<Object> args, int index, Class<T> type) {
        return getArgument(args, index, type);
    }

    static <T> T getArg(List<Object> args, int index, Class<T> type) {
        return getArgument(args, index, type);
    }

    static <T> T argument(List<Object> args, int index, Class<T> type) {
        return getArgument(args, index, type);
    }

    static boolean isArgumentOfType(List<Object> args, int index, Class type) {
        return index < args.size() && type.isInstance(args.get(index));
    }

    static boolean hasArg(List<Object> args, int index, Class type) {
        return isArgumentOfType(args, index, type);
    }

    static List<Object> getList(List<Object> args, int index) {
        return getArgument(args, index, List.class);
    }

    // A new list, so callers may add to it and remove from it.
    static List<Object> argumentsFrom(List<Object> args, int from) {
        return new ArrayList<>(args.subList(from, args.size()));
    }
}
