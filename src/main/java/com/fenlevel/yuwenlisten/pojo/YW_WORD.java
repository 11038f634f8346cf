/*
 * Maps one row of the YW_WORD table to ten string fields and back: rows are read from a Cursor
 * into the fields, and saveCv turns the fields into ContentValues for insert or update through the
 * owning activity's dbAdapter. Fields start as empty strings, so a word built with the plain
 * constructor and a few setters is written with empty values for every column left unset.
 */
package com.fenlevel.yuwenlisten.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenlevel.yuwenlisten.ParentActivity;

public class YW_WORD {
	private String WORD_CODE="";
	private String BOOK_CODE="";
	private String UNIT_CODE="";
	private String LESSON_CODE="";
	private String WORD_NAME="";
	private String IMPORT="";
	private String NEWWORD="";
	private String VOICE_FILE1="";
	private String VOICE_FILE2="";
	private String STS="";
	/**
	 * Supplies the dbAdapter used by the query constructor, insert and update.
	 */
	private ParentActivity mContext;
	
	public YW_WORD(ParentActivity tcontext){
		mContext=tcontext;
	}
	public YW_WORD(ParentActivity tcontext,Cursor cur){
		mContext=tcontext;
		this.getFromCur(cur);
	}
	/**
	 * Loads the first row matching sWhere, which is appended after "where" as raw SQL. When no row
	 * matches, every field keeps its empty default.
	 */
	public YW_WORD(ParentActivity tcontext,String sWhere){
		mContext=tcontext;		
		
		Cursor cur=tcontext.dbAdapter.rawQuery("select * from YW_WORD where "+sWhere);
		if (cur!=null){
			if (cur.moveToFirst()){
				this.getFromCur(cur);
			}
		}
		cur.close();
	}
	/**
	 * Expects a cursor positioned on a row and containing all ten columns, as the "select *" in
	 * the query constructor provides.
	 */
	private void getFromCur(Cursor cur){
		WORD_CODE=cur.getString(cur.getColumnIndex("WORD_CODE"));
		BOOK_CODE=cur.getString(cur.getColumnIndex("BOOK_CODE"));
		UNIT_CODE=cur.getString(cur.getColumnIndex("UNIT_CODE"));
		LESSON_CODE=cur.getString(cur.getColumnIndex("LESSON_CODE"));
		WORD_NAME=cur.getString(cur.getColumnIndex("WORD_NAME"));
		IMPORT=cur.getString(cur.getColumnIndex("IMPORT"));
		NEWWORD=cur.getString(cur.getColumnIndex("NEWWORD"));
		VOICE_FILE1=cur.getString(cur.getColumnIndex("VOICE_FILE1"));
		VOICE_FILE2=cur.getString(cur.getColumnIndex("VOICE_FILE2"));
		STS=cur.getString(cur.getColumnIndex("STS"));
	}
	
	public void insert(){
		mContext.dbAdapter.insert("YW_WORD", this.saveCv());
	}
	
	public void update(String sWhere){
		mContext.dbAdapter.update("YW_WORD", this.saveCv(), sWhere);
	}
	
	/**
	 * All ten columns are written every time, so update replaces every column of the matched rows,
	 * not only those changed through setters.
	 */
	public ContentValues saveCv(){
		ContentValues cv=new ContentValues();
		
		cv.put("WORD_CODE",WORD_CODE);
		cv.put("BOOK_CODE",BOOK_CODE);
		cv.put("UNIT_CODE",UNIT_CODE);
		cv.put("LESSON_CODE",LESSON_CODE);
		cv.put("WORD_NAME",WORD_NAME);
		cv.put("IMPORT",IMPORT);
		cv.put("NEWWORD",NEWWORD);
		cv.put("VOICE_FILE1",VOICE_FILE1);
		cv.put("VOICE_FILE2",VOICE_FILE2);
		cv.put("STS",STS);
		
		return cv;
	}
	public String getWORD_CODE() {
		return WORD_CODE;
	}
	public void setWORD_CODE(String word_code) {
		WORD_CODE = word_code;
	}
	public String getBOOK_CODE() {
		return BOOK_CODE;
	}
	public void setBOOK_CODE(String book_code) {
		BOOK_CODE = book_code;
	}
	public String getUNIT_CODE() {
		return UNIT_CODE;
	}
	public void setUNIT_CODE(String unit_code) {
		UNIT_CODE = unit_code;
	}
	public String getLESSON_CODE() {
		return LESSON_CODE;
	}
	public void setLESSON_CODE(String lesson_code) {
		LESSON_CODE = lesson_code;
	}
	public String getWORD_NAME() {
		return WORD_NAME;
	}
	public void setWORD_NAME(String word_name) {
		WORD_NAME = word_name;
	}
	public String getIMPORT() {
		return IMPORT;
	}
	public void setIMPORT(String importValue) {
		IMPORT = importValue;
	}
	public String getNEWWORD() {
		return NEWWORD;
	}
	public void setNEWWORD(String newword) {
		NEWWORD = newword;
	}
	public String getVOICE_FILE1() {
		return VOICE_FILE1;
	}
	public void setVOICE_FILE1(String voice_file1) {
		VOICE_FILE1 = voice_file1;
	}
	public String getVOICE_FILE2() {
		return VOICE_FILE2;
	}
	public void setVOICE_FILE2(String voice_file2) {
		VOICE_FILE2 = voice_file2;
	}
	public String getSTS() {
		return STS;
	}
	public void setSTS(String sts) {
		STS = sts;
	}
	public ParentActivity getMContext() {
		return mContext;
	}
	public void setMContext(ParentActivity context) {
		mContext = context;
	}
	
}
