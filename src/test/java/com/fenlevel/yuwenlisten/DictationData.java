package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlevel.pub.DatabaseAdapter;
import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.PC_SYS_CONFIG;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test data of the dictation tests: a trial book DT1 of two units with one lesson each
 * (L1: 天空 白云 大地 with the new character 天; L2: 小草 花朵), words in IMPORT order, and the
 * dictation settings rows.
 */
final class DictationData {
	static DbInterface db() {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// Each call makes a new adapter, and the lambda hands it out as the DbInterface.
		return () -> db;
	}

	static void book() {
		DatabaseAdapter db = db().getDbAdapter();
		db.execSQL("insert into YW_BOOK values('DT1','(试用)语文','','','','A')");
		db.execSQL("insert into YW_UNIT values('U1','DT1','第一单元','A'),('U2','DT1','第二单元','A')");
		db.execSQL("insert into YW_LESSON values('L1','DT1','U1','第一课','A'),('L2','DT1','U2','第二课','A')");
		db.execSQL("insert into YW_WORD values"
				+ "('L1_01','L1','DT1','U1','天空','','5','','','A'),('L1_02','L1','DT1','U1','白云','','4','','','A'),"
				+ "('L1_03','L1','DT1','U1','大地','','3','','','A'),('L2_01','L2','DT1','U2','花朵','','1','','','A'),"
				+ "('L2_02','L2','DT1','U2','小草','','2','','','A')");
		db.execSQL("insert into YW_NEWWORD values('N1','L1','DT1','U1','天','A')");
	}

	/** Lesson L1, all words in order, read once at the fastest speed, one word a press; then the given pairs. */
	static void settings(String... codeValues) {
		// Pairs of config code and value. Pairs passed by the caller are written afterwards and
		// overwrite these.
		String[] base = {"BOOK_SEL", "DT1", "SCOPE_SEL", "1", "LESSON_SEL", "L1", "UNIT_SEL", "U1",
				"LESSONSCOPE_SEL1", "L1", "LESSONSCOPE_SEL2", "L2", "SPEED_SEL", "1", "SPEAK_SEL", "1",
				"ORDER_SEL", "1", "READMODE_SEL", "2", "COUNT_SEL", "0", "NEWWORD_SEL", "0", "IFERRWORD_SEL", "false"};
		set(base);
		set(codeValues);
	}

	static String conf(String code) {
		return PC_SYS_CONFIG.getConfValue(db(), code);
	}

	private static void set(String[] codeValues) {
		DbInterface db = db();
		// Arguments come in code, value pairs, so their count must be even.
		for (int i = 0; i < codeValues.length; i += 2) {
			PC_SYS_CONFIG.setConfValue(db, codeValues[i], codeValues[i + 1]);
		}
	}

	/** Opens the dictation screen and waits until its voices are made. */
	static YuwenListen listen() throws InterruptedException {
		YuwenListen a = Robolectric.buildActivity(YuwenListen.class).setup().get();
		// The voice thread starts during setup, and tests read the word list only after it ends.
		await(a.threadGetVoice);
		return a;
	}

	/** Saves the given settings and hands the dictation screen the settings screen's result 5. */
	static void rebuild(YuwenListen a, String... codeValues) throws InterruptedException {
		set(codeValues);
		// Calls onActivityResult directly, so the screen rebuilds its list without the settings
		// screen being opened.
		a.onActivityResult(0, 5, null);
		await(a.threadGetVoice);
	}

	static void await(Thread t) throws InterruptedException {
		if (t != null) {
			// Waits at most 8 s. A thread still alive by then fails the test instead of hanging
			// it.
			t.join(8000);
			assertFalse(t.isAlive());
		}
		// Runs what the thread posted to the main looper, so the views are updated before any
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
