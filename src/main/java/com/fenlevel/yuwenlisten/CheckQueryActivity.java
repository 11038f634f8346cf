/*
 * Shows the saved check results for one day, taken from the "sDate" extra, through
 * CheckQueryListAdapter, with a button that closes the screen.
 */
package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenlevel.pub.date;

public class CheckQueryActivity extends ParentActivity {

	private CheckQueryListAdapter list;
    

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        setContentView(R.layout.maincheckquery);

        this.setTitle("校对查询");
        

        this.setBg();
        
        String sDate;
        
		// Without extras the bundle is null, so the lookup throws and the catch falls back to
		// today.
		try {
			 Intent intent = getIntent();
			 Bundle bundle = intent.getExtras();
			 
			 sDate = bundle.getString("sDate");
				
		} catch (Exception ex) {
			
			// Takes the first ten characters of the local time string as the day, which is the
			// value compared with date(LISTEN_TIME) in the adapter's query.
			sDate = date.GetLocalTime().substring(0, 10);
		}

        
        list = new CheckQueryListAdapter(this);
        // Loads the rows before the adapter is attached, so the list and summary are filled on
        // first display.
        list.getDataList(sDate);
 
        ListView listview = (ListView) findViewById(R.id.listview);
          
        listview.setAdapter(list);


        Button imgButton =(Button)findViewById(R.id.ButtonExit);
        imgButton.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {

                        // 关闭Activity
                        CheckQueryActivity.this.finish();
                    }
                });         

        
        
    }
 
    
  
    
}
