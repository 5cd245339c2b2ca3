/*
 * Expression whose name is produced by decode from four packed ints and a length; it offers no
 * handlers. decode takes two ints at a time as left and right halves. It runs 16 rounds that XOR
 * the left half with a key word and mix it into the right half, swapping the halves each round. It
 * then applies the last two key words and writes the halves back as four chars. The per-block
 * working values are static XteaCipher fields, so the whole loop holds XteaCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class StringDecoderB
  extends Expression
{
  private static int counter = 0;
  private static int index = 1;
  /**
   * Eighteen key words: the rounds use entries 0 to 15, and 16 and 17 come after them. decode
   * clones the array, so expandKey never receives this shared array itself.
   */
  private static int[] table = { 1425232708, -1145878666, -601919069, -1559430527, 868232113, -1204826942, -1467352596, 794761059, -267048081, -516672969, -1389028051, -755275291, -1813957714, -1825578012, 1934409777, 362918740, 2023222541, 744447737 };
  
  public StringDecoderB(String name)
  {
    super(name);
  }
  
  @Override
  public final String getName()
  {
    int i = 2 % 2;
    int j = counter + 43;
    index = j % 128;
    // Four ints form two blocks and eight chars, and the length argument sets how many of them are
    // kept.
    String str = decode(new int[] { 997488216, -1573477014, -760482045, -1583193517 }, 7 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
    int k = index + 37;
    counter = k % 128;
    return str;
  }
  
  @Override
  final Class getType(String name)
  {
    int i = 2 % 2;
    int j = index + 89;
    counter = j % 128;
    if (j % 2 != 0) {
      throw null;
    }
    return null;
  }
  
  @Override
  final Map<String, Expression.Handler> getHandlers()
  {
    int i = 2 % 2;
    // A fresh empty map on each call.
    HashMap<String, Expression.Handler> handlers = new HashMap<>();
    int j = counter + 59;
    index = j % 128;
    return handlers;
  }
  
  @Override
  public final boolean isValid()
  {
    int i = 2 % 2;
    int j = counter + 105;
    index = j % 128;
    boolean valid;
    // Returns true only when counter + 105 is odd.
    if (j % 2 == 0) {
      valid = false;
    } else {
      valid = true;
    }
    int k = counter + 73;
    index = k % 128;
    return valid;
  }
  
  // Decrypts the packed blocks with the 18-entry key schedule and keeps the first length characters
  private static String decode(int[] encrypted, int length)
  {
    synchronized (XteaCipher.lock)
    {
      char[] block = new char[4];
      // Two chars per input int, so four ints give eight slots.
      char[] output = new char[encrypted.length << 1];
      int[] keys = (int[]) table.clone();
      XteaCipher.index = 0;
      // The index advances by two ints per block, so encrypted needs an even length, or reading
      // index + 1 runs past the array.
      while (XteaCipher.index < encrypted.length)
      {
        block[0] = (char) (encrypted[XteaCipher.index] >> 16);
        block[1] = (char) encrypted[XteaCipher.index];
        block[2] = (char) (encrypted[XteaCipher.index + 1] >> 16);
        block[3] = (char) encrypted[XteaCipher.index + 1];
        // Each int was split into high and low chars, and rejoining them restores the same 32-bit
        // value.
        XteaCipher.left = (block[0] << 16) + block[1];
        XteaCipher.right = (block[2] << 16) + block[3];
        XteaCipher.expandKey(keys);
        for (int round = 0; round < 16; round++)
        {
          XteaCipher.right = XteaCipher.mix(XteaCipher.left ^= keys[round]) ^ XteaCipher.right;
          int swap = XteaCipher.left;
          XteaCipher.left = XteaCipher.right;
          XteaCipher.right = swap;
        }
        // This swap cancels the last round's swap. Right then becomes the old left XOR keys[16],
        // and left the old right XOR keys[17].
        int swap = XteaCipher.left;
        XteaCipher.left = XteaCipher.right;
        XteaCipher.right = swap;
        XteaCipher.right = swap ^ keys[16];
        XteaCipher.left ^= keys[17];
        block[0] = (char) (XteaCipher.left >>> 16);
        block[1] = (char) XteaCipher.left;
        block[2] = (char) (XteaCipher.right >>> 16);
        block[3] = (char) XteaCipher.right;
        XteaCipher.expandKey(keys);
        // Block n, starting at int index 2n, fills output slots 4n to 4n + 3.
        output[XteaCipher.index << 1] = block[0];
        output[(XteaCipher.index << 1) + 1] = block[1];
        output[(XteaCipher.index << 1) + 2] = block[2];
        output[(XteaCipher.index << 1) + 3] = block[3];
        XteaCipher.index += 2;
      }
      // Chars beyond length are dropped. A length above 2 * encrypted.length would throw.
      return new String(output, 0, length);
    }
  }
}
