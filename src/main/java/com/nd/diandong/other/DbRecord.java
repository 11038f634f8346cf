package com.nd.diandong.other;

import android.content.ContentValues;

/**
 * Plain holder for one stored row: values, table, column names and retry state. It has no logic of
 * its own.
 */
public class DbRecord {

    /**
     * Held by reference; changes made by the caller to the ContentValues show through here.
     */
    private ContentValues values;
    private String tableName;
    private String[] columns;
    private int rowId;
    private int state;
    private int retryCount;
    private long timestamp;
    private long lastAccess;

    public DbRecord() {
        super();
    }

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String[] getColumns() {
        return columns;
    }

    /**
     * The array is kept by reference, not copied.
     */
    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getLastAccess() {
        return lastAccess;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
