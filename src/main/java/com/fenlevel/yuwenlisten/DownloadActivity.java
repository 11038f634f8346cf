/*
 * Shows a courseware listing page in a WebView and turns clicks on book links into downloads. The
 * listing URL comes from the COURSEWARE_URL config value, which is read on a background thread and
 * then loaded on the UI thread. Every link click passes through shouldOverrideUrlLoading, which
 * decodes the URL and builds a seven-character book code from edition, grade and volume markers. A
 * full code stores the URL and code in fields and opens a confirmation dialog that has this
 * activity as its callback; any other link just navigates. onSureClick starts UpdateData.downFile
 * on a new thread, and mHandler turns msg.what codes into the progress bar and hint text.
 */
package com.fenlevel.yuwenlisten;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevel.pub.Android;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;

import java.net.URLDecoder;

public class DownloadActivity extends ParentActivity implements IQMsgDlgCallback {
    WebView webview;
    ProgressDialog progress;
    /**
     * True until the first page reaches 100%; it guards the one-time history clear and dialog
     * dismissal in onProgressChanged.
     */
    boolean ifFirst=true;
    
    /**
     * Built with mHandler, so onSureClick's downFile call has the handler that updates the bar and
     * hint.
     */
    UpdateData updatedata;
    TextView downloadhint;
    String linkUrl = "";
    /**
     * Code built from the last intercepted link, such as "BS_0301"; it is reset to empty on every
     * intercepted link.
     */
    String book = "";
    String bookOld = "";
    /**
     * URL of the last link that produced a full seven-character code; onSureClick downloads from
     * it.
     */
    String downloadUrl = "";
    
    private ProgressBar m_ProgressBar;
	
