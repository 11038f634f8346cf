package com.nd.diandong.other;

import static com.nd.diandong.other.AdTestState.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlevel.yuwenlisten.DyzActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdDatabaseTest {

	@Before
	public void setUp() {
		AdTestState.reset();
	}

	@Test
	public void servesLiveTasksOfAShowTypeAndCountTheirShowsAndClicks() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// T0 ended a minute ago and T2 has another show type, so only T1 is served for type 8.
		AdTestState.saveAd("T0", 8, now - 60);
		AdTestState.saveAd("T1", 8, now + 60);
		AdTestState.saveAd("T2", 4, now + 60);
		assertEquals("T1", EmbedAdModule.getInstance().getAdInfo(8).get("tid"));
		assertNull(AdDatabase.getInstance().getTask("T0"));

		// Times are in milliseconds: the show ran from 10 s before now until now, hence the
		// difference of 10000.
		AdModule.getInstance().recordShow(now * 1000 - 10000, now * 1000, "T1", 8);
		AdModule.getInstance().recordClick("T1", 8);
		assertEquals(Arrays.asList("T1,8,1,0,1,0", "T1,8,0,1,0,1"), rows("select tid, show_type, show_count,"
				+ " click_count, show_endtime - shwo_time = 10000, click_time > 0 from statdata"));
		// statdata gets a row per event, while taskadv keeps running totals for the task.
		assertEquals(Arrays.asList("1,1"), rows("select showCount, clickCount from taskadv where tid = 'T1'"));
	}

	@Test
	public void keepsTheAppUseFiguresOfAStartAndUpdatesThemAtExit() throws Exception {
		ActivityController<DyzActivity> screen = Robolectric.buildActivity(DyzActivity.class).setup();
		// Starting a screen writes a type 2 row on another thread, so this waits for it.
		AdTestState.waitFor(() -> !rows("select * from appinfo where eventtype = 2").isEmpty());
		String figures = "select eventtype, stime = " + AppInfoTracker.getInstance().getOpenTime()
				+ ", lasttime > 0, count from appinfo where eventtype in (5, 6) order by eventtype";
		// Types 5 and 6 start at the open time with count 1 and no last time.
		assertEquals(Arrays.asList("5,1,0,1", "6,1,0,1"), rows(figures));
		// the device moves from mobile data to wifi: a new wifi segment starts at one
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		screen.pause().stop().destroy();
		// At exit, type 6 gets a last time and its count goes from 1 to 2; type 5 is left as it
		// was.
		assertEquals(Arrays.asList("5,1,0,1", "6,1,1,2"), rows(figures));
		// Types 2 and 3 are counted once each, in the order written: start, then exit.
		assertEquals(Arrays.asList("2,1", "3,1"), rows("select eventtype, count from appinfo where eventtype in (2, 3) order by id"));
	}

	@Test
	public void tellsWhetherAppUseFiguresAreStored() {
		AdDatabase database = AdDatabase.getInstance();
		database.checkData();
		DbRecord figure = new DbRecord();
		figure.setEventType(7);
		figure.setStartTime(1);
		database.saveAppInfo(figure);
		assertTrue(database.hasAppInfo());
	}

	@Test
	public void keepsTheDatabaseWhenThereIsNoBackupToRecover() throws Exception {
		// The path is relative, so the file sits under the working folder.
		File live = new File("data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/databases/SZJService");
		live.getParentFile().mkdirs();
		live.createNewFile();
		try {
			DataBaseBackup.recoverDataBase();
			assertTrue(live.exists());
		} finally {
			live.delete();
			// Walking up removes each parent folder only if it is empty, so folders that hold
			// other files stay.
			for (File dir = live.getParentFile(); dir != null; dir = dir.getParentFile()) {
				dir.delete();
			}
		}
	}
}
