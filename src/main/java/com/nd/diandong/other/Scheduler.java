package com.nd.diandong.other;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时任务：按间隔请求广告（未注册时注册）和上传统计数据；启动时记录应用信息
 */
public class Scheduler {

	private static Scheduler INSTANCE = new Scheduler();

	/**
	 * Both tasks run on the main looper and reschedule themselves there.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private long acquireInterval;
	private long reportInterval;

	private final Runnable requestTask = new Runnable() {
		@Override
		public void run() {
			if (AdSettings.getInstance().isReady()) {
				RequestModule.getInstance().requestAdv();
			} else {
				ModuleRegistry.getInstance().startRegistration();
			}
			// Reposts itself each time. Until registration is ready, each run retries registration
			// instead of requesting ads.
			handler.postDelayed(this, acquireInterval);
		}
	};

	private final Runnable reportTask = new Runnable() {
		@Override
		public void run() {
			ReportManager.getInstance().sendReport();
			handler.postDelayed(this, reportInterval);
		}
	};

	public static Scheduler getInstance() {
		return INSTANCE;
	}

	/**
	 * 间隔取sdkconfig中的秒数，没有时为两分钟
	 */
	public void start() {
		// A second start would post each task twice and double the rate.
		if (running) {
			return;
		}
		running = true;
		AdLayout layout = AdDatabase.getInstance().getSdkConfig();
		acquireInterval = AppConfig.TWO_MINUTES_MS;
		reportInterval = AppConfig.TWO_MINUTES_MS;
		if (layout != null && layout.getAcquireInterval() > 0) {
			// The config holds seconds. A zero or negative value keeps the two-minute default.
			acquireInterval = layout.getAcquireInterval() * AppConfig.ONE_SECOND_MS;
		}
		if (layout != null && layout.getReportInterval() > 0) {
			reportInterval = layout.getReportInterval() * AppConfig.ONE_SECOND_MS;
		}
		// 应用启动信息含网络上传，不在主线程中运行
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppInfoTracker.getInstance().onAppStart();
			}
		}).start();
		// Ads are requested at once. The first report waits one full report interval.
		handler.post(requestTask);
		handler.postDelayed(reportTask, reportInterval);
	}

	public void stop() {
		handler.removeCallbacks(requestTask);
		handler.removeCallbacks(reportTask);
		running = false;
	}
}
