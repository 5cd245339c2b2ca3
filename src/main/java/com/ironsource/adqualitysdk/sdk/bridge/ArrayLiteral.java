/*
 * Represents an array literal as an ordered set of child EvalValue nodes. evaluate resolves the
 * children one by one against the two contexts and collects each resolved value into a new
 * ListValue. toString places the joined elements between two strings from decode. equals and
 * hashCode both work from the element array's contents, so they agree. evaluate, toString, equals
 * and hashCode each write the static counters, which all instances share.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayLiteral
  extends EvalValue
{
  private static int counterA = 0;
  private static int counterB = 1;
  private static long key = 2121770131662100731L;
  private EvalValue[] elements;
  
  public ArrayLiteral(List<EvalValue> values, SourceInfo source)
  {
    super(source);
    // The array is sized to the list, so toArray copies into it rather than allocating another;
    // later changes to the list do not reach it.
    this.elements = new EvalValue[values.size()];
    values.toArray(this.elements);
  }
  
  @Override
  public final ListValue evaluate(EvalContext context, ScriptContext scriptContext)
  {
    int j = 2 % 2;
    ArrayList list = new ArrayList();
    EvalValue[] items = this.elements;
    int k = items.length;
    int zero = 0;
    int i = 0;
    while (true)
    {
      switch (i < k ? 0 : 1)
      {
      case 0: 
        {
          // Stores the plain value of each resolved child, not the EvalValue itself, in source
          // order; a literal of two elements yields a two-item list.
          list.add(items[i].resolve(context, scriptContext).getValue());
          i += 1;
          int m = counterA + 73;
          counterB = m % 128;
          m %= 2;
          continue;
        }
      default: 
        {
          ListValue listValue = new ListValue(list);
          int m = counterA + 7;
          counterB = m % 128;
          // With counterA at its initial 0, m is 7 and odd, so the default branch returns the
          // list.
          switch (m % 2 != 0 ? 1 : zero)
          {
          case 0: 
            ((ArrayLiteral)null).baseHashCode();
            throw null;
          default: 
            return listValue;
          }
        }
      }
    }
  }
  
  @Override
  public final String toString()
  {
    int i = 2 % 2;
    // Color.rgb(0, 0, 0) is 0xFF000000, so the first multiplier is 16798529 - 16777216 = 21313.
    // The result is the first decoded string, then the joined elements, then the second decoded
    // string.
    String str = decode("", 16798529 + Color.rgb(0, 0, 0)).intern() + join(this.elements) + decode("", 44971 + (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
    i = counterA + 81;
    counterB = i % 128;
    switch (i % 2) {}
    return str;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    int j = 2 % 2;
    int one = 1;
    switch (this == object ? 25 : 62)
    {
    case 25: 
      {
        int i = counterA + 13;
        counterB = i % 128;
        i %= 2;
        return true;
      }
    default: 
      switch (object != null ? 95 : 12)
      {
      case 95: 
        {
          int i = counterA + 27;
          counterB = i % 128;
          // With counterA at 0, i is 27 and odd, so the class and element comparison below runs.
          if (i % 2 != 0)
          {
            switch (getClass() != object.getClass() ? 0 : one)
            {
            case 0: 
              return false;
            default: 
              {
                ArrayLiteral other = (ArrayLiteral)object;
                // Arrays.equals checks the length and then each pair with equals, so the same
                // elements in another order are not equal.
                return Arrays.equals(this.elements, other.elements);
              }
            }
          }
          getClass();
          object.getClass();
          throw null;
        }
      default: 
        break;
      }
      return false;
    }
  }
  
  @Override
  public final int hashCode()
  {
    int j = 2 % 2;
    int i = 51 + counterB;
    counterA = i % 128;
    int m = i % 2;
    i = Arrays.hashCode(this.elements);
    int k = counterB + 113;
    counterA = k % 128;
    // With counterB at its initial 1, k is 114 and even, so the element-based hash is returned.
    switch (k % 2 != 0 ? 93 : 92)
    {
    case 93: 
      ((ArrayLiteral)null).baseHashCode();
      throw null;
    default: 
      return i;
    }
  }
  
  // Decodes an obfuscated string by XOR-ing each character with its position and the key.
  private static String decode(String paramString, int paramInt)
  {
    char[] source = paramString != null ? paramString.toCharArray() : null;
    String result;
    // Index and multiplier live in shared DecryptState fields, so the lock keeps concurrent calls
    // from overwriting them mid-loop.
    synchronized (DecryptState.lock)
    {
      DecryptState.multiplier = paramInt;
      char[] arrayOfChar = new char[source.length];
      DecryptState.index = 0;
      while (DecryptState.index < source.length)
      {
        // XOR binds looser than multiplication, so each char is XORed with index times multiplier
        // and then with the key; the char cast keeps only the low 16 bits.
        arrayOfChar[DecryptState.index] = ((char)(source[DecryptState.index] ^ DecryptState.index * DecryptState.multiplier ^ key));
        DecryptState.index += 1;
      }
      result = new String(arrayOfChar);
    }
    return result;
  }
  
  private int baseHashCode()
  {
    return super.hashCode();
  }
}
