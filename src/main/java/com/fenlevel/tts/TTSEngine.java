/*
 * Wraps the MSC native text-to-speech calls so a caller can turn text into an audio file. TTSInit
 * starts the library with a user string built from device identifiers. TTSSessionBegin opens a
 * session with the network parameters. TTSAudioGet sends the text and writes each returned audio
 * chunk to the file until the synthesis status reaches 2. The session id, the shared
 * MSCSessionInfo and the ifSessionBegin flag carry state between these calls. TTSAudioGet runs
 * init and session start itself when no session is flagged, and TTSSessionEnd clears that flag.
 */
package com.fenlevel.tts;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TTSEngine {
	private final String TAG = "TtsMscEngine";

	/**
	 * Appending (char)0 makes the byte array handed to the native call end in a zero byte.
	 */
	private final String DEF_NET_PARAMS = "ssm=0,vcn=xiaoyan,spd=x-slow,vol=x-loud,aue=speex,auf=audio/L16;rate=16000"+(char)0;//网络播放
	private final String DEF_LOCAL_PARAMS = "net_enabled=false,ssm=1,vcn=xiaoyan,aue=speex,auf=audio/L16;rate=16000"+(char)0;//本地播放

	private final String DEF_CHARACTER_SET = "GBK";

	public final int TTS_ERROR_TEXT_LEN_ZERO 				= -3; 			/**文本的长度为0**/
	public final int TTS_ERROR_CREATE_FILE_ERROR 			= -5; 			/**创建文件失败**/
	public final int TTS_ERROR_FORCE_EXIT 						= -7; 			/**操作被用户终止**/

	/**  存储sessionid **/
	private char[] sessionID;
	/**
	 * One info object is reused by every native call, so the error code and synthesis status read
	 * after a call are the ones that call just set.
	 */
	private MSCSessionInfo mscSessionInfo = new MSCSessionInfo();
	
	/** 记录会话是否开始 **/
	public boolean ifSessionBegin = false;
	protected Context mContext = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * 
	 */
	public TTSEngine(Context context) {
		mContext = context;
	}

	/**
	 * 获取手机标识（用户识别码|设备Id）
	 * 
	 * @return
	 */
	public String getDeviceId() {
		// Java string concatenation turns a null identifier into the text "null", so the result
		// always has the form subscriber|device.
		String ret = "";
		TelephonyManager telMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		ret += telMgr.getSubscriberId();
		ret += "|";
		ret += telMgr.getDeviceId();
		return ret;
	}

	/**
	 * 语音合成与播放初始化
	 */
	public void TTSInit() {
		int ret = -1;
		String usr = getDeviceId();
		String params = "server_url=http://dev.voicecloud.cn:80/index.htm,timeout=30000,appid=YOUR_APP_ID,auth=1,usr=" + usr;

		byte[] cparams = null;
		try {
			// If the charset is rejected, cparams stays null and null is what reaches QTTSInit.
			cparams = params.getBytes("gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ret = MSC.QTTSInit(cparams);

		Log.e(TAG, "TtsRunThread --2-- QTTSInit  ret" + ret);

		if (ret != 0) {
			Log.e(TAG, "QTTSInit Error");
		}
	}

	/**
	 * 开启语音合成会话
	 */
	public void TTSSessionBegin() {
		// Uses the platform default charset, unlike the explicit encodings used in TTSInit and
		// TTSAudioGet.
		byte[] cparams = DEF_NET_PARAMS.getBytes();

		sessionID = MSC.QTTSSessionBegin(cparams, mscSessionInfo);

		// 如果SessionBegin的时候服务没有起来，重新初始化，再开启会话
		if (mscSessionInfo.getQttsErrCode() == 10111) {
			this.TTSInit();
			sessionID = MSC.QTTSSessionBegin(cparams, mscSessionInfo);
		}

		// The flag is set only when an id came back and the error code is 0; a failed attempt
		// leaves the flag unchanged.
		if (sessionID != null
				&& mscSessionInfo.getQttsErrCode() == 0) {
			ifSessionBegin = true;
		} else {
			Log.e(TAG, "QTTSSessionBegin Error");
		}
	}

	/**
	 * 获取合成音频
	 * 
	 * @param text
	 *            欲合成的文本内容
	 * @param wavFileName
	 *            欲生成的音频文件名称
	 */
	public void TTSAudioGet(String text, String wavFileName) {
		if (!ifSessionBegin) {
			this.TTSInit();
			this.TTSSessionBegin();
		}

		Log.i(TAG, text);

		byte[] cdata;
		try {
			// If GBK encoding fails, the method returns before any file is created.
			cdata = text.getBytes(DEF_CHARACTER_SET);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		// 发送数据
		int ret = MSC.QTTSTextPut(sessionID, cdata);
		if (ret != 0) {
			Log.e(TAG, "QTTSTextPut Error");
			return;
		} else {
			// Clears any status left in the shared info by an earlier text, so the loop below
			// waits on this text's own status.
			mscSessionInfo.setQttsSynthStatus(0);
		}
		// 获取音频
		byte[] coutAudio = MSC.QTTSAudioGet(sessionID, mscSessionInfo);

		if (mscSessionInfo.getQttsErrCode() != 0) {
			Log.e(TAG, "QTTSAudioGet Error");
			return;
		} else {
			FileOutputStream fileStream = null;
			try {
				// The file is created or overwritten only after the first chunk arrives without
				// error. Later chunks are appended. An error part way through breaks the loop and
				// leaves the audio written so far.
				fileStream = new FileOutputStream(wavFileName);
				fileStream.write(coutAudio, 0, coutAudio.length);
				// 合成未结束（状态不为2）时继续获取音频
				while (mscSessionInfo.getQttsSynthStatus() != 2) {
					coutAudio = MSC.QTTSAudioGet(sessionID, mscSessionInfo);
					if (mscSessionInfo.getQttsErrCode() != 0) {
						Log.e(TAG, "QTTSAudioGet Error");
						break;
					}
					fileStream.write(coutAudio, 0, coutAudio.length);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileStream != null) {
						fileStream.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 结束语音合成会话
	 */
	public void TTSSessionEnd() {
		// The flag is cleared even when the end call fails, so the next TTSAudioGet re-runs init
		// and session start.
		int ret = MSC.QTTSSessionEnd(sessionID, null);
		if (ret != 0) {
			Log.e(TAG, "QTTSSessionEnd Error");
		}
		ifSessionBegin = false;
	}

	/**
	 * 语音合成与播放结束
	 */
	public void TTSEnd() {
		int ret = MSC.QTTSFini();
		if (ret != 0) {
			Log.e(TAG, "QTTSFini Error");
		}
	}
}
