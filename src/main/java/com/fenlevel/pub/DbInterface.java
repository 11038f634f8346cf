/*
 * Gives access to the DatabaseAdapter for contexts cast to it.
 */
package com.fenlevel.pub;

/**
 * DB操作接口
 */
public interface DbInterface {
	 public DatabaseAdapter getDbAdapter();
}
