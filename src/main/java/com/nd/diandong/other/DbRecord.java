package com.nd.diandong.other;

import android.content.ContentValues;

/**
 * Plain holder for one appinfo row: its event type, start and last time and count, and for an
 * update its values, where clause and arguments. It has no logic of its own.
 */
public class DbRecord {

    /**
     * Held by reference; changes made by the caller to the ContentValues show through here.
     */
    private ContentValues values;
    private String whereClause;
    private String[] whereArgs;
    private int rowId;
    private int count;
    private int eventType;
    private long startTime;
    private long lastTime;

    public DbRecord() {
        super();
    }

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    /**
     * The array is kept by reference, not copied.
     */
    public void setWhereArgs(String[] whereArgs) {
        this.whereArgs = whereArgs;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
