/*
 * Lists the whole antonym table: SynShowListAdapter built with type 2 reads YW_ASYN_WORD once when
 * constructed, and the ListView shows its rows.
 */
package com.fenlevel.yuwenlisten;

import android.os.Bundle;
import android.widget.ListView;

public class SynAShowActivity extends ParentActivity
{
	private SynShowListAdapter list;
    
	public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mainsynshow);
      setTitle("反义词浏览");
      setBg();
      list = new SynShowListAdapter(this,2);

      ListView listView = (ListView) findViewById(R.id.listview);
      listView.setAdapter(list);
    }
}
