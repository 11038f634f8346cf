package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class dateTest {
	@Test
	public void bigDateReadsYearDigitsAndMonthAndDayAsNumbers() {
		assertEquals("二〇〇七年六月九日", date.ConvBigDate("20070609"));
		assertEquals("二〇一一年十月三十一日", date.ConvBigDate("20111031"));
		assertEquals("二〇一〇年十二月二十日", date.ConvBigDate("20101220"));
		// A four-digit input gives a single space instead of an error.
		assertEquals(" ", date.ConvBigDate("2007"));
	}

	@Test
	public void lastDayIsTheInputMonthsEvenOnA31st() {
		assertEquals("20070531", date.last_day("20070523"));
		// A date that is already the month's last day is returned unchanged.
		assertEquals("20070131", date.last_day("20070131"));
	}
}
