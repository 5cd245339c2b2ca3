/*
 * Turns activity start and stop callbacks into named events: a decoded prefix is joined to a
 * decoded per-callback suffix, and the event is fired only when Scope.isActivityTracked accepts
 * the activity against the stored list. Each accepted event is fired through Scope twice. The
 * first call happens directly on the calling thread with the first flag true. The second runs
 * later in a ListenerTask handed to ThreadUtils.execute, with that flag false. Every string comes
 * from a block decoder whose working fields are statics of BlockDecoderState, so each decode runs
 * under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

final class ActivityListener implements ActivityCallback {
   /**
    * Round-key material shared by every decode; each call clones it, so work done on the round
    * keys stays in a per-call copy.
    */
   private static int[] key = {};
   /**
    * Package-visible so ListenerTask can fire its deferred event through the same Scope.
    */
   final Scope scope;
   /**
    * Filter passed to Scope.isActivityTracked; activities it rejects produce no events at all.
    */
   private List list;

   ActivityListener(Scope scope, List list) {
      this.scope = scope;
      this.list = list;
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      this.notifyListeners(decrypt(new int[]{}, 11 - TextUtils.getOffsetAfter("", 0)).intern(), activity, this.list);
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      String name = decrypt(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 16);
      this.notifyListeners(name.intern(), activity, this.list);
   }

   private void notifyListeners(String name, Activity activity, List<String> list) {
      // An untracked activity skips both the direct and the deferred delivery.
      if (Scope.isActivityTracked(activity, list)) {
         // The same joined name is used for both deliveries, so a listener sees one event name
         // twice, told apart only by the boolean flag.
         String event = new StringBuilder().append(decrypt(new int[]{}, Color.alpha(0) + 17).intern()).append(name).toString();
         Scope.fireEvent(this.scope, event, true, false, Collections.singletonList(activity));
         ThreadUtils.execute(new ListenerTask(this, event, activity));
      }
   }

   // Decodes an obfuscated string literal stored as packed 32-bit blocks.
   private static String decrypt(int[] data, int length) {
      String result;
      // index, left and right are static fields of BlockDecoderState, so two threads decoding at
      // once would overwrite each other's block halves; the lock serializes them.
      synchronized (BlockDecoderState.lock) {
         char[] block = new char[4];
         // Each int yields two chars, so 4 ints give room for 8 chars.
         char[] output = new char[data.length << 1];
         int[] roundKeys = key.clone();
         BlockDecoderState.index = 0;
         while (BlockDecoderState.index < data.length) {
            // Two consecutive ints form one 64-bit block, split into four 16-bit chars: the high
            // half via a shift by 16 and the low half via the char cast truncation.
            block[0] = (char)(data[BlockDecoderState.index] >> 16);
            block[1] = (char)data[BlockDecoderState.index];
            block[2] = (char)(data[BlockDecoderState.index + 1] >> 16);
            block[3] = (char)data[BlockDecoderState.index + 1];
            BlockDecoderState.left = (block[0] << 16) + block[1];
            BlockDecoderState.right = (block[2] << 16) + block[3];
            BlockDecoderState.processKey(roundKeys);
            // Each of the 16 rounds XORs the left half with its round key, feeds that into
            // roundFunction, XORs the result into the right half, then swaps the halves.
            for (int round = 0; round < 16; round++) {
               BlockDecoderState.right = BlockDecoderState.roundFunction(BlockDecoderState.left ^= roundKeys[round]) ^ BlockDecoderState.right;
               int swap = BlockDecoderState.left;
               BlockDecoderState.left = BlockDecoderState.right;
               BlockDecoderState.right = swap;
            }
            // Undoes the last round's swap, then whitens the halves with roundKeys[16] and
            // roundKeys[17]; the key array therefore needs at least 18 entries.
            int swap = BlockDecoderState.left;
            BlockDecoderState.left = BlockDecoderState.right;
            BlockDecoderState.right = swap;
            BlockDecoderState.right = swap ^ roundKeys[16];
            BlockDecoderState.left ^= roundKeys[17];
            block[0] = (char)(BlockDecoderState.left >>> 16);
            block[1] = (char)BlockDecoderState.left;
            block[2] = (char)(BlockDecoderState.right >>> 16);
            block[3] = (char)BlockDecoderState.right;
            BlockDecoderState.processKey(roundKeys);
            output[BlockDecoderState.index << 1] = block[0];
            output[(BlockDecoderState.index << 1) + 1] = block[1];
            output[(BlockDecoderState.index << 1) + 2] = block[2];
            output[(BlockDecoderState.index << 1) + 3] = block[3];
            // Steps by two because each block consumes two ints; the block's four chars were
            // written at positions index*2 through index*2+3.
            BlockDecoderState.index += 2;
         }
         // Only the first length chars are kept, which drops the tail of the last block.
         result = new String(output, 0, length);
      }
      return result;
   }
}
