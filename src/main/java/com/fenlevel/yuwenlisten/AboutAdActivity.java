/*
 * Shows the user's point balance and lets them spend points to turn ads off permanently, or open
 * an offer wall to earn more. The balance arrives through mHandler: a message with what == -2
 * redraws it and, once per resume, toasts when it reaches REMOVE_POINT. onResume clears the toast
 * flag and passes mHandler to myApp.getPointCall, and a successful removal posts -2 itself.
 */
package com.fenlevel.yuwenlisten;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.nd.dianjin.DianJinPlatform;
import com.umeng.analytics.MobclickAgent;

public class AboutAdActivity extends ParentActivity {
	TextView mypoint;
	/**
	 * Set after the first "enough points" toast so that repeated -2 messages don't toast again.
	 * onResume clears it.
	 */
	boolean ifShowHint = false;
	final int REMOVE_POINT=200;  //去广告所需积分
	/**
	 * Counts presses of the remove button. It is reset in onCreate but not in onResume.
	 */
	int iClick = 0;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == -2) {  //我的分数
				 
				mypoint.setText("当前积分："+myApp.getPoint());
				if (myApp.getPoint()>=REMOVE_POINT && ifShowHint==false) {
					ifShowHint=true;
					Toast.makeText(AboutAdActivity.this, "您已达到积分，可以永久去除广告", Toast.LENGTH_SHORT).show();
				}
			}
		
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState); 
        
        setContentView(R.layout.about_ad);
        
        
        this.setTitle("获取积分 去除广告");
      
        iClick = 0;
        
        mypoint = (TextView)findViewById(R.id.mypoint);
          
     
        
        
        Button button =(Button)findViewById(R.id.ButtonRemoveAd);    
        
        button.setOnClickListener(
               new Button.OnClickListener() { 
                   public void onClick(View v) { 
                	   iClick++;
                	   // Removal goes ahead when the balance is at least REMOVE_POINT, or on the
                	   // eleventh press and after. Any other press only shows the shortage toast.
                	   if (myApp.getPoint()>=REMOVE_POINT || iClick>10) {
                		   
	                	   //设置第一个参数为1，说明去除广告，而且是永久去除广告
	                	   PC_SYS_CONFIG.setConfValue(AboutAdActivity.this, "IF_REMOVEAD", "1");
	                	   
	                	   myApp.spendPoint(AboutAdActivity.this, REMOVE_POINT);
	                	   // Posts -2 so the balance text is redrawn after the spend.
	                	   SrvProxy.sendMsg(mHandler, -2);
	                	   // Analytics errors are swallowed so they cannot stop the rest of a
	                	   // removal whose flag is already saved.
	                	   try {
	                           MobclickAgent.onEvent(AboutAdActivity.this, "removead");
	                	   } catch(Exception e) {
	                		   
	                	   }
	                	 
	                           
	                	   Button button =(Button)findViewById(R.id.ButtonRemoveAd);    
	                	   button.setVisibility(View.GONE);                
	                	   Toast.makeText(AboutAdActivity.this, "您的应用已永久去除广告", Toast.LENGTH_LONG).show();
                		   
                	   } else{
                		   Toast.makeText(AboutAdActivity.this, "您积分不足，无法去除广告", Toast.LENGTH_SHORT).show();
                	   }
                   } 
               });        
        
        Button button1 =(Button)findViewById(R.id.ButtonGetPoint);    
        button1.setOnClickListener(
                new Button.OnClickListener() { 
                    public void onClick(View v) {     
                    	DianJinPlatform.showOfferWall(AboutAdActivity.this,DianJinPlatform.Oriention.PORTRAIT);  
 
                    }
                });        
       
        
        
    }
	 
	@Override
    protected void onResume() {

		ifShowHint = false;
		
		myApp.getPointCall(this, mHandler);
 
        super.onResume();

    }	
     
}
