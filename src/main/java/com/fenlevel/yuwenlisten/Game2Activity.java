/*
 * Runs a reaction-time game. Start checks that the player has enough points, then starts a thread
 * that sleeps a random delay and posts message -3 to mHandler. On the UI thread, the handler
 * colors the background and records startTime. Finish measures the milliseconds since then and
 * compares them with the personal best (mytop) or the web best (webtop), depending on the
 * checkbox. A new record is saved to PC_SYS_CONFIG, adds bonus points to LOCAL_POINTS, and posts
 * -1 to refresh the record label. The flags ifStart and ifGameStart, together with round, tie the
 * delay thread and the two buttons to a single round.
 */
package com.fenlevel.yuwenlisten;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeInterface;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.yuwenlisten.pojo.YuwenInt;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Random;

public class Game2Activity extends ParentActivity {
	LinearLayout Layout1;
	CodeInterface pointvalue;
	long startTime;
	/**
	 * Personal best reaction time in milliseconds, loaded from MY_TOPGAME2 in onCreate and lowered
	 * whenever Finish beats it.
	 */
	int mytop=500;
	/**
	 * Web best in milliseconds. A time must be strictly below this value to count as a new web
	 * record.
	 */
	int webtop=110;
	boolean ifStart=false;
	boolean ifGameStart=false;
	volatile int round=0;//第几次开始，延时线程只为本次发信号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maingame2);
		this.setTitle("反应速度大比拼");
		Layout1=(LinearLayout) findViewById(R.id.Layout1);
		pointvalue=(CodeInterface) findViewById(R.id.pointvalue);
		String ss=PC_SYS_CONFIG.getConfValue(this, "MY_TOPGAME2", "500");
		try{
			mytop=Integer.parseInt(ss);
		}catch(Exception e1){
			mytop=500;
		}
		
		// The web best is the lower of the online parameter and the locally stored MY_WEBTOPGAME2.
		// For example, a remote 150 and a local 120 give 120. If the local value does not parse,
		// itmp stays 500, so the remote value is kept unless it is above 500.
		String stmp=MobclickAgent.getConfigParams(this, "topgame2");
		try{
			webtop=Integer.parseInt(stmp);
		}catch(Exception e1){
			webtop=110;
		}

		ss=PC_SYS_CONFIG.getConfValue(this, "MY_WEBTOPGAME2", "110");
		int itmp=500;
		try{
			itmp=Integer.parseInt(ss);
		}catch(Exception e1){		
		}
		if(itmp<webtop)webtop=itmp;
		
		TextView  tv=(TextView) findViewById(R.id.webrecordinfo);
		// Dividing by 1000D shows seconds with a fraction, so 110 displays as 0.11.
		tv.setText("网上记录:"+webtop/1000D+"秒");
		YuwenInt.getPoints(this, mHandler);
		// Message -1 fills the personal record label, so the label shows mytop as soon as the
		// screen opens.
		SrvProxy.sendMsg(mHandler, -1);
		
		//背景色
		ss=PC_SYS_CONFIG.getConfValue(this, "GAME2_BG", "1");
		CodeSpinner cp=(CodeSpinner) findViewById(R.id.tobgcolor);
		cp.setCode(ss);
		
