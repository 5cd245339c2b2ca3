/*
 * Reads two booleans and one string from a JSON object at construction, under keys built by
 * decode, and passes the string through ValueCodec.decode before storing it. The object must not
 * be null, because the constructor uses it without a check. The getters return the stored values
 * and write the shared static counters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class SettingsReader
{
  private static int counterA = 0;
  private static int counterB = 1;
  private static int shift = 40;
  private boolean flagA;
  private boolean flagB;
  private String text;
  
  public SettingsReader(JSONObject json)
  {
    int i = 142 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
    int j = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
    long l = Process.getElapsedCpuTime();
    // The last argument is 3 minus the sign of the elapsed CPU time, so the rotation is 2 when
    // that time is positive.
    this.flagA = json.optBoolean(decode(true, "", i, j, 3 - (l < 0L ? -1 : l == 0L ? 0 : 1)).intern());
    // TextUtils.indexOf finds no '0' in an empty string and returns -1, so the length is 9;
    // combineMeasuredStates(0, 0) is 0, so the rotation is 7.
    this.flagB = json.optBoolean(decode(true, "", 142 + KeyEvent.keyCodeFromString(""), 8 - TextUtils.indexOf("", '0'), 7 + View.combineMeasuredStates(0, 0)).intern());
    // Color.rgb(0, 0, 0) is -16777216, so the length argument is 6; getMirror leaves '0'
    // unchanged, so the rotation is 51 - 48 = 3.
    this.text = ValueCodec.decode(json.optString(decode(false, "", 146 + (ViewConfiguration.getWindowTouchSlop() >> 8), 16777222 + Color.rgb(0, 0, 0), 51 - AndroidCharacter.getMirror('0')).intern()));
  }
  
  public final boolean isFlagA()
  {
    int i = 2 % 2;
    int j = counterB + 81;
    counterA = j % 128;
    boolean bool;
    // With counterB at its initial 1, j is 82 and even, so case 0 returns flagA.
    switch (j % 2 != 0 ? 1 : 0)
    {
    case 0: 
      bool = this.flagA;
      break;
    default: 
      bool = this.flagA;
      int k = 79 / 0;
      break;
    }
    return bool;
  }
  
  public final boolean isFlagB()
  {
    int m = 2 % 2;
    int k = counterA + 95;
    counterB = k % 128;
    k %= 2;
    boolean bool = this.flagB;
    int j = 17 + counterB;
    counterA = j % 128;
    j %= 2;
    return bool;
  }
  
  public final String getText()
  {
    int k = 2 % 2;
    int i = counterB + 91;
    counterA = i % 128;
    int j = i % 2;
    String str = this.text;
    i = counterB + 15;
    counterA = i % 128;
    // With counterB at 1, i is 16 and even, so case 0 returns the text.
    switch (i % 2 != 0 ? 1 : 0)
    {
    case 0: 
      return str;
    default: 
      throw null;
    }
  }
  
  // Decodes an obfuscated string: shifts each character, rotates the result and optionally reverses it.
  private static String decode(boolean paramBoolean, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    char[] source = paramString != null ? paramString.toCharArray() : null;
    String result;
    synchronized (ShiftCipher.lock)
    {
      // Only the first paramInt2 characters of the source are read.
      char[] arrayOfChar = new char[paramInt2];
      ShiftCipher.index = 0;
      while (ShiftCipher.index < paramInt2)
      {
        ShiftCipher.current = source[ShiftCipher.index];
        // With paramInt1 of 142 and shift 40, each char rises by 102.
        arrayOfChar[ShiftCipher.index] = ((char)((ShiftCipher.current + paramInt1) - shift));
        ShiftCipher.index += 1;
      }
      // Rotates left by paramInt3, which must not exceed paramInt2. The first paramInt3 chars move
      // to the end, so abcde with 2 becomes cdeab.
      if (paramInt3 > 0)
      {
        ShiftCipher.rotation = paramInt3;
        char[] copy = new char[paramInt2];
        System.arraycopy(arrayOfChar, 0, copy, 0, paramInt2);
        System.arraycopy(copy, 0, arrayOfChar, paramInt2 - ShiftCipher.rotation, ShiftCipher.rotation);
        System.arraycopy(copy, ShiftCipher.rotation, arrayOfChar, 0, paramInt2 - ShiftCipher.rotation);
      }
      // Reversal runs after rotation, so with both steps, abcde and 2 yield baedc.
      if (paramBoolean)
      {
        char[] reversed = new char[paramInt2];
        ShiftCipher.index = 0;
        while (ShiftCipher.index < paramInt2)
        {
          reversed[ShiftCipher.index] = arrayOfChar[(paramInt2 - ShiftCipher.index - 1)];
          ShiftCipher.index += 1;
        }
        arrayOfChar = reversed;
      }
      result = new String(arrayOfChar);
    }
    return result;
  }
}
