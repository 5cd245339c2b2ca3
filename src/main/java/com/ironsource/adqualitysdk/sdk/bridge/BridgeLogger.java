package com.ironsource.adqualitysdk.sdk.bridge;

// Logs a failure of a script function, under the script's name.
final class BridgeLogger {
    static void logError(String scriptName, String message, Throwable error) {
        Logger.logException(scriptName, message, error);
    }
}
