/*
 * Intercepts every link in an ad page and turns its scheme into a system intent. It holds the tid,
 * title, content and show type set in AdView.addAdView. The tid and showtype go into the click
 * record, and the title and content fill SMS and email.
 */
package com.nd.diandong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.diandong.other.AdModule;
import com.nd.diandong.other.AdSettings;
import com.nd.diandong.other.Logger;
import com.nd.diandong.other.NetworkStatus;

public class AdWebViewClient extends WebViewClient {
	private final String TAG = "MyWebViewClient";    
    private String tid;
    private String resTitle;
    private String resContent;
    private int showtype;    
   
    
    public AdWebViewClient() {    
     
    } 
    public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getResTitle() {
		return resTitle;
	}
	public void setResTitle(String resTitle) {
		this.resTitle = resTitle;
	}

	public String getResContent() {
		return resContent;
	}
	public void setResContent(String resContent) {
		this.resContent = resContent;
	}
	public int getShowtype() {
		return showtype;
	}
	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}
	@Override    
    public boolean shouldOverrideUrlLoading(WebView view, String url) {    
        try {
        	Logger.debug(TAG, "shouldOverrideUrlLoading========url:" + url);
			Context  context=AdSettings.getInstance().getContext();
			String[] urls = url.toLowerCase().split(":");
			if(urls.length >= 2){
			    if (NetworkStatus.getInstance().isConnected(AdSettings.getInstance().getContext())) {
					// Recorded before dispatch, so cmd links are counted too.
					AdModule.getInstance().recordClick(tid, showtype);
					if ("cmd".equals(urls[0])) {
						// cmd 不做处理
					} else if ("tel".equals(urls[0])) {
						// 调用拨号
						Uri uri_tel = Uri.parse("tel:" + urls[1]);
						Intent intent_tel = new Intent(Intent.ACTION_DIAL, uri_tel);
						// Starting an activity from a context that is not an Activity needs
						// FLAG_ACTIVITY_NEW_TASK.
						intent_tel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent_tel);
					} else if ("smsto".equals(urls[0])) {
						// 调用发送信息
						Uri _uri = Uri.parse(url);
						Intent _intent = new Intent(Intent.ACTION_SENDTO, _uri);
						_intent.putExtra("sms_body", getResContent());
						_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(_intent);
					} else if ("mailto".equals(urls[0])) {
						// 调用发送邮件
						Intent email = new Intent(android.content.Intent.ACTION_SEND);
						email.setType("text/plain");
						email.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { urls[1] });
						email.putExtra(android.content.Intent.EXTRA_SUBJECT,
								getResTitle());
						email.putExtra(android.content.Intent.EXTRA_TEXT,
								getResContent());
						email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(email);
					} else if ("geo".equals(urls[0])) {
						// 调用发送位置信息
						String _xPoint = urls[1].split(",")[0];
						String _yPoint = urls[1].split(",")[1];
						Uri uri = Uri.parse("http://maps.google.com/maps?q="
								+ _xPoint + "," + _yPoint);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					} else if ("pkg".equals(urls[0])) {
						// Both the mp4 check and the "pkg:" removal run on the original,
						// case-sensitive URL.
						if (url.endsWith("mp4")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url
									.replace("pkg:", "")));
							intent.setDataAndType(Uri.parse(url
									.replace("pkg:", "")), "video/*");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							Uri uri = Uri.parse(url.replace("pkg:",""));
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(it);
						}
					} else if (("video".equals(urls[0]))) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url.replace("video:", "")));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse(url
								.replace("video:", "")), "video/*");
						context.startActivity(intent);
					} else {
						// Any other scheme, such as http, opens through ACTION_VIEW.
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					}
				}
			}else{
				Logger.debug(TAG, "===shouldOverrideUrlLoading==urls.length>=2==="+urls.length);
			}			
		} catch (Exception e) {
			Logger.error(TAG, "shouldOverrideUrlLoading Exception:", e);
		}
        return true; 
    }

}
