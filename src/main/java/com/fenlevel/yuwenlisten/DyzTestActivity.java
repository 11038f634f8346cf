/*
 * Runs a multiple-choice quiz on polyphonic characters drawn from YW_MULTONE_WORDS. initStart
 * saves the grade, scope and mode settings, finds the smallest SEQ and the row count for the
 * filtered set, then calls getNextWord(true). getNextWord picks a SEQ in order or at random and
 * shows that word with its character in red. It then offers up to five distinct readings of the
 * character as choices and records which one is correct in rightPos. A tap on a choice sets
 * iSelect, and setResult grades it once per word. settvResult shows the right and wrong counts and
 * a percentage score.
 */
package com.fenlevel.yuwenlisten;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.CodeRadio;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;

import java.util.Random;

public class DyzTestActivity extends ParentActivity {

	LinearLayout LayoutMain;
	TextView testresult;
	TextView tvWord;
	int allCount, readCount;
	Button start, next;
	CodeSpinner termsel;
	CodeRadio dyzscope,testtype;
	LinearLayout Layout1,Layout2,Layout3,Layout4,Layout5;
	ImageView result1,result2,result3,result4,result5;
	TextView voice1,voice2,voice3,voice4,voice5;

	final int MAX_ORDER=10;
	
	/**
	 * rightPos is a 1-based choice index, or -1 when none of the listed readings matches the row's
	 * VOICE.
	 */
	int rightPos=0;//当前正确序号
	/**
	 * Filtered rows are treated as occupying consecutive SEQ values from startSeq to
	 * startSeq+allCount-1, both in sequential and random picking.
	 */
	int startSeq=0;//多音字最小序号
	/**
	 * currSeq persists across launches under DYZ_TEST_CURR_SEQ; iSelect is the tapped choice, from
	 * 1 to 5.
	 */
	int currSeq,iSelect=0,rightCount=0;
	boolean ifThisStart=false;
	
	String word="",words="",voice="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示Title
		setContentView(R.layout.maindyztest);
		setBg();
		LayoutMain = (LinearLayout) findViewById(R.id.LayoutMain);
		testresult = (TextView) findViewById(R.id.testresult);
		tvWord = (TextView) findViewById(R.id.word);
		Layout1=(LinearLayout)findViewById(R.id.layout1);
		Layout2=(LinearLayout)findViewById(R.id.layout2);
		Layout3=(LinearLayout)findViewById(R.id.layout3);
		Layout4=(LinearLayout)findViewById(R.id.layout4);
		Layout5=(LinearLayout)findViewById(R.id.layout5);
		voice1=(TextView)findViewById(R.id.voice1);
		voice2=(TextView)findViewById(R.id.voice2);
		voice3=(TextView)findViewById(R.id.voice3);
		voice4=(TextView)findViewById(R.id.voice4);
		voice5=(TextView)findViewById(R.id.voice5);
		result1=(ImageView)findViewById(R.id.result1);
		result2=(ImageView)findViewById(R.id.result2);
		result3=(ImageView)findViewById(R.id.result3);
		result4=(ImageView)findViewById(R.id.result4);
		result5=(ImageView)findViewById(R.id.result5);
		
		//得到当前序号
		String ss=PC_SYS_CONFIG.getConfValue(this, "DYZ_TEST_CURR_SEQ", "0");
		// A value that fails to parse leaves currSeq at 0, which getNextWord(true) then moves into
		// range.
		try{
			currSeq=Integer.parseInt(ss);
		}catch(Exception ex){}

