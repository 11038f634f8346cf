package com.fenlevel.yuwenlisten;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenlevel.pub.PC_SYS_CONFIG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenSetupActivityTest {
	private static ListenSetupActivity openSettings(YuwenListen a) {
		a.findViewById(R.id.listensetup).performClick();
		// Built from the intent YuwenListen started, so the screen gets the same extras.
		ListenSetupActivity s = Robolectric.buildActivity(ListenSetupActivity.class, shadowOf(a).peekNextStartedActivity()).setup().get();
		// Runs what onCreate posted to the main looper before the test reads any views.
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	@Test
	public void newInstallDictatesAfterSettingsOk() throws Exception {
		DictationData.book();
		YuwenListen a = DictationData.listen();
		// A new install has no words until the settings are confirmed.
		assertEquals(0, a.myApp.playcodeList.size());
		ListenSetupActivity s = openSettings(a);
		((Spinner) s.findViewById(R.id.speedsel)).setSelection(4);
		((EditText) s.findViewById(R.id.countsel)).setText("2");
		s.findViewById(R.id.ok).performClick();

		// On OK the settings screen returns result code 5.
		assertEquals(5, shadowOf(s).getResultCode());
		// Spinner index 4 is stored as SPEED_SEL "5" (index + 1); the count is stored as typed.
		String[] stored = {"BOOK_SEL", "DT1", "SCOPE_SEL", "1", "LESSON_SEL", "L1", "SPEED_SEL", "5", "SPEAK_SEL", "2",
				"ORDER_SEL", "1", "READMODE_SEL", "1", "COUNT_SEL", "2", "NEWWORD_SEL", "0", "IFERRWORD_SEL", "false"};
		for (int i = 0; i < stored.length; i += 2) {
			assertEquals(stored[i], stored[i + 1], DictationData.conf(stored[i]));
		}
		Intent asked = shadowOf(a).getNextStartedActivity();
		// Hands the result back to YuwenListen as the framework would.
		shadowOf(a).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		DictationData.await(a.threadGetVoice);
		// COUNT_SEL "2" gives exactly two words.
		assertEquals(asList("天空", "白云"), a.myApp.playnameList);
	}

	@Test
	public void reopenedSettingsKeepOnlyWrongWords() throws Exception {
		DictationData.book();
		// A stored "true" must show as checked and survive a plain OK.
		DictationData.settings("IFERRWORD_SEL", "true");
		ListenSetupActivity s = openSettings(DictationData.listen());
		assertTrue(((CheckBox) s.findViewById(R.id.iferrword)).isChecked());
		s.findViewById(R.id.ok).performClick();
		assertEquals("true", DictationData.conf("IFERRWORD_SEL"));
	}

	@Test
	public void upgradeOfTrialBookCostsDownPoints() throws Exception {
		DictationData.book();
		DictationData.settings();
		ListenSetupActivity s = Robolectric.buildActivity(ListenSetupActivity.class).setup().get();
		s.findViewById(R.id.update).performClick();
		assertEquals("升级课件成正式版需要100积分，您的积分不足", ShadowToast.getTextOfLatestToast());
		// A refusal also opens the points screen.
		assertEquals(AboutAdActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		// After a refusal the book keeps its trial prefix.
		assertEquals("(试用)语文", s.dbAdapter.queryOneReturn("select BOOK_NAME from YW_BOOK"));

		PC_SYS_CONFIG.setConfValue(s, "LOCAL_POINTS", "150");
		s.findViewById(R.id.update).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级课件成正式版需要花费100积分，是否确认？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the upgrade work queued by the dialog button.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("语文", s.dbAdapter.queryOneReturn("select BOOK_NAME from YW_BOOK"));
		// 150 − 100 = 50, and the "(试用)" prefix is dropped from the name.
		assertEquals("50", DictationData.conf("LOCAL_POINTS"));
	}
}
