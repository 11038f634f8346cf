package com.nd.diandong.other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The ad client keeps its state in singletons that outlive a Robolectric test; reset() starts each
 * test afresh on that test's application. The rest makes test data and waits, for the ad tests.
 */
public class AdTestState {

	/**
	 * The context is set to this test's application, since Robolectric makes a new one for each
	 * test; the flags are cleared so that a registration or request cut off in an earlier test
	 * does not block this one.
	 */
	public static void reset() {
		Context app = RuntimeEnvironment.getApplication();
		AdSettings settings = AdSettings.getInstance();
		settings.setContext(app);
		settings.setReady(false);
		settings.setDebugMode(false);
		settings.setMaxCount(10);
		ReflectionHelpers.setField(AdDatabase.getInstance(), "context", app);
		// Stopping the scheduler keeps a timer from an earlier test from firing into this one.
		Scheduler.getInstance().stop();
		ModuleRegistry.getInstance().setRegistering(false);
		RequestModule.getInstance().setRequesting(false);
	}

	/** An ad as DownloadManager leaves it: its page unpacked in a folder, its task (showing 10 s) and resource saved. */
	public static String saveAd(String tid, int showType, long etime) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), tid);
		dir.mkdirs();
		File page = new File(dir, "index.html");
		Files.write(page.toPath(), "<html></html>".getBytes());
		Map<String, Object> res = new HashMap<String, Object>();
		res.put("path", dir.getPath());
		Map<String, Object> task = new HashMap<String, Object>();
		task.put("tid", tid);
		task.put("title", "title of " + tid);
		task.put("showtype", String.valueOf(showType));
		// With a start time of 0 the task is already live; etime is in seconds.
		task.put("stime", "0");
		task.put("etime", String.valueOf(etime));
		// Show time is in milliseconds: 10000 is 10 s.
		task.put("showtime", "10000");
		task.put("res", Arrays.asList(res));
		AdDatabase.getInstance().checkData();
		new AdListParser().parseAdList(Arrays.asList(task));
		return page.getPath();
	}

	/** The window manager shows the activity's window (Robolectric leaves it hidden), so AdView's timer runs. */
	public static void showWindow(Activity activity) {
		// The decor view's parent is the view root; marking the app visible there is what lets
		// AdView's timer run.
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
				ClassParameter.from(boolean.class, true));
		// Runs the messages the visibility change posted.
		idle(0);
	}

	public static void idle(long millis) {
		// Moves Robolectric's clock on and runs what falls due, with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits (at most 10 s) for the client's own threads to bring something about. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 sleeps of 50 ms make at most 10 s; the assert after the loop fails the test on
		// timeout.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Rows of the ad database, columns joined by ",". */
	public static List<String> rows(String sql) {
		Context app = RuntimeEnvironment.getApplication();
		// A fresh read-only connection, opened and closed on each call, sees what the client's
		// threads have committed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DbSchema.DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// A null column is written as "null".
				row.append(i > 0 ? "," : "").append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		db.close();
		return rows;
	}
}
