/*
 * Thin wrappers over android.util.Log, one per level, plus write, which joins an optional extra to
 * the message and logs at info when toConsole is set and at debug otherwise.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

// The library's log, tagged per caller.
final class Logger {
    static void log(String tag, String message) {
        Log.v(tag, message);
    }

    static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }

    static void alertWarning(String tag, String message) {
        Log.w(tag, message);
    }

    static void logException(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    // extra is appended to the message; toConsole also writes it at the info level.
    static void write(String tag, String message, String extra, boolean toConsole) {
        // A null extra leaves the message as is; otherwise one space separates them, so "sent"
        // with extra "3" logs "sent 3".
        String line = extra == null ? message : message + " " + extra;
        if (toConsole) {
            Log.i(tag, line);
        } else {
            Log.d(tag, line);
        }
    }

    static void writeWithTag(String tag, String subTag, String message, String extra, boolean toConsole) {
        // The sub-tag is put in front of the message, so sub-tag "net" and message "ok" log "net:
        // ok" under the given tag.
        write(tag, subTag + ": " + message, extra, toConsole);
    }
}
