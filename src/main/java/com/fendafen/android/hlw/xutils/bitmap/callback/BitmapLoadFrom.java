/*
 * Tells load callbacks whether a bitmap came from the cache or from a download.
 */
package com.fendafen.android.hlw.xutils.bitmap.callback;

/** 图片来源：内存缓存或网络地址 */
public enum BitmapLoadFrom {
	MEMORY_CACHE, URI
}
