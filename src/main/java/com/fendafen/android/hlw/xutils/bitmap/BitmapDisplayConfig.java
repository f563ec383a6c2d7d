package com.fendafen.android.hlw.xutils.bitmap;

/** 图片显示设置：调用处只传 null，没有设置项 */
public class BitmapDisplayConfig {
}
