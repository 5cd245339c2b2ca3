/*
 * Handles a function-table entry by running the table's invoke on the arguments. Which path
 * evaluate takes depends on the parity of the shared static counters, which call and evaluate
 * update. On the path checked below, ErrorValue and NullValue results come back unchanged, and any
 * other result is reported to the table as an error and null is returned.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.List;

final class RunFunctionHandler
  implements FunctionTable.FunctionHandler
{
  private static int counterA = 0;
  private static int counterB = 1;
  private static char keyA = '\u2f71';
  private static char keyB = '\u9015';
  private static char keyC = '\u0bb6';
  private static char keyD = '\uf6cb';
  private FunctionTable table;
  
  RunFunctionHandler(FunctionTable table)
  {
    this.table = table;
  }
  
  @Override
  public final Object call(List args)
  {
    int j = 2 % 2;
    // First call trace, starting from 0 and 1: counterB becomes 35; evaluate then computes
    // 0+119=119, which is odd, so case 1 runs.
    int i = 35 + counterA;
    counterB = i % 128;
    int k = i % 2;
    EvalValue value = evaluate(args);
    i = 99 + counterB;
    counterA = i % 128;
    k = i % 2;
    return value;
  }
  
  private EvalValue evaluate(List<Argument> args)
  {
    int j = 2 % 2;
    int i = counterA + 119;
    counterB = i % 128;
    int k = i % 2;
    int errorCase = 1;
    switch (k == 0 ? 0 : 1)
    {
    case 1: 
      {
        EvalValue value = this.table.invoke(args);
        // An ErrorValue breaks out of the inner switch and is returned as is.
        switch (!(value instanceof ErrorValue) ? 0 : errorCase)
        {
        case 1: 
          break;
        default: 
          {
            // Continuing the trace: 119+41=160 is even, so the value check below runs.
            int m = counterB + 41;
            counterA = m % 128;
            if (m % 2 == 0)
            {
              if (value instanceof NullValue) {
                break;
              }
              // The report text is a decoded prefix followed by the value's string form.
              FunctionTable.reportError(this.table, decodeString("", 31 - View.resolveSize(0, 0)).intern() + value);
              int n = counterB + 73;
              counterA = n % 128;
              n %= 2;
              return null;
            }
            boolean isNull = value instanceof NullValue;
            throw null;
          }
        }
        return value;
      }
    default: 
      {
        boolean bool = this.table.invoke(args) instanceof ErrorValue;
        ((RunFunctionHandler)null).baseHashCode();
        throw null;
      }
    }
  }
  
  // Decodes an obfuscated string block by block with a TEA-style cipher.
  private static String decodeString(String paramString, int paramInt)
  {
    char[] source = paramString != null ? paramString.toCharArray() : null;
    String result;
    // The lock guards BlockCipher.index, which every decode shares and resets.
    synchronized (BlockCipher.lock)
    {
      char[] arrayOfChar = new char[source.length];
      BlockCipher.index = 0;
      char[] block = new char[2];
      // Works on pairs of chars; each pair goes through 16 rounds, with a round sum that starts at
      // 58224 and drops by 40503 each round.
      while (BlockCipher.index < source.length)
      {
        block[0] = source[BlockCipher.index];
        block[1] = source[(BlockCipher.index + 1)];
        int i = 58224;
        for (int j = 0; j < 16; j++)
        {
          // Compound subtraction on a char narrows the result back to char, so each value wraps
          // modulo 65536.
          block[1] -= block[0] + i ^ (block[0] << 4) + keyA ^ (block[0] >>> 5) + keyC;
          block[0] -= block[1] + i ^ (block[1] << 4) + keyD ^ (block[1] >>> 5) + keyB;
          i -= 40503;
        }
        arrayOfChar[BlockCipher.index] = block[0];
        arrayOfChar[(BlockCipher.index + 1)] = block[1];
        BlockCipher.index += 2;
      }
      // Keeps only the first paramInt decoded chars.
      result = new String(arrayOfChar, 0, paramInt);
    }
    return result;
  }
  
  private int baseHashCode()
  {
    return super.hashCode();
  }
}
