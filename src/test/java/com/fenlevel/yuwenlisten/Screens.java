package com.fenlevel.yuwenlisten;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fenlevel.pub.PC_SYS_CONFIG;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: the launcher loads dyz.txt, syn.txt and antonym.txt, as it does for the user. */
class Screens {
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the stored config value for code.
	 */
	static String conf(ParentActivity a, String code) {
		return PC_SYS_CONFIG.getConfValue(a, code);
	}

	/** Waits (at most 10 s) for the screen's own threads, running the main looper meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Waits up to 200 × 50 ms = 10 s and returns silently on timeout, so callers must assert
		// afterwards.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Idles each round so that what background threads post to the main looper runs.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
