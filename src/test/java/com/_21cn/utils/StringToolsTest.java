/*
 * Checks that StringTools hex is uppercase and round-trips through hexToBytes, and that right zero
 * fill pads with NUL.
 */
package com._21cn.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringToolsTest
{
  @Test
  public void hexIsUppercaseAndHexToBytesInvertsIt()
  {
    // Bytes run from -128 to 127, so the hex starts with 80 and ends with 7F; bytes 127 and 128
    // hold -1 and 0, giving FF00 at characters 254 to 257.
    byte[] all = new byte[256];
    for(int i = 0; i < all.length; i++)
      all[i] = (byte) (i - 128);
    String hex = StringTools.bytesToHex(all);
    assertEquals("807F", hex.substring(0, 2) + hex.substring(hex.length() - 2));
    assertEquals("FF00", hex.substring(254, 258));
    assertArrayEquals(all, StringTools.hexToBytes(hex));
  }

  @Test
  public void rightZeroFillPadsWithNulAndNeverTruncates()
  {
    assertEquals("ab\0\0", StringTools.rightZeroFill("ab", 4));
    // Input already longer than the width comes back whole.
    assertEquals("abcde", StringTools.rightZeroFill("abcde", 3));
  }
}
