/*
 * Reads four strings and one boolean from a JSON object once, at construction, each under a key
 * produced by decode, and returns them through getters. A null object leaves the strings null and
 * enabled false. A missing key gives an empty string or false, as org.json's optString and
 * optBoolean return. Each getter also writes the shared static counters; on a first call with the
 * counters at their initial values, every getter returns its field. decode keeps its loop state in
 * TableDecoderState, guarded by that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class ProfileSettings
{
  private static int counterA = 0;
  private static int counterB = 1;
  private static boolean flagA = true;
  private static boolean flagB = true;
  private static int shiftValue = 263;
  private static char[] table = {};
  private boolean enabled;
  private String valueA;
  private String valueB;
  private String valueC;
  private String valueD;
  
  public ProfileSettings(JSONObject json)
  {
    if (json != null)
    {
      this.valueA = json.optString(decode(null, null, 127 - (Process.getThreadPriority(0) + 20 >> 6), "").intern());
      this.valueB = json.optString(decode(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "").intern());
      this.valueC = json.optString(decode(null, null, 127 - KeyEvent.normalizeMetaState(0), "").intern());
      this.valueD = json.optString(decode(null, null, 127 - TextUtils.indexOf("", ""), "").intern());
      this.enabled = json.optBoolean(decode(null, null, 128 + (byte)KeyEvent.getModifierMetaStateMask(), "").intern());
    }
  }
  
  public final String getValueA()
  {
    int j = 2 % 2;
    int i = 41 + counterA;
    counterB = i % 128;
    String str;
    // With counterA at 0, i is 41 and odd, so case 64 returns valueA.
    switch (i % 2 == 0 ? 66 : 64)
    {
    case 64: 
      str = this.valueA;
      break;
    default: 
      str = this.valueA;
      int k = 52 / 0;
      break;
    }
    return str;
  }
  
  public final String getValueB()
  {
    int j = 2 % 2;
    int i = 119 + counterA;
    counterB = i % 128;
    switch (i % 2 == 0 ? 47 : 95)
    {
    case 47: 
      throw null;
    default: 
      {
        String str = this.valueB;
        i = 39 + counterA;
        counterB = i % 128;
        i %= 2;
        return str;
      }
    }
  }
  
  public final String getValueC()
  {
    int j = 2 % 2;
    int i = 83 + counterA;
    counterB = i % 128;
    int k = i % 2;
    String str = this.valueC;
    i = 89 + counterB;
    counterA = i % 128;
    k = i % 2;
    return str;
  }
  
  public final String getValueD()
  {
    int j = 2 % 2;
    int i = 97 + counterA;
    counterB = i % 128;
    // With counterA at 0, i is 97 and odd, so the default branch returns valueD.
    switch (i % 2 == 0 ? 1 : 0)
    {
    case 1: 
      ((ProfileSettings)null).baseHashCode();
      throw null;
    default: 
      return this.valueD;
    }
  }
  
  public final boolean isEnabled()
  {
    int j = 2 % 2;
    int i = counterA + 123;
    counterB = i % 128;
    int k = i % 2;
    boolean bool = this.enabled;
    i = 17 + counterB;
    counterA = i % 128;
    // Starting from the initial counters, counterB becomes 123 and then counterA becomes 140 % 128
    // = 12. Since 140 is even, case 60 returns the flag.
    switch (i % 2 != 0 ? 50 : 60)
    {
    case 60: 
      return bool;
    default: 
      throw null;
    }
  }
  
  // Decodes an obfuscated string by looking up its reversed characters in the lookup table.
  private static String decode(String paramString1, int[] paramArrayOfInt, int paramInt, String paramString2)
  {
    try
    {
      byte[] bytes = paramString2 != null ? paramString2.getBytes("") : null;
      char[] chars = paramString1 != null ? paramString1.toCharArray() : null;
      String result;
      // TableDecoderState holds the shared length and index, so the whole decode runs under its
      // lock.
      synchronized (TableDecoderState.lock)
      {
        char[] tableChars = table;
        int offset = shiftValue;
        // The static flags pick the input: bytes of paramString2 when flagB is set, otherwise
        // chars of paramString1 when flagA is set, otherwise the int array. flagB starts true and
        // no code here changes it.
        if (flagB)
        {
          char[] out = new char[TableDecoderState.length = bytes.length];
          TableDecoderState.index = 0;
          while (TableDecoderState.index < TableDecoderState.length)
          {
            // Reads the input from its last element backwards, uses each value plus paramInt as a
            // table index, and subtracts shiftValue (263) from the entry; for a three-byte input,
            // out[0] comes from bytes[2].
            out[TableDecoderState.index] = ((char)(tableChars[(bytes[(TableDecoderState.length - 1 - TableDecoderState.index)] + paramInt)] - offset));
            TableDecoderState.index += 1;
          }
          return new String(out);
        }
        if (flagA)
        {
          char[] out = new char[TableDecoderState.length = chars.length];
          TableDecoderState.index = 0;
          while (TableDecoderState.index < TableDecoderState.length)
          {
            // Same as the byte path, except that paramInt is subtracted from the index instead of
            // added.
            out[TableDecoderState.index] = ((char)(tableChars[(chars[(TableDecoderState.length - 1 - TableDecoderState.index)] - paramInt)] - offset));
            TableDecoderState.index += 1;
          }
          return new String(out);
        }
        char[] out = new char[TableDecoderState.length = paramArrayOfInt.length];
        TableDecoderState.index = 0;
        while (TableDecoderState.index < TableDecoderState.length)
        {
          out[TableDecoderState.index] = ((char)(tableChars[(paramArrayOfInt[(TableDecoderState.length - 1 - TableDecoderState.index)] - paramInt)] - offset));
          TableDecoderState.index += 1;
        }
        result = new String(out);
      }
      return result;
    }
    catch (Throwable throwable)
    {
      // Putting the call after throw lets the compiler treat this block as always throwing, so no
      // return is needed after it.
      throw rethrow(throwable);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased at run time, so the original throwable, checked or not, propagates
    // unchanged without being declared; no RuntimeException is ever returned.
    throw (T) thrown;
  }
  
  private int baseHashCode()
  {
    return super.hashCode();
  }
}
