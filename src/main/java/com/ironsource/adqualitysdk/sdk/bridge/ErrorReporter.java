/*
 * Joins the message, id and extra data into one line and sends it to Logger. It uses an exception
 * log when toConsole is set, and a plain write otherwise.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Records the library's own errors; reporting never throws.
final class ErrorReporter {
    /**
     * Fills the extra data as null and toConsole as false.
     */
    static void report(String tag, String message, String id, Throwable error) {
        report(tag, message, id, error, null, false);
    }

    static void report(String tag, String message, Throwable error, boolean toConsole) {
        report(tag, message, null, error, null, toConsole);
    }

    static void report(String tag, String message, String id, Throwable error, JSONObject extra, boolean toConsole) {
        try {
            // For example, message "load failed" with id "a1" and no extra gives "load failed
            // [a1]".
            String line = message + (id != null ? " [" + id + "]" : "") + (extra != null ? " " + extra : "");
            if (toConsole) {
                Logger.logException(tag, line, error);
            } else {
                // Only the error's string form is written here, not its stack trace.
                Logger.write(tag, line, error != null ? String.valueOf(error) : null, false);
            }
        } catch (Throwable ignored) {
        }
    }
}
