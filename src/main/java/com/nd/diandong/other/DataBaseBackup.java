/*
 * Copies the ad database file SZJService to SZJServiceBak in the app's databases directory, and
 * copies it back on recovery. Backup deletes any old copy first; recovery deletes the live file
 * only when the backup exists, then copies the backup over it. Copy failures are logged and
 * swallowed, so callers get no signal of them.
 */
package com.nd.diandong.other;

import java.io.File;

/**
 * 数据库备份处理 
 *
 */
public class DataBaseBackup {
	static final String TAG = "DataBaseUtils.java"; 
	/**
	 * 备份广告数据库
	 */
	public static void backupDataBase(){
		//获取系统配置
		AdSettings advSettins =	AdSettings.getInstance();
		final File oldDbFile =  new File("data/data/"+advSettins.getContext().getPackageName()+"/databases/SZJServiceBak");//旧的备份库
		if(oldDbFile.exists()){			
			oldDbFile.delete();//删除旧的备份文件
		}
		//将原来SZJService数据库备份在SZJServiceBak
		final File dbFile = new File("data/data/"+advSettins.getContext().getPackageName()+"/databases/SZJService");       
		final File exportDbFile = new File("data/data/"+advSettins.getContext().getPackageName()+"/databases/SZJServiceBak");   
		try {
			// The old backup is already gone at this point, so a failed copy leaves no backup at
			// all.
			FileCopier.copyFile(dbFile, exportDbFile);
		} catch (Exception e) {
			Logger.debug(TAG, "copyDataBase Exception:", e);
		} 
	}
	/**
	 * 恢复广告数据库
	 */
	public static void recoverDataBase(){
		//获取系统配置
		AdSettings advSettins =	AdSettings.getInstance();		
		// The live database is deleted only when a backup exists to take its place.
		final File liveDbFile =  new File("data/data/"+advSettins.getContext().getPackageName()+"/databases/SZJService");//正式库
		if(liveDbFile.exists() && new File(liveDbFile.getPath() + "Bak").exists()){			
			liveDbFile.delete();//删除内部数据库的文件
		}
		//将备份的数据库放回原来的目录下(SZJService)
		final File exportDbFile = new File("data/data/"+advSettins.getContext().getPackageName()+"/databases/SZJServiceBak");   
		// Without a backup the method does nothing, and the live file, kept by the check above,
		// stays in place.
		if(exportDbFile.exists()){
			final File dbFile = new File("data/data/"+advSettins.getContext().getPackageName()+"/databases/SZJService");       
			try {
				FileCopier.copyFile(exportDbFile, dbFile);
			} catch (Exception e) {
				Logger.debug(TAG, "recoverDataBase Exception:", e);
			}		
		}
	}


}
