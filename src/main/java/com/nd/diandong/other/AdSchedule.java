/*
 * Holds a task id with an index, a count and start and end times; it has no logic, and fields read
 * 0 or null until set.
 */
package com.nd.diandong.other;

public class AdSchedule {

	private String tid;
	private int index;
	private long startTime;
	/**
	 * count is independent of the time window, and nothing here checks startTime against endTime.
	 */
	private int count;
	private long endTime;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
