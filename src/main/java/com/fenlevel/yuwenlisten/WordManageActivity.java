/*
 * Lets the user maintain book vocabulary through three chained CodeSpinner views (book, lesson of
 * that book, word of that lesson), with buttons to delete a whole book, add or delete a word, or
 * close the screen. Each change goes straight to the database through dbAdapter, using SQL built
 * from the selected codes, and is followed by a reload of the affected spinner lists. Reloading
 * cascades: setLessonList fills a book's lessons and then calls setWordList for the lesson the
 * lesson spinner now shows.
 */
package com.fenlevel.yuwenlisten;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.fenlevel.pub.Android;
import com.fenlevel.pub.CodeInterface;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.IInputDlgCallback;
import com.fenlevel.pub.IQMsgDlgCallback;
import com.fenlevel.pub.wwpublic;
import com.fenlevel.yuwenlisten.pojo.YW_WORD;

public class WordManageActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mainwordmanage);
        this.setTitle("词汇维护");
        this.setBg();
                
        // Restores the saved book and loads its lessons and words directly, because the selection
        // listener is attached only afterwards.
        CodeSpinner cp=(CodeSpinner)this.findViewById(R.id.booksel);
        cp.setCode(this.myApp.getBOOK_SEL());
        setLessonList(this.myApp.getBOOK_SEL());
        cp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				CodeInterface ci=(CodeInterface)findViewById(R.id.booksel);
				setLessonList(ci.getCode());				
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}        	
        });
        
        // The saved lesson is applied only after setLessonList has filled this spinner with the
        // saved book's lessons, and the words are then loaded for that lesson.
        CodeSpinner cp1=(CodeSpinner)this.findViewById(R.id.lessonsel);
        cp1.setCode(this.myApp.getLESSON_SEL());
        setWordList(this.myApp.getLESSON_SEL());
        cp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				CodeInterface ci=(CodeInterface)findViewById(R.id.lessonsel);
				setWordList(ci.getCode());				
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}        	
        });
        
        // Deletes the selected book together with every row carrying its BOOK_CODE in the unit,
        // lesson, word, new-word and check tables, so no child rows are left behind.
        IQMsgDlgCallback deleteSure=new IQMsgDlgCallback(){
			@Override
			public void onSureClick() {
		        CodeInterface ci=(CodeInterface)findViewById(R.id.booksel);
		        String bookCode=ci.getCode();
	        	dbAdapter.delete("YW_BOOK", "BOOK_CODE='"+bookCode+"'");
	        	dbAdapter.delete("YW_UNIT", "BOOK_CODE='"+bookCode+"'");
	        	dbAdapter.delete("YW_LESSON", "BOOK_CODE='"+bookCode+"'");
	        	dbAdapter.delete("YW_WORD", "BOOK_CODE='"+bookCode+"'");
	        	dbAdapter.delete("YW_NEWWORD", "BOOK_CODE='"+bookCode+"'");
	        	dbAdapter.delete("YW_CHECK", "BOOK_CODE='"+bookCode+"'");
	        	
	    		// The book list is reloaded only after the deletes, so the removed book drops out.
	    		// Lessons and words are then rebuilt for whichever book the spinner now shows.
	    		String sSql = "select BOOK_CODE,BOOK_NAME from YW_BOOK WHERE STS='A' ORDER BY BOOK_CODE";
	    		ci.setListSQL(sSql);
	    		setLessonList(ci.getCode());
	    		
	    		Toast.makeText(WordManageActivity.this,"课本删除完成",Toast.LENGTH_SHORT).show();
				
			}
        };
        
        Button button=(Button)this.findViewById(R.id.deletebook);
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Android.QMsgDlg(WordManageActivity.this, "删除确认", "删除后将无法恢复，是否确认删除整个课本？", deleteSure, null);
			}
		});
        
        IInputDlgCallback addWord=new IInputDlgCallback(){

			@Override
			public void onSureClick(String input) {
		        CodeSpinner cp=(CodeSpinner)WordManageActivity.this.findViewById(R.id.lessonsel);
		        // A new code is the lesson's highest word code (the longest, then the greatest) with
		        // its last two characters incremented, e.g. "L3_07" becomes "L3_08" and "L3_09"
		        // becomes "L3_10". A lesson without words starts at lessonCode + "_01".
		        String code=dbAdapter.queryOneReturn("select word_code from yw_word where lesson_code='"+cp.getCode()+"' order by length(word_code) desc,word_code desc");
		        if (wwpublic.ss(code).equalsIgnoreCase(" ")){
		        	code=cp.getCode()+"_01";
		        	
		        }else{
		        	try{
		        		int len=code.length();
		        		// Codes of two characters or fewer are kept as they are. For longer codes
		        		// whose last two characters are not digits, such as "L3_ab", parseInt
		        		// throws and the code falls back to the lesson code plus "_01".
		        		if (len>2){
				        	String ss=code.substring(len-2);
				        	int ii=Integer.parseInt(ss);
				        	ii++;
				        	// Values under 10 are padded back to two digits, and past 99 the
				        	// suffix grows: "L3_99" becomes "L3_100". Because the query sorts by
				        	// length first, "L3_100" is picked next time and gives "L3_101".
				        	if (ii<10){
				        		code=code.substring(0,len-2)+"0"+ii;
				        	}else{
				        		code=code.substring(0,len-2)+ii;
				        	}		        			
		        		}
		        	}catch(Exception ex){
		        		code=cp.getCode()+"_01";
		        	}
		        }
		        
		        // The new word copies BOOK_CODE and UNIT_CODE from its lesson row and gets STS
		        // "A", which the STS='A' filter in setWordList needs for the word to appear after
		        // the reload.
		        YW_WORD ywword=new YW_WORD(WordManageActivity.this);
		        ywword.setLESSON_CODE(cp.getCode());
		        ywword.setWORD_CODE(code);
		        ywword.setWORD_NAME(input);
		        ywword.setBOOK_CODE(dbAdapter.queryOneReturn("select BOOK_CODE from yw_lesson where lesson_code='"+cp.getCode()+"'"));
		        ywword.setUNIT_CODE(dbAdapter.queryOneReturn("select UNIT_CODE from yw_lesson where lesson_code='"+cp.getCode()+"'"));
		        ywword.setSTS("A");
		        ywword.setIMPORT("3");
		        ywword.insert();
		        
		        setWordList(cp.getCode());
		        Toast.makeText(WordManageActivity.this,"词汇增加完成",Toast.LENGTH_SHORT).show();
			}
        	
        };
        
        Button button1=(Button)this.findViewById(R.id.add);
        button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Android.InputDlg(WordManageActivity.this, "请输入新增的词汇", addWord);
			}
		});
        
        // Removes the word selected in the word spinner by its code alone, then refreshes the
        // current lesson's word list so the entry disappears.
        IQMsgDlgCallback deleteWordSure=new IQMsgDlgCallback(){

			@Override
			public void onSureClick() {
				CodeInterface ci=(CodeInterface)WordManageActivity.this.findViewById(R.id.wordsel);
				String wordCode=ci.getCode();
				String sSql="delete from YW_WORD where word_code='"+wordCode+"'";
				dbAdapter.execSQL(sSql);
				    
				CodeSpinner cp=(CodeSpinner)WordManageActivity.this.findViewById(R.id.lessonsel);
				setWordList(cp.getCode());
				Toast.makeText(WordManageActivity.this,"删除词汇完成",Toast.LENGTH_SHORT).show();
			}
        	
        };        
        
        Button button2=(Button)this.findViewById(R.id.delete);
        button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Android.QMsgDlg(WordManageActivity.this, "删除确认", "删除后将无法恢复，是否确认删除本词汇？", deleteWordSure, null);
			}
		});        

        Button button3=(Button)this.findViewById(R.id.cancel);
        button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WordManageActivity.this.finish();
			}
		});
	}

	/**设置课文*/
	private void setLessonList(String bookCode){
		// Only lessons with STS='A' are listed, in code order. The word list is refreshed after
		// the new query is set, so the words follow the newly loaded lessons.
		String sSql = "select LESSON_CODE,LESSON_NAME from YW_LESSON where STS='A' AND BOOK_CODE='"+bookCode+"' order by LESSON_CODE";
		CodeSpinner cp=(CodeSpinner)this.findViewById(R.id.lessonsel);
		cp.setListSQL(sSql);
		setWordList(cp.getCode());
	}

	/**设置生词表*/
	private void setWordList(String lessonCode){
		// Fills the word spinner with the lesson's active words, ordered by WORD_CODE. onCreate,
		// the lesson listener, setLessonList and the add and delete-word callbacks all call it to
		// refresh the list.
		String sSql = "select WORD_CODE,WORD_NAME from YW_WORD where STS='A' AND LESSON_CODE='"+lessonCode+"' order by WORD_CODE";
		CodeSpinner cp=(CodeSpinner)WordManageActivity.this.findViewById(R.id.wordsel);
		cp.setListSQL(sSql);
	}
}
