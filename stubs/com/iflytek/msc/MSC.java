// Stand-in for the iFlytek MSC speech library (native code, not part of this build).
// It rebuilds no speech engine: QTTSAudioGet returns 16 kHz 16-bit mono little-endian PCM computed
// from the text given to QTTSTextPut, a short tone for each character with its pitch taken from the
// character code, so the dictation screen has audio to save and play.
package com.iflytek.msc;

import java.util.HashMap;
import java.util.Map;

public class MSC {
	private static final int SAMPLE_RATE = 16000;
	private static final int TONE_SAMPLES = SAMPLE_RATE / 4;  // 0.25 s a character
	private static final int GAP_SAMPLES = SAMPLE_RATE / 20;  // 0.05 s silence after it
	private static final int FADE_SAMPLES = SAMPLE_RATE / 100; // 10 ms in and out, no clicks
	private static final int AMPLITUDE = 8000;
	// Synth status values of MSCSessionInfo.getQttsSynthStatus
	private static final int TTS_FLAG_DATA_END = 2;
	private static final int ERROR_INVALID_HANDLE = 10108;

	// session id -> text put and not yet fetched
	private static final Map<String, String> texts = new HashMap<String, String>();
	private static int sessionCount = 0;

	public static int QTTSInit(byte[] params) {
		return 0;
	}

	/**
	 * The session params are ignored here, so output is always 16 kHz and text is always read as
	 * GBK, whereas MSC applies sample_rate and text_encoding from them.
	 */
	public static synchronized char[] QTTSSessionBegin(byte[] params, MSCSessionInfo info) {
		sessionCount++;
		String id = "standin-" + sessionCount;
		texts.put(id, "");
		return id.toCharArray();
	}

	/**
	 * text: GBK bytes, as TTSEngine sends them
	 */
	public static synchronized int QTTSTextPut(char[] sessionID, byte[] text) {
		if (sessionID == null || !texts.containsKey(new String(sessionID))) {
			return ERROR_INVALID_HANDLE;
		}
		try {
			texts.put(new String(sessionID), new String(text, "GBK"));
		} catch (Exception e) {
			texts.put(new String(sessionID), new String(text));
		}
		return 0;
	}

	/**
	 * Returns the whole audio of the text put in one piece and sets the synth status to "data
	 * end"; a further call returns no bytes. TTSEngine fetches until the status is data end.
	 */
	public static synchronized byte[] QTTSAudioGet(char[] sessionID, MSCSessionInfo info) {
		String text = sessionID == null ? null : texts.get(new String(sessionID));
		if (text == null) {
			text = "";
		} else {
			texts.put(new String(sessionID), "");
		}
		byte[] pcm = new byte[text.length() * (TONE_SAMPLES + GAP_SAMPLES) * 2];
		int pos = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			double freq = 220 + (c % 64) * 10; // 220..850 Hz
			for (int n = 0; n < TONE_SAMPLES; n++) {
				double env = 1.0;
				if (n < FADE_SAMPLES) {
					env = (double) n / FADE_SAMPLES;
				} else if (n > TONE_SAMPLES - FADE_SAMPLES) {
					env = (double) (TONE_SAMPLES - n) / FADE_SAMPLES;
				}
				short v = (short) (AMPLITUDE * env * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE));
				pcm[pos++] = (byte) (v & 0xff);
				pcm[pos++] = (byte) ((v >> 8) & 0xff);
			}
			pos += GAP_SAMPLES * 2; // silence stays 0
		}
		if (info != null) {
			info.setQttsAudioData(pcm);
			info.setQttsAudioLen(pcm.length);
			info.setQttsSynthStatus(TTS_FLAG_DATA_END);
		}
		return pcm;
	}

	public static synchronized int QTTSSessionEnd(char[] sessionID, char[] hints) {
		if (sessionID != null) {
			texts.remove(new String(sessionID));
		}
		return 0;
	}

	public static synchronized int QTTSFini() {
		texts.clear();
		return 0;
	}
}
