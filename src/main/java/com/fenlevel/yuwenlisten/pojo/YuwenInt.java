/*
 * Wraps an optional points-wall and advertising library that is reached only through reflection,
 * so a call does nothing, returns false, or opens the app's own MyAppActivity when the library is
 * absent or a call fails. The static flag ifPointVerse is shared by all methods: it starts true,
 * init clears it for the rest of the process on the first failure, and the guarded methods then
 * return at once.
 */
package com.fenlevel.yuwenlisten.pojo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;

import com.fenlevel.yuwenlisten.MyAppActivity;
import com.fenlevel.yuwenlisten.ParentActivity;
import com.fenlevel.yuwenlisten.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Random;

public class YuwenInt {
	private static boolean ifPointVerse=true;//是否开启积分墙

 
	/**是否开启积分墙*/
	public static boolean isIfPointVerse() {
		return ifPointVerse;
	}
	
	/**生成改类库的实例*/
	public static Object init(Context c){//生成改类库的实例
		Object o=null;	
		if (!ifPointVerse){
			return null;
		}
		// Creates an AppConnect through its no-argument constructor, then calls
		// getInstance(Context) on that object and returns the result. Any failure leaves null and
		// switches the wall off.
		try{ 
			Object ob =Class.forName("com.waps.AppConnect").newInstance();
			Class ownerClass = ob.getClass();   

			Class[] cla = {Context.class};
			Object[] obj;
			Method method; 

			obj = new Object[] { c };			
			method = ownerClass.getMethod("getInstance", cla); 
			
			o=method.invoke(ob,obj);
		}catch(Exception e){
			ifPointVerse=false;
			e.printStackTrace();
		}	
		return o;
	}

	/**
	 * Obtains the instance again through init and invokes its finalize method.
	 */
	public static void finish(Context c){
		if (!ifPointVerse){
			return ;
		}
		try{
			Object ob=init(c);
			if (ob!=null){
				Method method = ob.getClass().getMethod("finalize");
				method.invoke(ob);
			}		

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void mainInit(Context c){
		// init runs before the flag test, so a failed first lookup turns the wall off and this
		// method returns here.
		Object ob=init(c);
		if (!ifPointVerse){
			return ;			
		}
		try{
			if (ob!=null){
				Method method = ob.getClass().getMethod("setPushIcon",int.class);
				method.invoke(ob,R.drawable.iconrecommend);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
		new Thread(){
			public void run(){
				try{
					// The push ad is requested after a random wait of 10 to just under 40 seconds:
					// nextInt(30000) gives 0 to 29999 ms, and 10000 is added.
					Random r=new Random();
					int delay=r.nextInt(30000);
					Thread.sleep(delay+10000);
					if (ob!=null){
						Method method = ob.getClass().getMethod("getPushAd");
						method.invoke(ob);			
					}						
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.start();

	}
	
	/**
	 * Returns true only when the AdView is built and DisplayAd is invoked without an exception. It
	 * does not go through init, so a failure here leaves the flag set.
	 */
	public static boolean showAd(Context c,LinearLayout container){
		boolean bret=false;
		if (!ifPointVerse){
			return bret;
		}
		try {
			Class[] cla = {Context.class,LinearLayout.class};
			Object[] obj;
			Method method; 

			obj = new Object[] { c,container };

			Class ownerClass =Class.forName("com.waps.AdView");  
			Constructor argsConstructor = ownerClass.getConstructor(cla);  
			Object ob=argsConstructor.newInstance(obj);

			
			ownerClass=ob.getClass();
			cla = new Class[] {int.class};			
			method = ownerClass.getMethod("DisplayAd",cla);

			obj = new Object[] { 20};

			method.invoke(ob,obj);
			bret=true;
		} catch (Exception e1) {
			e1.printStackTrace();
		}  	
		
		return bret;
	}

	public static void showAppDownload(Context c){
		boolean suc=false;
		if (ifPointVerse){
			Object ob=init(c);
			if (ob==null){				
			}else{
				try{
					Method method = ob.getClass().getMethod("showOffers",Context.class);
					method.invoke(ob,c);
					suc=true;
				}catch(Exception ex){}
			}
		}
		// Falls back to MyAppActivity when the wall is off, no instance is available, or
		// showOffers cannot be invoked.
		if (!suc){
			Intent intent = new Intent();   
			intent.setClass(c, MyAppActivity.class);   	
			c.startActivity(intent);			
		}		
	}

	/**取当前积分*/
	public static void getPoints(ParentActivity context,Handler mHandler){//取积分
		if (!ifPointVerse){
			return ;
		}
		
		Object u=null;
		try {
			Class[] cla = {ParentActivity.class,Handler.class};
			Object[] obj = new Object[] { context,mHandler };
			// The notifier is loaded by the unqualified class name UpdatePoints and given the
			// activity and Handler. Errors while invoking getPoints are ignored.
			Class ownerClass = Class.forName("UpdatePoints");   
			Constructor argsConstructor = ownerClass.getConstructor(cla);  
			u=argsConstructor.newInstance(obj);
		} catch (Exception e1) {
			e1.printStackTrace();
		}   

		try{
			Object ob=init(context);
			if (ob!=null){
				Method method = ob.getClass().getMethod("getPoints",Class.forName("com.waps.UpdatePointsNotifier"));
				method.invoke(ob,u);					
			}
		}catch(Exception ex){
			
		}		
	}

	public static void spendPoints2(ParentActivity context,Handler mHandler,int spend){
	}

	/**根据友盟服务确定是否调用积分墙*/ 
	public static boolean ifAppshop2(ParentActivity context){
		boolean bret=true;
		try{
		     String appshop= MobclickAgent.getConfigParams(context, "appshop3");
		     if ("1".equalsIgnoreCase(appshop)){
		    	 
		     }else{
		    	 bret=true;
		     }
		     bret=true;
		}catch(Exception ex){
			
		}
		
		return bret;
	}
}
