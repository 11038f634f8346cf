package com.nd.diandong.other;

/**
 * HexCodec
 * 
 */
public class HexCodec {
	/* 0-9a-f */
	private static final char HEX_CHARS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Given an array of characters decodes it to a byte array. All characters
	 * in the input array should be an element of {@link #HEX_CHARS}.
	 * 
	 * @param input
	 *            an array of character to decode to a byte array
	 * @return a byte array that is decoded from the argument
	 */
	public static byte[] decode(char[] input) {
		// Input must have an even length; an odd length reads past the end and throws.
		int len = input.length;
		byte[] out = new byte[len >> 1];

		for (int i = 0, j = 0; j < len; i++) {
			int f = digit(input[j], j) << 4;
			j++;
			f = f | digit(input[j], j);
			j++;
			out[i] = (byte) (f & 0xFF);
		}

		return out;
	}

	protected static int digit(char ch, int index) {
		// Returns -1 for a non-hex character, which then corrupts the decoded byte.
		return Character.digit(ch, 0x10);
	}

	/**
	 * Given an array of character encodes it as a byte array.
	 * 
	 * @param input
	 *            an array of character to encode as a byte array
	 * @return a byte array that is encoded from the argument
	 */
	public static char[] encode(final byte[] input) {
		int len = input.length;
		char[] out = new char[len << 1];

		// two characters form the hex value.
		for (int i = 0, j = 0; i < len; i++) {
			// High nibble first, e.g. 0x3c encodes as 3 then c.
			out[j++] = HEX_CHARS[(0xF0 & input[i]) >>> 4];
			out[j++] = HEX_CHARS[0x0F & input[i]];
		}

		return out;
	}

	/**
	 * Decodes an array of hex character bytes into another array of bytes.
	 * 
	 * @param input
	 *            the array of bytes to decode
	 * @return the decoded array of bytes
	 */
	public byte[] decodeBytes(byte[] input) {
		return HexCodec.decode(new String(input).toCharArray());
	}

	/**
	 * Accepts a String or char[]; any other type yields null instead of an exception.
	 */
	public Object decodeObject(Object input) {
		Object decodedObject = null;

		try {
			decodedObject = HexCodec
					.decode(input instanceof String ? ((String) input)
							.toCharArray() : (char[]) input);
		} catch (ClassCastException ce) {

		}

		return decodedObject;
	}

	/**
	 * Encodes an array of bytes into another array of bytes.
	 * 
	 * @param input
	 *            the array of bytes to encode
	 * @return the encoded array of bytes
	 */
	public byte[] encodeToBytes(byte[] input) {
		return (new String(HexCodec.encode(input))).getBytes();
	}

	/**
	 * Accepts a String, encoded with the platform charset, or byte[]; any other type yields null.
	 */
	public Object encodeObject(Object input) {
		Object encodedObject = null;

		try {
			encodedObject = HexCodec
					.encode(input instanceof String ? ((String) input)
							.getBytes() : (byte[]) input);
		} catch (ClassCastException cce) {

		}

		return encodedObject;
	}
}
