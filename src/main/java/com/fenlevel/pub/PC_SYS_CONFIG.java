/*
 * Holds one row of the PC_SYS_CONFIG table as six string columns and reads and writes it through
 * the database adapter taken from a DbInterface. A row is loaded either from a positioned Cursor
 * or by a where clause, and an empty CODE after loading means no row matched. The static
 * getConfValue and setConfValue look a row up by CODE and insert it when it is absent, so reading
 * an unknown key creates that key with the default value.
 */
package com.fenlevel.pub;

import android.content.ContentValues;
import android.database.Cursor;

public class PC_SYS_CONFIG {
	/**
	 * Every field starts as "", so an instance with no matching row has an empty CODE, which the
	 * static helpers use as their not-found test.
	 */
	private String CODE = "";
	private String NAME = "";
	private String CUR_VAL = "";
	private String MIN_VAL = "";
	private String MAX_VAL = "";
	private String REMARK = "";
	
	private DbInterface mContext;
	
	public PC_SYS_CONFIG(DbInterface mContext){
		this.mContext = mContext;
	}
	
	/**
	 * Reads the cursor's current row; the caller must position the cursor beforehand and close it
	 * afterwards.
	 */
	public PC_SYS_CONFIG(DbInterface mContext,Cursor cur){
		this.mContext = mContext;
		getFromCur(cur);
	}
	
	public PC_SYS_CONFIG(DbInterface mContext,String sWhere){
		this.mContext = mContext;
		// sWhere is appended exactly as given, so callers must quote and escape values themselves,
		// as the static helpers do with escapeSql.
		Cursor cur = mContext.getDbAdapter().rawQuery("select * from PC_SYS_CONFIG where " + sWhere);
		if(cur != null){
			// Only the first matching row is loaded; if none match, the fields keep their ""
			// defaults.
			if(cur.moveToFirst()){
				getFromCur(cur);
			}
			cur.close();
		}
	}
	
	/**
	 * 从配置信息中获取特定的信息CUR_VAL,如未找到则返回”“
	 * @param mContext
	 * @param confCode
	 * @return
	 */
	public static String getConfValue(DbInterface mContext,String confCode){
		return getConfValue(mContext, confCode,"");
	}
	/**
	 * 从配置信息中获取特定的信息CUR_VAL,如未找到则返回:defValue，并加入到表中
	 * @param mContext
	 * @param confCode
	 * @param defValue
	 * @return
	 */
	public static String getConfValue(DbInterface mContext,String confCode,String defValue){
		String sRet = "";
		try {
			PC_SYS_CONFIG config = new PC_SYS_CONFIG(mContext,"CODE='" + escapeSql(confCode) + "'");
			// If anything throws, the empty catch below leaves sRet at "", not defValue.
			if("".equalsIgnoreCase(config.getCODE())){
				config.setCODE(confCode);
				config.setCUR_VAL(defValue);
				config.insert();
				sRet = defValue;
			}else{
				sRet = config.getCUR_VAL();
			}
		} catch (Exception e) {
		}
		return sRet;
	}
	public static void setConfValue(DbInterface mContext,String confCode,String value){
		try {
			PC_SYS_CONFIG config = new PC_SYS_CONFIG(mContext,"CODE='" + escapeSql(confCode) + "'");
			// The other columns keep the values loaded from the existing row, so update writes
			// them back unchanged; a new row gets "" for NAME, MIN_VAL, MAX_VAL and REMARK.
			config.setCUR_VAL(value);
			if("".equalsIgnoreCase(config.getCODE())){
				config.setCODE(confCode);
				config.insert();
			}else{
				config.update("CODE='" + escapeSql(confCode) + "'");
			}
		} catch (Exception e) {
		}
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String s){
		// Doubling each single quote keeps a code such as O'K inside the quoted literal as O''K.
		return s == null ? null : s.replace("'", "''");
	}

private void getFromCur(Cursor cur){
		
		// Columns are looked up by name, so the query must return all six.
		CODE = cur.getString(cur.getColumnIndex("CODE"));
		NAME = cur.getString(cur.getColumnIndex("NAME"));
		CUR_VAL = cur.getString(cur.getColumnIndex("CUR_VAL"));
		MIN_VAL = cur.getString(cur.getColumnIndex("MIN_VAL"));
		MAX_VAL = cur.getString(cur.getColumnIndex("MAX_VAL"));
		REMARK = cur.getString(cur.getColumnIndex("REMARK"));
	
	}

public void insert(){
	mContext.getDbAdapter().insert("PC_SYS_CONFIG",saveCv());
}
public void update(String sWhere){
	mContext.getDbAdapter().update("PC_SYS_CONFIG",saveCv(),sWhere);
}
/**
 * All six columns are always written, so update replaces every column with the current field
 * values.
 */
public ContentValues saveCv(){
	
	ContentValues cv = new ContentValues();
	cv.put("CODE",CODE);
	cv.put("NAME",NAME);
	cv.put("CUR_VAL",CUR_VAL);
	cv.put("MIN_VAL",MIN_VAL);
	cv.put("MAX_VAL",MAX_VAL);
	cv.put("REMARK",REMARK);

	return cv;
}

public String getCODE() {
return CODE;
}

public void setCODE(String code) {
  CODE = code;
}

public String getNAME() {
return NAME;
}

public void setNAME(String name) {
  NAME = name;
}

public String getCUR_VAL() {
return CUR_VAL;
}

public void setCUR_VAL(String cur_val) {
  CUR_VAL = cur_val;
}

public String getMIN_VAL() {
return MIN_VAL;
}

public void setMIN_VAL(String min_val) {
  MIN_VAL = min_val;
}

public String getMAX_VAL() {
return MAX_VAL;
}

public void setMAX_VAL(String max_val) {
  MAX_VAL = max_val;
}

public String getREMARK() {
return REMARK;
}

public void setREMARK(String remark) {
  REMARK = remark;
}

public void setMContext(DbInterface context) {
  mContext = context;
}
}
