/*
 * Shows loaded bitmaps and failure drawables directly; BitmapUtils calls these hooks, and
 * subclasses can override them.
 */
package com.fendafen.android.hlw.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fendafen.android.hlw.xutils.bitmap.BitmapDisplayConfig;

/** 图片加载回调（在主线程调用）：开始、成功时显示图片、失败时显示失败图片 */
public class DefaultBitmapLoadCallBack<T extends ImageView> {

	public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
	}

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		container.setImageBitmap(bitmap);
	}

	public void onLoadFailed(T container, String uri, Drawable drawable) {
		// With no failure image configured the drawable is null, which clears the view.
		container.setImageDrawable(drawable);
	}
}
