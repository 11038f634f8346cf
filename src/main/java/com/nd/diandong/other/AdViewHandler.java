/*
 * Runs the ad rotation of an AdView on its Handler thread. Message 1 shows the next ad when the
 * network is up, hides the view when it is not, and reposts itself; message 2 passes the view to
 * AdView.addAd.
 */
package com.nd.diandong.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.diandong.AdView;

/**
 * 广告控制定时器
 */
public class AdViewHandler extends Handler {
	final AdView adView;
	public AdViewHandler(AdView adView){
		this.adView = adView;
	}
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          if (AdView.isRunning(adView)) {
        	// 网络判断
    		if (NetworkStatus.getInstance().isConnected(AdSettings.getInstance().getContext())) {
    			// 显示下一条广告
    			adView.setVisibility(View.VISIBLE);
    			adView.showNext();
    		}else{
    			adView.setVisibility(View.GONE);
    		}
    		// The message is reposted even when offline, so the polling stops only once
    		// AdView.isRunning is false.
    		sendMessageDelayed(obtainMessage(1),AdView.getInterval(adView));
    		AdView.setShowStartTime(adView, System.currentTimeMillis());
          }
          break;
        case 2:
        	AdView.addAd(adView,adView);
        default:
          break;
      }
    }
  }
