package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class encryptionTest {
	@Test
	public void crypAndUncrypRoundTripUnderTheirKey() {
		String text = "小学语文听写 2012";
		encryption byDefault = new encryption();
		encryption byOwnKey = new encryption("k3y-2012");
		String secret = byDefault.cryp(text);

		assertNotEquals(text, secret);
		assertEquals(text, byDefault.uncryp(secret));
		assertEquals(text, byOwnKey.uncryp(byOwnKey.cryp(text)));
		// A different key gives different cipher text for the same input.
		assertNotEquals(secret, byOwnKey.cryp(text));
	}

	@Test
	public void md5IsUpperCaseHex() {
		// This is the standard MD5 of "abc", written in upper-case hex.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", encryption.md5("abc"));
	}
}
