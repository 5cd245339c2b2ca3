/*
 * Starts an AdHelper and keeps reapplying the latest config to it. The registered Action holds the
 * enclosing task in outer, so each of its runs acts on the same helper. Each run also writes one
 * log line whose two arguments come from the Action's own decode. decode rebuilds a string from a
 * first character plus a chain of table differences, keeping its loop state in shared
 * DeltaDecoderState fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Map;

/**
 * Task that applies the current config, runs startWith, and registers an action with
 * ConfigLoader that reapplies the config when it runs.
 */
final class StartHelperTask
  extends Task
{
  /**
   * The Action reads this through outer on every run, long after execute has returned.
   */
  final AdHelper helper;
  private Context context;
  private Map map;
  
  StartHelperTask(AdHelper helper, Context context, Map map)
  {
    super();
    this.helper = helper;
    this.context = context;
    this.map = map;
  }
  
  @Override
  public final void execute()
  {
    // The config is applied before startWith starts, so that call runs with it already set.
    AdHelper.setConfig(helper, ConfigLoader.getInstance().getConfig());
    AdHelper.startWith(helper, context, map, new Task()
    {
      @Override
      public final void execute()
      {
        // The follow-up calls resume only when isStarted holds.
        if (AdHelper.isStarted(helper)) {
          AdHelper.resume(helper);
        }
      }
    });
    // Each call to execute registers one more Action with the ConfigLoader singleton.
    ConfigLoader.getInstance().register(new Action()
    {
      private static short[] shortTable;
      private static int counter = 0;
      private static int index = 1;
      // decode adds this to every offset the caller passes to form a table index.
      private static int baseOffset = -694916673;
      // Added to the requested length to get the character count. A sum of -1 means the count is
      // read from the table instead.
      private static int lengthOffset = 35;
      // Added to firstChar to form the first output character.
      private static int charOffset = 1376236128;
      // decode reads this table when it is non-null and falls back to shortTable otherwise.
      private static byte[] byteTable = { -124, -11, -115, 2, -124, -101, -38, -110, -6, -96, -11, -2, -113, -10, -93,
          55, 57, -15, 71, -10, -19, 56, -11, 68, 121, -76, -11, -31, 71, -13, 65, -16, -21, 65, -15, 59, 127,
          -81, -17, 59, -13, 66, 55, -26, 66, 27, 0, 0 };
      private StartHelperTask outer;
      
      {
        outer = StartHelperTask.this;
      }
      
      @Override
      public final void run()
      {
        int i = 2 % 2;
        int j = index + 125;
        counter = j % 128;
        // The config is fetched again when the Action runs, so the helper gets the value
        // ConfigLoader holds now, not the one from execute.
        AdHelper.setConfig(outer.helper, ConfigLoader.getInstance().getConfig());
        // The decoder arguments are built from calls that always return the same values
        int first = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1376236061;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        float length = PointF.length(0.0F, 0.0F);
        // The first decoded string becomes Logger.log's first argument and the second its second.
        // Both are interned.
        String text = decode(first,
            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 694916673,
            -19 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (short) (Color.blue(0) - 67),
            (byte) (76 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern();
        int second = -1376236060 - View.MeasureSpec.getSize(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        Logger.log(text, decode(second, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 694916687,
            -3 - KeyEvent.keyCodeFromString(""), (short) (-23 - Color.red(0)), (byte) (Color.red(0) + 33))
            .intern());
        // dropBlockedStates runs only after the config is applied and the log line is written.
        AdHelper.dropBlockedStates(outer.helper);
        int k = counter + 121;
        index = k % 128;
      }
      
      // Rebuilds a string by walking the table backwards and adding each masked delta to the previous character
      private static String decode(int firstChar, int offset, int length, short delta, byte mask)
      {
        String result;
        // position, mask, current, previous and count are shared static fields, so the lock keeps
        // concurrent decode calls from mixing their loop state.
        synchronized (DeltaDecoderState.lock)
        {
          StringBuilder builder = new StringBuilder();
          int count = length + lengthOffset;
          int none = 0;
          int extended;
          // Only a count of exactly -1 switches to reading the length from the table.
          if (count == -1) {
            extended = 1;
          } else {
            extended = 0;
          }
          if (extended != 0) {
            if (byteTable != null) {
              count = (byte) (byteTable[baseOffset + offset] + lengthOffset);
            } else {
              count = (short) (shortTable[baseOffset + offset] + lengthOffset);
            }
          }
          // A count of zero or less skips the loop and returns an empty string.
          if (count > 0) {
            // Example: with count 3 and no table length, position starts at offset + baseOffset +
            // 1, and the loop reads that entry and then offset + baseOffset. With a table length,
            // position starts one higher, so the stored length entry itself is never read as a
            // character.
            DeltaDecoderState.position = offset + count - 2 + baseOffset + (extended != 0 ? 1 : none);
            DeltaDecoderState.mask = mask;
            // The first character comes from firstChar alone; only the following count - 1
            // characters use the table.
            DeltaDecoderState.current = (char) (firstChar + charOffset);
            builder.append(DeltaDecoderState.current);
            DeltaDecoderState.previous = DeltaDecoderState.current;
            DeltaDecoderState.count = 1;
            while (DeltaDecoderState.count < count) {
              if (byteTable != null) {
                byte value = byteTable[DeltaDecoderState.position--];
                // The entry plus delta is narrowed to a byte before the XOR with mask. The result
                // is added to the previous character, so each entry holds a difference, not a
                // character.
                DeltaDecoderState.current = (char) (DeltaDecoderState.previous + ((byte) (value + delta) ^ DeltaDecoderState.mask));
              } else {
                short value = shortTable[DeltaDecoderState.position--];
                DeltaDecoderState.current = (char) (DeltaDecoderState.previous + ((short) (value + delta) ^ DeltaDecoderState.mask));
              }
              builder.append(DeltaDecoderState.current);
              DeltaDecoderState.previous = DeltaDecoderState.current;
              DeltaDecoderState.count++;
            }
          }
          result = builder.toString();
        }
        return result;
      }
    });
  }
}
