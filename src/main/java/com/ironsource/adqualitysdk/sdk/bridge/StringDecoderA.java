/*
 * Expression whose name is built at call time by decode from a short encoded string and a key; it
 * offers no handlers and no type. decode reads its input from the end, maps each code through the
 * six-entry charTable and subtracts offset. The loop's position and length are shared static
 * TableDecoderState fields, so decoding holds TableDecoderState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class StringDecoderA
  extends Expression
{
  private static int counter = 0;
  private static int index = 1;
  private static boolean useChars = true;
  private static boolean useBytes = true;
  /**
   * Subtracted from each charTable entry that decode picks.
   */
  private static int offset = 210;
  /**
   * Six entries, so every index decode computes must fall in 0 to 5, or the lookup throws
   * ArrayIndexOutOfBoundsException.
   */
  private static char[] charTable = { '\u0117', '\u0120', '\u0113', '\u0114', '\u011e', '\u0116' };
  
  public StringDecoderA(String name)
  {
    super(name);
  }
  
  @Override
  public final String getName() {
    int i = 2 % 2;
    int j = counter + 103;
    index = j % 128;
    int key;
    // The key formula depends on the parity of counter + 103: even selects the first branch, odd
    // the second.
    switch (j % 2 == 0 ? 80 : 1) {
      case 80:
        key = 79 - (ViewConfiguration.getKeyRepeatTimeout() >>> 44);
        break;
      default:
        key = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        break;
    }
    // Only the alphabet argument is non-null, and that is the input the byte path reads.
    String str = decode(null, null, key, "\u0086\u0081\u0085\u0084\u0083\u0082\u0081").intern();
    int k = counter + 61;
    index = k % 128;
    return str;
  }
  
  @Override
  final Class getType(String name)
  {
    int i = 2 % 2;
    index = (counter + 39) % 128;
    index = (counter + 55) % 128;
    return null;
  }
  
  @Override
  final Map<String, Expression.Handler> getHandlers() {
    int i = 2 % 2;
    // A new empty map on each call, so the caller gets no handlers and changes to it don't carry
    // over.
    HashMap<String, Expression.Handler> handlers = new HashMap<>();
    int j = counter + 25;
    index = j % 128;
    return handlers;
  }
  
  @Override
  public final boolean isValid()
  {
    int i = 2 % 2;
    int j = index + 55;
    counter = j % 128;
    int k = counter + 69;
    index = k % 128;
    switch (k % 2 == 0 ? 81 : 91) {
      case 81:
        try {
          int trap = 35 / 0;
          return true;
        } catch (Throwable e) {
          throw e;
        }
      default:
        return true;
    }
  }
  
  // Reads the input backwards and maps each code through charTable, shifted by key and offset
  private static String decode(String encrypted, int[] cipherText, int key, String alphabet)
  {
    try
    {
      // ISO-8859-1 turns each char below 256 into one byte. Java bytes are signed, so chars from
      // 0x80 upward become negative values before key is added.
      byte[] bytes = alphabet != null ? alphabet.getBytes("ISO-8859-1") : null;
      char[] chars = encrypted != null ? encrypted.toCharArray() : null;
      String result;
      synchronized (TableDecoderState.lock)
      {
        char[] table = charTable;
        int shift = offset;
        // useBytes is checked first, so the char and int paths run only when it is false.
        if (useBytes) {
          // Output length equals input length, and output slot p takes input slot length - 1 - p.
          // For a three-byte input, slot 0 reads byte 2, so the order comes out reversed.
          char[] decoded = new char[TableDecoderState.length = bytes.length];
          TableDecoderState.position = 0;
          while (TableDecoderState.position < TableDecoderState.length)
          {
            decoded[TableDecoderState.position] = (char) (table[bytes[TableDecoderState.length - 1 - TableDecoderState.position] + key] - shift);
            TableDecoderState.position++;
          }
          return new String(decoded);
        }
        if (useChars) {
          // The char and int paths subtract key, while the byte path adds it.
          char[] decoded = new char[TableDecoderState.length = chars.length];
          TableDecoderState.position = 0;
          while (TableDecoderState.position < TableDecoderState.length)
          {
            decoded[TableDecoderState.position] = (char) (table[chars[TableDecoderState.length - 1 - TableDecoderState.position] - key] - shift);
            TableDecoderState.position++;
          }
          return new String(decoded);
        }
        char[] decoded = new char[TableDecoderState.length = cipherText.length];
        TableDecoderState.position = 0;
        while (TableDecoderState.position < TableDecoderState.length)
        {
          decoded[TableDecoderState.position] = (char) (table[cipherText[TableDecoderState.length - 1 - TableDecoderState.position] - key] - shift);
          TableDecoderState.position++;
        }
        result = new String(decoded);
      }
      return result;
    }
    catch (Throwable thrown)
    {
      // getBytes declares UnsupportedEncodingException. Rethrowing here lets that, or a failure
      // such as a null input on the path taken, leave without a throws clause.
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so the original throwable is thrown unchanged and no
    // RuntimeException is ever returned.
    throw (T) thrown;
  }
}
