/*
 * Reads a service reply whose fields are split by '|', where a backslash makes the next char
 * literal; encodeStr writes text in that escaped form. All reading goes through one cursor, pos,
 * which getStrByDevNext moves forward, while getStrByIdx rescans from the start and then puts the
 * cursor back. Field 1 is a status, 2 an error message, 5 the record count and 8 the field count.
 * getRecord reads records from the cursor, skipping the header only when asked for record 1, so
 * records must be requested in order from 1.
 */
package com.fenlevel.pub;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>procString.java</p>
 * <p>字符串处理</p>
 *
 */

public class procString {
	public String strMember = null;
	private int pos = 0;
	/**
	 * Holds the index of the last char, not the length. An empty string gives -1 and a one-char
	 * string gives 0, and getStrByDevNext treats both as no data.
	 */
	private int ilen = 0;
	private int iRecordCount = 0;
	private int iFieldCount = 0;

	public procString(String input) {
		strMember = input;
		pos = 0;
		if (input == null)
			ilen = 0;
		else
			ilen = strMember.length() - 1;
	}

	public void goFirst() {
		pos = 0;
		return;
	}

	public String getStrByDevNext() {
		String s = null;
		int i;
		char ch, lastone;
		StringBuffer strRlt = new StringBuffer();
		if (ilen == 0) {
			return s;
		}
		// After the end is reached, pos stays past it so further calls keep returning null.
		if (pos > ilen) {
			pos = ilen + 1;
			return s;
		}
		i = pos;
		lastone = ' ';
		while (i <= ilen) {
			ch = strMember.charAt(i);
			i++;
			// The char after a backslash is kept even if it is '|' or a backslash. Clearing
			// lastone stops an escaped backslash from escaping the next char. For a\|b|c the calls
			// return a|b, then c, then null.
			if (lastone == (char) 92) {
				strRlt.append(ch);
				lastone = ' ';
				continue;
			}
			if (ch == '|')
				break;
			if (ch != (char) 92)
				strRlt.append(ch);
			lastone = ch;
		}
		// i is already past the separator, so the next call starts on the following field.
		pos = i;
		return strRlt.toString();
	}

	// returns the idx-th field (1-based) without moving the current position
	public String getStrByIdx(int idx) {
		int ibak = pos;
		int j;
		String ab = null;
		goFirst();
		ab = getStrByDevNext();
		j = 1;
		while (ab != null) {
			if (j == idx) {
				break;
			}
			ab = getStrByDevNext();
			j++;
		}
		// Restoring pos lets header fields be read between getRecord calls without losing the
		// record cursor.
		pos = ibak;
		return ab;
	}

	public static String encodeStr(String src) {
		int i;
		String dest;
		if (src == null) {
			dest = null;
			return dest;
		}
		char ch;
		dest = "";
		for (i = 0; i < src.length(); i++) {
			ch = src.charAt(i);
			// Escapes exactly the two chars that getStrByDevNext treats specially, so the output
			// splits back into the same field.
			if (ch == (char) 92 || ch == '|') {
				dest += (char) 92;
			}
			dest += ch;
		}
		return dest;
	}

	public boolean checkSuc() {
		String ss;
		ss = this.getStrByIdx(1);
		if (ss.equalsIgnoreCase("0")) {
			return true;
		} else {
			return false;
		}
	}

	public String getErrMsg() {
		return (this.getStrByIdx(2));
	}

	public int getFieldCount() {
		// Zero means the count has not been read yet, so a reply whose count really is 0 is parsed
		// again on every call. A non-numeric field throws NumberFormatException.
		if (iFieldCount == 0) {
			int i;
			String ss;
			ss = this.getStrByIdx(8);
			i = Integer.parseInt(ss);
			iFieldCount = i;
		}
		return iFieldCount;
	}

	public int getRecordCount() {
		if (iRecordCount == 0) {
			int i;
			String ss;
			ss = this.getStrByIdx(5);
			i = Integer.parseInt(ss);
			iRecordCount = i;
		}
		return iRecordCount;
	}

	// i must be >= 1 and records are read in order; returns a list of fieldCount values
	public List getRecord(int i) {
		int ii, iOrder;
		List retList;
		String ss;

		if (iFieldCount == 0) {
			this.getFieldCount();
		}
		if (iRecordCount == 0) {
			this.getRecordCount();
		}
		if (i > iRecordCount) {
			retList = null;
			return retList;
		}
		retList = new ArrayList();
		if (i == 1) {
			// skip the header fields
			ii = iFieldCount * 3 + 8;
			// With 10 fields this discards 38: the 8 header fields plus 3 more per field.
			for (int j = 1; j <= ii; j++) {
				ss = getStrByDevNext();
			}
		}
		for (iOrder = 0; iOrder < iFieldCount; iOrder++) {
			ss = getStrByDevNext();
			retList.add(ss);
		}
		return retList;
	}

	public static void main(String args[]) {

		try {

			String sRet = "";
			String bn = "";

			String ss = "235000000|8888|0|0|0|0|  SELECT GCXMDM, "
				    + "        GCXMMC, "
				    + "        CJSPM_DM, "
				    + "        NVL(ZYSJSYJ, 100) ZYSJSYJ, "
				    + "        LDJE, "
				    + "        SKKCJE, "
				    + "        b.KPJE, "
				    + "        YSBJE, "
				    + "        A.SKSSSWJG_DM, "
				    + "        A.JDXZ_DM "
				    + "  FROM JA_XMDJXX a, "
				    + "       (SELECT KJXM, "
				    + "       SUM(KPJE) KPJE, "
				    + "       SUM(DECODE((SELECT COUNT(*)"
				    + "FROM JA_BDCFPYSBQR WHERE FPXH = b.JDFPXH AND YXBZ = 'Y'),"
				    + "0,0, KPJE)) YSBJE "
				    + "       FROM FP_DEAL_INFO b "
				    + "       WHERE NSRDZDAH = ?1 "
				    + "       AND KPRQ >= add_months(TO_DATE(?2, 'YYYYMMDD'), -1) "
				    + "       AND KPRQ < TO_DATE(?3, 'YYYYMMDD') "
				    + "       AND FP_JDFP_DM IN ('0202', '0212') "
				    + "       and FPZT <> '1' "
				    + "       GROUP BY KJXM) b WHERE a.GCXMDM = b.KJXM |3|S|100000000002324621|S|20101101|S|20101101|";

			sRet = SrvProxy.doSelect("http://localhost:8080",ss);

			System.out.println(sRet);

			procString proc = new procString(sRet);
			int iRecCount = proc.getRecordCount();
			// Reads records 1 to count in order and prints the first ten values of each, so a
			// reply with fewer than ten fields throws.
			for (int i = 1; i <= iRecCount; i++) {
				List record = proc.getRecord(i);
				bn = (String) record.get(0);
				System.out.println(bn);
				bn = (String) record.get(1);
				System.out.println(bn);
				bn = (String) record.get(2);
				System.out.println(bn);
				bn = (String) record.get(3);
				System.out.println(bn);
				bn = (String) record.get(4);
				System.out.println(bn);
				bn = (String) record.get(5);
				System.out.println(bn);
				bn = (String) record.get(6);
				System.out.println(bn);
				bn = (String) record.get(7);
				System.out.println(bn);
				bn = (String) record.get(8);
				System.out.println(bn);
				bn = (String) record.get(9);
				System.out.println(bn);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
