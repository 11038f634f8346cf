package com.velsania;

/**
 * Kind of a media item: text or image.
 */
public enum MediaKind {
	TEXT,
	IMAGE
}
