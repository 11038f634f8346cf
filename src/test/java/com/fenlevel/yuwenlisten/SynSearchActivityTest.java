package com.fenlevel.yuwenlisten;

import static com.fenlevel.yuwenlisten.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs on a fresh Robolectric application, so the search screen is built anew here.
 */
@RunWith(RobolectricTestRunner.class)
public class SynSearchActivityTest {
	private SynSearchActivity a;

	@Before
	public void open() {
		Screens.launch();
		// The screen is built only after Screens.launch() has run.
		a = Robolectric.buildActivity(SynSearchActivity.class).setup().get();
	}

	private void search(String s) {
		((EditText) a.findViewById(R.id.searchedit)).setText(s);
		a.findViewById(R.id.search).performClick();
	}

	/** The rows the list screen started by the button shows. */
	private String rows(int button) throws Exception {
		a.findViewById(button).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		// The list screen is built from the very intent the button started, so whatever that
		// intent carries reaches it.
		Class<? extends ParentActivity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(ParentActivity.class);
		ParentActivity list = Robolectric.buildActivity(screen, started).setup().get();
		ListView lv = list.findViewById(R.id.listview);
		String s = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are built with no view to reuse, and each ends in "\n", so an empty table gives
			// "".
			s += ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.wordinfo)).getText() + "\n";
		}
		return s;
	}

	@Test
	public void findsSynonymsAndAntonymsSharesThemAndListsBothTables() throws Exception {
		search("快乐");
		// dyzword holds the synonym line and dyzwords the antonym line.
		assertEquals("快乐-高兴;开心\n", text(a, R.id.dyzword));
		assertEquals("快乐-难过\n", text(a, R.id.dyzwords));

		a.findViewById(R.id.share).performClick();
		// Share opens a chooser; the send intent sits inside it under EXTRA_INTENT.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("“快乐-高兴;开心\n“的近义词反义词", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("快乐-难过\n\t--以上信息由“安卓读书”手机软件分享", send.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("美丽 - 漂亮;好看\n快乐 - 高兴;开心\n安静 - 宁静;平静\n立刻 - 马上;立即\n", rows(R.id.synshow));
		assertEquals("黑 - 白\n大 - 小\n快乐 - 难过\n安静 - 吵闹\n", rows(R.id.asynshow));
	}

	@Test
	public void aWordAmongTheListsIsFoundAndOtherInputIsRefused() {
		search("开心");
		assertEquals("快乐-高兴;开心\n", text(a, R.id.dyzword));
		// 难过 is only an antonym, so the synonym line empties while the antonym line still shows.
		search("难过");
		assertEquals("", text(a, R.id.dyzword));
		assertEquals("快乐-难过\n", text(a, R.id.dyzwords));

		search("天空");
		assertEquals("未找到近义词或反义词", ShadowToast.getTextOfLatestToast());
		// Empty input gets a dialog rather than the not-found toast.
		search("");
		assertEquals("请输入搜索关键字", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
