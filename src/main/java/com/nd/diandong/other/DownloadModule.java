package com.nd.diandong.other;

/**
 * 资源文件下载控制类
 */
public class DownloadModule {

	private static DownloadModule INSTANCE = new DownloadModule();

	/**
	 * 下载线程运行中（防止并行下载）
	 */
	private boolean downloading;

	public static DownloadModule getInstance() {
		return INSTANCE;
	}

	/**
	 * 已注册且没有下载在运行时，在新线程中运行DownloadManager
	 */
	public void startDownloadIfReady() {
		// The flag is set before the thread starts and cleared in finally, so a failed run still
		// allows the next download.
		if (!AdSettings.getInstance().isReady() || downloading) {
			return;
		}
		downloading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new DownloadManager().run();
				} finally {
					downloading = false;
				}
			}
		}).start();
	}
}
