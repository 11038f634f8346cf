/*
 * Holds the database name, the version and the CREATE TABLE text for the seven tables that
 * DataBaseHelper.createTable runs. DataBaseHelper inserts with bare values(...) lists and reads
 * columns by index, so the column order here is what those methods depend on; reordering or adding
 * a column means changing both sides.
 */
package com.nd.diandong.other;

/**
 * 数据库表结构
 * */
public class DbSchema {
	/**
	 * DataBaseHelper opens the file under its own DB_NAME constant, which holds the same text.
	 */
	public static final String DB_NAME = "DianDong";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes onUpgrade run on the next open.
	 */
	public static final int VERSION = 1;
	
	//表结构
	public static final String CREATE_REGISTER = "CREATE TABLE register("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"android_id VARCHAR,"+
			"drives_id VARCHAR,"+
			"distributorid VARCHAR,"+
			"sec VARCHAR,"+
			"register_time bigint"+
			")";
	/**
	 * The tab characters are plain whitespace to SQLite and separate each column name from its
	 * type.
	 */
	public static final String CREATE_STATDATA = "CREATE TABLE statdata("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"tid VARCHAR,"+
			"show_type\tINTEGER,"+
			"shwo_time\tbigint,"+
			"show_endtime bigint,"+
			"show_count INTEGER,"+
			"click_count INTEGER,"+
			"click_time bigint"+
			")";
	
	public static final String CREATE_TASKADV = "CREATE TABLE taskadv("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"tid VARCHAR,"+
			"applimit INTEGER,"+
			"pri_value INTEGER,"+
			"pstime bigint,"+
			"petime bigint,"+
			"stime\tbigint,"+
			"etime\tbigint,"+
			"viewCount\tINTEGER,"+
			"title\tVARCHAR,"+
			"shwo_type\tINTEGER,"+
			"feetype INTEGER,"+
			"showtime bigint,"+
			"uid VARCHAR,"+
			"showCount INTEGER,"+
			"clickCount INTEGER"+
			")";
	
	public static final String CREATE_APPINFO = "CREATE TABLE appinfo ("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"eventtype INTEGER,"+
			"stime bigint,"+
			"lasttime bigint,"+
			"count INTEGER"+
			")";
	
	public static final String CREATE_RESOURCEADV = "CREATE TABLE resourceadv("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"tid VARCHAR,"+
			"image_path VARCHAR,"+
			"click_url VARCHAR,"+
			"res_type INTEGER,"+
			"width INTEGER,"+
			"height INTEGER,"+
			"size INTEGER,"+
			"position INTEGER,"+
			"adtext VARCHAR"+
			")";
	
	public static final String CREATE_XMLPATH = "CREATE TABLE xmlpath("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"xml_path VARCHAR"+
			")";
	
	public static final String CREATE_SDKCONFIG = "CREATE TABLE sdkconfig("+
			"id INTEGER PRIMARY KEY autoincrement,"+
			"sdkfeature INTEGER,"+
			"switchadrate INTEGER,"+
			"enteradinterval INTEGER,"+
			"reportinterval INTEGER,"+
			"acquireinterval INTEGER,"+
			"op INTEGER,"+
			"name VARCHAR,"+
			"fileId INTEGER,"+
			"insertDate VARCHAR"+
			")";
}