		//读取上次配置
		ss=PC_SYS_CONFIG.getConfValue(this, "DYZ_TERM1", "2");
		//年级
		termsel= (CodeSpinner)findViewById(R.id.termsel);
		termsel.setCode(ss);
		termsel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing grade, scope or mode restarts the counts through initStart.
				initStart();
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		//范围
		ss=PC_SYS_CONFIG.getConfValue(this, "DYZ_SCOPE1", "2");
		dyzscope= (CodeRadio)findViewById(R.id.dyzscope);
		dyzscope.setCode(ss);
		dyzscope.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){			
		    @Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
				initStart();
		    }
		});
		
		//模式：1顺序 2随机
		ss=PC_SYS_CONFIG.getConfValue(this, "DYZ_TESTTYPE", "1");
		testtype= (CodeRadio)findViewById(R.id.testtype);
		testtype.setCode(ss);
		testtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){			
		    @Override
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	initStart();
		    }
		});
		
		//选择结果
		Layout1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				iSelect=1;
				setResult();
			}
		});
		Layout2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				iSelect=2;
				setResult();
			}
		});
		Layout3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				iSelect=3;
				setResult();
			}
		});
		Layout4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				iSelect=4;
				setResult();
			}
		});
		Layout5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				iSelect=5;
				setResult();
			}
		});
		
		//开始
		start = (Button) findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting 0 puts currSeq at or below startSeq, so getNextWord(true) restarts from
				// the first word instead of resuming.
				currSeq=0;
				initStart();
			}
		});
		
		//下一词
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNextWord(false);
			}
		});
		
	}
	
	//开始检测
	private void initStart(){
		rightCount = 0;
		readCount=0;
		startSeq=0;
		allCount=0;
		String sterm=termsel.getCode();
		String scope=dyzscope.getCode();
		PC_SYS_CONFIG.setConfValue(this, "DYZ_TERM1", termsel.getCode());
		PC_SYS_CONFIG.setConfValue(this, "DYZ_SCOPE1", dyzscope.getCode());
		PC_SYS_CONFIG.setConfValue(this, "DYZ_TESTTYPE", testtype.getCode());
		
		// Scope 1 keeps one grade, scope 2 keeps that grade and all below it, and any other scope
		// leaves every row in.
		String where="1=1";
		if ("1".equalsIgnoreCase(scope)){
			where+=" and GRADE='"+sterm+"'";
		}else if ("2".equalsIgnoreCase(scope)){
			where+=" and GRADE<='"+sterm+"'";
		}
		
		//查询词语个数等信息
		Cursor cur = dbAdapter.rawQuery("select min(SEQ),count(SEQ) FROM YW_MULTONE_WORDS WHERE " + where);
		// With no matching rows min(SEQ) comes back null, parseInt throws, and startSeq and
		// allCount stay at the 0 set above.
		if (cur!=null && cur.moveToFirst()) {
			String s1=cur.getString(0);
			String s2=cur.getString(1);
			try{
				startSeq=Integer.parseInt(s1);
				allCount=Integer.parseInt(s2);
			}catch(Exception ex){}
		}
		cur.close();
		getNextWord(true);
	}
	
	//初始化：1无结果 2无字词
	private void initNextWord(){
		ifThisStart=true;
		//->清空结果
		result1.setVisibility(View.GONE);
		result2.setVisibility(View.GONE);
		result3.setVisibility(View.GONE);
		result4.setVisibility(View.GONE);
		result5.setVisibility(View.GONE);

		Layout1.setVisibility(View.GONE);
		Layout2.setVisibility(View.GONE);
		Layout3.setVisibility(View.GONE);
		Layout4.setVisibility(View.GONE);
		Layout5.setVisibility(View.GONE);
	}
	
	//下一个字词
	private void getNextWord(boolean ifInit){
		// The score is refreshed before readCount is incremented, so it still covers only the
		// words already shown.
		settvResult();
		//若当前完全测试后，则重头开始
		if ("1".equalsIgnoreCase(testtype.getCode())){//顺序
			if (ifInit){
				// On start a saved position is resumed only if it lies in range; e.g. with
				// startSeq 100 and allCount 50, a saved 160 becomes 100, while 120 is kept.
				if (currSeq>=startSeq+allCount ||currSeq<startSeq){
					currSeq=startSeq;
				}
			}else{
				// The position is saved only when advancing in sequential mode; at
				// startSeq+allCount-1 it stops with a toast and does not wrap.
				if (currSeq>=startSeq+allCount-1){
					Toast.makeText(this, "已经最后一个多音字了", Toast.LENGTH_SHORT).show();
					return;
				}else{
					currSeq++;
					PC_SYS_CONFIG.setConfValue(this, "DYZ_TEST_CURR_SEQ", currSeq+"");
				}
			}
		}else{//随机
			Random r=new Random();
			// Picks an offset from 0 to allCount-1, added to startSeq; with no word in range the
			// offset is 0, so the missing word is reported as in order.
			int seq=allCount>0?r.nextInt(allCount):0;
			currSeq=startSeq+seq;
		}

		// If no row has this SEQ, the toast shows and the previous word and choices stay on
		// screen.
		Cursor cur = dbAdapter.fetch("YW_MULTONE_WORDS", "SEQ=" + currSeq);
		if (cur!=null){
			if (cur.moveToFirst()) {
				word=cur.getString(cur.getColumnIndex("WORD"));
				words=cur.getString(cur.getColumnIndex("WORDS"));
				voice=cur.getString(cur.getColumnIndex("VOICE"));					
			}else{
				Toast.makeText(this, "词汇不存在", Toast.LENGTH_SHORT).show();
				cur.close();
				return;
			}
		}
		cur.close();
		
		// Hides every choice and mark and re-arms grading before the new choices are filled in.
		initNextWord();
		// Every word shown counts as attempted, so a skipped word adds to the wrong count.
		readCount++;
		try{
			SpannableStringBuilder styled = new SpannableStringBuilder(words); 
			int iPos=words.indexOf(word);
			styled.setSpan(new ForegroundColorSpan(Color.RED), iPos, iPos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置某个字的颜色
			tvWord.setText(styled);
		}catch(Exception ex){}
		
		//读取多音字
		int iOrder=1;
		rightPos=-1;
		// Each distinct reading of the character becomes one choice, numbered in the order the
		// query returns them.
		cur=dbAdapter.rawQuery("select VOICE from YW_MULTONE_WORDS where WORD='"+word+"' group by VOICE");
		if (cur!=null){
			if (cur.moveToFirst()){
				do{
					String svoice=cur.getString(0);
					// The correct choice is the reading that equals this row's VOICE, compared
					// without regard to case.
					if (svoice.equalsIgnoreCase(voice)){
						rightPos=iOrder;
					}
					//设置音
					if (iOrder==1){
						Layout1.setVisibility(View.VISIBLE);
						voice1.setText(iOrder+". "+svoice);
					}else if (iOrder==2){
						Layout2.setVisibility(View.VISIBLE);
						voice2.setText(iOrder+". "+svoice);
					}else if (iOrder==3){
						Layout3.setVisibility(View.VISIBLE);
						voice3.setText(iOrder+". "+svoice);
					}else if (iOrder==4){
						Layout4.setVisibility(View.VISIBLE);
						voice4.setText(iOrder+". "+svoice);
					}else if (iOrder==5){
						Layout5.setVisibility(View.VISIBLE);
						voice5.setText(iOrder+". "+svoice);
					}else{
						// Only five choice rows exist, so later readings are not shown.
						break;//只显示前5个读音供选择
					}
					iOrder++;
				}while(cur.moveToNext());
			}
		}
		cur.close();
		
	}
	
	
	//检查结果
	private void setResult(){
		// The ifThisStart flag allows one graded tap per word; later taps are ignored until
		// getNextWord re-arms it.
		if (ifThisStart==false)	return;
		ifThisStart=false;
		
		boolean bRight=false;
		int resId=R.drawable.buttonerror;
		// On a wrong answer the correct choice is marked with buttonthis and the tapped one with
		// buttonerror; a right answer marks only the tapped one, with buttonright.
		if (rightPos==iSelect){
			bRight=true;
			resId=R.drawable.buttonright;
		}else{
			if (rightPos==1){
				result1.setVisibility(View.VISIBLE);
				result1.setImageResource(R.drawable.buttonthis);
			}else if (rightPos==2){
				result2.setVisibility(View.VISIBLE);
				result2.setImageResource(R.drawable.buttonthis);
			}else if (rightPos==3){
				result3.setVisibility(View.VISIBLE);
				result3.setImageResource(R.drawable.buttonthis);
			}else if (rightPos==4){
				result4.setVisibility(View.VISIBLE);
				result4.setImageResource(R.drawable.buttonthis);
			}else if (rightPos==5){
				result5.setVisibility(View.VISIBLE);
				result5.setImageResource(R.drawable.buttonthis);
			}
		}
		if (iSelect==1){
			result1.setVisibility(View.VISIBLE);
			result1.setImageResource(resId);
		}else if (iSelect==2){
			result2.setVisibility(View.VISIBLE);
			result2.setImageResource(resId);
		}else if (iSelect==3){
			result3.setVisibility(View.VISIBLE);
			result3.setImageResource(resId);
		}else if (iSelect==4){
			result4.setVisibility(View.VISIBLE);
			result4.setImageResource(resId);
		}else if (iSelect==5){
			result5.setVisibility(View.VISIBLE);
			result5.setImageResource(resId);
		}
		if (bRight){
			rightCount++;
		}
		
		settvResult();
	}
	
	//设置结果
	private void settvResult(){
		int result=0;
		if (readCount>0){
			// Integer division gives a whole-number percentage; e.g. 2 right out of 3 shown gives
			// 200/3 = 66, and the check on readCount avoids dividing by zero before any word
			// appears.
			result=rightCount*100/readCount;
		}
		testresult.setText("正确："+rightCount+"  错误："+(readCount-rightCount)+"  成绩："+result);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
