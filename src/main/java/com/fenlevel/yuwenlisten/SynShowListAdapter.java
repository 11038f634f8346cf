/*
 * List adapter that, in its constructor, reads every row of YW_SYN_WORD (type 1) or YW_ASYN_WORD
 * (any other type) into an in-memory list of "WORD - WORDS" strings, dropping one trailing ';'. It
 * reads through the owning ParentActivity's dbAdapter, so that adapter has to be usable before
 * construction. getView inflates a new row for each call and ignores convertView.
 */
package com.fenlevel.yuwenlisten;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SynShowListAdapter extends BaseAdapter 
{  
	private ParentActivity mContext;  
	private int type=1;

    private List<String> resList = new ArrayList<String>();  
    
    public SynShowListAdapter(ParentActivity context,int atype)
    {
    	mContext=context;
    	type=atype;
    	getData();
    }
    
    public int getCount() 
    {
        return resList.size();
    }

    /**
     * Returns the position itself, not the row text; callers needing the text must read it some
     * other way.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.adaptersynword, null);

        TextView tv = (TextView) view.findViewById(R.id.wordinfo);
        tv.setText(resList.get(position));
        return view;
    }
    private void getData()
    {
	   Cursor cur=null;
	   String sSql;
	   if (type==1)
	   {
		   sSql="select * from YW_SYN_WORD order by seq";
	   }
	   else
	   {
		   sSql="select * from YW_ASYN_WORD order by seq";
	   }
	   cur = mContext.dbAdapter.rawQuery(sSql);
			
	   if (cur!=null)
	   {
	   	  if (cur.moveToFirst())
	   	  {
		    	do
		    	{
		    		// Columns are found by name because the query uses select *, which fixes no
		    		// column order.
		    		String s1 = cur.getString(cur.getColumnIndex("WORD"));
		    		String s2 = cur.getString(cur.getColumnIndex("WORDS"));		    			
		   	  		String ss = s1 + " - " + s2;
	           		// One trailing ';' is removed, so "大 - 小;" is stored as "大 - 小".
	           		if (ss.charAt(ss.length()-1)==';')
	           		{
	           			ss=ss.substring(0,ss.length()-1);
	           		}
	           		resList.add(ss);
		   	  	}
		        while (cur.moveToNext());            	
		      }
	   }	
	   cur.close();
    }

}
