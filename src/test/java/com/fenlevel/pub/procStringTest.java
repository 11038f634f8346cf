package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class procStringTest {
	@Test
	public void recordsReadBackWhatEncodeStrWroteEvenAtAFieldsStart() {
		// A value starting with '|', a lone backslash, a mix of both, and an empty value must all
		// decode back exactly.
		String[] values = { "|附录", "\\", "a|b\\c", "" };
		// A reply header for one record of four fields, then each field's name, type S and length
		// 20, then the encoded values.
		StringBuilder answer = new StringBuilder("0|ok|0|0|1|0|0|4|");
		for (int i = 0; i < values.length; i++) answer.append("F" + i + "|S|20|");
		for (String v : values) answer.append(procString.encodeStr(v)).append('|');

		procString proc = new procString(answer.toString());
		assertEquals(1, proc.getRecordCount());
		assertEquals(Arrays.asList(values), proc.getRecord(1));
	}

	@Test
	public void readingPastTheEndKeepsReturningNull() {
		procString proc = new procString("a|b");
		assertEquals("a", proc.getStrByDevNext());
		assertEquals("b", proc.getStrByDevNext());
		// Past the end, every call returns null instead of throwing.
		assertEquals(null, proc.getStrByDevNext());
		assertEquals(null, proc.getStrByDevNext());
	}
}
