/*
 * Rotates banner ads, each an AdWebView child, sliding the next one down into view and the current
 * one down out of view. The handler gets message 2 once at setup and a delayed message 1 on each
 * timer step; the timer runs only while the window is visible and at least one child has been
 * added. showNext reveals the child after currentIndex and hides the current one, appending a
 * fresh ad through addAdView when the revealed child is flagged last. When a hidden child was
 * flagged last, removeOldViews drops the earlier children and reportShow records how long the ad
 * was shown.
 */
package com.nd.diandong;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.nd.diandong.other.AdRecord;
import com.nd.diandong.other.AdModule;
import com.nd.diandong.other.AdSettings;
import com.nd.diandong.other.AppConfig;
import com.nd.diandong.other.AdViewHandler;
import com.nd.diandong.other.DeviceUtils;
import com.nd.diandong.other.Logger;
import com.nd.diandong.other.ModuleLauncher;
import com.nd.diandong.other.ModuleRegistry;
import com.nd.diandong.other.NetworkStatus;
import com.nd.diandong.other.RequestModule;

public class AdView extends RelativeLayout {
	private static final String TAG = "AdView";
	private boolean windowVisible = false; // 窗口是否可视
	private boolean timerRunning = false; // 重复轮播开关
	/**
	 * Set true when the first child is added, and false again when removeOldViews empties the
	 * layout.
	 */
	private boolean enabled = false; // 是否有View可视
	/**
	 * Milliseconds until the next message 1: the shown child's time, which defaults to 15000 in
	 * addAdView, or the 1600 ms out-animation duration when there was nothing new to show.
	 */
	private long interval = 3000;// View显示时间
	/**
	 * -1 means nothing has been shown, so showNext's currentIndex + 1 picks child 0.
	 */
	private int currentIndex = -1; // 当前View索引
	private AdListener listener;
	/**
	 * Set from outside through setShowStartTime; reportShow needs it nonzero and resets it to 0,
	 * so each start time is reported once.
	 */
	private long showStartTime = 0; // 入应用时间
	private TranslateAnimation inAnimation;
	private TranslateAnimation outAnimation;
	private boolean detached = false; // 是否被移除掉，防多次上传应用日志
	/**
	 * Set when the child just hidden was flagged last, or on detach; removeOldViews acts only
	 * while it is true.
	 */
	private boolean pendingRemoval;  //是否需要移除
	private String lastTid;  //显示后的广告TID
	private int showType=0;  //广告展示方式
	private final int typeOne=1;
	private final int typeTwo = 2;
	private final Handler handler;

	public AdView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new AdViewHandler(this);
		// attrs is dereferenced directly, so this constructor needs a non-null AttributeSet
		// carrying the appsec attribute.
		ModuleLauncher.start(context, attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.nd.diandong", "appsec"));
		setup(context);
	}
	public AdView(Context context, String secretKey) {
		super(context);
		handler = new AdViewHandler(this);
		ModuleLauncher.start(context, secretKey);
		setup(context);
	}
	public static boolean isRunning(AdView adView) {
		return adView.timerRunning;
	}
	public static long getInterval(AdView adView) {
		return adView.interval;
	}
	public static void setShowStartTime(AdView adView, long showStartTime) {
		adView.showStartTime = showStartTime;
	}
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	private void setup(Context context) {
		createAnimations(context);
		// 消息2：立即显示
		Message msg = handler.obtainMessage(2);
		handler.sendMessage(msg);
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		try {
			if (getChildCount() == 0) {
				enable();
			}
			AdWebView webView = (AdWebView) child;
			showType = webView.getShowType();
			webView.setVisibility(View.GONE);
			super.addView(webView, index, params);
		} catch (Exception e) {
			Logger.error(TAG, "", e);
		}

	}

