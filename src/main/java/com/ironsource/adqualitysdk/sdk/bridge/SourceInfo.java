package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Where a script node comes from, for messages.
 */
public final class SourceInfo {
    private final String script;
    private final int line;

    public SourceInfo(String script, int line) {
        this.script = script;
        this.line = line;
    }

    @Override
    public final String toString() {
        return this.script + ":" + this.line;
    }
}