		//开始
		Button button =(Button)findViewById(R.id.start);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each start costs getPointvalue() points, which is 50 when the pointvalue code
				// does not parse.
				if(myApp.getPoint()<getPointvalue()){
				  	Toast.makeText(Game2Activity.this, "游戏每次花费"+getPointvalue()+"积分，您的积分不足", Toast.LENGTH_LONG).show();
					return ;
				}
				// Each press takes a new round number, so an older delay thread sees thisRound !=
				// round and stays silent.
				final int thisRound=++round;
		    	new Thread(){   		
					public void run() {	
						try {
							ifStart=true;
							ifGameStart=false;
							Random random = new Random();
							// Waits 0 to 4999 ms, so the player cannot predict when the color will
							// change.
							int delay=random.nextInt(5000);
							Thread.sleep(delay);	
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Skip the signal if Finish was pressed during the delay or Start was
						// pressed again. Otherwise the handler would start timing a round that has
						// already ended, or restart the timing of the current one.
						if(ifStart && thisRound==round){
						   SrvProxy.sendMsg(mHandler, -3);
						}
					}
		    		
		    	}.start();
			
			}
			
		});
		
		//结束
		Button button1 =(Button)findViewById(R.id.finish);
		button1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				if(!ifStart){
					Android.IMsgDlg(Game2Activity.this, "请按“开始”键启动测试");
					return ;
				}
				// Clearing ifStart here also stops a delay thread that is still sleeping from
				// posting -3 later.
				Layout1.setBackgroundResource(R.color.white);
				ifStart=false;
				// ifGameStart becomes true only in the -3 handler, so pressing Finish before the
				// color appears counts as a false start.
				if(!ifGameStart){
					Android.WMsgDlg(Game2Activity.this, "骗子！提早按“结束”键了！");
					return ;
				}
				long endTime = new Date().getTime();
				// Elapsed milliseconds: a startTime of 1000 and an end of 1250 give 250, shown as
				// 0.25 seconds.
				long cj=endTime-startTime;
				CheckBox check=(CheckBox) findViewById(R.id.ifweb);
				if(check.isChecked()){
					// An equal time is not a record; only a strictly lower one replaces webtop.
					if(cj>=webtop){
						Android.IMsgDlg(Game2Activity.this, "你的反应时间是："+cj/1000D+"秒，继续努力哦！");
					}else{
					   webtop=(int) cj;
                       PC_SYS_CONFIG.setConfValue(Game2Activity.this,"MY_WEBTOPGAME2",webtop+"");
                       
                       MobclickAgent.onEvent(Game2Activity.this, "gametoprec1", webtop+"" );
                       if(getPointvalue()>0){
                    	  String ss=PC_SYS_CONFIG.getConfValue(Game2Activity.this, "LOCAL_POINTS", "0");    
                    	  int localpoint=0;
                    	  try{
                    		  localpoint=Integer.parseInt(ss);
                    	  }catch(Exception e1){			  
                    	  }
                    	  // A web record pays ten times the cost, so a cost of 50 adds 500 to the
                    	  // stored LOCAL_POINTS.
                    	  localpoint=localpoint+getPointvalue()*10;  			
                    	  PC_SYS_CONFIG.setConfValue(Game2Activity.this,"LOCAL_POINTS",localpoint+"");
					      Android.IMsgDlg(Game2Activity.this, "你的反应时间是："+cj/1000D+"秒！恭喜您刷新了网上记录并获得"+(getPointvalue()*10)+"积分奖励");         						
                       }else{
    					  Android.IMsgDlg(Game2Activity.this, "你的反应时间是："+cj/1000D+"秒！恭喜您刷新了网上记录");                      	   
                       }
                       // Message -1 redraws only the personal record label; the web record label
                       // keeps the value set in onCreate.
                       SrvProxy.sendMsg(mHandler, -1);
					}
				}else{
					if(cj>=mytop){
						Android.IMsgDlg(Game2Activity.this, "你的反应时间是："+cj/1000D+"秒，继续努力哦！");				
					}else{
					   mytop=(int) cj;
                       PC_SYS_CONFIG.setConfValue(Game2Activity.this,"MY_TOPGAME2",mytop+"");
                       
                       if(getPointvalue()>0){
                    	  String ss=PC_SYS_CONFIG.getConfValue(Game2Activity.this, "LOCAL_POINTS", "0");        	  
                    	  int localpoint=0;
                    	  try{
                    		  localpoint=Integer.parseInt(ss);
                    	  }catch(Exception e1){			  
                    	  }
                    	  // A personal record pays twice the cost, so a cost of 50 adds 100.
                    	  localpoint=localpoint+getPointvalue()*2;  			
                    	  PC_SYS_CONFIG.setConfValue(Game2Activity.this,"LOCAL_POINTS",localpoint+"");
					      Android.IMsgDlg(Game2Activity.this, "你的反应时间是："+cj/1000D+"秒！恭喜您刷新了自己的记录并获得"+(getPointvalue()*2)+"积分奖励");					
                       }else{
                    	  Android.IMsgDlg(Game2Activity.this, "你的反应时间是："+cj/1000D+"秒！恭喜您刷新了自己的记录");
                       }
					   SrvProxy.sendMsg(mHandler, -1);
					}
				}
			}
		});
		
	}
	
	/**
	 * Handles message -1 by showing mytop, -2 by toasting a point-read failure, and -3 by starting
	 * the timed phase of a round.
	 */
	Handler mHandler = new Handler() {
	     @Override
	     public void handleMessage(Message msg) {
	        super.handleMessage(msg);
  		    if(msg.what==-1){
  		   	   TextView  tv=(TextView) findViewById(R.id.yourpoints);
  		   	   tv.setText("我的记录:"+mytop/1000D+"秒");
	        }else if(msg.what==-2){
				Toast.makeText(Game2Activity.this, "读取积分失败", Toast.LENGTH_SHORT).show();  		   			
	        }else if(msg.what==-3){
	           CodeInterface ci=(CodeInterface) findViewById(R.id.tobgcolor);
	           String scode=ci.getCode();
	           // The first character of the chosen background code, '1' to '7', picks the color;
	           // any other code leaves the background as it is.
	           if(scode.charAt(0)=='1'){
	           	  Layout1.setBackgroundResource(R.color.deeppink);
	           }else if(scode.charAt(0)=='2'){
	           	  Layout1.setBackgroundResource(R.color.violet);
	           }else if(scode.charAt(0)=='3'){
	              Layout1.setBackgroundResource(R.color.darkred);
	           }else if(scode.charAt(0)=='4'){
                 Layout1.setBackgroundResource(R.color.brown);
	           }else if(scode.charAt(0)=='5'){
	              Layout1.setBackgroundResource(R.color.aquamarine);
	           }else if(scode.charAt(0)=='6'){
	              Layout1.setBackgroundResource(R.color.royalblue);
	           }else if(scode.charAt(0)=='7'){
	              Layout1.setBackgroundResource(R.color.black);
	           }
	           // startTime is taken only after the background is set, so the measured time starts
	           // when the color is applied.
	           startTime = new Date().getTime();
	           ifGameStart=true;
		    }		
	    }
	 }; 
	 
	protected void onDestroy() {
		super.onDestroy();
	}
	
   /**
    * Reads the per-game cost from the pointvalue control and falls back to 50 when its code is not
    * a number.
    */
   private int getPointvalue(){
	   int iret=50;
	   try{   
	      String ss=pointvalue.getCode();	      
	      iret=Integer.parseInt(ss);
	   }catch(Exception e){		   
	   }
	   return iret;
   } 
	
}
