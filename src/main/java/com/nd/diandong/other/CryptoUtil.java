package com.nd.diandong.other;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密解密类（AES）与MD5摘要
 */
public class CryptoUtil {

	public static byte[] encrypt(byte[] data, SecretKeySpec key) throws Exception {
		// Both sides must use the same transformation string; the key length picks the AES key
		// size.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(byte[] data, SecretKeySpec key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	/**
	 * 小写十六进制的MD5
	 */
	public static String md5(byte[] data) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		// The digest is 16 bytes, so the result is 32 hex characters.
		return new String(HexCodec.encode(md.digest(data)));
	}
}
