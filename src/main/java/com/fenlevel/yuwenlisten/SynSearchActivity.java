/*
 * Synonym and antonym search screen. The search button checks the typed keyword and then calls
 * showSyn. showSyn queries YW_SYN_WORD and YW_ASYN_WORD through the inherited dbAdapter, puts the
 * matching rows in the two TextViews, and colors every occurrence of the keyword red. Other
 * buttons open DictActivity with the keyword, open the two browse lists, and share the current
 * contents of the TextViews as text. Share reads whatever the views hold, so before any search it
 * shares empty results.
 */
package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.AndPub;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

public class SynSearchActivity extends ParentActivity
{
	TextView dyzword;
	TextView dyzwords;
	EditText searchedit;
    
	public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mainsynsearch);
      setTitle("小学语文近义词反义词");
      setBg();
      dyzword = (TextView)findViewById(R.id.dyzword);
      dyzwords = (TextView)findViewById(R.id.dyzwords);
      searchedit = (EditText)findViewById(R.id.searchedit);
      
	  Button button = (Button)this.findViewById(R.id.search);           
	    button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {
            	String ss = searchedit.getText().toString().trim();
            	// Input counts as missing when wwpublic.ss of the trimmed text equals a single
            	// space; only then does the error dialog appear and focus return to the edit box.
            	if (wwpublic.ss(ss).equalsIgnoreCase(" "))
            	{
            		Android.EMsgDlg(SynSearchActivity.this,"请输入搜索关键字");
            		searchedit.requestFocus();
            	}
            	else
            	{
            		showSyn(searchedit.getText().toString().trim());
            	}
            }
        });

	      button = (Button)this.findViewById(R.id.dyzdict);           
         button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	String ss = searchedit.getText().toString().trim();
            	// With a missing keyword this button does nothing. Otherwise the trimmed keyword
            	// goes to DictActivity under the "word" key.
            	if (!wwpublic.ss(ss).equalsIgnoreCase(" "))
            	{
                	Intent intent = new Intent();
                	Bundle myBundelForName = new Bundle(); 
                	myBundelForName.putString("word", ss); 
                	intent.putExtras(myBundelForName);
                	intent.setClass(SynSearchActivity.this, DictActivity.class);            
                	startActivity(intent);            		
            	}
            }
        });

         button = (Button)this.findViewById(R.id.synshow);           
         button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               Intent intent = new Intent();
               intent.setClass(SynSearchActivity.this, SynShowActivity.class);            
               startActivity(intent);            
            }
        });

         button = (Button)this.findViewById(R.id.asynshow);           
         button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               Intent intent = new Intent();
               intent.setClass(SynSearchActivity.this, SynAShowActivity.class);            
               startActivity(intent);            
            }
        });

	      Button btnshare = (Button)this.findViewById(R.id.share);           
	      btnshare.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	 // The share title quotes dyzword's text, and the body is dyzwords' text followed
	        	 // by an attribution line.
	        	 AndPub.textShare(SynSearchActivity.this,"“" + dyzword.getText().toString() 
	        			 + "“的近义词反义词",dyzwords.getText().toString()
	        			 +"\t--以上信息由“安卓读书”手机软件分享" );
	         }
	     });
    }

	/**
	 * Both views are cleared first, so an empty or failed search leaves them blank. ifFound
	 * becomes true if either query returns a row, and it controls the final toast.
	 */
	private void showSyn(String input)
	{
		dyzword.setText("");
		dyzwords.setText("");
       Cursor c;
       boolean ifFound=false;
       String word1="";
       // 转义单引号，避免拼接进SQL语句出错
       String sqlInput = input.replace("'", "''");
       // A synonym row matches when WORD equals the input or when WORDS contains the input
       // followed by ';'. For example, with WORDS "高兴;愉快;", the input "高兴" matches because the
       // pattern is '%高兴;%'.
       c = dbAdapter.rawQuery("select WORD,WORDS from YW_SYN_WORD where WORD='" + sqlInput
    		   +"' or WORDS like '%" + sqlInput +";%' ORDER by seq");
       if (c!=null)
       {
           if (c.moveToFirst())
           {
           	do
           	{
           		ifFound=true;
           		String ss = c.getString(0) + "-" + c.getString(1);
           		// Each row is shown as "WORD-WORDS" with one trailing ';' removed, so 快乐 and
           		// "高兴;愉快;" become "快乐-高兴;愉快".
           		if (ss.charAt(ss.length()-1)==';')
           		{
           			ss=ss.substring(0,ss.length()-1);
           		}
           		word1 +=ss + "\n";
               }
              while (c.moveToNext());            	
           }
       }
       c.close();
       
       try
       {
           SpannableStringBuilder ssb=null;
           ssb = new SpannableStringBuilder(word1);
           int ipos = -1;
           while (true)
           {
           	// The raw input is searched, not sqlInput, because the displayed text holds unescaped
           	// quotes. Each search starts one past the last hit, so overlapping hits are colored
           	// too: "aa" in "aaa" is colored at 0 and at 1.
           	ipos = word1.indexOf(input, ipos + 1);
           	if (ipos < 0) break;
           	ssb.setSpan(new ForegroundColorSpan(Color.RED), ipos, ipos + input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           }
           dyzword.setText(ssb);
       }
       catch (Exception e)
       {}
       

       word1="";
       // Unlike the synonym query, this one compares WORDS for exact equality, so an antonym row
       // matches only when its whole WORDS field equals the input.
       c = dbAdapter.rawQuery("select WORD,WORDS from YW_ASYN_WORD where WORD='" + sqlInput
    		   +"' or WORDS = '" + sqlInput +"' ORDER by seq");
       if (c!=null)
       {
           if (c.moveToFirst())
           {
           	do
           	{
           		ifFound=true;
           		String ss = c.getString(0) + "-" + c.getString(1);
           		if (ss.charAt(ss.length()-1)==';')
           		{
           			ss=ss.substring(0,ss.length()-1);
           		}
           		word1 +=ss + "\n";
               }
              while (c.moveToNext());            	
           }
       }
       c.close();

       try
       {
           SpannableStringBuilder ssb=null;
           ssb = new SpannableStringBuilder(word1);
           int ipos = -1;
           while (true)
           {
           	ipos = word1.indexOf(input, ipos + 1);
           	if (ipos < 0) break;
           	ssb.setSpan(new ForegroundColorSpan(Color.RED), ipos, ipos + input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           }
           dyzwords.setText(ssb);
       }
       catch (Exception e)
       {}
       
       // The toast appears only when neither query returned a row.
       if (!ifFound)
       {
           Toast.makeText(this,"未找到近义词或反义词",Toast.LENGTH_SHORT).show();
       }

    }

}
