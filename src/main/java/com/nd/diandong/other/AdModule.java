/*
 * Drives the ad flow through shared singletons. start loads a stored registration or begins a new
 * one, then starts the Scheduler, and destroy shuts these down. recordClick and recordShow log
 * events to AdDatabase and raise the task's counters. requestAd turns EmbedAdModule's info map
 * into an AdRecord that points at an index.html on disk. init should run first, because isPortrait
 * reads the Context that init stores in AdSettings.
 */
package com.nd.diandong.other;

import android.content.Context;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AdModule {

	private static AdModule INSTANCE = null;
	private static final String TAG = "SZJModuleImpl_mainmodule";

	private static final String DEFAULT_INDEX_PATH = "/android_asset/default_html/index.html";

	public static AdModule getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AdModule();
		}
		return INSTANCE;
	}

	public void start() {
		AdSettings.getInstance().setDebugMode(false);
		
		AdDatabase adDB = AdDatabase.getInstance();
		try {
			// A stored registration is loaded; otherwise registration starts. Either way, and even
			// if this throws, the Scheduler below still starts.
			if(adDB.checkData()){
				adDB.initRegister();
			}else{
				ModuleRegistry.getInstance().startRegistration();
			}
		} catch (Exception e) {
			Logger.error(TAG, "databaseException:", e);
		}
		Scheduler.getInstance().start();
	}

	public void destroy() {
		try {
			AdSettings settings = AdSettings.getInstance();
			// Runs in this order: report app exit, stop registration and clear its flag, stop the
			// Scheduler, then disable settings. An exception at any step skips the steps after it.
			AppInfoTracker.getInstance().onAppExit();
			settings.setDebugMode(true);
			ModuleRegistry registry = ModuleRegistry.getInstance();
			registry.stopRegistration();
			registry.setRegistering(false);
			Scheduler.getInstance().stop();
			settings.setEnabled(false);
		} catch (Exception e) {
			Logger.error(TAG, "destory Exception:", e);
		}
	}

	public void init(Context mContext, String mAppID) {
		try {
			AdSettings settings = AdSettings.getInstance();
			// A null argument leaves the previous value in AdSettings, so init can update one
			// field without clearing the other.
			if (mContext != null) {
				settings.setContext(mContext);
			}
			if (mAppID != null) {
				settings.setAppId(mAppID);
			}
		} catch (Exception e) {
			Logger.error(TAG, "initValue Exception:", e);
		}
	}

	public void recordClick(String tid, int type) {
		AdDatabase adDB = AdDatabase.getInstance();
		AdItem adItem = adDB.getTask(tid);
		if (adItem != null) {
			// The test is strictly greater: with CLICK_LIMIT 18, counts 0 through 18 still record,
			// so 19 clicks are saved before this returns.
			if (adItem.getClickCount() > AppConfig.CLICK_LIMIT) {
				return;
			}
			try {
				AdOperation adOp = new AdOperation();

				adOp.setAdTid(tid);
				adOp.setOpType(type);
				adOp.setShowTime(System.currentTimeMillis());
				adOp.setShowNum(0);
				// A click row has showNum 0, flag 1 and both times set to now; opTime stays 0.
				adOp.setFlag(1);
				adOp.setClickTime(System.currentTimeMillis());
				adDB.saveStatData(adOp);
				incrementClickCount(tid);
			} catch (Exception e) {
				Logger.error(TAG, "saveClickOp Exception:", e);
			}
		}
	}

	public void recordShow(long showTime, long opTime, String tid, int type) {
		AdDatabase adDB = AdDatabase.getInstance();
		AdItem adItem = adDB.getTask(tid);
		if (adItem != null) {
			// Same strict test: counts 0 through 200 record, so 201 shows are kept.
			if (adItem.getShowCount() > 200) {
				return;
			}
			try {
				AdOperation adOp = new AdOperation();

				adOp.setAdTid(tid);
				adOp.setOpType(type);
				adOp.setShowTime(showTime);
				adOp.setOpTime(opTime);
				// A show row is the reverse of a click row: showNum 1, flag 0 and clickTime 0.
				adOp.setShowNum(1);
				adOp.setFlag(0);
				adOp.setClickTime(0);
				adDB.saveStatData(adOp);
				incrementShowCount(tid);
			} catch (Exception e) {
				Logger.error(TAG, "saveShowNum Exception:", e);
			}
		}
	}

	private void incrementShowCount(String tid) {
		AdDatabase adDB = AdDatabase.getInstance();
		// Reads the task again, adds one to its count and writes the whole item back.
		AdItem item = adDB.getTask(tid);
		item.setShowCount(item.getShowCount() + 1);
		adDB.updateTaskCounts(item);
	}

	private void incrementClickCount(String tid) {
		AdDatabase adDB = AdDatabase.getInstance();
		AdItem item = adDB.getTask(tid);
		item.setClickCount(item.getClickCount() + 1);
		adDB.updateTaskCounts(item);
	}

	public AdRecord requestAd(int requestedShowType) {
		
		 String resPath = "";
	     long showTime = 0;
	     int viewWidth = 0;
	     int viewHeight = 0;
	     String title = "";
	     String content = "";
	     String tid = "";
	     int showType = 0;
	
	     HashMap<String, Object> hashMap = null;
	     AdRecord record = null;
		 if (requestedShowType == AppConfig.TYPE_BANNER) {
			 // A banner gets a fallback record for the bundled default page, which is returned
			 // when any later step fails; other types fall back to null.
			 record = new AdRecord(DEFAULT_INDEX_PATH, 30000, 320, 50, null, null,null, AppConfig.TYPE_BANNER); 
		 }
		try {
	        hashMap = EmbedAdModule.getInstance().getAdInfo(requestedShowType);			
	        if (hashMap != null && hashMap.size() > 0) {
	        	resPath = (String) hashMap.get("resPath");
	        	// The casts unbox, so a missing key throws NullPointerException; the outer catch
	        	// logs it and the fallback is returned.
	        	showTime = (Long) hashMap.get("time");
	        	viewWidth = (Integer) hashMap.get("width");
	            viewHeight = (Integer) hashMap.get("height");
	            tid = (String) hashMap.get("tid");
	            showType = (Integer) hashMap.get("showtype");
	        } else {
	            Logger.error(TAG, "hashMap=null！");
	        }
	        
	        if ("".equals(resPath)) {
	            Logger.error(TAG, "resPath=null！");
	            return record;
	        } 
	        
	        // A missing msg.xml leaves title and content empty, and a parse error is logged but
	        // the ad is still built.
	        File messageFile = new File(resPath + "/msg.xml");
	        if (messageFile.exists()) {
	        	FileInputStream inputStream = null;
	        	try {
		        	 inputStream = new FileInputStream(messageFile);
					 XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					 parser.setInput(inputStream, "UTF-8");
			         int event = parser.getEventType();
					 while (event != XmlPullParser.END_DOCUMENT) {
					    	
					    String tagName = parser.getName();
					    switch(event) {
					    	case XmlPullParser.START_TAG:
					      	 	if("title".equals(tagName)) {
					      	 		title = parser.nextText();
					      	 	}
					      	 	if("content".equals(tagName)) {
					      	 		content = parser.nextText();
					      	 	}	
					    	 break;
					    }
					   event = parser.next();
					 }
	        	}catch(Exception e) {
	        		 Logger.error("embededAdvModule", "Exception:", e);
	            }finally{
	            	if (inputStream != null){
		            	inputStream.close();
	            	}
	            }
	        } 
	        if(showType == 4){
	        	if(isPortrait()){
	        		// On a portrait screen this swaps the second and third underscore parts, e.g.
	        		// x_480_320 becomes x_320_480. A path with fewer than three parts throws, and
	        		// the fallback is returned.
	        		String[] strResPath = resPath.split("_");
	        		resPath = strResPath[0]+"_"+strResPath[2]+"_"+strResPath[1];
	        	}
	        }
	        String htmlPath = resPath + "/index.html";
	        File indexHtml = new File(htmlPath);
	        // Only an existing index.html replaces the fallback record.
	        if (indexHtml.exists()) {
	        	record = new AdRecord(htmlPath, showTime, viewWidth, viewHeight, title, content, tid,showType); 
	        } else {
	            return record;
	         }
		} catch (Exception e) {
			Logger.error(TAG, "requestAd Exception:", e);
		} 
		return record;
	}

	private boolean isPortrait() {
		WindowManager wm = (WindowManager) AdSettings.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
	    // Compares the current display width and height. init must have stored a Context first;
	    // otherwise getContext returns null and this throws.
	    int width = wm.getDefaultDisplay().getWidth();
  	    int height = wm.getDefaultDisplay().getHeight();
  		return width < height;
	}
}
