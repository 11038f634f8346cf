/*
 * Describes one ad entry as serializable data and orders entries by sortOrder, highest first.
 * compareTo casts its argument and defers to compareSortOrder, which compares the other item's
 * sortOrder against this one's, so sorting a list puts higher sortOrder values first. AdModule
 * reads showCount and clickCount through getTask, adds one and writes the item back, and it stops
 * recording once a count passes its limit. The other fields are stored and returned unchanged.
 */
package com.nd.diandong.other;

import java.io.Serializable;
import java.util.ArrayList;

public class AdItem implements Serializable,Comparable{

	/**
	 * Fixed value; changing it makes AdItem instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -5290269626087276358L;
	/**
	 * Boxed and null until setSortOrder runs; comparing items when either sortOrder is null throws
	 * NullPointerException.
	 */
	private Integer sortOrder;
	private int position;
	private int adType;
	private int displayType;
	private int width;
	private int height;
	private long endTime;
	private long startTime;
	private long lastUpdate;
	private long createTime;
	/**
	 * Raw ArrayList, so element types are not checked, and the getter returns this same list
	 * rather than a copy.
	 */
	private ArrayList subItems;
	private String clickUrl;
	private String title;
	private String imagePath;
	private int duration;
	/**
	 * AdModule stops recording shows once this exceeds 200.
	 */
	private int showCount;
	/**
	 * AdModule stops recording clicks once this exceeds AppConfig.CLICK_LIMIT.
	 */
	private int clickCount;
	private long delayMillis;
	private int id;
	private String tid;
	private int appLimit;
	private long psTime;
	private long peTime;
	private int feeType;
	private long showTime;
	private String uid;

	@Override
	public int compareTo(Object item) {
		return compareSortOrder((AdItem) item);
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getDelayMillis() {
		return delayMillis;
	}

	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public ArrayList getSubItems() {
		return subItems;
	}

	public void setSubItems(ArrayList subItems) {
		this.subItems = subItems;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	/**
	 * Boxes the int so that getSortOrder and compareSortOrder work on an Integer.
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = Integer.valueOf(sortOrder);
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	/**
	 * Example: this item has 3 and item has 5, so 5.compareTo(3) is positive and this item sorts
	 * after the one with 5; equal values give 0.
	 */
	public int compareSortOrder(AdItem item) {
		return item.getSortOrder().compareTo(this.sortOrder);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getAppLimit() {
		return appLimit;
	}

	public void setAppLimit(int appLimit) {
		this.appLimit = appLimit;
	}

	public long getPsTime() {
		return psTime;
	}

	public void setPsTime(long psTime) {
		this.psTime = psTime;
	}

	public long getPeTime() {
		return peTime;
	}

	public void setPeTime(long peTime) {
		this.peTime = peTime;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
