/*
 * Runs a pronunciation quiz for characters with more than one reading: each question shows a
 * phrase with one character in red and up to five readings to pick from within five seconds.
 * Pressing start checks the point balance, resets the board with initStart, loads a random
 * question with getWord, and starts a timer thread. The timer sends ticks 1 to 5 to mHandler,
 * which fills one dot per tick and treats the fifth tick as a timeout. setResult scores whichever
 * comes first, an option click or the timeout. The fields round, ifThisStart, iPos, iSelect and
 * testOrder are shared across these steps.
 */
package com.fenlevel.yuwenlisten;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.CodeInterface;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.yuwenlisten.pojo.YuwenInt;

import java.util.Random;

public class Game1Activity extends ParentActivity{
	
	TextView tvWord; //题目
	ImageView dot1; //点
	ImageView dot2; //点
	ImageView dot3; //点
	ImageView dot4; //点
	ImageView dot5; //点
	
	LinearLayout Layout1;
	LinearLayout Layout2;
	LinearLayout Layout3;
	LinearLayout Layout4;
	LinearLayout Layout5;
	
	ImageView result1; //结果标记
	ImageView result2; //结果标记
	ImageView result3; //结果标记
	ImageView result4; //结果标记
	ImageView result5; //结果标记
	
	TextView testresult; //连续答对题数
	
	TextView setuphint; //操作说明 
	Button start; //开始
	
	TextView voice1; //选择1
	TextView voice2; //选择2
	TextView voice3; //选择3
	TextView voice4; //选择4
	TextView voice5; //选择5
	CodeInterface pointvalue;
	
	LinearLayout LayoutMain; //主布局
	/**
	 * testOrder is compared with this in setResult; when the streak reaches it a reward is granted
	 * and the streak restarts from 0.
	 */
	final int MAX_ORDER = 10; //连续答对多少题获得奖励
	
	/**
	 * Cleared again after a wrong answer or a reward, so the next start press checks the balance
	 * again.
	 */
	boolean ifStart = false; //是否已开始,只有第一次需要花费积分
	/**
	 * The first setResult call clears this, so any later click or the timer's fifth tick for the
	 * same question does nothing.
	 */
	boolean ifThisStart = false; //本题目是否已开始
	/**
	 * Incremented on the UI thread and read by each timer thread, which compares it with the value
	 * it captured.
	 */
	volatile int round = 0; //第几题，计时线程只为本题计时
	
