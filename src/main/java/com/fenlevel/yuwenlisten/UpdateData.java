/*
 * Fills the local database from bundled GBK text assets and from downloaded per-book zip archives.
 * Each of the three init methods runs a "select 1" query on one table. Only when wwpublic.ss of
 * the result equals a single space does it clear that table and reload it from an asset file
 * inside one transaction. downFile fetches or reuses a book's zip on the SD card, unpacks it, and
 * passes the book's .dat reader to LoadDataFromInputStream. It then checks for an active yw_book
 * row and reports -1 or -2 to the handler.
 */
package com.fenlevel.yuwenlisten;

import android.content.ContentValues;
import android.os.Handler;

import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.Zip;
import com.fenlevel.pub.procString;
import com.fenlevel.pub.wwpublic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class UpdateData {

	private final String DOWNLOAD_URL = "http://downloads.example/share";
	/**
	 * Supplies both the asset manager and the dbAdapter used for every query and transaction here.
	 */
	private ParentActivity context;
	/**
	 * Receives the progress and result codes sent through SrvProxy.
	 */
	Handler mHandler;

	public UpdateData(ParentActivity context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
	}

	public void initDyz() {
		String ss = context.dbAdapter
				.queryOneReturn("select 1 from YW_MULTONE_WORDS");
		// The reload runs only when wwpublic.ss of the query result equals a single space;
		// otherwise the table is left untouched.
		if (wwpublic.ss(ss).equalsIgnoreCase(" ")) {
			try {
				context.dbAdapter.beginTransaction();
				context.dbAdapter.delete("YW_MULTONE_WORDS", "1=1");
				String line;
				InputStream is = context.getAssets().open("dyz.txt");
				InputStreamReader inputReader = new InputStreamReader(is,
						"GBK");
				BufferedReader bufReader = new BufferedReader(inputReader);
				try {
					while (true) {
						line = bufReader.readLine();
						if (line == null)
							break;
						// Each line needs at least five ';'-separated fields. split drops trailing
						// empty fields, so "1;x;y;z;" yields four and in[4] throws, which rolls
						// back the whole load.
						String[] in = line.split(";");
						ContentValues cv = new ContentValues();
						cv.put("SEQ", in[0]);
						cv.put("WORD", in[1]);
						cv.put("WORDS", in[2]);
						cv.put("VOICE", in[3]);
						cv.put("GRADE", in[4]);
						context.dbAdapter.insert("YW_MULTONE_WORDS", cv);
					}
				} finally {
					bufReader.close();
					inputReader.close();
					is.close();
				}
				// Commit is reached only after every line is inserted and the reader is closed;
				// any exception skips it and goes to rollback.
				context.dbAdapter.commit();
			} catch (Exception e) {
				context.dbAdapter.rollback();
				e.printStackTrace();
			}
		}
	}
	
	public void initSyn() {
		String ss = context.dbAdapter.queryOneReturn("select 1 from YW_SYN_WORD");
		if (wwpublic.ss(ss).equalsIgnoreCase(" ")) {
			try {
				context.dbAdapter.beginTransaction();
				context.dbAdapter.delete("YW_SYN_WORD", "1=1");
				String line;
				InputStream is = context.getAssets().open("syn.txt");
				InputStreamReader inputReader = new InputStreamReader(is,"GBK");
				BufferedReader bufReader = new BufferedReader(inputReader);
				try {
					int iOrder=0;
					while (true) {
						line = bufReader.readLine();
						if (line == null)
							break;
						// Only the first ';' splits the line, so "a;b;c" stores WORD "a" and WORDS
						// "b;c". Lines without ';' are skipped and do not advance SEQ.
						int iPos=line.indexOf(';');
						if (iPos>=0){
							String s1=line.substring(0,iPos);
							String s2=line.substring(iPos+1);
							iOrder++;
							ContentValues cv = new ContentValues();
							cv.put("SEQ", iOrder);
							cv.put("WORD", s1);
							cv.put("WORDS", s2);
							cv.put("STS", "A");
							context.dbAdapter.insert("YW_SYN_WORD", cv);
						}					
					}
				} finally {
					bufReader.close();
					inputReader.close();
					is.close();
				}
				context.dbAdapter.commit();
			} catch (Exception e) {
				context.dbAdapter.rollback();
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as initSyn, but it reads antonym.txt into YW_ASYN_WORD.
	 */
	public void initAsyn() {
		String ss = context.dbAdapter.queryOneReturn("select 1 from YW_ASYN_WORD");
		if (wwpublic.ss(ss).equalsIgnoreCase(" ")) {
			try {
				context.dbAdapter.beginTransaction();
				context.dbAdapter.delete("YW_ASYN_WORD", "1=1");
				String line;
				InputStream is = context.getAssets().open("antonym.txt");
				InputStreamReader inputReader = new InputStreamReader(is,"GBK");
				BufferedReader bufReader = new BufferedReader(inputReader);
				try {
					int iOrder=0;
					while (true) {
						line = bufReader.readLine();
						if (line == null)
							break;
						int iPos=line.indexOf(';');
						if (iPos>=0){
							String s1=line.substring(0,iPos);
							String s2=line.substring(iPos+1);
							iOrder++;
							ContentValues cv = new ContentValues();
							cv.put("SEQ", iOrder);
							cv.put("WORD", s1);
							cv.put("WORDS", s2);
							cv.put("STS", "A");
							context.dbAdapter.insert("YW_ASYN_WORD", cv);
						}					
					}
				} finally {
					bufReader.close();
					inputReader.close();
					is.close();
				}
				context.dbAdapter.commit();
			} catch (Exception e) {
				context.dbAdapter.rollback();
				e.printStackTrace();
			}
		}
	}

	public boolean downFile(String url, String bookCode, String license_type, boolean handLoad) {
		boolean ifSuc=false;
		try {
			//下载zip,并展开,读取数据
			String zipName = "/sdcard/fenlevel/yuwenlisten/" + bookCode + ".zip";
			// With handLoad, the zip already at zipName is used as is and the handler only gets
			// 90. Otherwise any old copy is deleted first, and the file is fetched with 10 and 90
			// passed along with the handler.
			if (handLoad)
				SrvProxy.sendMsg(mHandler, 90);
			else{
		        File file = new File(zipName);
		        if (file.exists())
		        	file.delete();
		        SrvProxy.getURLSrc(url,zipName,mHandler,10,90);
			}
			//展开，读取数据
	        File file = new File(zipName);
	        // A missing or zero-length zip leaves ifSuc false.
	        if (file.exists() && file.length()>0){
	        	new Zip().unZip(zipName,"/sdcard/fenlevel/yuwenlisten");
				String datFile = "/sdcard/fenlevel/yuwenlisten/" + bookCode + "/" + bookCode
						+ ".dat";
				File data = new File(datFile);
				// ifSuc becomes true even when the .dat file is absent; the yw_book query below
				// then decides success.
				if (data.exists()) {
					InputStream is = new FileInputStream(datFile);
					InputStreamReader inputReader = new InputStreamReader(is,
							"GBK");
					BufferedReader bufReader = new BufferedReader(inputReader);
					try {
						this.LoadDataFromInputStream(bufReader,bookCode,license_type);
					} finally {
						is.close();
						inputReader.close();
						bufReader.close();
					}
					data.delete();
				}
				file.delete();
				ifSuc=true;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		//最后检查是否加载成功
		if (ifSuc){
			String ss=context.dbAdapter.queryOneReturn("select 1 from yw_book where book_code='"+bookCode+"' and sts='A'");
			if (!"1".equalsIgnoreCase(ss))
				ifSuc=false;
		}
		// Exactly one result message is sent per call: -1 for success, -2 for failure.
		if (ifSuc)
			SrvProxy.sendMsg(mHandler, -1);
		else
			SrvProxy.sendMsg(mHandler, -2);
		return ifSuc;
	}
	
	public void LoadDataFromInputStream(BufferedReader bufReader, String bookCode, String license_type) throws Exception {
		//根据bookCode分别为：yw_book,yw_unit,yw_lesson,yw_word,yw_newword
		context.dbAdapter.beginTransaction();
		try {
			context.dbAdapter.delete("YW_BOOK", "BOOK_CODE='" + bookCode + "'");
			context.dbAdapter.delete("YW_UNIT", "BOOK_CODE='" + bookCode + "'");
			context.dbAdapter.delete("YW_LESSON", "BOOK_CODE='" + bookCode + "'");
			context.dbAdapter.delete("YW_WORD", "BOOK_CODE='" + bookCode + "'");
			context.dbAdapter.delete("YW_NEWWORD", "BOOK_CODE='" + bookCode + "'");
			context.dbAdapter.delete("YW_CHECK", "BOOK_CODE='" + bookCode + "'");
			int iLine = 0;
			// One ContentValues is reused for all inserts; cv.clear() before each record keeps
			// fields from the previous record or table out of the insert.
			ContentValues cv = new ContentValues();
			while (true) {
				String line = bufReader.readLine();
				if (line == null)
					break;
				procString proc = new procString(line);
				if (iLine == 1) { //load book
					int count = proc.getRecordCount();
					// Records are fetched with indexes 1 through getRecordCount().
					for (int i = 1; i <= count; i++) {
						List record = proc.getRecord(i);
						cv.clear();
						cv.put("BOOK_CODE", (String) record.get(0));
						String sName=(String) record.get(1);
						// A license type of "90" prefixes the book name, so "语文" is stored as
						// "(试用)语文".
						if ("90".equalsIgnoreCase(license_type))
							sName="(试用)"+sName;
						cv.put("BOOK_NAME", sName);
						cv.put("KEY_NUM", "");
						cv.put("LICENSE_NUM", "");
						cv.put("FILENAME", (String) record.get(2));
						cv.put("STS", "A");
						context.dbAdapter.insert("YW_BOOK", cv);
					}
				} else if (iLine == 2) { // load unit
					int count = proc.getRecordCount();
					for (int i = 1; i <= count; i++) {
						List record = proc.getRecord(i);
						cv.clear();
						cv.put("UNIT_CODE", (String) record.get(0));
						cv.put("BOOK_CODE", (String) record.get(1));
						cv.put("UNIT_NAME", (String) record.get(2));
						cv.put("STS", "A");
						context.dbAdapter.insert("YW_UNIT", cv);
					}
				} else if (iLine == 3) { // load lesson
					int count = proc.getRecordCount();
					for (int i = 1; i <= count; i++) {
						List record = proc.getRecord(i);
						cv.clear();
						String sUnit=(String) record.get(2);						
						cv.put("LESSON_CODE", (String) record.get(0));
						cv.put("BOOK_CODE", (String) record.get(1));
						cv.put("UNIT_CODE", sUnit);
						cv.put("LESSON_NAME", (String) record.get(3));
						cv.put("STS", "A");
						context.dbAdapter.insert("YW_LESSON", cv);
					}
				} else if (iLine == 4) { // load word
					int count = proc.getRecordCount();
					for (int i = 1; i <= count; i++) {
						List record = proc.getRecord(i);
						cv.clear();
						cv.put("WORD_CODE", (String) record.get(0));
						cv.put("LESSON_CODE", (String) record.get(1));
						cv.put("BOOK_CODE", (String) record.get(2));
						cv.put("UNIT_CODE", (String) record.get(3));
						cv.put("WORD_NAME", (String) record.get(4));
						cv.put("NEWWORD", (String) record.get(5));
						cv.put("IMPORT",   (String) record.get(6));
						cv.put("VOICE_FILE1", (String) record.get(7));
						cv.put("VOICE_FILE2", (String) record.get(8));
						cv.put("STS", "A");
						context.dbAdapter.insert("YW_WORD", cv);
					}
				} else if (iLine == 5) { // load newword
					int count = proc.getRecordCount();
					for (int i = 1; i <= count; i++) {
						List record = proc.getRecord(i);
						cv.clear();
						cv.put("NEWWORD_CODE", (String) record.get(0));
						cv.put("LESSON_CODE", (String) record.get(1));
						cv.put("BOOK_CODE", (String) record.get(2));
						cv.put("UNIT_CODE", (String) record.get(3));
						cv.put("WORD_NAME", (String) record.get(4));
						cv.put("STS", "A");
						context.dbAdapter.insert("YW_NEWWORD", cv);
					}
				}
				iLine++;
			}
			context.dbAdapter.commit();
		} catch (Exception e) {
			context.dbAdapter.rollback();
			// Rethrowing after rollback lets downFile's catch keep ifSuc false.
			throw e;
		}
	}

}
