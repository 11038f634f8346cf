package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevel.pub.DatabaseAdapter;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CoursewareSite;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	HttpServer site;
	String listUrl;
	DatabaseAdapter db;

	@Before
	public void startSite() throws Exception {
		// The only book file the site has; the error test asks for a name not made here, so that
		// download must fail.
		makeBook(new File(folder.getRoot(), "人教版一年级上册.zip"));
		site = CoursewareSite.start(folder.getRoot(), 0);
		// The port is read back from the running server, so the 0 passed in need not be the port
		// actually used.
		listUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/list";
		db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// Set before any DownloadActivity is built, because download() waits for the page to load
		// exactly this URL.
		PC_SYS_CONFIG.setConfValue(() -> db, "COURSEWARE_URL", listUrl);
	}

	@After
	public void stopSite() {
		site.stop(0);
	}

	/** One book RJ_0101 (.dat: a header line, then book, units, lessons, words, new characters). */
	static void makeBook(File zip) throws Exception {
		// Each answer() call below is one table. Example: the words call has 18 values over 9
		// fields, so it holds two records.
		String dat = "header\n" + answer(3, "RJ_0101", "人教版一年级上册", "RJ_0101.zip") + "\n"
				+ answer(3, "RJ_0101_01", "RJ_0101", "第一单元") + "\n"
				+ answer(4, "RJ_0101_0101", "RJ_0101", "RJ_0101_01", "天地人") + "\n"
				+ answer(9, "W1", "RJ_0101_0101", "RJ_0101", "RJ_0101_01", "天空", "天", "1", "", "",
						"W2", "RJ_0101_0101", "RJ_0101", "RJ_0101_01", "白天", "天", "2", "", "") + "\n"
				+ answer(5, "N1", "RJ_0101_0101", "RJ_0101", "RJ_0101_01", "天") + "\n";
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("RJ_0101/RJ_0101.dat"));
		// The .dat is written in GBK, so the reading side must decode it with the same charset or
		// the Chinese names asserted later will not match.
		out.write(dat.getBytes("GBK"));
		out.close();
	}

	/** A procString answer: 8 fields (5 the record count, 8 the field count), the headers, the values. */
	static String answer(int fields, String... values) {
		// The record count uses integer division. Example: 18 values over 9 fields gives "2". A
		// remainder is dropped from the count, but every value is still appended.
		StringBuilder sb = new StringBuilder("0|ok|0|0|" + values.length / fields + "|0|0|" + fields + "|");
		for (int i = 0; i < fields; i++) sb.append("F" + i + "|S|20|");
		for (String v : values) sb.append(v).append('|');
		return sb.toString();
	}

	/** Opens DownloadActivity, taps url as a link of its page, presses OK and waits for the end. */
	DownloadActivity download(String url) throws Exception {
		DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		WebView webview = activity.findViewById(R.id.webview);
		// Polls for up to 100 × 50 ms = 5 s. The assertion after it turns a timeout into a clear
		// failure instead of a later confusing one.
		for (int i = 0; i < 100 && !listUrl.equals(shadowOf(webview).getLastLoadedUrl()); i++) Thread.sleep(50);
		assertEquals(listUrl, shadowOf(webview).getLastLoadedUrl());
		// Calls the client directly, just as a tap on the link would.
		shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, url);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("是否确认下载课件《"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView hint = activity.findViewById(R.id.downloadhint);
		// Both end texts, "下载完成!" and "下载错误!", end in "!", so this waits up to 10 s for either
		// outcome and idles the main looper each round.
		for (int i = 0; i < 200 && !hint.getText().toString().endsWith("!"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void downloadsTheListedBookAndDictationUsesIt() throws Exception {
		// The "\A" delimiter makes the whole stream one token, so next() returns the full page.
		String page = new Scanner(new URI(listUrl).toURL().openStream(), "UTF-8").useDelimiter("\\A").next();
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		// The href may be relative, so it is resolved against the list URL.
		DownloadActivity activity = download(URI.create(listUrl).resolve(link.group(1)).toString());

		assertEquals("下载完成!", ((TextView) activity.findViewById(R.id.downloadhint)).getText().toString());
		ProgressBar bar = activity.findViewById(R.id.ProgressBar01);
		assertEquals(90, bar.getProgress());
		assertEquals(View.GONE, bar.getVisibility());
		// A downloaded book is stored with the "(试用)" prefix and status 'A'.
		assertEquals("(试用)人教版一年级上册", db.queryOneReturn("select BOOK_NAME from YW_BOOK where BOOK_CODE='RJ_0101' and STS='A'"));
		assertEquals("第一单元", db.queryOneReturn("select UNIT_NAME from YW_UNIT where BOOK_CODE='RJ_0101'"));
		assertEquals("天地人", db.queryOneReturn("select LESSON_NAME from YW_LESSON where UNIT_CODE='RJ_0101_01'"));
		assertEquals("2", db.queryOneReturn("select count(*) from YW_WORD where BOOK_CODE='RJ_0101' and LESSON_CODE='RJ_0101_0101'"));
		assertEquals("天", db.queryOneReturn("select WORD_NAME from YW_NEWWORD where LESSON_CODE='RJ_0101_0101'"));

		PC_SYS_CONFIG.setConfValue(activity, "BOOK_SEL", "RJ_0101");
		PC_SYS_CONFIG.setConfValue(activity, "SCOPE_SEL", "2");
		PC_SYS_CONFIG.setConfValue(activity, "UNIT_SEL", "RJ_0101_01");
		YuwenListen listen = Robolectric.buildActivity(YuwenListen.class).setup().get();
		// join() returns after 20 s even if the thread is still running; the assertion then sees
		// whatever list exists at that point.
		listen.threadGetVoice.join(20000);
		// Expected order is 白天 then 天空, the reverse of their order in the .dat.
		assertEquals(Arrays.asList("白天", "天空"), listen.myApp.playnameList);
	}

	@Test
	public void aBookTheSiteLacksEndsInErrorAndLoadsNothing() throws Exception {
		DownloadActivity activity = download(URI.create(listUrl).resolve("%E4%BA%BA%E6%95%99%E7%89%88%E4%BA%8C%E5%B9%B4%E7%BA%A7%E4%B8%8B%E5%86%8C.zip").toString());
		assertEquals("下载错误!", ((TextView) activity.findViewById(R.id.downloadhint)).getText().toString());
		// The test reads "" as "no row found".
		assertEquals("", db.queryOneReturn("select 1 from YW_BOOK"));
		assertEquals("", db.queryOneReturn("select 1 from YW_WORD"));
	}
}
