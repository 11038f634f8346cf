/*
 * Looks up polyphonic characters in the YW_MULTONE_WORDS table and shows their readings, with the
 * searched character in red. The search button passes the trimmed input to showDzy. A single
 * character lists every reading with its example words. Longer input is matched exactly against
 * the WORDS column. The dictionary button opens DictActivity with the raw input, and the share
 * button sends whatever the two result views currently show.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.AndPub;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.wwpublic;

public class DyzSearchActivity extends ParentActivity {

	LinearLayout LayoutMain;
	EditText searchedit;
	/**
	 * dyzword holds the searched character and dyzwords the formatted readings; showDzy fills both
	 * and the share button reads them back.
	 */
	TextView dyzword,dyzwords;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindyzsearch);
		setTitle("小学语文多音字搜索");
		
		setBg();
		LayoutMain = (LinearLayout) findViewById(R.id.LayoutMain);
		dyzword=(TextView)findViewById(R.id.dyzword);
		dyzwords=(TextView)findViewById(R.id.dyzwords);

		searchedit=(EditText)findViewById(R.id.searchedit);
		
		//搜索
		Button search=(Button)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String ss=searchedit.getText().toString().trim();
				// Input that wwpublic.ss maps to a single space counts as empty, so the query
				// never runs and focus returns to the box.
				if (wwpublic.ss(ss).equalsIgnoreCase(" ")){
					Android.EMsgDlg(DyzSearchActivity.this, "请输入搜索关键字");
					searchedit.requestFocus();
				}else{
					showDzy(searchedit.getText().toString().trim());
				}
			}
		});

		//调用字典
		Button dyzdict=(Button)findViewById(R.id.dyzdict);
		dyzdict.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String ss=searchedit.getText().toString().trim();
				// Empty input does nothing here; otherwise DictActivity receives the trimmed text
				// under the "word" extra.
				if (!wwpublic.ss(ss).equalsIgnoreCase(" ")){
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					myBundelForName.putString("word",ss);
					intent.putExtras(myBundelForName);
					intent.setClass(DyzSearchActivity.this, DictActivity.class);
					startActivity(intent);
				}
			}
		});

		//分享
		Button share=(Button)findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Shares the views' current text, so sharing before any search sends empty strings
				// inside the fixed title and suffix.
				AndPub.textShare(DyzSearchActivity.this, "“"+dyzword.getText().toString()+"“的多音字",dyzwords.getText().toString()+"\t--以上信息由“小学语文听写”手机软件分享");
			}
		});
	
	}

	//显示多音字意思
	private void showDzy(String s){
		// Both views are cleared first, so a failed lookup leaves no result from the previous
		// search.
		dyzword.setText("");
		dyzwords.setText("");
		// Length 1 means a single character, listed with all its readings; anything longer is
		// treated as a whole word and matched exactly on WORDS.
		if (s.length()==1){//查询字词的多音字
			String word=s;
			dyzword.setText(word);
			//多音字
			Cursor cur=dbAdapter.rawQuery("select VOICE from YW_MULTONE_WORDS where WORD='"+word.replace("'", "''")+"' group by VOICE");
			// words is built as one line per reading, e.g. readings A and B with rows w1, w2 and
			// w3 give "A\t\tw1;w2\nB\t\tw3\n".
			String words="";
			if (cur!=null){
				if (cur.moveToFirst()){
					do{
						String voice=cur.getString(0);
						words+=voice+"\t\t";
						//读取该音的词
						Cursor cur2=dbAdapter.rawQuery("select SEQ,WORDS from YW_MULTONE_WORDS where WORD='"+word.replace("'", "''")+"' AND VOICE='"+voice+"' ORDER by seq");
						if (cur2!=null && cur2.moveToFirst()){
							do{
								int seq=cur2.getInt(0);
								String words2=cur2.getString(1);
								words+=words2+";";
							}while (cur2.moveToNext());
						}
						cur2.close();
						// The string always ends in either ';' or the tab after a reading here, so
						// charAt is in range; a trailing ';' is dropped so the last example word
						// has no separator.
						if (words.charAt(words.length()-1)==';'){
							words=words.substring(0, words.length()-1);
						}
						words+="\n";
					}while (cur.moveToNext());
				}else{
					Toast.makeText(this, "多音字未发现", Toast.LENGTH_SHORT).show();
				}
			}
			cur.close();
			try{
				SpannableStringBuilder styled = new SpannableStringBuilder(words); 
				// Starting at -1 makes the first search begin at index 0, and each later search
				// starts just past the previous match, so every occurrence of the character is
				// marked red.
				int iPos=-1;
				while (true){
					iPos=words.indexOf(word, iPos+1);
					if (iPos<0){
						break;
					}
					styled.setSpan(new ForegroundColorSpan(Color.RED), iPos, iPos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置某个字的颜色
				}
				dyzwords.setText(styled);
			}catch(Exception ex){}
		}else{
			dyzword.setText("");
			String words="";
			//若词属于多音字
			Cursor cur=dbAdapter.rawQuery("select VOICE,WORDS,WORD from YW_MULTONE_WORDS where WORDS='"+s.replace("'", "''")+"' ORDER by seq");
			if (cur!=null){
				if (cur.moveToFirst()){
					String voice=cur.getString(0);
					String words2=cur.getString(1);
					String word=cur.getString(2);
					words+=voice+"\t\t"+words2;	
					SpannableStringBuilder styled = new SpannableStringBuilder(words); 
					// Only the first occurrence of the row's character in the built string is
					// marked red.
					int iPos=words.indexOf(word);
					styled.setSpan(new ForegroundColorSpan(Color.RED), iPos, iPos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置某个字的颜色
					dyzwords.setText(styled);
				}else{
					//多音字未发现
					Toast.makeText(this, "多音字未发现", Toast.LENGTH_SHORT).show();
				}
			}
			cur.close();
		}
	}
	
}
