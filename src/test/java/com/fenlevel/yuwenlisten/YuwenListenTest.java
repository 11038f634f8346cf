package com.fenlevel.yuwenlisten;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YuwenListenTest {
	@Test
	public void warnsWhenNoCourseware() {
		// Nothing is set up, so the screen has no courseware and warns.
		Robolectric.buildActivity(YuwenListen.class).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("没有可用的课件"));
	}

	@Test
	public void dictatesTheSavedLessonOneWordAPress() throws Exception {
		File voice = new File("/sdcard/fenlevel/yuwenlisten/DT1/L1_01.pcm");
		// The voice file is removed so the screen has to make it; its length and stored path below
		// show that it did.
		voice.delete();
		DictationData.book();
		DictationData.db().getDbAdapter().execSQL("update YW_WORD set VOICE_FILE1='/sdcard/fenlevel/yuwenlisten/DT1/gone.mp3' where WORD_CODE='L1_02'");
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		TextView hint = a.findViewById(R.id.readhint);
		// The count starts at 1 and covers the three words of the saved lesson.
		assertEquals("第1个/共3个", hint.getText().toString());
		assertTrue(voice.length() > 0);
		assertEquals(voice.getPath(), a.dbAdapter.queryOneReturn("select VOICE_FILE1 from YW_WORD where WORD_CODE='L1_01'"));
		// a stored voice that is gone is made again and played from its new path
		assertEquals("/sdcard/fenlevel/yuwenlisten/DT1/L1_02.pcm", a.myApp.playvoiceList.get(1));

		// manual mode: the play thread ends by itself after the first word
		a.findViewById(R.id.play).performClick();
		// The hint is read only after the play thread has ended; otherwise the assert races the
		// thread.
		DictationData.await(a.threadPlay);
		a.findViewById(R.id.showword).performClick();
		// showword adds the current word to the hint.
		assertEquals("第1个/共3个  天空", hint.getText().toString());

		// repeat reads the same word again rather than the next one
		a.findViewById(R.id.repeat).performClick();
		DictationData.await(a.threadPlay);
		// After repeat the hint is still at the first word and no longer shows it.
		assertEquals("第1个/共3个", hint.getText().toString());
	}

	@Test
	public void playAfterPauseGoesOnFromTheNextWord() throws Exception {
		DictationData.book();
		DictationData.settings("READMODE_SEL", "1");
		YuwenListen a = DictationData.listen();
		View play = a.findViewById(R.id.play);
		play.performClick();
		Thread.sleep(500);// the first word is read, its pause runs
		play.performClick();// pause
		play.performClick();// play again before that pause is over
		// Resuming must move on to word 2, not replay word 1.
		Screens.waitFor(() -> "第2个/共3个".equals(Screens.text(a, R.id.readhint)));
		assertEquals("第2个/共3个", Screens.text(a, R.id.readhint));
		// A last press stops playing, and the wait keeps the thread from outliving the test.
		play.performClick();
		DictationData.await(a.threadPlay);
	}

	@Test
	public void nextWordStopsAtTheLast() throws Exception {
		DictationData.book();
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		// Three presses from word 1 would pass the third word; the count stays at 3.
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.nextword).performClick();
		}
		assertEquals("第3个/共3个", ((TextView) a.findViewById(R.id.readhint)).getText().toString());
	}

	@Test
	public void wordListFollowsScopeCountAndOrder() throws Exception {
		DictationData.book();
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		assertEquals(asList("天空", "白云", "大地"), a.myApp.playnameList);
		// rebuild reloads the list with changed settings: scope 2 reads the unit in UNIT_SEL, and
		// scope 3 reads all five words.
		DictationData.rebuild(a, "SCOPE_SEL", "2", "UNIT_SEL", "U2");
		assertEquals(asList("小草", "花朵"), a.myApp.playnameList);
		DictationData.rebuild(a, "SCOPE_SEL", "3");
		assertEquals(asList("天空", "白云", "大地", "小草", "花朵"), a.myApp.playnameList);
		// COUNT_SEL cuts the list to the first two in order.
		DictationData.rebuild(a, "COUNT_SEL", "2");
		assertEquals(asList("天空", "白云"), a.myApp.playnameList);
		// importance is a number: 12 ranks above 5 and 4
		a.dbAdapter.execSQL("update YW_WORD set IMPORT='12' where WORD_CODE='L2_01'");
		DictationData.rebuild(a, "COUNT_SEL", "3");
		assertEquals(asList("花朵", "天空", "白云"), a.myApp.playnameList);
		// The importance is put back so the later counts see the first order again.
		a.dbAdapter.execSQL("update YW_WORD set IMPORT='1' where WORD_CODE='L2_01'");
		// more than the range holds: words come round again up to the count
		DictationData.rebuild(a, "COUNT_SEL", "7");
		assertEquals(asList("天空", "白云", "大地", "小草", "花朵", "天空", "白云"), a.myApp.playnameList);
		DictationData.rebuild(a, "ORDER_SEL", "2");
		// Only the set of places is checked: playOrder must hold each of 0 to 6 exactly once.
		List<Integer> order = new ArrayList<Integer>(a.myApp.playOrder);
		Collections.sort(order);
		assertEquals(asList(0, 1, 2, 3, 4, 5, 6), order);
	}

	@Test
	public void newCharactersAndOnlyWrongWords() throws Exception {
		DictationData.book();
		DictationData.settings("NEWWORD_SEL", "2");
		YuwenListen a = DictationData.listen();
		// two words for the new character 天: only 天空 holds it, the next by importance fills up
		assertEquals(asList("天空", "白云"), a.myApp.playnameList);
		// L1_03 is checked '2' and L1_01 is checked '1'; with only wrong words on, just 大地 is
		// left.
		a.dbAdapter.execSQL("insert into YW_CHECK values(1,0,'2024-05-01 10:00:00','DT1','L1_03','2'),"
				+ "(1,1,'2024-05-01 10:00:00','DT1','L1_01','1')");
		DictationData.rebuild(a, "IFERRWORD_SEL", "true");
		assertEquals(asList("大地"), a.myApp.playnameList);
	}

	@Test
	public void menuMovesToPreviousAndNextLesson() throws Exception {
		DictationData.book();
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		// At the first lesson, the previous lesson stays L1.
		shadowOf(a).clickMenuItem(R.id.prelessen);
		assertEquals("L1", DictationData.conf("LESSON_SEL"));
		shadowOf(a).clickMenuItem(R.id.nextlessen);
		// A lesson change reloads voices on threadGetVoice, so the list is read only after it
		// ends.
		DictationData.await(a.threadGetVoice);
		assertEquals("L2", DictationData.conf("LESSON_SEL"));
		assertEquals(asList("小草", "花朵"), a.myApp.playnameList);
		assertEquals("第二课", ((TextView) a.findViewById(R.id.hint2)).getText().toString());
		shadowOf(a).clickMenuItem(R.id.prelessen);
		DictationData.await(a.threadGetVoice);
		assertEquals(asList("天空", "白云", "大地"), a.myApp.playnameList);
	}
}
