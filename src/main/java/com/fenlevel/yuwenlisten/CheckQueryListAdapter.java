/*
 * Lists every YW_CHECK row whose LISTEN_TIME falls on a given day, with each word's name, its
 * saved mark, and a right/wrong/score summary. getDataList must be called first. It fills two
 * parallel lists, resList with RESULT and wordList with WORD_CODE, one entry per row in cursor
 * order, then updates the summary. getView reads both lists by position and looks up each word's
 * name in yw_word.
 */
package com.fenlevel.yuwenlisten;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlevel.pub.wwpublic;

import java.util.ArrayList;
import java.util.List;

//自定义的BaseAdapter，需继承自BaseAdapter。
public class CheckQueryListAdapter extends BaseAdapter
{
   private ParentActivity mContext;

   /**
    * Parallel to wordList: entry i of each comes from the same row.
    */
   private List resList = new ArrayList();
   private List wordList = new ArrayList();
   
   
   public CheckQueryListAdapter(ParentActivity c)
   {
      mContext = c; 
 
   }

   
   /**
    * Appends to the lists without clearing them, so a second call adds that day's rows again.
    * Single quotes in the date are doubled so the value stays one SQL string literal.
    */
   public void getDataList(String date) {
	   //把这个日期的数据全部查询出来
	   
	    Cursor cur = mContext.dbAdapter.fetch("YW_CHECK","date(LISTEN_TIME)='"+String.valueOf(date).replace("'", "''")+"'");

	    // With a null cursor or no rows, the lists stay empty and the summary shows zero counts
	    // and a blank score.
	    if (cur != null) {
	                
            if (cur.moveToFirst()) {
                do {
                	resList.add(cur.getString(cur.getColumnIndex("RESULT")));
                	wordList.add(cur.getString(cur.getColumnIndex("WORD_CODE")));
                	
                } while (cur.moveToNext());
            }
            cur.close();
	    }
	    
	    setHint();
	    
   }
   
   @Override
   public int getCount()
   {
      return wordList.size();
   }

   @Override
   public Object getItem(int position)
   {
      return position;
   }

   @Override
   public long getItemId(int position)
   {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
	  

	  
      LayoutInflater inflater = LayoutInflater.from(mContext);
      
      convertView = inflater.inflate(R.layout.adaptercheckquery, null);
  
      //序号
      final TextView tv = (TextView) convertView.findViewById(R.id.seq); 
      tv.setText(position+ 1 +""); 

      //词语
      final TextView tv1 = (TextView) convertView.findViewById(R.id.word); 

      // Runs one query per displayed row to fetch the word's name by its code, doubling quotes the
      // same way.
      String ss = mContext.dbAdapter.queryOneReturn(
              "select WORD_NAME from yw_word where word_code='"+String.valueOf(wordList.get(position)).replace("'", "''")+"'");
      tv1.setText(ss);
    
      final ImageButton right = (ImageButton) convertView.findViewById(R.id.right); 
    
      // RESULT is read as a string. "1" shows the right image, "2" the error image, and anything
      // else keeps the layout's default.
      if ("1".equalsIgnoreCase((String)resList.get(position))) {
    	  
           right.setImageResource(R.drawable.buttonright);   
           
      } else if ("2".equalsIgnoreCase((String)resList.get(position))) {
    	  
    	  right.setImageResource(R.drawable.buttonerror);

      } 
      
   
      return convertView;
   }
   
  

   
   private void setHint() {
	   //更新正确个数，错误个数
	   int rightCount,wrongCount;
	   String res;
	   rightCount = 0;
	   wrongCount = 0;
	   for (int i = 0 ; i<resList.size();i++) {
		   res = (String)resList.get(i);
		   // Only the first character of RESULT is checked, which matches the values 1 and 2
		   // stored by CheckActivity.
		   if (res.charAt(0) == '1') rightCount ++;
		   else if (res.charAt(0) == '2') wrongCount ++;
	   }
	   
       TextView tv = (TextView) mContext.findViewById(R.id.rightcount);
       tv.setText("正确:"+rightCount+"个");
       
       TextView tv1 = (TextView) mContext.findViewById(R.id.wrongcount);
       tv1.setText("错误:"+wrongCount+"个"); 
       
       TextView tv2 = (TextView) mContext.findViewById(R.id.percount);
       // Uses the same integer percentage as CheckListAdapter: 3 right and 1 wrong gives 300/4 =
       // 75.
       if (rightCount+wrongCount >= 1)  tv2.setText("成绩:"+
    		   wwpublic.sswr(rightCount*100/(rightCount+wrongCount))+"分");
       else tv2.setText("成绩:");
   }
}