    /**
     * Created while the activity is constructed on the UI thread, so messages from the download
     * thread are handled where views may be changed. msg.what is a code: -1 means finished, -2
     * means error, and anything else is a percentage. Below 90 the percentage is shown as download
     * progress; from 90 upward the hint switches to the loading-data text, so 95 fills the bar to
     * 95 and says data is being loaded.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==-1)
			{
				m_ProgressBar.setVisibility(View.GONE);
				downloadhint.setText("下载完成!");
			}else if(msg.what==-2)
			{
				m_ProgressBar.setVisibility(View.GONE);
				downloadhint.setText("下载错误!");
			}
			else
			{
				m_ProgressBar.setProgress(msg.what);
				if(msg.what<90)
				{
					downloadhint.setText("正在下载数据..." + msg.what +"%");
				}
				else
				{
					downloadhint.setText("下载完成，正在载入数据，请稍候...");
				}
			}
		}
	};
    
    @SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindownload);
		this.setTitle("课件下载");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 应用运行时，保持屏幕高亮，不锁屏
		
		super.setBg();
		super.setAdShow();
		
		updatedata = new UpdateData(this,mHandler);
		
		// 定义好控件,一些相关的设置
		m_ProgressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		downloadhint = (TextView) findViewById(R.id.downloadhint);
		// Determinate, so the percentages passed to setProgress show as a filled fraction.
		m_ProgressBar.setIndeterminate(false);
	    
	    webview = (WebView)findViewById(R.id.webview);
	    webview.getSettings().setBuiltInZoomControls(true);//支持缩放
	    webview.getSettings().setSupportZoom(true);//支持缩放
	    webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//默认大小
	    webview.getSettings().setJavaScriptEnabled(true);//允许JavaScript脚本
	    // Below API 17 a page's script could call any public method of the bridged object (from 17
	    // on, only those marked @JavascriptInterface), so there the bridge is not added.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
	    	webview.addJavascriptInterface(this, "calljs");
	    webview.setWebChromeClient(new WebChromeClient(){
	    	public void onProgressChanged(WebView view, int prog) {
	    		// The first time any page reaches 100%, the history is cleared so the Back key in
	    		// onKeyDown cannot step back past the listing, and the runningDlg dialog is
	    		// dismissed; later loads skip this because ifFirst stays false.
	    		if(prog==100 && ifFirst)
	    		{
	    			webview.clearHistory();
	    			ifFirst=false;
	    			if (progress != null)
	    			{
						try
						{
							progress.dismiss();
						}catch(Exception ex){}
	    			}
	    		}
	    	}
	    	@Override   
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
	    });
	    webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from navigating on its own:
                // non-book links are loaded explicitly below, and book links only open a dialog.
                // Any exception, including a decoding failure, is swallowed and the click does
                // nothing.
                try {
                	Log.i("shouldOverrideUrlLoading====", url);
                    // Decoded so that the Chinese edition, grade and volume markers can be matched
                    // as plain text.
                    String sHttp = URLDecoder.decode(url, "UTF-8");
                    Log.i("decode====", sHttp);
                    
                    book = "";
                    String bookName = "";
                    int iPos1 = -1;
                    int iPos2 = -1;
                    int iPos3 = -1;
                    int iPos4 = -1;
                    int iPos5 = -1;
                    int iPos6 = -1;
                    int iPos7 = -1;
                    
                    // Edition prefix of three characters, where the first marker found wins, in
                    // this order. The test is > 0, so a marker at position 0 does not count; in a
                    // full URL the scheme comes before it.
                    iPos1 = sHttp.indexOf("S版");
                    if(iPos1>0)
                    {
                    	book="SB_";
                    }else
                    {
                    	iPos1 = sHttp.indexOf("北师大版");
                        if(iPos1>0)
                        {
                        	book="BS_";
                        }else
                        {
                        	iPos1 = sHttp.indexOf("人教版");
                            if(iPos1>0)
                            {
                            	book="RJ_";
                            }
                        }
                    }
                    // Grade as two digits, 01 to 06, taking the first match from grade one upward.
                    iPos2 = sHttp.indexOf("一年"); 
                    if(iPos2>0)                    	
                    	book += "01";
                    else
                    {
                    	iPos3 = sHttp.indexOf("二年"); 
                        if(iPos3>0)                    	
                        	book += "02";
                        else
                        {
                        	iPos4 = sHttp.indexOf("三年"); 
                            if(iPos4>0)                    	
                            	book += "03";
                            else
                            {
                            	iPos5 = sHttp.indexOf("四年"); 
                                if(iPos5>0)                    	
                                	book += "04";
                                else
                                {
                                	iPos6 = sHttp.indexOf("五年"); 
                                    if(iPos6>0)                    	
                                    	book += "05";
                                    else
                                    {
                                    	iPos7 = sHttp.indexOf("六年"); 
                                        if(iPos7>0)                    	
                                        	book += "06";
                                    }
                                }
                            }
                        }
                    }
                    // Volume as two digits, first 01 and second 02; iPos2 is reused here and from
                    // now on holds the volume position.
                    iPos2 = sHttp.indexOf("上册"); 
                    if(iPos2>0)                    	
                    	book += "01";
                    else
                    {
                    	iPos2 = sHttp.indexOf("下册");
                        if(iPos2>0)                    	
                        	book += "02";
                    }
                    
                    // bookName runs from the edition marker through the two-character volume
                    // marker. If either marker is missing or the indexes are out of order,
                    // substring throws and bookName stays empty.
                    try{ bookName = sHttp.substring(iPos1, iPos2+2); } catch(Exception ex){};
                    
                    // Length 7 means all three parts matched (3 + 2 + 2): the BS_ edition, grade
                    // three and the first volume give "BS_0301". With fewer parts the code is
                    // shorter and the link is simply navigated.
                    if (book.length()==7)
                    {
                    	bookOld=book;
                    	downloadUrl=url;
                    	
                    	// Looks up an active (sts='A') row for this code; the prompt becomes a
                    	// re-download question when wwpublic.ss of the result is anything other
                    	// than a single space.
                    	String ss = dbAdapter.queryOneReturn("select book_name from yw_book where book_code='" + book + "' and sts='A'");
          				ss = wwpublic.ss(ss);
          				if (!" ".equalsIgnoreCase(ss))
          					Android.QMsgDlg(DownloadActivity.this, "课件《"+bookName+"》已经存在，是否重新下载？", DownloadActivity.this);          					
          					else
          						Android.QMsgDlg(DownloadActivity.this, "是否确认下载课件《"+bookName+"》？", DownloadActivity.this);
                    }
                    else
                    {
                    	view.loadUrl(url);
                    }
                } catch (Exception e) {
                }
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
	    
        // Stays up until the first page reaches 100% in onProgressChanged.
        progress = Android.runningDlg(this,"正在打开...");
	    
        // The config value is read off the UI thread, but loadUrl is posted back to it because a
        // WebView must be used on the thread that created it. The default URL applies when no
        // COURSEWARE_URL is stored.
        new Thread(){
	    	public void run() {
		    	try {
		    		final String sUrl = PC_SYS_CONFIG.getConfValue(DownloadActivity.this, "COURSEWARE_URL", "http://courseware.example/list");
		    		webview.post(new Runnable() {
		    			public void run() { webview.loadUrl(sUrl); }
		    		});

		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
	    	}
	    }.start();
	}
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through the WebView's own history first and only falls to the inherited
	    // handling when there is none.
	    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {  //捕获返回按键
	        webview.goBack();
	        return false;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
    
    /**
     * Uses the downloadUrl and book fields set by the last full-code link. The bar is reset to 0
     * of 100 and shown before the download thread starts, and progress then comes back through
     * mHandler.
     */
    public void onSureClick()
    {
    	m_ProgressBar.setVisibility(View.VISIBLE);
		m_ProgressBar.setMax(100);
		m_ProgressBar.setProgress(0);
		downloadhint.setVisibility(View.VISIBLE);
		
		new Thread() {
			public void run() {
				try {
					updatedata.downFile(downloadUrl,book,"90",false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
    }
}
