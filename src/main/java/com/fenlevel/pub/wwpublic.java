package com.fenlevel.pub;

import java.util.List;

/**
 * 公用函数
 */
public class wwpublic {
	/**
	 * Index n holds the character for digit n.
	 */
	private static final String BIG_NUM = "〇一二三四五六七八九";
	
	/**
	 * null或空白返回" "，否则原样返回
	 */
	public static String ss(String s) {
		// Whitespace-only input also gives a single space.
		if (s == null || s.trim().length() == 0) {
			return " ";
		}
		return s;
	}
	
	/**
	 * 四舍五入取整，用于显示
	 */
	public static String sswr(double d) {
		// Math.round rounds halves up: 2.5 gives "3", -2.5 gives "-2".
		return String.valueOf(Math.round(d));
	}
	
	/**
	 * 字符串在列表中的位置，未找到返回-1
	 */
	public static int getStringListPos(List list, String s) {
		for (int i = 0; i < list.size(); i++) {
			if (s.equals(list.get(i))) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 逐位转为大写数字，如2007转为二〇〇七
	 */
	public static String toBigString(String s) {
		String sRet = "";
		for (int i = 0; i < s.length(); i++) {
			// Characters that are not digits are copied unchanged.
			int n = s.charAt(i) - '0';
			if (n >= 0 && n <= 9) {
				sRet += BIG_NUM.charAt(n);
			} else {
				sRet += s.charAt(i);
			}
		}
		return sRet;
	}
	
	/**
	 * 两位数转为大写读法，如06转为六，12转为十二，20转为二十
	 */
	public static String numtoBigString(String s) {
		// Works for 0..99 only; larger or negative values throw on the index. 15 gives 十五, 10
		// gives 十, 0 gives 〇.
		int n = Integer.parseInt(s.trim());
		int iTen = n / 10;
		int iOne = n % 10;
		String sRet = "";
		if (iTen > 1) {
			sRet += BIG_NUM.charAt(iTen);
		}
		if (iTen > 0) {
			sRet += "十";
		}
		if (iOne > 0 || n == 0) {
			sRet += BIG_NUM.charAt(iOne);
		}
		return sRet;
	}
}
