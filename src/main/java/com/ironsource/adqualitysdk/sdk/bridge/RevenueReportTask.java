/*
 * Sends one custom mediation revenue record when run. RevenueReporter.toJson converts the revenue,
 * which is wrapped in a one-element list and passed with a decoded label to the reporter's sender.
 * The reporter is then marked sent, which is the flag ReportFlagTask checks. decodeString builds
 * the label by XOR-ing keyTable entries with keySeed scaled by position and with a key char.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;

import java.util.Collections;

final class RevenueReportTask extends Task {
    private RevenueReporter outer;
    private ISAdQualityCustomMediationRevenue revenue;

    RevenueReportTask(RevenueReporter reporter, ISAdQualityCustomMediationRevenue revenue) {
        this.outer = reporter;
        this.revenue = revenue;
    }

    @Override
    public final void run() {
        int zero = 2 % 2;
        stateCounter = (stateIndex + 17) % 128;
        int parity = stateCounter % 2;
        RevenueReporter reporter = this.outer;
        // The arguments resolve to key 0, length 21 and start index 0. resolveOpacity(0, 0)
        // returns 0, and both shifted platform values are below 65536, so each shift gives 0.
        RevenueReporter.sender(reporter).send(decodeString((char) Drawable.resolveOpacity(0, 0), 21 - (KeyEvent.getMaxKeyCode() >> 16), ViewConfiguration.getMinimumFlingVelocity() >> 16).intern(), Collections.singletonList(RevenueReporter.toJson(reporter, this.revenue)));
        RevenueReporter.setSent(this.outer, true);
        stateCounter = (stateIndex + 105) % 128;
        // An odd counter state deliberately fails with a NullPointerException
        if (stateCounter % 2 != 0) {
            ((RevenueReportTask) null).superHashCode();
            throw null;
        }
    }

    private static long keySeed = -445161846054875685L;
    private static char[] keyTable = {};
    private static int stateCounter = 0;
    private static int stateIndex = 1;

    // Decodes a string from the key table by XOR with the seed, the position and the key
    private static String decodeString(char key, int length, int idx) {
        // Locks because SeedCipherState.index is a static loop counter shared by every caller.
        synchronized (SeedCipherState.lock) {
            char[] buf = new char[length];
            SeedCipherState.index = 0;
            while (SeedCipherState.index < length) {
                char encodedChar = keyTable[idx + SeedCipherState.index];
                // The product is cut to its low 16 bits. At index 0 it is 0, so the first char is
                // just the table entry XOR key.
                char xor1 = (char)(encodedChar ^ (keySeed * SeedCipherState.index));
                char xor = (char)(xor1 ^ key);
                buf[SeedCipherState.index] = xor;

                SeedCipherState.index++;
            }
            String result = new String(buf);
            return result;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
