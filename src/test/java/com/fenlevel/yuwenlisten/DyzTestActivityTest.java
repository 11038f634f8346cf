package com.fenlevel.yuwenlisten;

import static com.fenlevel.yuwenlisten.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DyzTestActivityTest {
	private DyzTestActivity a;

	@Before
	public void open() {
		Screens.launch();
		a = Robolectric.buildActivity(DyzTestActivity.class).setup().get();
	}

	/**
	 * Returns 0 for a hidden mark; otherwise returns the resource the mark's drawable was made
	 * from.
	 */
	private int mark(int id) {
		ImageView v = a.findViewById(id);
		return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void inOrderTheChosenReadingIsMarkedAndScored() {
		assertEquals("长短", text(a, R.id.word));
		assertEquals("1. cháng", text(a, R.id.voice1));
		assertEquals("2. zhǎng", text(a, R.id.voice2));
		a.findViewById(R.id.layout1).performClick();
		assertEquals(R.drawable.buttonright, mark(R.id.result1));
		// Score is right / answered × 100: 1 of 1 gives 100, and below 1 of 2 gives 50.
		assertEquals("正确：1  错误：0  成绩：100", text(a, R.id.testresult));

		a.findViewById(R.id.next).performClick();
		assertEquals("长大", text(a, R.id.word));
		a.findViewById(R.id.layout1).performClick();
		a.findViewById(R.id.layout2).performClick();// one answer a question
		// The wrong pick is marked as an error, and the right reading is marked with buttonthis.
		assertEquals(R.drawable.buttonerror, mark(R.id.result1));
		assertEquals(R.drawable.buttonthis, mark(R.id.result2));
		assertEquals("正确：1  错误：1  成绩：50", text(a, R.id.testresult));
		// The stored position follows the question shown.
		assertEquals("2", Screens.conf(a, "DYZ_TEST_CURR_SEQ"));
	}

	@Test
	public void theOrderStopsAtTheLastOfTheScopeAndRandomStaysInIt() {
		for (int i = 0; i < 5; i++) {
			a.findViewById(R.id.next).performClick();// grade 2 and below: seq 1..6
		}
		assertEquals("音乐", text(a, R.id.word));
		a.findViewById(R.id.next).performClick();
		// "Next" at the last one keeps both the phrase and the stored SEQ unchanged.
		assertEquals("已经最后一个多音字了", ShadowToast.getTextOfLatestToast());
		assertEquals("音乐", text(a, R.id.word));
		assertEquals("6", Screens.conf(a, "DYZ_TEST_CURR_SEQ"));

		RadioGroup type = a.findViewById(R.id.testtype);
		type.check(type.getChildAt(1).getId());// 随机
		for (int i = 0; i < 20; i++) {
			a.findViewById(R.id.next).performClick();
			// Looks up the shown phrase to get its SEQ; every phrase drawn must exist in the
			// table.
			String seq = a.dbAdapter.queryOneReturn("select SEQ from YW_MULTONE_WORDS where WORDS='" + text(a, R.id.word) + "'");
			// All 20 random draws must stay inside the scope, SEQ 1 to 6.
			assertTrue(seq, Integer.parseInt(seq) <= 6);
		}
		// The second test type is stored as "2".
		assertEquals("2", Screens.conf(a, "DYZ_TESTTYPE"));

		a.dbAdapter.execSQL("delete from YW_MULTONE_WORDS where GRADE='2'");
		RadioGroup scope = a.findViewById(R.id.dyzscope);
		scope.check(scope.getChildAt(0).getId());// grade 2 alone, now without words
		assertEquals("词汇不存在", ShadowToast.getTextOfLatestToast());
	}
}
