package com.fenlevel.pub;

/**
 * The code is the stored value and the name is the shown label of the current selection.
 */
public  interface CodeInterface {
	/**
	 * 设置CODE值
	 */
	public void setCode(String aCode);
	/**
	 * 获取当前的CODE值
	 */
	public String getCode();
	/**
	 * 获取当前的NAME值
	 */
	public String getName();
	/**
	 * 设置查询列表CODE值的SQL
	 * @param sSql
	 */
	public void setListSQL(String sSql);
}
