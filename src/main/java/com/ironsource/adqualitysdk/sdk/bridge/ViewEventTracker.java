/*
 * Adapts the generic AdListener hooks, which take untyped view and activity objects, onto typed
 * handlers that cast them to View and Activity. Each handler decodes its own event-name suffix.
 * sendEvent then prepends a decoded prefix and fires the joined name through Scope with the JSON,
 * view, extra and activity. Strings come from a char-stream decoder whose counters live in
 * DecoderState, so every decode holds that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.json.JSONObject;

final class ViewEventTracker extends AdListener {
   /**
    * All three masks are XORed into every decoded char; because the result is cast to char, only
    * the low 16 bits of the combined value matter.
    */
   private static long longMask = 2105411626305940548L;
   private static int intMask = 0;
   private static char charMask = '\0';
   private Scope scope;
   /**
    * Passed as the first boolean to every fireEvent call, so one tracker instance delivers all its
    * events in a single mode.
    */
   private boolean flag;

   ViewEventTracker(Scope scope, boolean flag) {
      this.scope = scope;
      this.flag = flag;
   }

   @Override
   public final void trackImpression(JSONObject json, Object view, Object activity) {
      // The casts throw ClassCastException when the objects have other types; null passes through
      // unchanged.
      this.trackFocus(json, (View)view, (Activity)activity);
   }

   @Override
   public final void trackClick(JSONObject json, Object view, Object activity) {
      this.trackPress(json, (View)view, (Activity)activity);
   }

   @Override
   public final void trackClickWithExtra(JSONObject json, Object view, Object extra, Object activity) {
      this.trackLongPress(json, (View)view, extra, (Activity)activity);
   }

   @Override
   public final void trackLoad(JSONObject json, Object view, Object activity) {
      this.trackKeyEvent(json, (View)view, (Activity)activity);
   }

   @Override
   public final void trackLoadWithExtra(JSONObject json, Object view, Object extra, Object activity) {
      this.trackDrag(json, (View)view, extra, (Activity)activity);
   }

   @Override
   public final void trackSwipe(JSONObject json, Object view, Object activity) {
      this.trackRelease(json, (View)view, (Activity)activity);
   }

   @Override
   public final void trackTouch(JSONObject json, Object view, Object activity) {
      this.trackScroll(json, (View)view, (Activity)activity);
   }

   @Override
   public final void trackTouchWithExtra(JSONObject json, Object view, Object extra, Object activity) {
      this.trackHover(json, (View)view, extra, (Activity)activity);
   }

   @Override
   public final void trackFocus(JSONObject json, View view, Activity activity) {
      float maxVolume = AudioTrack.getMaxVolume();
      // Computes 1 minus the sign of the volume: a volume of 1.0 gives 0, and 0.0 gives 1.
      char keyChar = (char)(1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
      int offset = TextUtils.indexOf("", '0', 0, 0) + 1713792423;
      this.sendEvent(decrypt("", "", "", keyChar, offset).intern(), json, view, null, activity);
   }

   @Override
   public final void trackScroll(JSONObject json, View view, Activity activity) {
      this.sendEvent(decrypt("", "", "", (char)(42998 - TextUtils.lastIndexOf("", '0', 0, 0)), ViewConfiguration.getJumpTapTimeout() >> 16).intern(), json, view, null, activity);
   }

   @Override
   public final void trackHover(JSONObject json, View view, Object extra, Activity activity) {
      String name = decrypt("", "", "", (char)KeyEvent.keyCodeFromString(""), (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1088757882);
      this.sendEvent(name.intern(), json, view, extra, activity);
   }

   @Override
   public final void trackDrag(JSONObject json, View view, Object extra, Activity activity) {
      String name = decrypt("", "", "", (char)(7838 - (android.os.Process.myTid() >> 22)), ExpandableListView.getPackedPositionGroup(0L) - 1628974800);
      this.sendEvent(name.intern(), json, view, extra, activity);
   }

   @Override
   public final void trackPress(JSONObject json, View view, Activity activity) {
      // Shifting the thread id right by 22 gives 0 for any id below 4194304, for example 12345 >>
      // 22 = 0.
      char keyChar = (char)(android.os.Process.myTid() >> 22);
      int offset = ViewConfiguration.getDoubleTapTimeout() >> 16;
      this.sendEvent(decrypt("", "", "", keyChar, offset).intern(), json, view, null, activity);
   }

   @Override
   public final void trackRelease(JSONObject json, View view, Activity activity) {
      char keyChar = (char)(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
      int offset = ViewConfiguration.getFadingEdgeLength() >> 16;
      this.sendEvent(decrypt("", "", "", keyChar, offset).intern(), json, view, null, activity);
   }

   @Override
   public final void trackLongPress(JSONObject json, View view, Object extra, Activity activity) {
      char keyChar = (char)KeyEvent.keyCodeFromString("");
      int offset = TextUtils.indexOf("", '0') + 1;
      this.sendEvent(decrypt("", "", "", keyChar, offset).intern(), json, view, extra, activity);
   }

   @Override
   public final void trackKeyEvent(JSONObject json, View view, Activity activity) {
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      // Same one-minus-sign pattern: a positive timeout gives 0, and zero gives 1.
      char keyChar = (char)(1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
      long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
      this.sendEvent(
         decrypt("", "", "", keyChar, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) - 2100847213).intern(),
         json,
         view,
         null,
         activity
      );
   }

   private void sendEvent(String name, JSONObject json, View view, Object extra, Activity activity) {
      // The prefix is decoded again on every event instead of being cached, so each send takes the
      // decoder lock twice.
      String prefix = decrypt("", "", "", (char)(34857 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), 825798970 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
      // Arrays.asList accepts nulls, so handlers without an extra still send a four-element list
      // with null in the third slot.
      Scope.fireEvent(this.scope, new StringBuilder().append(prefix).append(name).toString(), this.flag, false, Arrays.asList(json, view, extra, activity));
   }

   // Decodes an obfuscated string literal.
   private static String decrypt(String seed, String data, String key, char keyChar, int offset) {
      char[] keyChars = key != null ? key.toCharArray() : null;
      char[] dataChars = data != null ? data.toCharArray() : null;
      char[] seedChars = seed != null ? seed.toCharArray() : null;
      String result;
      synchronized (DecoderState.lock) {
         // Key and seed are cloned so the running state and carry updates never alter the caller's
         // arrays.
         char[] state = keyChars.clone();
         char[] carry = seedChars.clone();
         // keyChar is mixed into the first state char, and offset is added to the third carry char
         // before any output is produced.
         state[0] = (char)(keyChar ^ state[0]);
         carry[2] += (char)offset;
         int length = dataChars.length;
         char[] output = new char[length];
         DecoderState.index = 0;
         while (DecoderState.index < length) {
            // At position i the step reads state[i%4] and carry[(i+2)%4] and writes slot (i+3)%4;
            // for example, i=0 reads state[0] and carry[2] and writes slot 3, and i=1 reads
            // state[1] and carry[3] and writes slot 0.
            int carryIndex = (DecoderState.index + 2) % 4;
            int stateIndex = (DecoderState.index + 3) % 4;
            // Multiply-with-carry step: the new char is (state * 32718 + carry) mod 65535, while
            // the new carry is the quotient of the same formula using the old value of the slot
            // being written.
            DecoderState.nextChar = (char)((state[DecoderState.index % 4] * 32718 + carry[carryIndex]) % 65535);
            carry[stateIndex] = (char)((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
            state[stateIndex] = DecoderState.nextChar;
            int outputIndex = DecoderState.index;
            char input = dataChars[DecoderState.index];
            // Each output char is the new state char XORed with the input char and the masks, so
            // the output is exactly as long as data.
            output[outputIndex] = (char)(int)(state[stateIndex] ^ input ^ longMask ^ intMask ^ charMask);
            DecoderState.index++;
         }
         result = new String(output);
      }
      return result;
   }
}
