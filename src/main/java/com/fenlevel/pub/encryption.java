/*
 * Wraps a keyed byte transform from Crypt in String methods and hashes text with MD5 into
 * uppercase hex. cryp and uncryp work as a pair: encoded bytes become a String through ISO8859_1,
 * which maps each byte to one char, so uncryp gets the same bytes back. Failures are printed and
 * yield null.
 */
package com.fenlevel.pub;

import java.security.MessageDigest;

/**
 * <p>encryption.java</p>
 * <p>简单的加密解密功能类</p>
 *
 */

public class encryption
{
  private String Key;
  public encryption()
  {
    Key = "12345678";
  }
  /**
   * A null key falls back to the same default key that the no-argument constructor sets.
   */
  public encryption(String Key)
  {
    if (Key == null)
      this.Key = "12345678";
    else
      this.Key = Key;
  }
  public String cryp(String text)
  {
    String sRt = null;
    try
    {
      sRt = new String(Crypt.encode(text.getBytes(), Key.getBytes()), "ISO8859_1");
    }catch (Exception e)
    {
      System.out.println("In encryption.cryp()：" + e);
    }
    return sRt;
  }
  public String uncryp(String mtext)
  {
    String sRt = null;
    try
    {
      // Undoes cryp's ISO8859_1 step before decoding. The result is built with the platform
      // charset, the same charset cryp used to read its input.
      sRt = new String(Crypt.decode(mtext.getBytes("ISO8859_1"), Key.getBytes()));
    }catch (Exception e)
    {
      System.out.println("In encryption.uncryp()：" + e);
    }
    return sRt;
  }
  public static String md5(String text)
  {
    String sRt = null;
    try
    {
      sRt = byte2hex(md5(text.getBytes()));
    }catch (Exception e)
    {
      System.out.println("In encryption.md5()：" + e);
    }
    return sRt;
  }
  public static byte[] md5(byte[] input)
  {
    try
    {
      MessageDigest alg = MessageDigest.
          getInstance("MD5");
      alg.update(input);
      byte[] digest = alg.digest();
      return digest;
    }catch (Exception e)
    {
      System.out.println("In encryption.md5()：" + e);
      return null;
    }
  }
  public static String byte2hex(byte[] b) //二进制转字符串
  {
    String hs = "";
    String stmp = "";
    for (int n = 0; n < b.length; n++)
    {
      // Masking with 0xFF stops a negative byte from sign-extending. A single digit is padded, so
      // byte 10 gives 0A and a 16-byte MD5 digest gives 32 chars.
      stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
      if (stmp.length() == 1)
        hs += ("0" + stmp);
      else
        hs += stmp;
    }
    return hs.toUpperCase();
  }

}
