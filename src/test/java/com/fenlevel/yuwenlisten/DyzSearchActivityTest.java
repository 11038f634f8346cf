package com.fenlevel.yuwenlisten;

import static com.fenlevel.yuwenlisten.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DyzSearchActivityTest {
	private DyzSearchActivity a;

	@Before
	public void open() {
		Screens.launch();
		a = Robolectric.buildActivity(DyzSearchActivity.class).setup().get();
	}

	/**
	 * Types the text and then taps search, the same order a user would.
	 */
	private void search(String s) {
		((EditText) a.findViewById(R.id.searchedit)).setText(s);
		a.findViewById(R.id.search).performClick();
	}

	@Test
	public void aCharacterListsEachReadingWithItsWordsAndIsShared() {
		search("乐");
		assertEquals("乐", text(a, R.id.dyzword));
		assertEquals("lè\t\t快乐\nyuè\t\t音乐\n", text(a, R.id.dyzwords));

		a.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("“乐“的多音字", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the reading list plus a trailing signature line.
		assertEquals("lè\t\t快乐\nyuè\t\t音乐\n\t--以上信息由“小学语文听写”手机软件分享", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aPhraseGivesItsReadingAndOtherInputIsRefused() {
		search("银行");
		// A phrase has no single character to head the result, and its line has no closing
		// newline.
		assertEquals("", text(a, R.id.dyzword));
		assertEquals("háng\t\t银行", text(a, R.id.dyzwords));

		search("天");
		assertEquals("多音字未发现", ShadowToast.getTextOfLatestToast());
		// A miss clears the previous result as well as showing the toast.
		assertEquals("", text(a, R.id.dyzwords));

		// Input of only a space counts as empty and gets a dialog, not a toast.
		search(" ");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入搜索关键字", shadowOf(dialog).getMessage().toString());
	}
}
