/*
 * Steps through multi-reading characters stored in YW_MULTONE_WORDS one character at a time,
 * limited by a term and scope chosen on screen. initDyz turns the term and scope into a grade
 * filter, finds the lowest and highest SEQ under that filter and counts the distinct characters.
 * showDzy shows the character at currSeq with each of its readings and example words, with the
 * character highlighted in red. One character can occupy several SEQ rows, so showDzy widens
 * currSeq down and currMaxSeq up to cover them all, and the previous and next buttons rely on
 * this. Position, counter, term and scope are saved through PC_SYS_CONFIG and restored in
 * onCreate.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.CodeRadio;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;
import com.fenlevel.yuwenlisten.pojo.YuwenInt;

public class DyzActivity extends ParentActivity {
	boolean ifFirst = true;
	LinearLayout LayoutMain;
	TextView dyzcount;
	TextView dyzword;
	TextView dyzwords;
	/**
	 * SEQ of the row on screen; showDzy lowers it to the first row of the shown character.
	 */
	int currSeq;
	int currCount;//可能在同一学期内存在相同的多音字，已用于显示属于第几个
	int startSeq;//当前学期和选择范围内的所有多音字，开始的seq号
	int endSeq;
	int allCount;//当前学期和选择范围内的所有多音字的个数
	/**
	 * Highest SEQ among the rows of the shown character, set by showDzy; next jumps one past it so
	 * the same character is not shown again.
	 */
	int currMaxSeq;
	
	CodeSpinner termsel; 
	CodeRadio dyzscope; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindyz);
		this.setTitle("小学语文多音字学习");
		super.setBg();
		super.setAdShow();
		YuwenInt.getPoints(this,null);
		
		LayoutMain = (LinearLayout) findViewById(R.id.LayoutMain);
		dyzword = (TextView) findViewById(R.id.dyzword);
		dyzwords = (TextView) findViewById(R.id.dyzwords);
		dyzcount = (TextView) findViewById(R.id.dyzcount);
		
		String ss="";
		// Restores the saved position; a value that fails to parse leaves the field at its default
		// of 0.
		ss = PC_SYS_CONFIG.getConfValue(this,"DYZ_CURR_SEQ", "0");
		try
		{
			currSeq = Integer.parseInt(ss);
		}catch(Exception ex){}
		
		ss = PC_SYS_CONFIG.getConfValue(this,"DYZ_CURR_COUNT", "1");
		try
		{
			currCount = Integer.parseInt(ss);
		}catch(Exception ex){}
		
		ss = PC_SYS_CONFIG.getConfValue(this,"DYZ_TERM1", "2");
		termsel = (CodeSpinner)findViewById(R.id.termsel);
		termsel.setCode(ss);
		// onCreate never calls initDyz directly: the first display comes from these selection and
		// check listeners, and every later change of term or scope rebuilds the range.
		termsel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent,
	                View view, int position, long id) {
	            initDyz();
	        }
	        
	        public void onNothingSelected(AdapterView<?> parent) {                
	        }
	    });  
		
		ss = PC_SYS_CONFIG.getConfValue(this,"DYZ_SCOPE1", "2");
		dyzscope = (CodeRadio)findViewById(R.id.dyzscope);
		dyzscope.setCode(ss);
		dyzscope.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				initDyz();
			}
		});
		
		Button dyzsearch = (Button) findViewById(R.id.dyzsearch);
		dyzsearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DyzActivity.this, DyzSearchActivity.class);
				startActivity(intent);
			}
		});
		
		Button dyztest = (Button) findViewById(R.id.dyztest);
		dyztest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DyzActivity.this, DyzTestActivity.class);
				startActivity(intent);
			}
		});
		PC_SYS_CONFIG.getConfValue(this, "CAN_DYZTEST", "0");
				
		Button dyzgame = (Button) findViewById(R.id.dyzgame);
		dyzgame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DyzActivity.this, Game1Activity.class);
				startActivity(intent);
			}
		});
		
		Button dyzdict = (Button) findViewById(R.id.dyzdict);
		dyzdict.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String ss = dyzword.getText().toString();
				// The dictionary opens only when a character is shown, tested by comparing
				// wwpublic.ss of the text with a single space.
				if(!wwpublic.ss(ss).equalsIgnoreCase(" "))
				{
					Intent intent = new Intent();
					Bundle myBundelForName = new Bundle();
					myBundelForName.putString("word", ss);
					intent.putExtras(myBundelForName);
					intent.setClass(DyzActivity.this, DictActivity.class);
					startActivity(intent);
				}
			}
		});
		
		Button dyzfirst = (Button) findViewById(R.id.dyzfirst);
		dyzfirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tobegin();
			}
			private void tobegin() {
				currSeq = startSeq;
				currCount = 1;
				showDzy();
			}
		});
		
		Button dyzpre = (Button) findViewById(R.id.dyzpre);
		dyzpre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stepping back one SEQ lands on the last row of the previous character, and
				// showDzy then lowers currSeq to that character's first row. If the previous
				// character sits at seqs 5, 6 and 9 and currSeq is 10, currSeq becomes 9 and then
				// 5.
				if(currSeq>startSeq)
				{
					currSeq--;
					currCount--;
					showDzy();
				}
				else
				{
					Toast.makeText(DyzActivity.this, "已经是学期和范围内的第一个了",  Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button dyznext = (Button) findViewById(R.id.dyznext);
		dyznext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// currMaxSeq+1 skips every remaining row of the shown character; endSeq of the
				// current range is the limit.
				if(currMaxSeq<endSeq)
				{
					currCount++;
					currSeq = currMaxSeq+1;
					showDzy();
				}
				else
				{
					Toast.makeText(DyzActivity.this, "已经是学期和范围内的最后一个了",  Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	private void initDyz()
	{
		String sterm = termsel.getCode();
		String scope = dyzscope.getCode();
		
		PC_SYS_CONFIG.setConfValue(this,"DYZ_TERM1", termsel.getCode());
		PC_SYS_CONFIG.setConfValue(this,"DYZ_SCOPE1", dyzscope.getCode());
		
		// Scope 1 keeps only the chosen grade and scope 2 keeps that grade and all below it; any
		// other code leaves the filter open. GRADE is compared as quoted text.
		String where = "1=1";
		if ("1".equalsIgnoreCase(scope))
			where += " and GRADE='" + sterm +"'";
		else if ("2".equalsIgnoreCase(scope))
			where += " and GRADE<='" + sterm +"'";
		// Reset first, so an empty range, where min and max come back null and parsing throws,
		// leaves both at 0.
		startSeq = 0;
		endSeq = 0;
		Cursor cur = dbAdapter.rawQuery("select min(SEQ),max(SEQ) FROM YW_MULTONE_WORDS WHERE " + where);// 当前学期当前年级或以下全部的多音字
		if (cur != null && cur.moveToFirst()) {
			String s1 = cur.getString(0);
			String s2 = cur.getString(1);
			try
			{
				startSeq= Integer.parseInt(s1);
				endSeq= Integer.parseInt(s2);
			}catch(Exception ex){}
		}
		cur.close();
		// A restored or stale position outside the new range restarts at the first row of the
		// range with the counter at 1.
		if (startSeq>currSeq || currSeq>endSeq)
		{
			currSeq=startSeq;
			currCount = 1;
		}
		dbAdapter.queryOneReturn("select word from YW_MULTONE_WORDS where seq=" + currSeq);
		
		//统计这个学期这个年级范围内多个字个数
		cur = dbAdapter.rawQuery("select WORD FROM YW_MULTONE_WORDS WHERE " + where + " group by WORD");// 当前学期当前年级或以下全部的多音字
		// One count per group, so allCount is the number of distinct characters in the range.
		allCount = 0;
		if (cur != null && cur.moveToFirst()) {
			do {
				allCount++;
			} while (cur.moveToNext());
		}
		cur.close();
		
		showDzy();
	}
		
	private void showDzy()
	{
		String ss="";
		ss = dbAdapter.queryOneReturn("select word from YW_MULTONE_WORDS where seq=" + currSeq);
		// When the row is missing, only a toast appears; the saved position and the text on screen
		// stay as they were.
		if (" ".equalsIgnoreCase(wwpublic.ss(ss)))
		{
			Toast.makeText(this, "多音字不存在",  Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Saved before display, so reopening the screen returns to this character.
			PC_SYS_CONFIG.setConfValue(this,"DYZ_CURR_SEQ", currSeq+"");
			PC_SYS_CONFIG.setConfValue(this,"DYZ_CURR_COUNT", currCount+"");
			dyzword.setText(ss);
			String cs = ss;//要分析多音字组合的汉字
			
			// Starts at currSeq and is raised to the highest SEQ of this character across all its
			// readings, while currSeq is lowered to its lowest.
			currMaxSeq=currSeq;
			// Builds one line per reading: the reading, two tabs, then that reading's example
			// words joined by ';' in SEQ order. A reading A with examples x and y gives
			// "A\t\tx;y\n".
			Cursor cur = dbAdapter.rawQuery("select VOICE from YW_MULTONE_WORDS where WORD='" + ss + "' group by VOICE");
			String words = "";
			if (cur != null && cur.moveToFirst()) {
				do {
					String voice = cur.getString(0);
					words += voice+"\t\t";
					
					Cursor cur2 = dbAdapter.rawQuery("select SEQ,WORDS from YW_MULTONE_WORDS where WORD='" + ss + "' AND VOICE='" + voice + "' ORDER by seq");
					if (cur2 != null && cur2.moveToFirst()) {						
						do {
							int iSeq = cur2.getInt(0);
							if (iSeq<currSeq)
							{
								currSeq=iSeq;
							}
							if(iSeq>currMaxSeq)
								currMaxSeq=iSeq;
							
							String sWords = cur2.getString(1);
							words += sWords+";";
						}while(cur2.moveToNext());
					}
					cur2.close();
					// Drops the separator left after the last example of this reading.
					if(words.charAt(words.length()-1)==';')
						words = words.substring(0,words.length()-1);
					words += "\n";
				} while (cur.moveToNext());
			}
			cur.close();
			
			try{
	            SpannableStringBuilder style=new SpannableStringBuilder(words);
	             int lastPos=-1;
	            while(true){
	            	// Colours every occurrence of the character red, one character per span,
	            	// starting each search just past the previous match.
	            	lastPos = words.indexOf(cs, lastPos+1) ;    //查询所有关键字的位置
		            if(lastPos<0)
		                break;                 
		            style.setSpan(new ForegroundColorSpan(Color.RED), lastPos, lastPos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //修改字体颜色
	            }
	            dyzwords.setText(style);
			} catch (Exception ex){}
			// The counter shows currCount out of allCount.
			dyzcount.setText("第"+(currCount)+"个/总"+allCount+"个");
		}
	}
}
