/*
 * Plain holder for one speech session's state, with fields grouped as TTS, HCR and ISR by the
 * existing comments. Each field is reached only through its getter and, for some, a setter; no
 * method here checks or links values. It is passed around as a mutable record, so whoever holds it
 * sees every write.
 */
package com.iflytek.msc;

/**
 * 语音相关会话信息类，保存会话相关状态或参数
 *
 */
public class MSCSessionInfo {
	/*TTS部分*/
	// 合成音频数据
	private byte[] qttsAudioData;
	// 合成音频数据有效长度
	private int qttsAudioLen;
	// 合成状态
	private int qttsSynthStatus;
	// 合成会话ID传入参数
	private char[] qttsParamValue;
	// QTTS错误码
	private int qttsErrCode;
	/*HCR部分*/
	// QHCR 错误码
	private int qhcrErrCode;
	// qhcr 结果状态
	private int qhcrRsltStatus;
	/*ISR部分*/
	// 识别会话ID传入参数
	private char[] qisrParamValue;
	// 音频数据有效长度
	private int qisrValueLen;
	// 语音端点检测状态
	private int qisrEpStatus;
	// 语音识别状态 
	private int qisrRecogStatus;
	// QISR 错误码
	private int qisrErrCode;
	// qisr 结果状态 
	private int qisrRsltStatus;
	
	/**
	 * Marks TTS audio as absent (null data, length -1, null params) and synthesis status as -1,
	 * and sets recognition status to 2; the other ints start at 0.
	 */
	public MSCSessionInfo(){
		setQttsAudioData(null);
		setQttsAudioLen(-1);
		setQttsParamValue(null);
		setQttsSynthStatus(-1);
		setQisrRecogStatus(2);
	}
	
	public void setQttsParamValue(char[] aQTTSParamValue){
		qttsParamValue = aQTTSParamValue;
	}
	
	public char[] getQttsParamValue(){
		return qttsParamValue;
	}
	
	public void setQisrParamValue(char[] aQIsrParamValue){
		qisrParamValue = aQIsrParamValue;
	}
	public char[] getQisrParamValue(){
		return qisrParamValue;
	}
	/**
	 * qisrValueLen and the QHCR, QTTS and QISR error codes and result statuses have no setter in
	 * this class, so here they are only read.
	 */
	public int getQisrValueLen(){
		return qisrValueLen;
	}

	public int getQhcrErrCode() {
		return qhcrErrCode;
	}

	public int getQhcrRsltStatus() {
		return qhcrRsltStatus;
	}

	public int getQttsErrCode() {
		return qttsErrCode;
	}

	public int getQttsAudioLen() {
		return qttsAudioLen;
	}

	public void setQttsAudioLen(int aQttsAudioLen) {
		this.qttsAudioLen = aQttsAudioLen;
	}
	public int getQttsSynthStatus() {
		return qttsSynthStatus;
	}

	public void setQttsSynthStatus(int aQttsSynthStatus) {
		this.qttsSynthStatus = aQttsSynthStatus;
	}

	public byte[] getQttsAudioData() {
		return qttsAudioData;
	}

	public void setQttsAudioData(byte[] aQttsAudioData) {
		this.qttsAudioData = aQttsAudioData;
	}

	public int getQisrEpStatus() {
		return qisrEpStatus;
	}

	public void setQisrEpStatus(int aQisrEpStatus) {
		this.qisrEpStatus = aQisrEpStatus;
	}

	public int getQisrRecogStatus() {
		return qisrRecogStatus;
	}

	public void setQisrRecogStatus(int aQisrRecogStatus) {
		this.qisrRecogStatus = aQisrRecogStatus;
	}

	public int getQisrErrCode() {
		return qisrErrCode;
	}
	
	public int getQisrRsltStatus() {
		return qisrRsltStatus;
	}
}
