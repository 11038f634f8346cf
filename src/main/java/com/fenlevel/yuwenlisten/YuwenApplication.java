package com.fenlevel.yuwenlisten;

import android.app.Application;
import android.os.Handler;

import com.fenlevel.pub.DatabaseAdapter;
import com.fenlevel.pub.DbInterface;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object (myApp of every screen): the dictation list shared by the dictation and
 * check screens, the cached copies of the dictation settings that YuwenListen.loadConfig reads
 * from PC_SYS_CONFIG, and the points balance kept in the config LOCAL_POINTS.
 */
public class YuwenApplication extends Application {
	// 听写词表：编码、名称、读音文件，校对结果（0未校对 1对 2错），播放顺序
	public List<String> playcodeList = new ArrayList<String>();
	/**
	 * The play lists are parallel: index i in each belongs to the same word, so they must be
	 * filled and cleared together.
	 */
	public List<String> playnameList = new ArrayList<String>();
	public List<String> playvoiceList = new ArrayList<String>();
	public List<Integer> playResult = new ArrayList<Integer>();
	public List<Integer> playOrder = new ArrayList<Integer>();

	// 校对结果的批次号，0表示本次还没有保存过
	public long ResultSeq = 0;
	// 试用课件升级成正式版所需积分
	public int DOWN_POINTS = 100;

	// Every cached setting starts as "", so the first loadConfig finds each stored value changed
	// and builds the word list.
	private String BOOK_SEL = "";
	private String SCOPE_SEL = "";
	private String LESSON_SEL = "";
	private String UNIT_SEL = "";
	private String LESSONSCOPE_SEL1 = "";
	private String LESSONSCOPE_SEL2 = "";
	private String SPEED_SEL = "";
	private String SPEAK_SEL = "";
	private String ORDER_SEL = "";
	private String READMODE_SEL = "";
	private String COUNT_SEL = "";
	private String NEWWORD_SEL = "";
	private String IFERRWORD_SEL = "";
	private String serverip = "";

	// getPoint() has no screen to read through, so the application keeps its own database adapter.
	private DatabaseAdapter dbAdapter;
	/**
	 * Opened lazily, on the first point read, against the application context.
	 */
	private DbInterface appDb = new DbInterface() {
		public DatabaseAdapter getDbAdapter() {
			if (dbAdapter == null) {
				dbAdapter = new DatabaseAdapter(YuwenApplication.this);
			}
			return dbAdapter;
		}
	};

	/**
	 * 取当前积分：配置项LOCAL_POINTS，游戏奖励也加在这里
	 */
	public int getPoint() {
		return readPoint(appDb);
	}

	/**
	 * 刷新积分，并通知handler（what = -2）。getPoint() reads the stored balance on every call, so
	 * the refresh is only the notice.
	 */
	public void getPointCall(ParentActivity activity, Handler handler) {
		// Only the notice is sent; activity is not used.
		if (handler != null) {
			SrvProxy.sendMsg(handler, -2);
		}
	}

	/**
	 * 花费积分
	 */
	public void spendPoint(ParentActivity activity, int n) {
		// Reads through the screen's database and writes the balance back with no lower bound: 30
		// - 100 stores -70.
		int point = readPoint(activity) - n;
		PC_SYS_CONFIG.setConfValue(activity, "LOCAL_POINTS", point + "");
	}

	private int readPoint(DbInterface db) {
		// A value that is not a number counts as 0, as the games read it.
		int point = 0;
		try {
			// A missing LOCAL_POINTS reads as "0".
			point = Integer.parseInt(PC_SYS_CONFIG.getConfValue(db, "LOCAL_POINTS", "0"));
		} catch (Exception e) {
		}
		return point;
	}

	/**
	 * The setters store null as "", so the getters never return null and a changed value compares
	 * as a plain string difference.
	 */
	private String nn(String s) {
		return s == null ? "" : s;
	}

	public String getBOOK_SEL() {
		return BOOK_SEL;
	}

	public void setBOOK_SEL(String book_sel) {
		BOOK_SEL = nn(book_sel);
	}

	public String getSCOPE_SEL() {
		return SCOPE_SEL;
	}

	public void setSCOPE_SEL(String scope_sel) {
		SCOPE_SEL = nn(scope_sel);
	}

	public String getLESSON_SEL() {
		return LESSON_SEL;
	}

	public void setLESSON_SEL(String lesson_sel) {
		LESSON_SEL = nn(lesson_sel);
	}

	public String getUNIT_SEL() {
		return UNIT_SEL;
	}

	public void setUNIT_SEL(String unit_sel) {
		UNIT_SEL = nn(unit_sel);
	}

	public String getLESSONSCOPE_SEL1() {
		return LESSONSCOPE_SEL1;
	}

	public void setLESSONSCOPE_SEL1(String lessonscope_sel1) {
		LESSONSCOPE_SEL1 = nn(lessonscope_sel1);
	}

	public String getLESSONSCOPE_SEL2() {
		return LESSONSCOPE_SEL2;
	}

	public void setLESSONSCOPE_SEL2(String lessonscope_sel2) {
		LESSONSCOPE_SEL2 = nn(lessonscope_sel2);
	}

	public String getSPEED_SEL() {
		return SPEED_SEL;
	}

	public void setSPEED_SEL(String speed_sel) {
		SPEED_SEL = nn(speed_sel);
	}

	public String getSPEAK_SEL() {
		return SPEAK_SEL;
	}

	public void setSPEAK_SEL(String speak_sel) {
		SPEAK_SEL = nn(speak_sel);
	}

	public String getORDER_SEL() {
		return ORDER_SEL;
	}

	public void setORDER_SEL(String order_sel) {
		ORDER_SEL = nn(order_sel);
	}

	public String getREADMODE_SEL() {
		return READMODE_SEL;
	}

	public void setREADMODE_SEL(String readmode_sel) {
		READMODE_SEL = nn(readmode_sel);
	}

	public String getCOUNT_SEL() {
		return COUNT_SEL;
	}

	public void setCOUNT_SEL(String count_sel) {
		COUNT_SEL = nn(count_sel);
	}

	public String getNEWWORD_SEL() {
		return NEWWORD_SEL;
	}

	public void setNEWWORD_SEL(String newword_sel) {
		NEWWORD_SEL = nn(newword_sel);
	}

	public String getIFERRWORD_SEL() {
		return IFERRWORD_SEL;
	}

	public void setIFERRWORD_SEL(String iferrword_sel) {
		IFERRWORD_SEL = nn(iferrword_sel);
	}

	public void setServerip(String serverip) {
		this.serverip = nn(serverip);
	}
}
