/*
 * Lists the words of the current playback in play order, each with a right and a wrong button, and
 * keeps a right/wrong/score summary on the hosting activity up to date. The marks live in
 * mContext.myApp.playResult (0 unmarked, 1 right, 2 wrong), indexed by list position. playOrder
 * maps a position to the index used in playnameList and playcodeList. Button clicks write into
 * playResult and then call setHint, so the activity that saves the marks reads them from the same
 * list.
 */
package com.fenlevel.yuwenlisten;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlevel.pub.wwpublic;

//自定义的BaseAdapter，需继承自BaseAdapter。
public class CheckListAdapter extends BaseAdapter
{
   /**
    * Hosting activity. It supplies myApp, the inflater context and the summary views.
    */
   private ParentActivity mContext;

  
   public CheckListAdapter(ParentActivity c)
   {
      mContext = c; 
      // Fills the summary during construction, so the activity's layout with the count views must
      // already be set.
      this.setHint();
   }

   @Override
   public int getCount()
   {
      // The row count comes from playcodeList, so playResult and playOrder need at least as many
      // entries.
      return mContext.myApp.playcodeList.size();
   }

   @Override
   public Object getItem(int position)
   {
      // Data is read from myApp by position, so the position itself serves as the item.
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
	  
	  final   int pos = position;
      LayoutInflater inflater = LayoutInflater.from(mContext);
      
      // A new row is inflated on each call, and its listeners capture pos, right and wrong for
      // this row only.
      convertView = inflater.inflate(R.layout.adaptercheck, null);
  
      //序号
      final TextView tv = (TextView) convertView.findViewById(R.id.seq); 
      tv.setText(position+ 1 +""); 

      //词语
      final TextView tv1 = (TextView) convertView.findViewById(R.id.word); 
      
      int iPos = mContext.myApp.playOrder.get(pos);
      tv1.setText(mContext.myApp.playnameList.get(iPos));
    
      final ImageButton right = (ImageButton) convertView.findViewById(R.id.right); 
      final ImageButton wrong = (ImageButton) convertView.findViewById(R.id.wrong);
      
      int res = mContext.myApp.playResult.get(pos);
      // A result of 0 leaves the images defined by the row layout.
      if (res == 1) {
    	  
           right.setImageResource(R.drawable.buttonright);   
           wrong.setImageResource(R.drawable.buttonerror2);
           
      } else if (res == 2) {
    	  
    	  right.setImageResource(R.drawable.buttonright2);   
          wrong.setImageResource(R.drawable.buttonerror);
      }
      
      right.setOnClickListener(
              new View.OnClickListener() {
                  public void onClick(View v) {

                	   int res = mContext.myApp.playResult.get(pos);
                	   //尚未标记为正确时才做处理
                	   if (res!=1) {
			           		res = 1;
			           		mContext.myApp.playResult.set(pos, res);  
			           		   
            	   
			           		right.setImageResource(R.drawable.buttonright);   
			           		wrong.setImageResource(R.drawable.buttonerror2);
			           		   
			           		setHint();
                	   }
                  }
              });
      
      wrong.setOnClickListener(
              new View.OnClickListener() {
                  public void onClick(View v) {

                	  int res = mContext.myApp.playResult.get(pos);
                         
                	  // Mirrors the right button, using mark 2.
                	  if (res!=2) {
			           		res = 2;
			           		mContext.myApp.playResult.set(pos, res);  
			           		
			           		right.setImageResource(R.drawable.buttonright2);   
			           		wrong.setImageResource(R.drawable.buttonerror);
			           		setHint(); 
                	  }
                  }
              });    
      
      
      return convertView;
   }
   
  

   
   /**
    * Recounts every mark instead of adjusting running counts, so the summary stays correct
    * whichever row changed.
    */
   private void setHint() {
	   //更新正确个数，错误个数
	   int rightCount,wrongCount,res;
	   rightCount = 0;
	   wrongCount = 0;
	   for (int i = 0 ; i<mContext.myApp.playResult.size();i++) {
		   res = mContext.myApp.playResult.get(i);
		   if (res == 1) rightCount ++;
		   else if (res == 2) wrongCount ++;
	   }
	   
       TextView tv = (TextView) mContext.findViewById(R.id.rightcount);
       tv.setText("正确:"+rightCount+"个");
       
       TextView tv1 = (TextView) mContext.findViewById(R.id.wrongcount);
       tv1.setText("错误:"+wrongCount+"个"); 
       
       TextView tv2 = (TextView) mContext.findViewById(R.id.percount);
       // The score is the integer percentage of right answers among marked items, taken before
       // wwpublic.sswr: 2 right and 1 wrong gives 200/3 = 66. With nothing marked the score is
       // left blank, which avoids dividing by zero.
       if (rightCount+wrongCount >= 1)  tv2.setText("成绩:"+
    		   wwpublic.sswr(rightCount*100/(rightCount+wrongCount))+"分");
       else tv2.setText("成绩:");
   }
}
