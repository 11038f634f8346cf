/*
 * Holds one resource entry (name, url, path, size, dimensions, ordering values and a flag) as
 * serializable data. The class is final and has no logic: setters store values unchecked and
 * getters return them as stored.
 */
package com.nd.diandong.other;

import java.io.Serializable;

public final class AdSnapshot implements Serializable {

	/**
	 * Fixed UID; changing it breaks deserialization of snapshots serialized earlier.
	 */
	private static final long serialVersionUID = -7727785477571024655L;

	private int id;
	private String name;
	private String url;

	private String description;
	/**
	 * kind, count, level and order are separate ints, and no comparison method here uses them.
	 */
	private int kind;
	private int count;
	private int level;
	private int order;
    /**
     * path and url are separate fields; neither is derived from the other or checked to exist.
     */
    private String path;
    private int flag;
    private String tid;
    /**
     * width, height and size stay 0 until set, and this class fixes no unit for them.
     */
    private int width;
    private int height;
    private int size;
    

    public int getFlag() {
		return flag;
	}


	public void setFlag(int flag) {
		this.flag = flag;
	}

	
	public String getPath() {
		return path;
	}


	public void setPath(String path) {
		this.path = path;
	}


	public int getOrder() {
        return order;
    }


    public void setOrder(int order) {
        this.order = order;
    }


    public int getId() {
        return id;
    }

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
