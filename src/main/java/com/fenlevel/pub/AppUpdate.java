/*
 * Checks for a newer app version and carries out the user's choice. checkAppUpdate compares the
 * installed versionCode with the "version" online config value from MobclickAgent, and stores the
 * download address and update text in the public fields. It must run before either callback, since
 * both read those fields. appUpdateSure downloads the APK on a background thread to a fixed sdcard
 * path and opens the package installer; a failure posts -3 to the handler. appUpdateCancel stores
 * the offered version code as a config value.
 */
package com.fenlevel.pub;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdate {
	private final String APP_UPDATE_HTTP="http://downloads.example/app-update";
	public String appUpdateUrl="";
	public String newvername="";
	public String updateinfo="";
	public int newvercode=0;
	ProgressDialog m_pDialog ;
	private Context context;
	Handler mHandler;
	public AppUpdate(Context acontext,Handler apHandler) 
	{
		context = acontext;
		mHandler = apHandler;
	}
	
	/* 检查版本 
	 * return 0 无新版本
	 * 		  1 有新版本
	 * 		  2 获取新版本发生异常
	 * */
	public int checkAppUpdate()
	{
		int iRet=0;
		try
		{
			Log.i("getPackageName===",context.getPackageName());
			int curvercode =context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// newvercode starts as the installed code in case reading or parsing fails; e.g.
			// installed 5 with config "7" gives 1, while a non-numeric value throws and gives 2.
			newvercode = curvercode;
			String stmp=MobclickAgent.getConfigParams(context, "version");
			Log.i("version===",stmp);
			newvercode = Integer.parseInt(stmp); 
			// The address and info are stored whatever the comparison gives.
			appUpdateUrl=MobclickAgent.getConfigParams(context, "downaddr");
			updateinfo=MobclickAgent.getConfigParams(context, "verinfo");
			if (newvercode > curvercode)
			{
				iRet=1;
			}
		} catch(Exception e) {
			iRet=2;
			e.printStackTrace();
		}
		return iRet;
	}
	
	/**==============================================
	 * 确认更新：下载并安装新版本
	 * ==============================================*/
	public IQMsgDlgCallback appUpdateSure = new IQMsgDlgCallback() {
		public void onSureClick(){
			// The toast shows on the caller's thread; the download and install run on a new
			// thread.
			Toast.makeText(context,"正在执行更新...",Toast.LENGTH_LONG).show();
			new Thread() {
				public void run() {
					try {
						String sAppFile = "/sdcard/vendorapp/"+context.getPackageName()+".apk";
						// URLs with that host are page addresses rewritten by getURLSrcHiapk;
						// others are fetched directly through SrvProxy.
						if (appUpdateUrl.indexOf("static.apk.hiapk.com")>=0) {								
							getURLSrcHiapk(appUpdateUrl,sAppFile);
						} else { 
							SrvProxy.getURLSrc(appUpdateUrl,sAppFile);
						}
						File file = new File(sAppFile);
						// A missing or empty file counts as failure, posting the same -3 as an
						// exception.
						if (file.exists() && file.length()>0) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
							context.startActivity(intent);
						} else {
							SrvProxy.sendMsg(mHandler,-3);
						}
					} catch(Exception e) {
						SrvProxy.sendMsg(mHandler,-3);
						e.printStackTrace();
					}
				}
			}.start();  
		}
	};
	
	public IQMsgDlgCallback appUpdateCancel = new IQMsgDlgCallback() {
		public void onSureClick(){
			try {
				// Records the declined version so it is not offered again; context must implement
				// DbInterface, and failures are ignored.
				PC_SYS_CONFIG.setConfValue((DbInterface)context,"CURR_APP_VERCODE",newvercode+"");
			} catch(Exception e) {
			}
			Toast.makeText(context,"本版本不再提示更新，如果要更新版本，请使用‘菜单-检查更新’功能",Toast.LENGTH_LONG).show();
		}
	};
	
	public static void getURLSrcHiapk(String urlStr,String outputFile)
	{
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			// 从页面地址中取出应用ID，拼成下载地址
			int iPos;
			iPos  = urlStr.lastIndexOf("/");
			// The last path segment without .html becomes the aid value, e.g. a page ending in
			// /12345.html gives aid=12345.
			String ss = urlStr.substring(iPos + 1).replaceAll(".html","");
			String downUrl = "https://static.apk.hiapk.com/Download.aspx?aid="+ss+"&module=&info=";
			Log.i("down urlStr==",downUrl);
 			URL url = new URL(downUrl);   
 			conn = (HttpURLConnection) url.openConnection(); 
 			conn.setRequestProperty("Content-Type", "application/vnd.android.package-archive");
 			conn.setRequestProperty("Connection", " keep-alive"); 
 			conn.setRequestProperty("Referer", urlStr);
 			conn.connect(); 
 			is = conn.getInputStream(); 
 			// The length is only logged; the copy below runs until read reports end of stream.
 			int fileSize = conn.getContentLength(); 
 			if (fileSize <= 0){Log.e("fileSize==","fileSize error!");}
 			String sFileName = outputFile;
 			String sPath = new File(sFileName).getParent();
 			File f1 = new File(sPath);
 			if (!f1.exists()){ f1.mkdirs(); }        		 
 			fos = new FileOutputStream(sFileName);   
 			int bytesRead = 0;
 			byte[] contentByte = new byte[1024];
 			do
 			{   
 				bytesRead = is.read(contentByte);
 				if (bytesRead > 0){ fos.write(contentByte, 0, bytesRead); }            
 			} while (bytesRead > 0);
 			fos.close();
 			is.close();        		
 		} catch(Exception e) { 
 			// A partial or earlier file must not be taken for the new version and installed.
 			new File(outputFile).delete();
 			e.printStackTrace();
 		} finally {
 			// Closing again is harmless after the normal close and covers paths where an exception
 			// skipped it.
 			try { if (fos != null) fos.close(); if (is != null) is.close(); } catch(Exception e) { }
 			if (conn != null) conn.disconnect();
 		}
	}

}
