/*
 * Static helpers that pad strings and convert between byte arrays and uppercase hex text, with
 * getValue and getByte doing the per-digit work for hexToBytes.
 */
package com._21cn.utils;

/**
 * 实现了比较常用的字符串，数字存取，转换等功能。
 * 
 */
public class StringTools
{

  /**
   * Pads with NUL characters, not '0': ("AB", 4) gives "AB" followed by two '\0'. A longer target
   * is returned unchanged.
   */
  public static String rightZeroFill(String target, int len)
  {
    int i, j = len - target.length();
    StringBuffer buf;
    if(j > 0)
    {
      buf = new StringBuffer(target);
      for(i = 0; i < j; i++)
      {
        buf.append('\0');
      }
      return buf.toString();
    }
    else
    {
      return target;
    }
  }
  /**
   * 把byte数组转化为字符串格式
   * 
   * @param b
   * @return String 字符串
   */

  public static String bytesToHex(byte[] b)
  {
    StringBuffer buffer = new StringBuffer();
    for(int i = 0; i < b.length; i++)
    {
      // Masking keeps the sign out, so byte -1 gives (0xFF & 0xF0) >> 4 = 15, then "FF".
      buffer.append("0123456789ABCDEF".charAt(( (b[i] & 0xF0) >> 4)
                                              & 0x0F));
      buffer.append("0123456789ABCDEF".charAt(b[i] & 0x0F));
    }
    return buffer.toString();
  }
  /**
   * 把字符串转化为byte[]
   * 
   * @param s
   * @return byte[]
   */

  public static byte[] hexToBytes(String s)
  {
    int i, j = 0;
    byte b1, b2;
    // The length is halved, so an odd trailing character is dropped. "4A" yields 0x4A.
    byte[] buf = new byte[s.length() / 2];
    char[] chars = s.toCharArray();
    for(i = 0; i < buf.length; i++)
    {
      b1 = getValue(chars[j++]);
      b2 = getValue(chars[j++]);
      buf[i] = getByte(b1, b2);
    }
    return buf;
  }

  /**
   * Any other character, including lowercase a-f, maps to 0.
   */
  private static byte getValue(char c)
  {
    byte b = 0;
    if(c == '0')
      b = 0;
    else if(c == '1')
      b = 1;
    else if(c == '2')
      b = 2;
    else if(c == '3')
      b = 3;
    else if(c == '4')
      b = 4;
    else if(c == '5')
      b = 5;
    else if(c == '6')
      b = 6;
    else if(c == '7')
      b = 7;
    else if(c == '8')
      b = 8;
    else if(c == '9')
      b = 9;
    else if(c == 'A')
      b = 10;
    else if(c == 'B')
      b = 11;
    else if(c == 'C')
      b = 12;
    else if(c == 'D')
      b = 13;
    else if(c == 'E')
      b = 14;
    else if(c == 'F')
      b = 15;
    return b;
  }

  private static byte getByte(byte b1, byte b2)
  {
    // Digits 15 and 15 give 0xFF, which the cast makes -1.
    return (byte) ( (b1 << 4) | b2);
  }
} // End class StringTools