	String word = "";
	String words = "";
	String voice = "";
	/**
	 * Set in getWord to the 1-based position, among the listed readings, of the reading stored for
	 * the chosen row.
	 */
	int iPos = 0; //正确选项
	int iSelect = 0; //选择的项，0表示超时未选
	/**
	 * Current streak of correct answers.
	 */
	int testOrder = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maingame1);
		setTitle("多音字练习游戏");
		
		setBg();
		
		//---------------取控件-------------------------
		LayoutMain = (LinearLayout)findViewById(R.id.LayoutMain); //主布局
		setuphint = (TextView)findViewById(R.id.setuphint); //操作说明
		testresult =(TextView)findViewById(R.id.testresult);
		
		tvWord = (TextView)findViewById(R.id.word); //题目
		pointvalue = (CodeInterface)findViewById(R.id.pointvalue); //花费积分
		
		dot1 = (ImageView)findViewById(R.id.dot1);
		dot2 = (ImageView)findViewById(R.id.dot2);
		dot3 = (ImageView)findViewById(R.id.dot3);
		dot4 = (ImageView)findViewById(R.id.dot4);
		dot5 = (ImageView)findViewById(R.id.dot5);
		
		Layout1 =(LinearLayout) findViewById(R.id.layout1);
		Layout2 =(LinearLayout) findViewById(R.id.layout2);
		Layout3 =(LinearLayout) findViewById(R.id.layout3);
		Layout4 =(LinearLayout) findViewById(R.id.layout4);
		Layout5 =(LinearLayout) findViewById(R.id.layout5);
		
		voice1 = (TextView)findViewById(R.id.voice1); //选择1
		voice2 = (TextView)findViewById(R.id.voice2); //选择2
		voice3 = (TextView)findViewById(R.id.voice3); //选择3
		voice4 = (TextView)findViewById(R.id.voice4); //选择4
		voice5 = (TextView)findViewById(R.id.voice5); //选择5
		
		result1 = (ImageView)findViewById(R.id.result1);
		result2 = (ImageView)findViewById(R.id.result2);
		result3 = (ImageView)findViewById(R.id.result3);
		result4 = (ImageView)findViewById(R.id.result4);
		result5 = (ImageView)findViewById(R.id.result5);
		
		YuwenInt.getPoints(Game1Activity.this,mHandler);
		
		//----------------------------------------------
		LinearLayout layouthint = (LinearLayout)findViewById(R.id.layouthint);
		// Toggles the instructions between shown and hidden and flips the arrow icon to match.
		layouthint.setOnClickListener(new OnClickListener(){
			public void onClick(View v) 
			{ 
				ImageView setuphintshow = (ImageView)findViewById(R.id.setuphintshow); //操作说明标记
				if(setuphint.getVisibility()==View.VISIBLE)
				{
					setuphint.setVisibility(View.GONE);
					setuphintshow.setImageResource(R.drawable.arrow_down);
					
				}else{
					setuphint.setVisibility(View.VISIBLE);
					setuphintshow.setImageResource(R.drawable.arrow_up);
				}
			}
		});
		
		// Each option row stores its own 1-based number before scoring; setResult ignores the
		// click unless a question is active.
		Layout1.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				iSelect = 1;
				setResult();
			}
		});
		
		Layout2.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				iSelect = 2;
				setResult();
			}
		});
		
		Layout3.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				iSelect = 3;
				setResult();
			}
		});
		
		Layout4.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				iSelect = 4;
				setResult();
			}
		});
		
		Layout5.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				iSelect = 5;
				setResult();
			}
		});
		
		
		start = (Button)findViewById(R.id.start); //开始
		start.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				//判断point
				if(myApp.getPoint()<getPointvalue() && !ifStart){
					Toast.makeText(Game1Activity.this,"游戏每次花费"+getPointvalue()+"积分，您的积分不足", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(!ifStart)
				{
					ifStart = true;
				}
				
				//开始
				ifThisStart = true;
				// Capturing the new round number lets a timer from an earlier question notice that
				// "next" was pressed, stop looping and stop posting.
				final int thisRound = ++round;
				// initStart hides all five option rows first, because getWord shows only as many
				// rows as there are readings.
				initStart();
				getWord();
				// The timer sleeps off the UI thread and hands each tick to mHandler through
				// SrvProxy.sendMsg, so all view changes happen in handleMessage.
				new Thread(){
					public void run(){
						try{
							int i = 0;
							// Ticks once per second and posts 1..5 to mHandler; it stops early once
							// ifThisStart turns false or the next question starts, and posts only
							// while its own question is the current one.
							for(i=0;i<5 && ifThisStart && thisRound==round;i++){
								Thread.sleep(1000); 
								if(thisRound==round) SrvProxy.sendMsg(mHandler, i+1);}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}
	
	/**
	 * Reads the cost from the pointvalue view's code and parses it; any parse failure or exception
	 * returns 50, so "30" gives 30 and "abc" gives 50.
	 */
	private int getPointvalue(){
		int iret = 50;
		try{
			String ss = pointvalue.getCode();
			iret = Integer.parseInt(ss);
		}catch(Exception e){};
		
		return iret;
	}
	
	/**
	 * Turns all five timer dots back to the hint image and hides every result mark and option row.
	 */
	private void initStart(){
		dot1.setImageResource(R.drawable.dothint);
		dot2.setImageResource(R.drawable.dothint);
		dot3.setImageResource(R.drawable.dothint);
		dot4.setImageResource(R.drawable.dothint);
		dot5.setImageResource(R.drawable.dothint);
		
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
	
	private void getWord(){
		String ss = dbAdapter.queryOneReturn("select max(seq) from YW_MULTONE_WORDS");
		// Falls back to 1000 if max(seq) is null or not a number.
		int maxWord = 1000;
		try{
			maxWord = Integer.parseInt(ss);
		}catch(Exception e){};
		
		Random rand = new Random();
		// Gives a seq from 1 to maxWord. For example, with max(seq) 1000 the range is 1..1000.
		int seq = rand.nextInt(maxWord)+1; 
		
		Cursor cur = dbAdapter.fetch("YW_MULTONE_WORDS","SEQ="+seq);
		// When no row has this seq, word, words and voice keep the previous question's values.
		if(cur!=null && cur.moveToFirst()){
			word = cur.getString(cur.getColumnIndex("WORD"));
			words = cur.getString(cur.getColumnIndex("WORDS"));
			voice = cur.getString(cur.getColumnIndex("VOICE"));
		}
		cur.close();
		
		try{
			// Colors only the first character of the first place word occurs in words. If word is
			// missing, indexOf gives -1, setSpan throws, and the catch leaves tvWord unchanged.
			SpannableStringBuilder  styled = new SpannableStringBuilder (words);
			int iPos = words.indexOf(word);
			styled.setSpan(new ForegroundColorSpan(Color.RED), iPos,iPos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			tvWord.setText(styled);
		}catch(Exception e){};
		
		int iOrder = 1;
		
		// Doubling single quotes keeps a word containing ' inside the SQL string literal; GROUP BY
		// returns one row per distinct reading of that word.
		cur = dbAdapter.rawQuery("select VOICE from YW_MULTONE_WORDS where WORD='"+String.valueOf(word).replace("'", "''")+"' group by VOICE");
		if(cur!=null && cur.moveToFirst()){
			do{
				String svoice = cur.getString(0);
				// A case-insensitive match against the row's own reading marks that position as
				// the correct answer.
				if(svoice.equalsIgnoreCase(voice)){
					iPos = iOrder;
				}
				
				if(iOrder==1){
					Layout1.setVisibility(View.VISIBLE);
					voice1.setText(iOrder+". "+svoice);
				}
				else if(iOrder==2){
					Layout2.setVisibility(View.VISIBLE);
					voice2.setText(iOrder+". "+svoice);
				}
				else if(iOrder==3){
					Layout3.setVisibility(View.VISIBLE);
					voice3.setText(iOrder+". "+svoice);
				}
				else if(iOrder==4){
					Layout4.setVisibility(View.VISIBLE);
					voice4.setText(iOrder+". "+svoice);
				}
				else if(iOrder==5){
					Layout5.setVisibility(View.VISIBLE);
					voice5.setText(iOrder+". "+svoice);
				}else{
					break;
				}
				iOrder++;
			}while(cur.moveToNext());
		}
		cur.close();
	}
	
	/**
	 * Scores the current question once. It marks the chosen row right or wrong and, after a miss,
	 * also marks the correct row. It then updates the streak, the points and the start button.
	 */
	private void setResult(){
		if(ifThisStart){
			ifThisStart = false; //停止
			boolean bRight = false;
			int resId = R.drawable.buttonerror;
	  		if (iPos == iSelect){
	  			bRight = true;
	  			resId = R.drawable.buttonright;
	  		}else{
	  			// On a miss the correct row gets the buttonthis mark. After a timeout iSelect is
	  			// 0, so no chosen row is marked below and only this mark shows.
	  			if(iPos==1){result1.setVisibility(View.VISIBLE);result1.setImageResource(R.drawable.buttonthis);}
	  			else if(iPos==2){result2.setVisibility(View.VISIBLE);result2.setImageResource(R.drawable.buttonthis);}
	  			else if(iPos==3){result3.setVisibility(View.VISIBLE);result3.setImageResource(R.drawable.buttonthis);}
	  			else if(iPos==4){result4.setVisibility(View.VISIBLE);result4.setImageResource(R.drawable.buttonthis);}
	  			else if(iPos==5){result5.setVisibility(View.VISIBLE);result5.setImageResource(R.drawable.buttonthis);}
	  		}
	  		
	  		//显示结果
	  		if (iSelect == 1 ){
	  			result1.setVisibility(View.VISIBLE);result1.setImageResource(resId);
	  		}else if (iSelect == 2){
	  			result2.setVisibility(View.VISIBLE);result2.setImageResource(resId);
	  		}else if (iSelect == 3){
	  			result3.setVisibility(View.VISIBLE);result3.setImageResource(resId);
	  		}else if (iSelect == 4){
	  			result4.setVisibility(View.VISIBLE);result4.setImageResource(resId);
	  		}else if (iSelect == 5){
	  			result5.setVisibility(View.VISIBLE);result5.setImageResource(resId);
	  		}
	  		
	  		// Stays "next" after a correct answer so the streak continues without another balance
	  		// check; the branches below change it back to start when the run ends.
	  		start.setText("下一个");

	  		if(bRight){
	  			testOrder ++; 
	  			testresult.setText("你已连续答对"+testOrder+"道题");
	  		}else{
	  			// A miss ends the run: the streak is reset, ifStart is cleared, the cost is spent
	  			// if it is above zero, and message -1 refreshes the points display.
	  			Toast.makeText(Game1Activity.this, "选择错误，请重新开始", Toast.LENGTH_SHORT).show();
	  			testOrder = 0;
	  			ifStart = false;
	  			start.setText("开 始");
	  			if(getPointvalue()>0){
	  				myApp.spendPoint(Game1Activity.this, getPointvalue());
	  				SrvProxy.sendMsg(mHandler, -1);
	  			}
	  		}
	  		// With a cost of 50, ten correct answers in a row add 100 to LOCAL_POINTS; a stored
	  		// value that does not parse counts as 0 before the addition. The run then ends as it
	  		// does after a miss.
	  		if(testOrder==MAX_ORDER && getPointvalue()>0){
	  			String ss = PC_SYS_CONFIG.getConfValue(Game1Activity.this, "LOCAL_POINTS", "0");
	  			int localpoint = 0;
	  			try{
	  				localpoint  = Integer.parseInt(ss);
	  			}catch(Exception e){};
	  			localpoint = localpoint + getPointvalue() * 2;

	  			PC_SYS_CONFIG.setConfValue(Game1Activity.this, "LOCAL_POINTS", localpoint+"");
	  			SrvProxy.sendMsg(mHandler, -1);
	  			Toast.makeText(Game1Activity.this, "恭喜连续答对"+testOrder+"道题，并获得"+getPointvalue() * 2+"积分奖励", Toast.LENGTH_SHORT).show();
	  			start.setText("开 始");
	  			testOrder = 0;
	  			ifStart = false;
	  		}
		}
	}
	
	/**
	 * Handles -1 by refreshing the points line, -2 by showing a read-failure toast, and -3 by
	 * doing nothing; 1 to 5 fill the timer dots in order.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg); 
			if(msg.what == -1){
				TextView tv = (TextView)findViewById(R.id.yourpoints);
				tv.setText("您的当前积分:"+myApp.getPoint()+"  更多...");
				return;
			}
			else if(msg.what == -2){
				Toast.makeText(Game1Activity.this, "读取积分失败", Toast.LENGTH_SHORT).show();
				return;
			}else if(msg.what == -3){return;}
			else if (msg.what == 1){
				dot1.setImageResource(R.drawable.dot);
			}else if (msg.what == 2){
				dot2.setImageResource(R.drawable.dot);
			}else if (msg.what == 3){
				dot3.setImageResource(R.drawable.dot);
			}else if (msg.what == 4){
				dot4.setImageResource(R.drawable.dot);
			}else if (msg.what == 5){
				dot5.setImageResource(R.drawable.dot);
				// The fifth tick is a timeout: iSelect 0 matches no option, and if the player has
				// already answered, setResult's guard turns this into a no-op.
				iSelect = 0;
				setResult(); //显示结果
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	

}
