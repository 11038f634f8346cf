package com.fenlevel.yuwenlisten;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {
	private static String text(CheckActivity c, int id) {
		return ((TextView) c.findViewById(id)).getText().toString();
	}

	/** Opens the check screen from the dictation screen and marks its rows: 1 right, 2 wrong. */
	private static CheckActivity check(YuwenListen a, int... marks) {
		a.findViewById(R.id.check).performClick();
		// Built from the intent the dictation screen started, so the check screen gets the same
		// words.
		CheckActivity c = Robolectric.buildActivity(CheckActivity.class, shadowOf(a).peekNextStartedActivity()).setup().get();
		ListView rows = c.findViewById(R.id.listview);
		// The ListView has no row views until populated. Marks are then clicked on the rows by
		// position.
		shadowOf(rows).populateItems();
		for (int i = 0; i < marks.length; i++) {
			rows.getChildAt(i).findViewById(marks[i] == 1 ? R.id.right : R.id.wrong).performClick();
		}
		return c;
	}

	@Test
	public void marksAreSavedWithAScoreAndOnlyWrongOnesStay() throws Exception {
		DictationData.book();
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		// Word 1 is marked wrong and word 2 right. One of two right gives 50 points.
		CheckActivity c = check(a, 2, 1);
		assertEquals("正确:1个", text(c, R.id.rightcount));
		assertEquals("错误:1个", text(c, R.id.wrongcount));
		assertEquals("成绩:50分", text(c, R.id.percount));
		c.findViewById(R.id.ButtonOk).performClick();
		assertEquals("保存校对结果完成", ShadowToast.getTextOfLatestToast());
		// RESULT holds each mark (2 wrong, 1 right), in row order.
		assertEquals("L1_01:2,L1_02:1", c.dbAdapter.queryOneReturn(
				"select group_concat(WORD_CODE||':'||RESULT) from (select * from YW_CHECK where BOOK_CODE='DT1' order by SUB_SEQ)"));

		// The screen's result is handed to the dictation screen by hand, which then keeps only the
		// wrong words.
		c.findViewById(R.id.ButtonErr).performClick();
		Intent asked = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(asked, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		// Only the word marked wrong, 天空, is left to dictate.
		assertEquals(asList("天空"), a.myApp.playnameList);
		assertEquals("第1个/共1个", ((TextView) a.findViewById(R.id.readhint)).getText().toString());
	}

	@Test
	public void marksOfANewListDoNotReplaceEarlierOnes() throws Exception {
		DictationData.book();
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		// The first list is saved before moving on to the next lesson.
		check(a, 2).findViewById(R.id.ButtonOk).performClick();
		shadowOf(a).getNextStartedActivity();
		shadowOf(a).clickMenuItem(R.id.nextlessen);
		DictationData.await(a.threadGetVoice);
		check(a, 1).findViewById(R.id.ButtonOk).performClick();
		// Saving the second list adds rows instead of replacing the first, so both marks remain in
		// save order.
		assertEquals("L1_01:2,L2_02:1", a.dbAdapter.queryOneReturn(
				"select group_concat(WORD_CODE||':'||RESULT) from (select * from YW_CHECK order by SEQ)"));
	}
}
