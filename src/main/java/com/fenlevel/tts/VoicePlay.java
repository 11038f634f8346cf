/*
 * Plays 16 kHz mono 16-bit PCM on the calling thread. The data is read either from a file path or
 * from an app asset, chosen by AndPub.ifSDCardFile. For a file, play waits up to about 10 seconds
 * for the file to appear. The method is synchronized and blocks until the data runs out, the track
 * stops or an exception is logged. Only play itself changes mPlayState, so playback runs to the
 * end of the stream.
 */
package com.fenlevel.tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.fenlevel.pub.AndPub;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VoicePlay {

	private static final String TAG = "TTSPlayer";
	private static int MIN_BUF_SIZE = AudioTrack.getMinBufferSize(16000,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
	/**
	 * Set to PLAYING once the track starts and back to STOPPED in the finally block.
	 */
	private volatile int mPlayState = AudioTrack.PLAYSTATE_STOPPED;
	private File mFile;
	private Context mContext;

	public synchronized void play(String vPath, Context context) {
		mContext = context;
		AudioTrack audioTrack = null;
		BufferedInputStream bufferedInputStream = null;
		InputStream is = null;
		try {
			// If the path is rejected here, it is opened as an asset name instead.
			if (AndPub.ifSDCardFile(vPath)) {
				mFile = new File(vPath);
				// 等待文件生成，最多约10秒
				for (int i = 0; i < 100; i++) {
					if (mFile.exists()) break;
					Thread.sleep(100);
				}
				is = new FileInputStream(mFile);
			} else {
				AssetManager am = context.getAssets();
				is = am.open(vPath);
			}
			// A negative minimum buffer size means the format is unsupported; the exception is
			// logged and leads to cleanup.
			if (MIN_BUF_SIZE == AudioTrack.ERROR_BAD_VALUE|| MIN_BUF_SIZE == AudioTrack.ERROR) {
				throw new Exception();
			}
			Log.d(TAG, "[run]MIN_BUF_SIZE=" + MIN_BUF_SIZE);
			byte[] pcmBuffer = new byte[MIN_BUF_SIZE];
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, MIN_BUF_SIZE,
					AudioTrack.MODE_STREAM);

			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,streamVolume, 0);

			audioTrack.play();
			// The state is set only after the track has started, so an exception while setting up
			// leaves it STOPPED.
			mPlayState = AudioTrack.PLAYSTATE_PLAYING;
			bufferedInputStream = new BufferedInputStream(is);
			while (true) {
				if (mPlayState == AudioTrack.PLAYSTATE_STOPPED
						|| audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
					audioTrack.stop();
					break;
				}
				if (mPlayState == AudioTrack.PLAYSTATE_PLAYING) {
					// Each read copies up to one minimum-buffer's worth of bytes; -1 marks the end
					// of the stream and ends playback.
					int len = bufferedInputStream.read(pcmBuffer);
					if (len >= 0) {
						audioTrack.write(pcmBuffer, 0, len);
					} else {
						audioTrack.stop();
						break;
					}
					continue;
				}
				if (mPlayState == AudioTrack.PLAYSTATE_PAUSED) {
					Log.d(TAG, "[run]AudioTrack.PLAYSTATE_PAUSED");
					Thread.sleep(10);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "[play]", e);
		} finally {
			// Both the buffered wrapper and the underlying stream are closed here, and the track
			// is released, whether playback ended normally or by an error.
			mPlayState = AudioTrack.PLAYSTATE_STOPPED;
			if (audioTrack != null) {
				audioTrack.release();
			}
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			mFile = null;
		}
	}

}
