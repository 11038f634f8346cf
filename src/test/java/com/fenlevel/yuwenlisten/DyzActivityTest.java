package com.fenlevel.yuwenlisten;

import static com.fenlevel.yuwenlisten.Screens.text;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.fenlevel.pub.CodeSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DyzActivityTest {
	@Before
	public void launch() {
		// The launcher loads the word tables that every test here reads.
		Screens.launch();
	}

	@Test
	public void showsEachCharacterWithItsReadingsAndKeepsThePosition() {
		DyzActivity a = Robolectric.buildActivity(DyzActivity.class).setup().get();
		assertEquals("长", text(a, R.id.dyzword));
		// One line per reading: the reading, two tabs, its word, and a closing newline.
		assertEquals("cháng\t\t长短\nzhǎng\t\t长大\n", text(a, R.id.dyzwords));
		assertEquals("第1个/总3个", text(a, R.id.dyzcount));

		a.findViewById(R.id.dyznext).performClick();
		assertEquals("行", text(a, R.id.dyzword));
		// The stored value is the SEQ of the current character, not its index. Here the second
		// shown has SEQ 3.
		assertEquals("3", Screens.conf(a, "DYZ_CURR_SEQ"));

		// A fresh activity reopens at the stored SEQ and counts it as second of three.
		DyzActivity again = Robolectric.buildActivity(DyzActivity.class).setup().get();
		assertEquals("行", text(again, R.id.dyzword));
		assertEquals("第2个/总3个", text(again, R.id.dyzcount));
	}

	@Test
	public void gradeAndScopeBoundTheWalk() {
		DyzActivity a = Robolectric.buildActivity(DyzActivity.class).setup().get();
		((CodeSpinner) a.findViewById(R.id.termsel)).setCode("3");
		// Idle so the spinner's listener applies grade 3 before the scope changes.
		shadowOf(Looper.getMainLooper()).idle();
		RadioGroup scope = a.findViewById(R.id.dyzscope);
		scope.check(scope.getChildAt(0).getId());// 本年级
		assertEquals("好", text(a, R.id.dyzword));
		assertEquals("第1个/总1个", text(a, R.id.dyzcount));
		// The first scope choice is stored as "1".
		assertEquals("1", Screens.conf(a, "DYZ_SCOPE1"));

		a.findViewById(R.id.dyzpre).performClick();
		// In a range of one character, both ends refuse to move.
		assertEquals("已经是学期和范围内的第一个了", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.dyznext).performClick();
		assertEquals("已经是学期和范围内的最后一个了", ShadowToast.getTextOfLatestToast());

		scope.check(scope.getChildAt(1).getId());// 本年级及以下: 长 行 乐 好
		a.findViewById(R.id.dyzfirst).performClick();
		assertEquals("长", text(a, R.id.dyzword));
		assertEquals("第1个/总4个", text(a, R.id.dyzcount));
		a.findViewById(R.id.dyznext).performClick();
		a.findViewById(R.id.dyznext).performClick();
		a.findViewById(R.id.dyzpre).performClick();
		assertEquals("行", text(a, R.id.dyzword));
		assertEquals("第2个/总4个", text(a, R.id.dyzcount));

		// Once grade 3 loses its words, rechecking the scope must show the "not found" toast
		// rather than a stale character.
		a.dbAdapter.execSQL("delete from YW_MULTONE_WORDS where GRADE='3'");
		scope.check(scope.getChildAt(0).getId());// grade 3 alone, now without words
		assertEquals("多音字不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itsButtonsOpenSearchQuizGameAndTheDictionaryForTheCharacter() {
		DyzActivity a = Robolectric.buildActivity(DyzActivity.class).setup().get();
		int[] buttons = { R.id.dyzsearch, R.id.dyztest, R.id.dyzgame, R.id.dyzdict };
		Class<?>[] screens = { DyzSearchActivity.class, DyzTestActivity.class, Game1Activity.class, DictActivity.class };
		Intent started = null;
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			started = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// Only the last intent, the dictionary's, is checked for the character extra.
		assertEquals("长", started.getStringExtra("word"));
	}
}
