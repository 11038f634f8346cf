/*
 * Two content kinds with int codes 1 and 2; toString gives the lower-case name, such as "image",
 * and toMediaKind maps to the MediaKind constant of the same name.
 */
package com.velsania;

public enum ContentType {
	TEXT(1),
	IMAGE(2);
	private int value;
	
	private ContentType(int aType) {
		value = aType;
	}

	public static ContentType fromValue(int intValue) {
		// Unknown codes fall back to TEXT, so fromValue(5) returns TEXT.
		return (TEXT.getValue() == intValue ? TEXT : 
			(IMAGE.getValue() == intValue ? IMAGE : TEXT));
	}
	
	public int getValue() {
		return value;
	}

    public static void printAll(String[] args) {
        for (ContentType type : ContentType.values()) {
            System.out.println(type.toString());
        }
    }
    
    MediaKind toMediaKind() {
    	MediaKind kind = MediaKind.TEXT;
		switch (this) {
			case TEXT:
				kind = MediaKind.TEXT;
				break;
				
			case IMAGE:
				kind = MediaKind.IMAGE;
				break;
		}
		return kind;
    }

    public String toString(){
        return super.toString().toLowerCase();
    }
}
