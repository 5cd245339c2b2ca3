/*
 * A task that gets the controller's config sender and sends a string built at run time by decode,
 * with a ConfigResponseCallback that wraps this task. ConfigSendTask hands this task to its
 * sender's sendThen, and it reaches the controller through parent.parent. decode is a 16-round
 * Feistel-style block routine. It runs under the FeistelDecoder lock and uses that class's static
 * index, left and right fields as working registers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

final class ConfigSendCallback extends Task {

    final ConfigSendTask parent;

    ConfigSendCallback(ConfigSendTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ConfigSender sender = AdQualityController.getConfigSender(parent.parent.controller);
        // The second decode argument is the number of chars kept from the decoded buffer; intern
        // makes equal results share one String instance.
        sender.send(decode(new int[]{}, TextUtils.lastIndexOf("", '0') + 15).intern(), new ConfigResponseCallback(this));
    }

    /**
     * Round keys, which must hold at least 18 entries because the rounds read indexes 0 to 15 and
     * the final step reads 16 and 17.
     */
    private static int[] keys = {};

    // Decodes an obfuscated string constant, two ints per block.
    private static String decode(int[] data, int length) {
        String result;
        // index, left and right are static fields shared by every caller, so without this lock two
        // threads decoding at once would overwrite each other's blocks.
        synchronized (FeistelDecoder.LOCK) {
            char[] decodeBuf = new char[4];
            // Each pair of ints yields four chars, so the buffer is twice the int count; data
            // needs an even length or the read of index + 1 goes out of bounds.
            char[] charArray = new char[data.length << 1];
            int[] keyCopy = keys.clone();
            FeistelDecoder.index = 0;
            while (FeistelDecoder.index < data.length) {
                // Each int is split into high and low 16-bit halves, and the halves are rejoined
                // into the 32-bit left and right words.
                decodeBuf[0] = (char) (data[FeistelDecoder.index] >> 16);
                decodeBuf[1] = (char) data[FeistelDecoder.index];
                decodeBuf[2] = (char) (data[FeistelDecoder.index + 1] >> 16);
                decodeBuf[3] = (char) data[FeistelDecoder.index + 1];
                FeistelDecoder.left = (decodeBuf[0] << 16) + decodeBuf[1];
                FeistelDecoder.right = (decodeBuf[2] << 16) + decodeBuf[3];
                // The keys are reversed on a clone before the rounds and reversed back after, so
                // each block runs them last to first and the next block starts from the same
                // order.
                FeistelDecoder.reverseKeys(keyCopy);
                for (int round = 0; round < 16; round++) {
                    FeistelDecoder.right = FeistelDecoder.feistel(FeistelDecoder.left ^= keyCopy[round]) ^ FeistelDecoder.right;
                    int swap = FeistelDecoder.left;
                    FeistelDecoder.left = FeistelDecoder.right;
                    FeistelDecoder.right = swap;
                }
                // The extra swap cancels the swap at the end of the last round before the two
                // closing keys are XORed into right and left.
                int swap = FeistelDecoder.left;
                FeistelDecoder.left = FeistelDecoder.right;
                FeistelDecoder.right = swap;
                FeistelDecoder.right = swap ^ keyCopy[16];
                FeistelDecoder.left ^= keyCopy[17];
                decodeBuf[0] = (char) (FeistelDecoder.left >>> 16);
                decodeBuf[1] = (char) FeistelDecoder.left;
                decodeBuf[2] = (char) (FeistelDecoder.right >>> 16);
                decodeBuf[3] = (char) FeistelDecoder.right;
                FeistelDecoder.reverseKeys(keyCopy);
                charArray[FeistelDecoder.index << 1] = decodeBuf[0];
                charArray[(FeistelDecoder.index << 1) + 1] = decodeBuf[1];
                charArray[(FeistelDecoder.index << 1) + 2] = decodeBuf[2];
                charArray[(FeistelDecoder.index << 1) + 3] = decodeBuf[3];
                FeistelDecoder.index += 2;
            }
            // Only the first length chars are kept, which drops padding in the final block; a
            // length larger than the buffer throws.
            result = new String(charArray, 0, length);
        }
        return result;
    }
}
