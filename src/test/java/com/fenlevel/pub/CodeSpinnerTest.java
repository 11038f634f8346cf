package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.fenlevel.yuwenlisten.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeSpinnerTest {
	@Test
	public void sqlListOffersTheRowsItSelects() {
		TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Rows are inserted out of code order and include one with STS 'P'. This shows that the
		// list follows the SQL's filter and ORDER BY.
		String[][] books = { { "B2", "二年级上册", "A" }, { "B1", "一年级上册", "A" }, { "B3", "三年级上册", "P" } };
		for (String[] book : books) {
			ContentValues cv = new ContentValues();
			cv.put("BOOK_CODE", book[0]);
			cv.put("BOOK_NAME", book[1]);
			cv.put("STS", book[2]);
			host.dbAdapter.insert("YW_BOOK", cv);
		}
		String sql = "select BOOK_CODE,BOOK_NAME from YW_BOOK WHERE STS='A' ORDER BY BOOK_CODE";
		CodeSpinner spinner = new CodeSpinner(host);
		spinner.setListSQL(sql);
		CodeRadio radio = new CodeRadio(host);
		radio.setListSQL(sql);

		assertEquals(2, spinner.getCount());
		// With no code set, the first row in query order, B1, is selected.
		assertEquals("一年级上册", spinner.getName());
		spinner.setCode("B2");
		assertEquals("二年级上册", spinner.getName());
		// B3 is filtered out by STS='A', so setting it leaves B2 selected.
		spinner.setCode("B3");
		assertEquals("B2", spinner.getCode());
		// The radio group gets one button per selected row.
		assertEquals(2, radio.getChildCount());
		radio.setCode("B2");
		assertEquals("二年级上册", radio.getName());
		assertEquals("B2", radio.getCode());
	}
}
