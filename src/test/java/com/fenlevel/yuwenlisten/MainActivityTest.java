package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenlevel.pub.PC_SYS_CONFIG;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@After
	public void tearDown() {
		// The config param set by a test would otherwise leak into the next test.
		MobclickAgent.reset();
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Class<?> opened(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return classOf(shadowOf(main).getNextStartedActivity());
	}

	private static Class<?> classOf(Intent intent) {
		try {
			// Any class name that cannot be loaded fails the test as an assertion.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startsAndSavesItsScreen() throws Exception {
		MainActivity main = start();
		View root = main.getWindow().getDecorView();
		// The decor view must already be laid out; createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory of the test run.
		File file = new File("target/screens/main.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertTrue(file.length() > 0);
	}

	@Test
	public void eachButtonOpensItsScreen() {
		MainActivity main = start();
		assertEquals(YuwenListen.class, opened(main, R.id.listen));
		assertEquals(DyzActivity.class, opened(main, R.id.dyzword));
		assertEquals(SynSearchActivity.class, opened(main, R.id.synword));
		assertEquals(DictActivity.class, opened(main, R.id.dict));
		assertEquals(Game2Activity.class, opened(main, R.id.games));
		assertEquals(AboutAdActivity.class, opened(main, R.id.points));
		assertEquals(SetupActivity.class, opened(main, R.id.setup));
		assertEquals(MyAppActivity.class, opened(main, R.id.myapp));
		main.findViewById(R.id.help).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(UserAboutActivity.class, classOf(help));
		// Help and about open the same screen and differ only in the filename extra.
		assertEquals("help.txt", help.getStringExtra("filename"));
		main.findViewById(R.id.about).performClick();
		assertEquals("about.txt", shadowOf(main).getNextStartedActivity().getStringExtra("filename"));
	}

	@Test
	public void loadsTheWordTablesOnce() {
		// The first start loads the tables; the second must not add rows, so the counts equal one
		// load.
		start();
		MainActivity main = start();
		assertEquals("14", main.dbAdapter.queryOneReturn("select count(*) from YW_MULTONE_WORDS"));
		assertEquals("4", main.dbAdapter.queryOneReturn("select count(*) from YW_SYN_WORD"));
		assertEquals("4", main.dbAdapter.queryOneReturn("select count(*) from YW_ASYN_WORD"));
	}

	@Test
	public void showsTheUpdateBannerOnlyForANewerUndeclinedVersion() {
		assertEquals(View.GONE, start().findViewById(R.id.layoutappupdate).getVisibility());
		// Version 2 is newer than the app, so the banner shows.
		MobclickAgent.setConfigParam("version", "2");
		MainActivity main = start();
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutappupdate).getVisibility());
		// Once CURR_APP_VERCODE is stored as "2", that version no longer shows the banner.
		PC_SYS_CONFIG.setConfValue(main, "CURR_APP_VERCODE", "2");
		assertEquals(View.GONE, start().findViewById(R.id.layoutappupdate).getVisibility());
	}
}
