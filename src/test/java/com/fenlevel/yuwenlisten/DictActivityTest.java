package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DictActivityTest {
	private static String url(DictActivity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void searchOpensTheDictionaryPageWithTheWordInGbk() {
		DictActivity a = Robolectric.buildActivity(DictActivity.class).setup().get();
		((EditText) a.findViewById(R.id.searchedit)).setText(" 长 ");
		// Blanks around the word are trimmed before it is GBK-encoded into the query.
		a.findViewById(R.id.search).performClick();
		assertEquals("http://dict.baidu.com/s?wd=%B3%A4&tn=dict", url(a));
	}

	@Test
	public void aWordHandedOverOpensAtOnceAndBlankInputIsRefused() {
		// A word passed in the "word" extra is searched at once and also shown in the search box.
		DictActivity a = Robolectric.buildActivity(DictActivity.class, new Intent().putExtra("word", "银行")).setup().get();
		assertEquals("http://dict.baidu.com/s?wd=%D2%F8%D0%D0&tn=dict", url(a));
		assertEquals("银行", Screens.text(a, R.id.searchedit));

		DictActivity b = Robolectric.buildActivity(DictActivity.class).setup().get();
		((EditText) b.findViewById(R.id.searchedit)).setText("  ");
		b.findViewById(R.id.search).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入搜索关键字", shadowOf(dialog).getMessage().toString());
		// Blank input brings up a prompt and loads no page.
		assertNull(url(b));
	}
}
