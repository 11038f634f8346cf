/*
 * Single shared holder for the width and height that AdView copies from each ad record; getScreen
 * formats them as "width,height", e.g. "320,50".
 */
package com.nd.diandong;

public class EsScreen {
	private static final EsScreen sharedInstance = new EsScreen();
	int width, height;

	public static EsScreen getInstance() {
		return sharedInstance;
	}
	
	public String getScreen(){
		return new StringBuilder(String.valueOf(sharedInstance.width)).append(",").append(sharedInstance.height).toString();		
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

}
