/*
 * Saves the marks the user set on the current playback list as YW_CHECK rows. It can also close
 * with result code 6, or simply close. CheckListAdapter shows the list and writes the marks into
 * myApp.playResult. This screen turns that shared list into rows keyed by myApp.ResultSeq. Because
 * ResultSeq stays on myApp, saving again reuses the same SEQ.
 */
package com.fenlevel.yuwenlisten;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlevel.pub.date;

public class CheckActivity extends ParentActivity {

	private CheckListAdapter list;  

	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        setContentView(R.layout.maincheck);

        this.setTitle("校对");
             
        this.setBg();

        //为ListView编写适配器
        list = new CheckListAdapter(this);
 
        ListView listview = (ListView) findViewById(R.id.listview);
          
        listview.setAdapter(list);



        Button imgButton =(Button)findViewById(R.id.ButtonOk);
        imgButton.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {

                		// A ResultSeq of 0 means nothing has been saved for this list yet, so the
                		// new SEQ is one past the table's largest.
                		if(myApp.ResultSeq == 0 ) //初始时，新建
            			{
            				 //求出ResultSeq的值，并＋1，就作为新记录的SEQ
            				String ss = dbAdapter.queryOneReturn("select max(SEQ)+1 from YW_CHECK");
            				// Preset so that a query result that can't be parsed as a number falls
            				// back to SEQ 1.
            				myApp.ResultSeq = 1; 
            				try {
            					myApp.ResultSeq = Long.parseLong(ss);      				
            				} catch(Exception e) {
            					myApp.ResultSeq = 1; 
            				}
            			}
                		
                		//删除原纪录
                		dbAdapter.delete("YW_CHECK", "SEQ="+myApp.ResultSeq);
                		
                		int res,iPos;
                		// The delete of every row with this SEQ comes first, so a repeated save
                		// replaces the earlier rows instead of duplicating them.
                		for (int i = 0; i< myApp.playResult.size();i++) {
                		 
                			res = myApp.playResult.get(i);
                			
                			// Items still at 0 (unmarked) are not stored. Marks 1 and 2 go into
                			// RESULT.
                			if (res != 0) {
                				
		                			// playResult is in playback order, so playOrder maps position
		                			// i to the index used in playcodeList, while SUB_SEQ keeps i
		                			// itself. Example: with playOrder [2,0,1], the row for i=0
		                			// stores the code at index 2.
		                			iPos = myApp.playOrder.get(i);

		            			    //保存记录 
		                		    ContentValues cv = new ContentValues(); 
		                	        cv.put("SEQ" ,myApp.ResultSeq);  
		                	        cv.put("SUB_SEQ" ,i);   
		                	        // Stored as local time text. CheckQueryListAdapter later
		                	        // matches rows on date(LISTEN_TIME).
		                	        cv.put("LISTEN_TIME" ,date.GetLocalTime());   
		                	        cv.put("BOOK_CODE" ,myApp.getBOOK_SEL());
		                	        cv.put("WORD_CODE" ,myApp.playcodeList.get(iPos)); 
		                	        cv.put("RESULT" ,res);   
	
		                			
		                			dbAdapter.insert("YW_CHECK",  cv);
                			}
                		}
                	    
                		Toast.makeText(CheckActivity.this, "保存校对结果完成",
                                Toast.LENGTH_SHORT).show(); 
                        
                    }
                });

        
        Button imgButton1 =(Button)findViewById(R.id.ButtonErr);
        imgButton1.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {

                        // The intent carries no data. Only result code 6 tells the caller which
                        // button closed the screen.
                        Intent backIntent = new Intent();
                        //设置返回数据
                        CheckActivity.this.setResult(6, backIntent);
                        // 关闭Activity
                        CheckActivity.this.finish();
                    }
                });        
        

        Button imgButton2 =(Button)findViewById(R.id.ButtonExit);
        imgButton2.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {

                        // 关闭Activity
                        CheckActivity.this.finish();
                    }
                }); 

       
    }
    
  
    
}