	private void createAnimations(Context context) { // 移入、移出动画
		// The in animation moves Y from minus one parent height to 0, and the out animation from 0
		// to plus one parent height, so both slide downward over 1600 ms.
		inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inAnimation.setDuration(1600);
		outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
		outAnimation.setDuration(1600);

	}
	private void enable() { // 设置轮播开关 true
		enabled = true;
		updateTimer();
	}
	private void disable() { // 设置轮播开关 false
		enabled = false;
		updateTimer();
	}
	private void updateTimer() { // 更新轮播
		// While running, each call posts one delayed message 1. Stopping clears any message 1
		// already pending.
		timerRunning = windowVisible && enabled;
		// 消息1：轮播显示下一个
		if (timerRunning) {
			Message msg = handler.obtainMessage(1);
			handler.sendMessageDelayed(msg, interval);
		} else {
			handler.removeMessages(1);
		}
	}
	/**
	 * Trace with children [A] and currentIndex -1: A is shown and B is appended, and
	 * getChildAt(-1) is null, so nothing is hidden and the index becomes 0. Next call: B is shown
	 * and C is appended, A is hidden, and pendingRemoval is set from A. The index becomes 1, and
	 * removeOldViews drops A and resets the index to 0.
	 */
	public void showNext() { // 显示下一个广告
		if (getChildCount() == 0) {
			return;
		}
		// getChildAt returns null past the last child, which sends control to the else branch.
		AdWebView view = (AdWebView) getChildAt(currentIndex + 1);  // currentIndex=-1时,取到第一个
		if (view != null && view.getVisibility() != View.VISIBLE) {
			interval = view.getTime(); // 设置Interval
			view.setVisibility(View.VISIBLE);
			view.startAnimation(inAnimation);
			if (view.isLast()) { // 最后一个广告时再添加新广告
				addAdView(this);
			}
		} else {
			// 没有可显示的adView，按移出动画时长间隔
			interval=outAnimation.getDuration();
		}
		view = (AdWebView) getChildAt(currentIndex);
		if (view != null && view.getVisibility() == View.VISIBLE) { // adView可视时移出
			lastTid=view.getTid();
			view.startAnimation(outAnimation);
			view.setVisibility(View.INVISIBLE);
			pendingRemoval= view.isLast();
		}
		currentIndex++;// 索引+1
		removeOldViews();
	}
	private void removeOldViews() {
		// While offline, hidden children are kept and removed together once connected.
		// removeViews(0, currentIndex) drops every child before the shown one, which becomes index
		// 0.
		if (currentIndex != -1 && NetworkStatus.getInstance().isConnected(AdSettings.getInstance().getContext()) && pendingRemoval)	 {
			super.removeViews(0, currentIndex);
			currentIndex = 0;
			// Once emptied, disable stops the timer and -1 lets the next ad start from child 0.
			if (getChildCount() == 0) { 
				disable();
				currentIndex = -1;
			}
			pendingRemoval = false;
			// onDetachedFromWindow sets detached before calling here, so that final removal
			// reports nothing.
			if(!detached){
				reportShow();
			}
		}
	}
	private void reportShow() {
		try {
			// Without a captured tid or a fresh start time, only a debug line is logged.
			if(lastTid!=null&&showStartTime!=0){
				AdModule.getInstance().recordShow(showStartTime, System.currentTimeMillis(), lastTid,showType);
				showStartTime=0;
			}else {
				Logger.debug(TAG, "广告展示时间记录过滤：adtime_in:"+showStartTime);
			}
		} catch (Exception e) {
			Logger.error(TAG, "showNext:", e);
		}
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Forcing the flag lets detach clear hidden children, though removal still needs a
		// connection and a shown index.
		pendingRemoval = true;
		detached = true;
		removeOldViews();
		ModuleLauncher.shutdown();
	}
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// INVISIBLE and GONE both stop the timer.
		windowVisible = (visibility == View.VISIBLE);
		updateTimer();
	}
	public static void addAd(AdView adView, AdView syncAdView) {
		adView.addAdView(syncAdView);
	}
	/**
	 * Builds the ad in the target view passed in, but notifies this view's listener. A hidden
	 * target gets nothing. A null record from requestAd throws, is logged, and adds no view.
	 */
	private void addAdView(AdView adView) {// 添加adView到轮播
		try {
			if (adView == null)
				return;
			if (adView.getVisibility() == View.INVISIBLE
					|| adView.getVisibility() == View.GONE) {
				Logger.debug(TAG, "adView is gone");
				return;
			}
			AdRecord record = AdModule.getInstance().requestAd(AppConfig.TYPE_BANNER); // 封装AdWebView
			AdWebView wv = new AdWebView(AdSettings.getInstance().getContext());
			if (record.getTime() == 0) // 未设置时用默认值
				wv.setTime(15000);
			else
				wv.setTime(record.getTime());
			wv.setTid(record.getTid());
			wv.setShowType(record.getShowType());
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setVerticalScrollBarEnabled(false);
			wv.setHorizontalScrollBarEnabled(false);
			// One shared EsScreen serves every web view, so each add overwrites its size with the
			// latest record's.
			EsScreen esScreen = EsScreen.getInstance();
			esScreen.setHeight(record.getHeight());
			esScreen.setWidth(record.getWidth());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) // 4.2以下的桥可反射执行任意代码
				wv.addJavascriptInterface(esScreen, "es");
			AdWebViewClient client = new AdWebViewClient();
			client.setTid(record.getTid());
			client.setResTitle(record.getTitle());
			client.setResContent(record.getContent());
			client.setShowtype(record.getShowType());
			wv.setWebViewClient(client);
			wv.loadUrl("file://" + record.getHtmlPath());
			int width = DeviceUtils.getMinScreenDimension();
			// Banner ratio 320:50, e.g. width 720 gives 720*50/320 = 112 after integer division.
			int height =width*50/320;
			LayoutParams layoutParams = new LayoutParams(width, height);
			// Index -1 appends at the end and goes through the overridden addView, so the new
			// child starts GONE.
			adView.addView(wv, -1, layoutParams);
			wv.setLast(true);
			// 有两个及以上广告时通知监听器
			if(listener != null && adView.getChildCount() >= 2) {
				listener.receiveSucceed();
			}
			if(record.getTid()==null){
				reduceRemaining();
			}
		} catch (Exception e) {
			Logger.error(TAG, "", e);
		}
	}
 
	/**
	 * Decrements the saved max count only while it is positive, e.g. 3 becomes 2, then either
	 * requests ads or starts registration, depending on isReady. At 0 nothing happens.
	 */
	private void reduceRemaining() {
		AdSettings settings = AdSettings.getInstance();
		int maxCount=settings.getMaxCount();
		if (maxCount > 0){
			maxCount--;
			settings.setMaxCount(maxCount);
			if(settings.isReady())
			{
				RequestModule.getInstance().requestAdv();
			}else {
				ModuleRegistry.getInstance().startRegistration();
			}
		}
	}
	
}
