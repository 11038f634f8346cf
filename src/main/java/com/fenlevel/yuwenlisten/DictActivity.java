/*
 * Looks up a word in an online dictionary inside a WebView. The word is either the "word" extra
 * given at start or text typed into the search box. Both paths end in showDict, which encodes the
 * word into a search URL and loads it.
 */
package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

import java.net.URLEncoder;

public class DictActivity extends ParentActivity {
	
	final  String mimeType = "text/html";
 
	final  String encoding = "utf-8";
	
	
	WebView webView;
	
	EditText	searchedit;
	LinearLayout dictinput;
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        setContentView(R.layout.maindict);

        setBg();
           
        String word = "";
        // Missing extras make the lookup throw. The word then stays empty and no search runs at
        // start.
        try {
            Intent intent = getIntent();
		    Bundle bundle = intent.getExtras();
		    
		    word = bundle.getString("word");
        } catch(Exception e) {
        	  e.printStackTrace();
        }
        
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);   
       
        searchedit = (EditText)findViewById(R.id.searchedit);
        dictinput = (LinearLayout)findViewById(R.id.dictinput);
               
        Button search =(Button)findViewById(R.id.search);
        search.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                 
                        String ss  = searchedit.getText().toString().trim();
                        
                        // A value that wwpublic.ss turns into a single space counts as empty, and
                        // focus goes back to the box.
                        if (wwpublic.ss(ss).equalsIgnoreCase(" ")){
                        	Android.EMsgDlg(DictActivity.this,"请输入搜索关键字");
                        	searchedit.requestFocus();
                        } else {
                        	
                        	showDict(ss);
                        	
                   
                        }
                    }
                });
        
        // Uses the same emptiness check as the search button. A given word is also put into the
        // box so the user can edit it.
        if(!wwpublic.ss(word).equalsIgnoreCase(" ")) {
        	searchedit.setText(word);
        	showDict(word);
        }
        
        
    }
    
    private void showDict(String word) {
		try {
			
			// The word is percent-encoded with the GBK charset, not UTF-8, before it goes into the
			// wd query parameter.
			String ss = URLEncoder.encode(word, "GBK");
		
	        ss = "http://dict.baidu.com/s?wd="+ss+"&tn=dict";
	    	              
	        webView.loadUrl(ss);
	        
		} catch(Exception ex) {
			// Encoding or loading errors are only printed, and the WebView keeps whatever it
			// showed before.
			ex.printStackTrace();
		}	
		
    }
}
