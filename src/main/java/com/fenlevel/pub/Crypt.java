package com.fenlevel.pub;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密，key取前8字节
 */
public class Crypt {
	
	public static byte[] encode(byte[] data, byte[] key) throws Exception {
		return doCrypt(Cipher.ENCRYPT_MODE, data, key);
	}
	
	public static byte[] decode(byte[] data, byte[] key) throws Exception {
		return doCrypt(Cipher.DECRYPT_MODE, data, key);
	}
	
	/**
	 * DESKeySpec takes the first 8 key bytes and throws if there are fewer; output is padded to
	 * whole 8-byte blocks, e.g. 10 bytes in gives 16 out.
	 */
	private static byte[] doCrypt(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher.doFinal(data);
	}
}
