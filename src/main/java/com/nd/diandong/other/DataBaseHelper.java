/*
 * Stores and reads the SDK's local SQLite records in one database file: a registration row, task
 * ads, their resource entries, saved XML paths, statistics, SDK configuration and app event
 * records. Each method opens the database through SQLiteOpenHelper inside synchronized (this),
 * runs one statement or query, maps rows to or from a model object by column position, and closes
 * the database in finally, so no connection stays open between calls. Tables are created on demand
 * by createTable from the DbSchema strings, and tableExists lets a caller test for one first.
 * Errors are logged and swallowed: loaders return whatever they had built so far, and only
 * saveRegister reports a failure to its caller.
 */
package com.nd.diandong.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Tag passed to Logger for every message this class writes.
	 */
	private static String TAG = "DBAdapter";
	private static final String DB_NAME = "DianDong";
	
	/**
	 * The name argument is not used: the file is always DB_NAME, while factory and version are
	 * passed through.
	 */
	protected DataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, version);
	}

	public  DataBaseHelper(Context context)
	{
		// Opens the DB_NAME file at DbSchema.VERSION with the default cursor factory; a version
		// higher than the one on disk makes SQLiteOpenHelper call onUpgrade on the next open.
		super(context,DB_NAME,null,DbSchema.VERSION);
	}
	
	/**
	 * Runs the DbSchema CREATE statement that matches tableName, and any other name does nothing.
	 * The statements have no IF NOT EXISTS, so calling this for a table that is already there
	 * makes execSQL throw, and the exception is only logged.
	 */
	protected void createTable(String tableName){
		SQLiteDatabase db = null;
		try{
			// Every method takes this same lock around opening the database and running its SQL,
			// so calls on one helper instance do not run their statements at the same time.
			synchronized (this) {
				db = getWritableDatabase();
				if(tableName.equals("register")){
					db.execSQL(DbSchema.CREATE_REGISTER);
				}else if(tableName.equals("statdata")){
					db.execSQL(DbSchema.CREATE_STATDATA);
				}else if(tableName.equals("taskadv")){
					db.execSQL(DbSchema.CREATE_TASKADV);
				}else if(tableName.equals("xmlpath")){
					db.execSQL(DbSchema.CREATE_XMLPATH);
				}else if(tableName.equals("resourceadv")){
					db.execSQL(DbSchema.CREATE_RESOURCEADV);
				}else if(tableName.equals("sdkconfig")){
					db.execSQL(DbSchema.CREATE_SDKCONFIG);
				}else if(tableName.equals("appinfo")){
					db.execSQL(DbSchema.CREATE_APPINFO);
				}
			}
		}catch(Exception e){
			Logger.error(TAG, "create Table fail:", e);
		}finally{
			if(db!=null){
				// Closing after each call means the next getWritableDatabase or
				// getReadableDatabase opens the file again.
				db.close();
			}
		}
	}
	
	/**
	 * Looks for a row in sqlite_master with type 'table' and this tbl_name; one row is enough to
	 * return true. An error while opening or querying also yields false.
	 */
	protected boolean tableExists(String tableName){
		boolean flag = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			synchronized (this) {
				db = getReadableDatabase();
				String[] columns = {"type","tbl_name","name","rootpage","sql"};
				String selection = "type=? and tbl_name=?";
				String[] selectionArgs = new String[]{"table",tableName};
				cursor = db.query("sqlite_master", columns, selection, selectionArgs, null, null, null, null);
				if(cursor.moveToFirst()){
					flag = true;
				}
				cursor.close();
			}
		}catch(Exception e){
			Logger.error(TAG, "DataBase don't exist", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return flag;
	}
	
	/**
	 * Reads only the first register row, by column position in CREATE_REGISTER order (id,
	 * android_id, drives_id, distributorid, sec, register_time). With no row, or on an error, the
	 * caller gets the freshly built AdDetail with none of these setters called; the method never
	 * returns null.
	 */
	protected AdDetail loadRegister(){
		AdDetail adDetail = new AdDetail();
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getReadableDatabase();
				Cursor cursor = db.rawQuery("select * from register",null);
				if(cursor.moveToFirst()){
					adDetail.setAdId(cursor.getInt(0));
					adDetail.setAndroidId(cursor.getString(1));
					adDetail.setDeviceId(cursor.getString(2));
					adDetail.setDistributorId(cursor.getString(3));
					adDetail.setSecretKey(cursor.getString(4));
					adDetail.setTimestamp(cursor.getLong(5));
				}
				cursor.close();
			}
		}catch(Exception e){
			Logger.error(TAG, "loadRegisterException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return adDetail;
	}
	
	/**
	 * With param null, returns every taskadv row. Otherwise param is placed in front of the quoted
	 * selection to form the first condition, and only rows whose stime/etime window holds the
	 * current second are kept. Rows map to AdItem by column position in CREATE_TASKADV order; an
	 * error returns the items read before it.
	 */
	protected List loadTaskAdvs(String param, String selection){
		SQLiteDatabase db = null;
		List adItems = new ArrayList();
		try{
			synchronized (this) {
				db = getReadableDatabase();
				Cursor cursor = null;
				if(param == null){
					cursor = db.rawQuery("select * from taskadv", null);
				}else{
					// Seconds, not milliseconds: 5,500 ms gives 5, so stime and etime are compared
					// as whole seconds.
					long current = System.currentTimeMillis()/1000;
					StringBuilder sql = new StringBuilder();
					// For example, param "tid=" and selection abc at second 5 give: select * from
					// taskadv where tid='abc' and stime<5 and etime>5. Both bounds are strict, so
					// a row whose stime equals the current second is left out.
					sql.append("select * from taskadv where ")
					   .append(param).append(DatabaseUtils.sqlEscapeString(String.valueOf(selection)))
					   .append(" and stime<").append(current)
					   .append(" and etime>").append(current);
					cursor = db.rawQuery(sql.toString(), null);
				}
				while(cursor.moveToNext()){
					AdItem item = new AdItem();
					item.setId(cursor.getInt(0));
					item.setTid(cursor.getString(1));
					item.setAppLimit(cursor.getInt(2));
					item.setSortOrder(cursor.getInt(3));
					item.setPsTime(cursor.getLong(4));
					item.setPeTime(cursor.getLong(5));
					item.setStartTime(cursor.getLong(6));
					item.setEndTime(cursor.getLong(7));
					item.setPosition(cursor.getInt(8));
					item.setTitle(cursor.getString(9));
					item.setDisplayType(cursor.getInt(10));
					item.setFeeType(cursor.getInt(11));
					item.setShowTime(cursor.getLong(12));
					item.setUid(cursor.getString(13));
					item.setShowCount(cursor.getInt(14));
					item.setClickCount(cursor.getInt(15));
					adItems.add(item);
				}
				cursor.close();
			}
		}catch(Exception e){
			Logger.error(TAG, "loadTaskAdvException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return adItems;
	};
	
	/**
	 * Applies values to every taskadv row whose tid equals the argument; no match changes nothing
	 * and raises no error.
	 */
	protected void updateTaskAdv(ContentValues values, String tid){
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				String whereClause = "tid=?";
				String[] whereArg = new String[]{tid};
				db.update("taskadv", values, whereClause, whereArg);
			}
		}catch(Exception e){
			Logger.error(TAG, "loadTaskAdvException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * param only chooses between "all rows" and "filter by tid"; its value is never used. When it
	 * is non-null, tid is the value to match.
	 */
	protected List loadResourceAdvs(String param, String tid){
		SQLiteDatabase db = null;
		List adSnapShots = new ArrayList();
		try{
			synchronized (this) {
				db = getReadableDatabase();
				Cursor cursor = null;
				if(param == null){
					cursor = db.rawQuery("select * from resourceadv", null); 
				}else{
					StringBuilder sql = new StringBuilder();
					// tid is quoted with its quotes doubled, so O'Neil becomes 'O''Neil'; a null
					// tid turns into the text 'null' through String.valueOf.
					sql.append("select * from resourceadv where tid=")
					   .append(DatabaseUtils.sqlEscapeString(String.valueOf(tid)));
					cursor = db.rawQuery(sql.toString(), null);
				}
				// Columns map by position in CREATE_RESOURCEADV order.
				while(cursor.moveToNext()){
					AdSnapshot adSnapShot = new AdSnapshot();
					adSnapShot.setId(cursor.getInt(0));
					adSnapShot.setTid(cursor.getString(1));
					adSnapShot.setPath(cursor.getString(2));
					adSnapShot.setUrl(cursor.getString(3));
					adSnapShot.setKind(cursor.getInt(4));
					adSnapShot.setWidth(cursor.getInt(5));
					adSnapShot.setHeight(cursor.getInt(6));
					adSnapShot.setSize(cursor.getInt(7));
					adSnapShot.setOrder(cursor.getInt(8));
					adSnapShot.setDescription(cursor.getString(9));
					adSnapShots.add(adSnapShot);
				}
				cursor.close();
			}
		}catch(Exception e){
			Logger.error(TAG, "loadTaskAdvException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return adSnapShots;
	}
	
	/**
	 * Inserts one register row with values in CREATE_REGISTER order; null for id lets
	 * autoincrement assign it. Each string goes through String.valueOf and then sqlEscapeString,
	 * so a null field is stored as the text 'null' rather than SQL NULL. Returns false only when
	 * opening or executing throws.
	 */
	protected boolean saveRegister(AdDetail adDetail){
		boolean save = true;
		StringBuilder sql = new StringBuilder();
		sql.append("insert into register values(null,")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adDetail.getAndroidId()))).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adDetail.getDeviceId()))).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adDetail.getDistributorId()))).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adDetail.getSecretKey()))).append(",")
		   .append(adDetail.getTimestamp()).append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			save = false;
			Logger.error(TAG, "saveRegisterException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return save;
	}
	
	/**
	 * Thin wrapper over SQLiteDatabase.update; whereArgs fill the ? marks of whereClause in order,
	 * and a null whereClause updates every row of table.
	 */
	protected void updateRecords(String table,ContentValues values,String whereClause,String[] whereArgs){
		SQLiteDatabase db = null;
		try{
			synchronized(this){
				db = getWritableDatabase();
				db.update(table, values, whereClause, whereArgs);
			}
		}catch(Exception e){
			Logger.error(TAG, "sqlExecException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Same pattern for delete; a null whereClause removes every row of table.
	 */
	protected void deleteRecords(String table,String whereClause,String[] whereArgs){
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.delete(table, whereClause, whereArgs);
			}
		}catch(Exception e){
			Logger.error(TAG, "deleteDataException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Logs the given text at debug level, then runs it as one statement; the text is used as is,
	 * with no quoting added here.
	 */
	protected void execSql(String sql){
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				Logger.debug(TAG, "SQL===" + sql);
				db.execSQL(sql);
			}
		}catch(Exception e){
			Logger.error(TAG, "deleteDataException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Reads every xmlpath row: id becomes the tag's priority and xml_path its label. The cursor is
	 * closed in finally here, so it is released on errors too.
	 */
	protected List loadXmlPaths(){
		String[] columns = new String[]{"id","xml_path"};
		List adTags = new ArrayList();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			synchronized (this) {
				db = getReadableDatabase();
				cursor = db.query("xmlpath", columns, null, null, null, null, null);
				while(cursor.moveToNext()){
					AdTag adTag = new AdTag();
					adTag.setPriority(cursor.getInt(0));
					adTag.setLabel(cursor.getString(1));
					adTags.add(adTag);
				}
			}
		}catch(Exception e){
			Logger.debug(TAG, "loadXmlPathException:", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return adTags;
	}
	
	/**
	 * Appends one path; the id comes from autoincrement, so a repeated path gets a separate row.
	 */
	protected void saveXmlPath(String path){
		StringBuilder sql = new StringBuilder();
		sql.append("insert into xmlpath values(null,")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(path))).append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			Logger.error(TAG, "saveErrorException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Values must keep CREATE_TASKADV column order, because the insert names no columns and
	 * loadTaskAdvs reads the same positions back. tid, title and uid are quoted; the rest are
	 * numbers written as digits.
	 */
	protected void saveTaskAdv(AdItem adItem){
		StringBuilder sql = new StringBuilder(); 
		sql.append("insert into taskadv values(null,")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adItem.getTid()))).append(",").append(adItem.getAppLimit()).append(",")
		   .append(adItem.getSortOrder()).append(",").append(adItem.getPsTime()).append(",")
		   .append(adItem.getPeTime()).append(",").append(adItem.getStartTime()).append(",")
		   .append(adItem.getEndTime()).append(",").append(adItem.getPosition()).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adItem.getTitle()))).append(",").append(adItem.getDisplayType()).append(",")
		   .append(adItem.getFeeType()).append(",").append(adItem.getShowTime()).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adItem.getUid()))).append(",").append(adItem.getShowCount()).append(",")
		   .append(adItem.getClickCount()).append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			Logger.error(TAG, "saveTaskAdvException", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Same positional insert for resourceadv; tid, path, url and description are quoted, and the
	 * five numbers are not.
	 */
	protected void saveResourceAdv(AdSnapshot adSnapShot){
		StringBuilder sql = new StringBuilder();
		sql.append("insert into resourceadv values(null,")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adSnapShot.getTid()))).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adSnapShot.getPath()))).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adSnapShot.getUrl()))).append(",")
		   .append(adSnapShot.getKind()).append(",")
		   .append(adSnapShot.getWidth()).append(",")
		   .append(adSnapShot.getHeight()).append(",")
		   .append(adSnapShot.getSize()).append(",")
		   .append(adSnapShot.getOrder()).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(adSnapShot.getDescription()))).append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			Logger.error(TAG, "saveTaskResourceException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Returns all statdata rows as AdOperation objects, reading columns by position in
	 * CREATE_STATDATA order; an empty table gives an empty list.
	 */
	protected List loadStatDatas(){
		List adOperations = new ArrayList();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			synchronized (this){
				db = getReadableDatabase();
				cursor = db.rawQuery("select * from statdata", null);
				while(cursor.moveToNext()){
					AdOperation operation = new AdOperation();
					operation.setAdId(cursor.getInt(0));
					operation.setAdTid(cursor.getString(1));
					operation.setOpType(cursor.getInt(2));
					operation.setShowTime(cursor.getLong(3));
					operation.setOpTime(cursor.getLong(4));
					operation.setShowNum(cursor.getInt(5));
					operation.setFlag(cursor.getInt(6));
					operation.setClickTime(cursor.getLong(7));
					adOperations.add(operation);
				}
			}
		}catch(Exception e){
			Logger.error(TAG, "loadStat Exception:", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return adOperations;
	}
	
	/**
	 * Returns null when sdkconfig has no rows or the query fails.
	 */
	protected AdLayout loadSdkConfig(){
		AdLayout adLayout = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			synchronized (this){
				db = getReadableDatabase();
				cursor = db.rawQuery("select * from sdkconfig", null);
				// Each row replaces adLayout, so with several rows the last one the cursor yields
				// is returned.
				while(cursor.moveToNext()){
					adLayout = new AdLayout();
					adLayout.setId(cursor.getInt(0));
					adLayout.setSdkFeature(cursor.getInt(1));
					adLayout.setSwitchAdRate(cursor.getInt(2));
					adLayout.setEnterAdInterval(cursor.getInt(3));
					adLayout.setReportInterval(cursor.getInt(4));
					adLayout.setAcquireInterval(cursor.getInt(5));
					adLayout.setOp(cursor.getInt(6));
					adLayout.setLayoutName(cursor.getString(7));
					adLayout.setFileId(cursor.getInt(8));
					adLayout.setInsertDate(cursor.getLong(9));
				}
			}
		}catch(Exception e){
			Logger.error(TAG, "loadSdkConfig Exception:", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return adLayout;
	}
	
	/**
	 * Positional insert into statdata; only the tid is quoted.
	 */
	protected void saveStatData(AdOperation op){
		StringBuilder sql = new StringBuilder();
		sql.append("insert into statdata values(null,")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(op.getAdTid()))).append(",")
		   .append(op.getOpType()).append(",")
		   .append(op.getShowTime()).append(",")
		   .append(op.getOpTime()).append(",")
		   .append(op.getShowNum()).append(",")
		   .append(op.getFlag()).append(",")
		   .append(op.getClickTime()).append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			Logger.error(TAG, "saveStatException:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Positional insert into sdkconfig; only the layout name is quoted, and insertDate is written
	 * as a bare number.
	 */
	protected void saveSdkConfig(AdLayout layout){
		StringBuilder sql = new StringBuilder();
		sql.append("insert into sdkconfig values(null,")
		   .append(layout.getSdkFeature()).append(",")
		   .append(layout.getSwitchAdRate()).append(",")
		   .append(layout.getEnterAdInterval()).append(",")
		   .append(layout.getReportInterval()).append(",")
		   .append(layout.getAcquireInterval()).append(",")
		   .append(layout.getOp()).append(",")
		   .append(DatabaseUtils.sqlEscapeString(String.valueOf(layout.getLayoutName()))).append(",")
		   .append(layout.getFileId()).append(",")
		   .append(layout.getInsertDate()).append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			Logger.error(TAG, "savesdkCOnfig error:", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Positional insert into appinfo; every value is a number, so nothing is quoted.
	 */
	protected void saveAppInfo(DbRecord record){
		StringBuilder sql = new StringBuilder();
		sql.append("insert into appinfo values(null,")
		   .append(record.getEventType()).append(",")
		   .append(record.getStartTime()).append(",")
		   .append(record.getLastTime()).append(",")
		   .append(record.getCount())
		   .append(")");
		SQLiteDatabase db = null;
		try{
			synchronized (this) {
				db = getWritableDatabase();
				db.execSQL(sql.toString());
			}
		}catch(Exception e){
			Logger.error(TAG, "saveAppInfo", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}
	
	/**
	 * Reads at most five appinfo rows whose stime differs from the tracker's current open time. No
	 * ORDER BY is given, so which five come back is up to SQLite.
	 */
	protected List loadAppInfos(){
		String[] columns = new String[]{"id","eventtype","stime","lasttime","count"};
		List dbRecords = new ArrayList();
		AppInfoTracker tracker = AppInfoTracker.getInstance();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			synchronized (this){
				db = getReadableDatabase();
				cursor = db.query("appinfo", columns, "stime!=?", new String[]{String.valueOf(tracker.getOpenTime())}, null, null, null, "5");
				while(cursor.moveToNext()){
					DbRecord record = new DbRecord();
					record.setRowId(cursor.getInt(0));
					record.setEventType(cursor.getInt(1));
					record.setStartTime(cursor.getLong(2));
					record.setLastTime(cursor.getLong(3));
					record.setCount(cursor.getInt(4));
					dbRecords.add(record);
				}
			}
		}catch(Exception e){
			Logger.error(TAG, "loadSdkConfig Exception:", e);
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return dbRecords;
	}
	
	/**
	 * Left empty: a new database file starts with no tables until createTable is called.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Does nothing on a version change, so existing tables and rows are kept as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
}
