package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenlevel.pub.CodeSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordManageActivityTest {
	/**
	 * Opens the screen the way a user does, from the main screen's menu.
	 */
	private static WordManageActivity open() throws Exception {
		YuwenListen a = DictationData.listen();
		shadowOf(a).clickMenuItem(R.id.wordmanage);
		WordManageActivity w = Robolectric.buildActivity(WordManageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Work the screen posts to the main looper runs only when the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return w;
	}

	/** Presses a button and confirms its dialog, typing the input first if it asks for one. */
	private static void pressAndConfirm(WordManageActivity w, int button, String input) {
		w.findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Only the add dialog has an input view; delete dialogs are confirmed as they are.
		if (input != null) {
			((EditText) shadowOf(dialog).getView()).setText(input);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the toast and the refreshed spinners from the confirm show up before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String words(WordManageActivity w, String lesson) {
		// group_concat runs over rows ordered by code as text, so L3_100 sorts before L3_99; only
		// rows with STS 'A' are listed.
		return w.dbAdapter.queryOneReturn("select group_concat(WORD_CODE||WORD_NAME) from "
				+ "(select * from YW_WORD where LESSON_CODE='" + lesson + "' and BOOK_CODE='DT1' and UNIT_CODE='U1' and STS='A' order by WORD_CODE)");
	}

	@Test
	public void addsAndDeletesWordsAndDeletesTheBook() throws Exception {
		DictationData.book();
		DictationData.settings();
		WordManageActivity w = open();
		assertEquals("L1", ((CodeSpinner) w.findViewById(R.id.lessonsel)).getCode());
		pressAndConfirm(w, R.id.add, "蓝天");
		assertEquals("词汇增加完成", ShadowToast.getTextOfLatestToast());
		assertEquals("L1_01天空,L1_02白云,L1_03大地,L1_04蓝天", words(w, "L1"));
		assertEquals(4, ((Spinner) w.findViewById(R.id.wordsel)).getCount());

		((Spinner) w.findViewById(R.id.wordsel)).setSelection(1);
		pressAndConfirm(w, R.id.delete, null);
		assertEquals("删除词汇完成", ShadowToast.getTextOfLatestToast());
		assertEquals("L1_01天空,L1_03大地,L1_04蓝天", words(w, "L1"));

		pressAndConfirm(w, R.id.deletebook, null);
		assertEquals("课本删除完成", ShadowToast.getTextOfLatestToast());
		// Only book DT1 exists, so every table must be empty once it is deleted.
		for (String table : new String[] {"YW_BOOK", "YW_UNIT", "YW_LESSON", "YW_WORD", "YW_NEWWORD"}) {
			assertEquals(table, "0", w.dbAdapter.queryOneReturn("select count(*) from " + table));
		}
	}

	@Test
	public void newCodeStartsAtOneAndCarriesPastNineAndNinetyNine() throws Exception {
		DictationData.book();
		DictationData.settings();
		DictationData.db().getDbAdapter().execSQL("insert into YW_LESSON values('L3','DT1','U1','第三课','A')");
		DictationData.db().getDbAdapter().execSQL("update YW_WORD set WORD_CODE='L1_09' where WORD_CODE='L1_03'");
		WordManageActivity w = open();
		pressAndConfirm(w, R.id.add, "蓝天");
		((Spinner) w.findViewById(R.id.lessonsel)).setSelection(2);
		pressAndConfirm(w, R.id.add, "草地");
		assertEquals("L1_01天空,L1_02白云,L1_09大地,L1_10蓝天", words(w, "L1"));
		assertEquals("L3_01草地", words(w, "L3"));
		w.dbAdapter.execSQL("update YW_WORD set WORD_CODE='L3_99' where WORD_CODE='L3_01'");
		pressAndConfirm(w, R.id.add, "小河");
		pressAndConfirm(w, R.id.add, "高山");
		assertEquals("L3_100小河,L3_101高山,L3_99草地", words(w, "L3"));
	}
}
