package com.fenlevel.pub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的SQLite数据库，构造时即打开
 */
public class DatabaseAdapter {
	private static final String DB_NAME = "yuwenlisten.db";
	private static final int DB_VERSION = 1;
	
	private SQLiteDatabase db;
	
	/**
	 * Builds every table on the first open of yuwenlisten.db. Columns are text, except the
	 * integers SEQ, SUB_SEQ and IMPORT.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table PC_SYS_CONFIG (CODE text, NAME text, CUR_VAL text, MIN_VAL text, MAX_VAL text, REMARK text)");
			db.execSQL("create table YW_BOOK (BOOK_CODE text, BOOK_NAME text, KEY_NUM text, LICENSE_NUM text, FILENAME text, STS text)");
			db.execSQL("create table YW_UNIT (UNIT_CODE text, BOOK_CODE text, UNIT_NAME text, STS text)");
			db.execSQL("create table YW_LESSON (LESSON_CODE text, BOOK_CODE text, UNIT_CODE text, LESSON_NAME text, STS text)");
			db.execSQL("create table YW_WORD (WORD_CODE text, LESSON_CODE text, BOOK_CODE text, UNIT_CODE text, WORD_NAME text, "
					+ "NEWWORD text, IMPORT integer, VOICE_FILE1 text, VOICE_FILE2 text, STS text)");
			db.execSQL("create table YW_NEWWORD (NEWWORD_CODE text, LESSON_CODE text, BOOK_CODE text, UNIT_CODE text, WORD_NAME text, STS text)");
			db.execSQL("create table YW_CHECK (SEQ integer, SUB_SEQ integer, LISTEN_TIME text, BOOK_CODE text, WORD_CODE text, RESULT text)");
			db.execSQL("create table YW_MULTONE_WORDS (SEQ integer, WORD text, WORDS text, VOICE text, GRADE text)");
			db.execSQL("create table YW_SYN_WORD (SEQ integer, WORD text, WORDS text, STS text)");
			db.execSQL("create table YW_ASYN_WORD (SEQ integer, WORD text, WORDS text, STS text)");
		}
		
		/**
		 * Raising DB_VERSION runs only this empty method, so table changes made in onCreate reach
		 * fresh installs alone.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/**
	 * Opens the database writable when constructed; each adapter holds its own handle.
	 */
	public DatabaseAdapter(Context context) {
		db = new DatabaseHelper(context).getWritableDatabase();
	}
	
	/**
	 * 查询结果第一行第一列的值，无结果或出错时返回""
	 */
	public String queryOneReturn(String sSql) {
		String sRet = "";
		try {
			Cursor cur = db.rawQuery(sSql, null);
			// Only column 0 of the first row is read; a SQL NULL there also gives "".
			if (cur.moveToFirst() && cur.getString(0) != null) {
				sRet = cur.getString(0);
			}
			cur.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor rawQuery(String sSql) {
		return db.rawQuery(sSql, null);
	}
	
	public Cursor fetch(String table, String sWhere) {
		return db.query(table, null, sWhere, null, null, null, null);
	}
	
	public long insert(String table, ContentValues cv) {
		return db.insert(table, null, cv);
	}
	
	public int update(String table, ContentValues cv, String sWhere) {
		return db.update(table, cv, sWhere, null);
	}
	
	public int delete(String table, String sWhere) {
		return db.delete(table, sWhere, null);
	}
	
	public void execSQL(String sSql) {
		db.execSQL(sSql);
	}
	
	public void beginTransaction() {
		db.beginTransaction();
	}
	
	/**
	 * Marks the transaction successful before ending it; rollback ends without the mark, so
	 * changes since beginTransaction are dropped.
	 */
	public void commit() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public void rollback() {
		db.endTransaction();
	}
}
