package com.velsania;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContentTypeTest {
	@Test
	public void valuesMapToTypesAndKinds() {
		assertEquals(ContentType.IMAGE, ContentType.fromValue(2));
		assertEquals(ContentType.TEXT, ContentType.fromValue(7));
		// toString is expected in lower case, not the constant name an enum gives by default.
		assertEquals("image", ContentType.IMAGE.toString());
		assertEquals(MediaKind.IMAGE, ContentType.fromValue(2).toMediaKind());
		assertEquals(MediaKind.TEXT, ContentType.fromValue(1).toMediaKind());
	}
}
