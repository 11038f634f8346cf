/*
 * Lists the whole synonym table: SynShowListAdapter built with type 1 reads YW_SYN_WORD once when
 * constructed, and the ListView shows its rows.
 */
package com.fenlevel.yuwenlisten;

import android.os.Bundle;
import android.widget.ListView;

public class SynShowActivity extends ParentActivity
{
	private SynShowListAdapter list;
    
	public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mainsynshow);
      setTitle("近义词浏览");
      setBg();
      
      list = new SynShowListAdapter(this,1);

      ListView listView = (ListView) findViewById(R.id.listview);
      listView.setAdapter(list);

    }
}
