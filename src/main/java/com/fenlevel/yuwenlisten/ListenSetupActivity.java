/*
 * Runs the dictation settings screen. onCreate fills every selector from the values stored on
 * myApp. Changing the book reloads the lesson and unit lists through setBookList and decides
 * whether to show the upgrade button. Changing the scope switches which lesson, unit or range
 * layouts are visible through setScopeView. OK writes each setting as a PC_SYS_CONFIG row through
 * setPC_SYS_CONFIG and closes with result code 5. The upgrade button either sends a player without
 * enough points to AboutAdActivity or asks for confirmation. Confirming runs onSureClick, which
 * makes the whole book's units, lessons and words active and charges DOWN_POINTS.
 */
package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeInterface;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.wwpublic;
import com.fenlevel.yuwenlisten.pojo.YuwenInt;

/**
 * Implements IQMsgDlgCallback so that the upgrade confirmation dialog can call back into
 * onSureClick on this activity.
 */
public class ListenSetupActivity extends ParentActivity  implements IQMsgDlgCallback   {
	Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlistensetup);
		setTitle("听写设置");
		setBg();
		// The handler adds nothing to the default message handling.
		mHandler = new Handler() {
		      @Override
		      public void handleMessage(Message msg) {
		         super.handleMessage(msg);		    	  
		      }
		};
	    //书本
	    CodeSpinner cp=(CodeSpinner) findViewById(R.id.booksel);
        cp.setCode(myApp.getBOOK_SEL());
        cp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    	   CodeInterface ci=(CodeInterface)findViewById(R.id.booksel);
	    	   String ss=ci.getName();
	    	   // The upgrade button is shown only when the converted book name contains "试用" and
	    	   // YuwenInt.isIfPointVerse() is true; the hint is hidden in both branches.
	    	   ss=wwpublic.ss(ss);
	    	   Button button =(Button)findViewById(R.id.update);
	    	   TextView updatehint =(TextView)findViewById(R.id.updatehint);
	    	   if(ss.indexOf("试用")>=0 && YuwenInt.isIfPointVerse()){
	    		   button.setVisibility(View.VISIBLE);
	    		   updatehint.setVisibility(View.GONE);
	    	   }else{
	    		   button.setVisibility(View.GONE);
	    		   updatehint.setVisibility(View.GONE);
	    	   }
	    	   // Reloads the lesson, range and unit lists for the newly chosen book, so they never
	    	   // list another book's entries.
	    	   setBookList(ci.getCode());
			}
			public void onNothingSelected(AdapterView<?> parent) {			
			}});
        //范围
	    CodeSpinner cp1=(CodeSpinner) findViewById(R.id.scopesel);
        cp1.setCode(myApp.getSCOPE_SEL());
        cp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		   	   CodeInterface cr=(CodeInterface)findViewById(R.id.scopesel);
		   	   setScopeView(cr.getCode());
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
	    
        //速度
        CodeInterface ci=(CodeInterface) findViewById(R.id.speedsel);
        ci.setCode(myApp.getSPEED_SEL());
		//发音
        CodeInterface ci1=(CodeInterface) findViewById(R.id.speaksel);
        ci1.setCode(myApp.getSPEAK_SEL());
		//顺序
        CodeInterface ci2=(CodeInterface) findViewById(R.id.ordersel);
        ci2.setCode(myApp.getORDER_SEL());
		//上下模式
        CodeInterface ci3=(CodeInterface) findViewById(R.id.readmodesel);
        ci3.setCode(myApp.getREADMODE_SEL());
		//每次听写个数
        EditText et=(EditText) findViewById(R.id.countsel);
        // The count is shown and later saved as raw text, without being parsed on this screen.
        et.setText(myApp.getCOUNT_SEL());
		//生词开关
        CodeInterface ci4=(CodeInterface) findViewById(R.id.newwordsel);
        ci4.setCode(myApp.getNEWWORD_SEL());
		//有错字词生难词
        CheckBox check=(CheckBox) findViewById(R.id.iferrword);
        // The flag is stored as the text "true" or "false", matching what the OK handler writes.
        check.setChecked("true".equalsIgnoreCase(myApp.getIFERRWORD_SEL()));
        
		//确定
		Button button =(Button)findViewById(R.id.ok);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CodeInterface ci=(CodeInterface)findViewById(R.id.booksel);
				setPC_SYS_CONFIG("BOOK_SEL",ci.getCode());

				CodeInterface ci1=(CodeInterface)findViewById(R.id.scopesel);
				setPC_SYS_CONFIG("SCOPE_SEL",ci1.getCode());
				//课文
				if(ci1.getCode().charAt(0)=='1'){
				  ci1=(CodeInterface)findViewById(R.id.lessonsel);
				  setPC_SYS_CONFIG("LESSON_SEL",ci1.getCode());
				}else if(ci1.getCode().charAt(0)=='2'){//语文园地
				  ci1=(CodeInterface)findViewById(R.id.unitsel);
				  setPC_SYS_CONFIG("UNIT_SEL",ci1.getCode());
				}else if(ci1.getCode().charAt(0)=='3'){//课文范围
				  setPC_SYS_CONFIG("LESSONSCOPE_SEL1",((CodeInterface)findViewById(R.id.lessonscopesel1)).getCode());
				  setPC_SYS_CONFIG("LESSONSCOPE_SEL2",((CodeInterface)findViewById(R.id.lessonscopesel2)).getCode());
				}
				//读音模式
				setPC_SYS_CONFIG("SPEED_SEL",((CodeInterface)findViewById(R.id.speedsel)).getCode());
				setPC_SYS_CONFIG("SPEAK_SEL",((CodeInterface)findViewById(R.id.speaksel)).getCode());
				//听写模式 
				setPC_SYS_CONFIG("ORDER_SEL",((CodeInterface)findViewById(R.id.ordersel)).getCode());
				//上下模式 
				setPC_SYS_CONFIG("READMODE_SEL",((CodeInterface)findViewById(R.id.readmodesel)).getCode());
				//每次听写个数
			    EditText et=(EditText) findViewById(R.id.countsel);
			    setPC_SYS_CONFIG("COUNT_SEL",et.getText().toString());
			    //生词开关
			    setPC_SYS_CONFIG("NEWWORD_SEL",((CodeInterface)findViewById(R.id.newwordsel)).getCode());
				//有错字词生难词
			    CheckBox  check =(CheckBox) findViewById(R.id.iferrword);
				if(check.isChecked()){
				   setPC_SYS_CONFIG("IFERRWORD_SEL","true");
				}else{
				   setPC_SYS_CONFIG("IFERRWORD_SEL","false");					
				}
			    Intent backIntent = new Intent();
				// Result code 5 tells the caller that the settings were saved. Cancel finishes
				// without setting a result.
				setResult(5, backIntent);
				finish();
			}
			
		});
		//取消
		Button button1 =(Button)findViewById(R.id.cancel);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
			
		});
		
		//升级
		Button button2 =(Button)findViewById(R.id.update);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			   // Players with fewer than DOWN_POINTS points are sent to AboutAdActivity with a
			   // toast. Otherwise a confirmation dialog opens with this activity as its callback.
			   if(myApp.getPoint()<myApp.DOWN_POINTS){
					Intent intent = new Intent();
					intent.setClass(ListenSetupActivity.this, AboutAdActivity.class);
					startActivity(intent);
					Toast.makeText(ListenSetupActivity.this,"升级课件成正式版需要"+myApp.DOWN_POINTS+"积分，您的积分不足", Toast.LENGTH_LONG).show();
			   }else{
		           Android.QMsgDlg(ListenSetupActivity.this,"升级课件成正式版需要花费"+myApp.DOWN_POINTS+"积分，是否确认？",ListenSetupActivity.this);
		       }
			}
			
		});
		
	}
    /**
     * Saves one setting. It loads the row whose CODE matches; an empty CODE after loading means
     * there is no such row, so a new row is inserted, otherwise the existing row is updated.
     */
    private void setPC_SYS_CONFIG(String code,String value){
        PC_SYS_CONFIG config=new PC_SYS_CONFIG(this,"CODE='"+code+"'");
        config.setCUR_VAL(value);
        if("".equalsIgnoreCase(config.getCODE())){
    	   config.setCODE(code);
  	       config.insert();
        }else{
    	   config.update("CODE='"+code+"'");
        }
    }
    /**
     * One lesson query feeds three spinners: the single-lesson selector and both ends of the
     * lesson range. Units are queried separately. Only rows with sts='A' are listed.
     */
    private void setBookList(String bookCode){
 	    String sSql="select LESSON_CODE,LESSON_NAME from YW_LESSON where BOOK_CODE='"+bookCode+"' and sts='A' order by LESSON_CODE";
        CodeSpinner cp=(CodeSpinner) findViewById(R.id.lessonsel);
        cp.setListSQL(sSql);	
        CodeSpinner cp1=(CodeSpinner) findViewById(R.id.lessonscopesel1);
        cp1.setListSQL(sSql);	
        CodeSpinner cp2=(CodeSpinner) findViewById(R.id.lessonscopesel2);
        cp2.setListSQL(sSql);	
        
        CodeSpinner cp3=(CodeSpinner) findViewById(R.id.unitsel);
        sSql="select UNIT_CODE,UNIT_NAME from YW_UNIT where BOOK_CODE='"+bookCode+"'  and sts='A' order by UNIT_CODE";
        cp3.setListSQL(sSql);
    }
    /**
     * Pauses the calling thread for 100 ms, then shows the layouts for the chosen scope and
     * restores that scope's saved selections. The scope code must be non-empty. '1' shows the
     * lesson selector, '2' the unit selector, and '3' both range layouts; any other first
     * character leaves the visibility unchanged.
     */
    private void setScopeView(String scope){
		try{
		  Thread.sleep(100);	
		}catch(Exception e){			
		}
		//范围
	    if(scope.charAt(0)=='1'){
	  	  findViewById(R.id.layout1).setVisibility(View.VISIBLE);
		  findViewById(R.id.layout2).setVisibility(View.GONE);
		  findViewById(R.id.layout3).setVisibility(View.GONE);
		  findViewById(R.id.layout4).setVisibility(View.GONE);
		  CodeSpinner cp=(CodeSpinner) findViewById(R.id.lessonsel);
		  // Logs how many lessons the spinner holds before the saved lesson is applied.
		  Log.i("===lessonsel===", cp.getCount()+"");
		  cp.setCode(myApp.getLESSON_SEL());
		  cp.invalidate();
	    }else if(scope.charAt(0)=='2'){
		  findViewById(R.id.layout1).setVisibility(View.GONE);
		  findViewById(R.id.layout2).setVisibility(View.VISIBLE);
		  findViewById(R.id.layout3).setVisibility(View.GONE);
		  findViewById(R.id.layout4).setVisibility(View.GONE);
		  CodeSpinner cp=(CodeSpinner) findViewById(R.id.unitsel);
		  cp.setCode(myApp.getUNIT_SEL());
	    }else if(scope.charAt(0)=='3'){
		  findViewById(R.id.layout1).setVisibility(View.GONE);
		  findViewById(R.id.layout2).setVisibility(View.GONE);
		  findViewById(R.id.layout3).setVisibility(View.VISIBLE);
		  findViewById(R.id.layout4).setVisibility(View.VISIBLE);
		  CodeSpinner  cp=(CodeSpinner) findViewById(R.id.lessonscopesel1);
		  cp.setCode(myApp.getLESSONSCOPE_SEL1());
		  CodeSpinner  cp1=(CodeSpinner) findViewById(R.id.lessonscopesel2);
		  cp1.setCode(myApp.getLESSONSCOPE_SEL2());
	    }		
    }

	@Override
	public void onSureClick() {
	    //此处为升级
		CodeInterface ci=(CodeInterface)findViewById(R.id.booksel);
		String bookCode=ci.getCode();
	    // Reads the active name of the selected book so it can be rewritten.
	    String ss=dbAdapter.queryOneReturn("select book_name from yw_book where book_code='"+bookCode+"' and sts='A'");
	    try{
	      // Drops the first four characters of the book name, so "ABCDxyz" becomes "xyz". If the
	      // name is null or shorter than four characters, the exception is swallowed and ss stays
	      // as it was.
	      ss=ss.substring(4);	
	    }catch(Exception e){			
	    }
	    //转义单引号，避免书名破坏SQL语句
	    if(ss!=null){
	      ss=ss.replace("'","''");
	    }
	    dbAdapter.execSQL("update yw_book set book_name='"+ss+"' where BOOK_CODE='"+bookCode+"'");
	    // Marking the units, lessons and words as sts='A' makes them appear in the queries that
	    // setBookList runs.
	    dbAdapter.execSQL("update YW_UNIT set sts='A' where BOOK_CODE='"+bookCode+"'");
	    dbAdapter.execSQL("update YW_LESSON set sts='A' where BOOK_CODE='"+bookCode+"'");
	    dbAdapter.execSQL("update YW_WORD set sts='A' where BOOK_CODE='"+bookCode+"'");
	    // Points are charged only after all four database updates have run.
	    myApp.spendPoint(this,myApp.DOWN_POINTS);
    	Toast.makeText(this,"升级完成", Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onResume() {
	   // Refreshes the point total before the screen resumes, so the upgrade check at the button
	   // uses the current value. No callback is passed.
	   myApp.getPointCall(this, null);
	   super.onResume();
	}
}
