/*
 * Shows a text asset split into titled sections. callUserAbout starts the activity with the asset
 * name, and optionally a title, in the intent extras. onCreate sets the window title and reads the
 * GBK asset line by line; each "[name]" line closes the current section and opens a new one.
 * addNew places each non-empty section into the next of ten fixed layout slots, counted by iCount.
 */
package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.pub.wwpublic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserAboutActivity extends ParentActivity {
	String filename;
	/**
	 * Number of sections placed so far; it selects the next layout slot.
	 */
	int iCount=0;
	public static void callUserAbout(ParentActivity c,String filename) {
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putString("filename", filename);
		intent.putExtras(myBundelForName);
		intent.setClass(c, UserAboutActivity.class);
		c.startActivity(intent);
	}
	/**
	 * Same as the two-argument form, but also passes a title that replaces the default window
	 * title.
	 */
	public static void callUserAbout(ParentActivity c,String filename,String title) {
		Intent intent = new Intent();
		Bundle myBundelForName = new Bundle();
		myBundelForName.putString("filename", filename);
		myBundelForName.putString("title", title);
		intent.putExtras(myBundelForName);
		intent.setClass(c, UserAboutActivity.class);
		c.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_about);
		
		String maintitle = "关于";
		// With no extras, getExtras returns null and the exception is caught, leaving the title
		// "关于" and filename null.
		try {
			// 根据传递的文件名来显示
			Intent intent = getIntent();
			Bundle myBundle = intent.getExtras();
			filename = myBundle.getString("filename");
			String passedTitle = myBundle.getString("title");
			if (passedTitle != null)
				maintitle = passedTitle;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setTitle(maintitle);	
		
		// 读文件
		try {
			AssetManager am = getAssets();
			InputStream is = am.open(filename);
			String line;
			String title = "";
			String text = "";
			InputStreamReader inputReader = new InputStreamReader(is,"GBK");
			BufferedReader bufReader = new BufferedReader(inputReader);
			while (true) {
				line = bufReader.readLine();
				if (line == null)
					break;
				line=wwpublic.ss(line);
				// A line such as "[版本]" flushes the text gathered so far under the previous title
				// and starts the title "版本". Text before the first header is flushed with an empty
				// title.
				if (line.startsWith("[") && (line.indexOf(']') > 0)) {
					addNew(title,text);
					title = line.substring(1, line.indexOf(']'));
					text="";
				} else
					text += line + "\n";
			}
			// Flushes the last section, since no header follows it.
			addNew(title,text);
			bufReader.close();
			inputReader.close();
			is.close();
		} catch (Exception e) {
		}
	}

	private void addNew(String title, String text) {
		// Skips the call when both title and text, after wwpublic.ss, equal a single space.
		if (wwpublic.ss(title).equalsIgnoreCase(" ") && wwpublic.ss(text).equalsIgnoreCase(" "))
			return;
		iCount++;
		LinearLayout layout=null;
		TextView tvtitle=null;
		TextView tvtext=null;
		// Slots 1 to 10 map to layoutN, titleN and textN. An eleventh section leaves layout null,
		// and the resulting exception is swallowed, so that section is not shown.
		if (iCount==1){
			layout=(LinearLayout)findViewById(R.id.layout1);
			tvtitle=(TextView)findViewById(R.id.title1);
			tvtext=(TextView)findViewById(R.id.text1);
		}else if (iCount==2){
			layout=(LinearLayout)findViewById(R.id.layout2);
			tvtitle=(TextView)findViewById(R.id.title2);
			tvtext=(TextView)findViewById(R.id.text2);
		}else if (iCount==3){
			layout=(LinearLayout)findViewById(R.id.layout3);
			tvtitle=(TextView)findViewById(R.id.title3);
			tvtext=(TextView)findViewById(R.id.text3);
		}else if (iCount==4){
			layout=(LinearLayout)findViewById(R.id.layout4);
			tvtitle=(TextView)findViewById(R.id.title4);
			tvtext=(TextView)findViewById(R.id.text4);
		}else if (iCount==5){
			layout=(LinearLayout)findViewById(R.id.layout5);
			tvtitle=(TextView)findViewById(R.id.title5);
			tvtext=(TextView)findViewById(R.id.text5);
		}else if (iCount==6){
			layout=(LinearLayout)findViewById(R.id.layout6);
			tvtitle=(TextView)findViewById(R.id.title6);
			tvtext=(TextView)findViewById(R.id.text6);
		}else if (iCount==7){
			layout=(LinearLayout)findViewById(R.id.layout7);
			tvtitle=(TextView)findViewById(R.id.title7);
			tvtext=(TextView)findViewById(R.id.text7);
		}else if (iCount==8){
			layout=(LinearLayout)findViewById(R.id.layout8);
			tvtitle=(TextView)findViewById(R.id.title8);
			tvtext=(TextView)findViewById(R.id.text8);
		}else if (iCount==9){
			layout=(LinearLayout)findViewById(R.id.layout9);
			tvtitle=(TextView)findViewById(R.id.title9);
			tvtext=(TextView)findViewById(R.id.text9);
		}else if (iCount==10){
			layout=(LinearLayout)findViewById(R.id.layout10);
			tvtitle=(TextView)findViewById(R.id.title10);
			tvtext=(TextView)findViewById(R.id.text10);
		}
		try {
			layout.setVisibility(View.VISIBLE);
			// The title view is hidden when the title compares equal to a single space, so
			// untitled leading text appears without a heading.
			if (wwpublic.ss(title).equalsIgnoreCase(" "))
				tvtitle.setVisibility(View.GONE);
			else
				tvtitle.setText(title);
			tvtext.setText(text);
		}catch (Exception e){}
	}
	
}
