/*
 * Runs as a task tied to a ReporterStep. When that step's RevenueReporter is already flagged as
 * sent, it sends one decoded event name through the reporter's sender and rewrites the flag. Each
 * run advances the static pair stateIndex and stateCounter. The parity of stateCounter picks both
 * the table offset used to decode the event and whether the flag ends false or true. decodeString
 * does the decoding under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class ReportFlagTask extends Task {
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static int charShift = 125;
    private static char[] charTable = {};
    /**
     * Holds the step whose reporter field is read and updated on every execute call.
     */
    private ReporterStep owner;

    ReportFlagTask(ReporterStep reporterStep) {
        this.owner = reporterStep;
    }

    @Override
    public final void execute() throws Exception {
        int zero = 2 % 2;
        stateIndex = (stateCounter + 33) % 128;
        int parity = stateIndex % 2;
        ReporterStep reporterStep;

        // Nothing is sent or changed unless the reporter's sent flag is already set, for example
        // by RevenueReportTask after a revenue send.
        if (RevenueReporter.isSent(this.owner.reporter)) {
            stateCounter = (stateIndex + 83) % 128;
            reporterStep = this.owner;
            // From the initial counters 0 and 1, stateIndex becomes 33 and stateCounter becomes
            // 116, which is even. So this branch runs with offset 127, because getMode(0) is 0,
            // and it clears the flag.
            if (stateCounter % 2 == 0) {
                RevenueReporter.sender(reporterStep.reporter).sendEvent(decodeString(null, null, 127 - View.MeasureSpec.getMode(0), "").intern());
                RevenueReporter.setSent(reporterStep.reporter, false);
                return;
            }
            // An odd counter uses offset 121, which decodes a different event, and the flag stays
            // true.
            RevenueReporter.sender(reporterStep.reporter).sendEvent(decodeString(null, null, 121 >>> View.MeasureSpec.getMode(0), "").intern());
            RevenueReporter.setSent(reporterStep.reporter, true);
        }
    }

    // Decodes a string by reading the source in reverse and mapping each value through the char table
    private static String decodeString(String chars, int[] codes, int offset, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;
            String result;
            // TableCipherState's index and length are static and shared, so the lock keeps
            // concurrent decodes from overwriting each other's loop state.
            synchronized (TableCipherState.lock) {
                char[] table = charTable;
                int shift = charShift;
                // Both mode flags start true and nothing here reassigns them, so the byte branch
                // is the one taken.
                if (useBytes) {
                    char[] out = new char[TableCipherState.length = bytes.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        // Reads the input from last to first. For example, with offset 127 and
                        // shift 125, byte value 3 reads table[130] and outputs that char minus
                        // 125.
                        out[TableCipherState.index] = (char) (table[bytes[TableCipherState.length - 1 - TableCipherState.index] + offset] - shift);
                        TableCipherState.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[TableCipherState.length = charArray.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        out[TableCipherState.index] = (char) (table[charArray[TableCipherState.length - 1 - TableCipherState.index] - offset] - shift);
                        TableCipherState.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[TableCipherState.length = codes.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    out[TableCipherState.index] = (char) (table[codes[TableCipherState.length - 1 - TableCipherState.index] - offset] - shift);
                    TableCipherState.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable error) {
            // Any failure, including a checked encoding exception, is rethrown unwrapped through
            // sneakyThrow.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
