package com.fenlevel.tts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TTSTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private final Context app = RuntimeEnvironment.getApplication();
	private ShadowAudioTrack.OnAudioDataWrittenListener listener;

	@After
	public void removeListener() {
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms for up to about 5 s, then asserts once more so that a timeout fails
		// the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void engineMakesTheVoiceFileAndVoicePlayPlaysAllOfIt() throws Exception {
		// A fixed sdcard path, so the file is deleted before and after to start from nothing.
		File voice = new File("/sdcard/fenlevel/yuwenlisten/TTSTEST/W1.pcm");
		voice.getParentFile().mkdirs();
		voice.delete();
		TTSEngine engine = new TTSEngine(app);
		engine.TTSAudioGet("天空", voice.getPath());
		engine.TTSSessionEnd();
		engine.TTSEnd();
		assertTrue(voice.length() > 0);

		ByteArrayOutputStream played = new ByteArrayOutputStream();
		listener = (track, data, format) -> played.write(data, 0, data.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		new VoicePlay().play(voice.getPath(), app);
		// Every byte of the file must reach the audio track, in order.
		assertArrayEquals(Files.readAllBytes(voice.toPath()), played.toByteArray());
		voice.delete();
	}

	@Test
	public void playerPausesResumesAndStops() throws Exception {
		File voice = folder.newFile("W2.pcm");
		// 20000 zero bytes, so playing takes more than one write.
		Files.write(voice.toPath(), new byte[20000]);
		// each write waits for a permit, so the test decides when playing goes on
		Semaphore permits = new Semaphore(0);
		AtomicInteger writes = new AtomicInteger();
		listener = (track, data, format) -> {
			writes.incrementAndGet();
			permits.acquireUninterruptibly();
		};
		ShadowAudioTrack.addAudioDataListener(listener);
		TTSPlayer player = new TTSPlayer();

		player.play(voice, app);
		waitFor(() -> writes.get() == 1);
		assertTrue(player.isPlaying());
		player.pause();
		// The first write is released while paused. The sleep gives the player time to try a
		// second write, which must not happen.
		permits.release();
		Thread.sleep(200);
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, player.getPlayState());
		assertEquals(1, writes.get());

		player.resume();
		waitFor(() -> writes.get() == 2);
		assertTrue(player.isPlaying());

		// stop runs on its own thread because a write is still held by the semaphore. The permits
		// released below let it finish.
		Thread stopper = new Thread(player::stop);
		stopper.start();
		waitFor(() -> player.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
		permits.release(100);
		stopper.join(5000);
		assertFalse(stopper.isAlive());
		// No write happens after the stop, so the count stays at the two made before it.
		assertEquals(2, writes.get());
	}

	@Test
	public void playerStopsAPlayWhoseThreadHasNotStartedPlaying() throws Exception {
		File voice = folder.newFile("W3.pcm");
		Files.write(voice.toPath(), new byte[20000]);
		AtomicInteger writes = new AtomicInteger();
		listener = (track, data, format) -> writes.incrementAndGet();
		ShadowAudioTrack.addAudioDataListener(listener);
		// the playback thread waits here until the stop has been asked
		Semaphore gate = new Semaphore(0);
		// getSystemService blocks until the gate opens, holding the playback thread before it can
		// make its track.
		Context gated = new ContextWrapper(app) {
			@Override
			public Object getSystemService(String name) {
				gate.acquireUninterruptibly();
				return super.getSystemService(name);
			}
		};
		TTSPlayer player = new TTSPlayer();
		player.play(voice, gated);
		Thread stopper = new Thread(player::stop);
		stopper.start();
		// Leaves 300 ms for the stop to be asked while the playback thread is still held.
		stopper.join(300);
		gate.release();
		stopper.join(5000);
		Thread.sleep(300);
		// Once released, the thread must see the stop and write nothing.
		assertEquals(0, writes.get());
	}

	@Test
	public void playersLogWhyTheyCannotPlay() throws Exception {
		// A directory and a missing file: each player must log the exception under the tag
		// TTSPlayer rather than throw.
		new TTSPlayer().play(folder.getRoot(), app);
		new VoicePlay().play("none.pcm", app);
		waitFor(() -> ShadowLog.getLogsForTag("TTSPlayer").stream().filter(l -> l.throwable != null).count() == 2);
	}
}
