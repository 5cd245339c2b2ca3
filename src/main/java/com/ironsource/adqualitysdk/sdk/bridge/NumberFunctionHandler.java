/*
 * The "number" entry point of a FunctionTable runs the table's script function on the arguments
 * and accepts only a numeric result. A NumberValue or an ErrorValue comes back unchanged. Any
 * other result is reported through the table's error log with the value appended, and the caller
 * gets null. The message text comes from decode, which maps a reversed input through a character
 * table under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

import java.util.List;

final class NumberFunctionHandler
  implements FunctionTable.FunctionHandler
{
  /**
   * counterA and counterB are static, so every instance shares them; each call resets one of them
   * to (constant + other counter) % 128, and they only steer which switch branch runs.
   */
  private static int counterA = 0;
  private static int counterB = 1;
  private static boolean flagA = true;
  private static boolean flagB = true;
  /**
   * shift and alphabet feed decode: a looked-up alphabet char minus shift gives each output char.
   */
  private static int shift = 117;
  private static char[] alphabet = {};
  private FunctionTable table;
  
  NumberFunctionHandler(FunctionTable table)
  {
    this.table = table;
  }
  
  /**
   * With counterB at its initial 1, i is 78, which is even, so case 0 runs and the evaluated value
   * is returned.
   */
  @Override
  public final Object call(List args)
  {
    int j = 2 % 2;
    int i = 77 + counterB;
    counterA = i % 128;
    switch (i % 2 != 0 ? 1 : 0)
    {
    case 0: 
      return evaluate(args);
    default: 
      evaluate(args);
      ((NumberFunctionHandler)null).baseHashCode();
      throw null;
    }
  }
  
  private EvalValue evaluate(List<Argument> args)
  {
    int j = 2 % 2;
    int i = 77 + counterA;
    counterB = i % 128;
    int k = i % 2;
    // The argument nodes are resolved in the table's frame and the function runs with their values
    // before the result type is checked.
    EvalValue value = FunctionTable.evaluateArguments(this.table, args);
    switch (!(value instanceof NumberValue) ? 49 : 36)
    {
    case 49: 
      {
        i = 125 + counterB;
        counterA = i % 128;
        k = i % 2;
        // An ErrorValue is returned as is rather than reported, so the caller receives the error
        // itself.
        switch (value instanceof ErrorValue ? 1 : 0)
        {
        case 0: 
          // The decoded message is concatenated with the value's toString, the value going last;
          // null then replaces the value as the result.
          FunctionTable.reportError(this.table, decode(null, null, -16777089 - Color.rgb(0, 0, 0), "").intern() + value);
          return null;
        default: 
          {
            i = 99 + counterB;
            counterA = i % 128;
            k = i % 2;
            return value;
          }
        }
      }
    default: 
      break;
    }
    // A NumberValue falls through to here and is returned unchanged.
    i = 99 + counterB;
    counterA = i % 128;
    k = i % 2;
    return value;
  }
  
  // Decodes an obfuscated string by looking up its reversed characters in the alphabet table.
  private static String decode(String paramString1, int[] paramArrayOfInt, int paramInt, String paramString2)
  {
    try
    {
      // ISO-8859-1 maps each char below 256 to exactly one byte, so the byte count matches the
      // string length.
      byte[] bytes = paramString2 != null ? paramString2.getBytes("ISO-8859-1") : null;
      char[] chars = paramString1 != null ? paramString1.toCharArray() : null;
      String result;
      // TableDecoderState.index and length are static and shared, so the loops run under its lock
      // to keep concurrent decodes from overwriting each other's position.
      synchronized (TableDecoderState.lock)
      {
        char[] alphabetChars = alphabet;
        int offset = shift;
        // flagB selects the byte input, otherwise flagA selects the char input, otherwise the int
        // array is used; only the selected input needs to be non-null.
        if (flagB)
        {
          char[] out = new char[TableDecoderState.length = bytes.length];
          TableDecoderState.index = 0;
          while (TableDecoderState.index < TableDecoderState.length)
          {
            // Input is read back to front: for a 3-element input, out[0] takes element 2 and
            // out[2] takes element 0. Each element, offset by paramInt, indexes alphabet, and
            // shift is subtracted from the char found.
            out[TableDecoderState.index] = ((char)(alphabetChars[(bytes[(TableDecoderState.length - 1 - TableDecoderState.index)] + paramInt)] - offset));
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
            out[TableDecoderState.index] = ((char)(alphabetChars[(chars[(TableDecoderState.length - 1 - TableDecoderState.index)] - paramInt)] - offset));
            TableDecoderState.index += 1;
          }
          return new String(out);
        }
        char[] out = new char[TableDecoderState.length = paramArrayOfInt.length];
        TableDecoderState.index = 0;
        while (TableDecoderState.index < TableDecoderState.length)
        {
          out[TableDecoderState.index] = ((char)(alphabetChars[(paramArrayOfInt[(TableDecoderState.length - 1 - TableDecoderState.index)] - paramInt)] - offset));
          TableDecoderState.index += 1;
        }
        result = new String(out);
      }
      return result;
    }
    catch (Throwable throwable)
    {
      // Every failure, an UnsupportedEncodingException included, leaves through rethrow, so decode
      // needs no throws clause.
      throw rethrow(throwable);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // Type erasure makes the cast to T a no-op, so any Throwable, checked or not, is thrown
    // unchanged while callers see only a RuntimeException return type.
    throw (T) thrown;
  }
  
  private int baseHashCode()
  {
    return super.hashCode();
  }
}
