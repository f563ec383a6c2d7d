/*
 * Shows network images in ImageViews. display checks the shared byte-bounded LruCache and
 * otherwise queues a download, which posts its result back to the main thread, where CURRENT_URIS
 * decides whether the view still wants it. The paused flag and pausedTasks, guarded by this
 * instance's lock, hold back downloads queued during a pause.
 */
package com.fendafen.android.hlw.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.fendafen.android.hlw.xutils.bitmap.BitmapDisplayConfig;
import com.fendafen.android.hlw.xutils.bitmap.callback.BitmapLoadFrom;
import com.fendafen.android.hlw.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：在后台线程下载（HttpURLConnection），在主线程显示到 ImageView；
 * 内存缓存所有实例共用；pause() 后新的下载排队，resume() 时开始
 */
public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	/**
	 * Capacity is 8 MiB of pixel data because sizeOf counts each bitmap's bytes; e.g. a 512x512
	 * ARGB_8888 bitmap counts 1 MiB, so eight fit.
	 */
	private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 每个控件最后要显示的地址（只在主线程读写），列表复用控件时旧的结果不再显示 */
	private static final Map<ImageView, String> CURRENT_URIS = new WeakHashMap<ImageView, String>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> pausedTasks = new ArrayList<Runnable>();
	private boolean paused;
	private Drawable loadFailedDrawable;

	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
		loadFailedDrawable = drawable;
		return this;
	}

	public <T extends ImageView> void display(T container, String uri) {
		display(container, uri, null, new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends ImageView> void display(final T container, final String uri, final BitmapDisplayConfig config,
			final DefaultBitmapLoadCallBack<T> callBack) {
		// This is recorded before any early return, so a later call for the same view, even one
		// served from the cache, makes a pending download's result stale.
		CURRENT_URIS.put(container, uri);
		callBack.onLoadStarted(container, uri, config);
		if (uri == null || uri.isEmpty()) {
			callBack.onLoadFailed(container, uri, loadFailedDrawable);
			return;
		}
		Bitmap cached = MEMORY_CACHE.get(uri);
		if (cached != null) {
			callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				// This runs on a pool thread. download gives null on any failure, and null is
				// never cached, so a later display retries.
				final Bitmap bitmap = download(uri);
				if (bitmap != null) {
					MEMORY_CACHE.put(uri, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The view was given another URI in the meantime, so nothing is shown,
						// though a good bitmap has already been cached.
						if (!uri.equals(CURRENT_URIS.get(container))) {
							return;
						}
						if (bitmap != null) {
							callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
						} else {
							callBack.onLoadFailed(container, uri, loadFailedDrawable);
						}
					}
				});
			}
		});
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		for (Runnable task : pausedTasks) {
			EXECUTOR.execute(task);
		}
		pausedTasks.clear();
	}

	/**
	 * Synchronized with resume, so a task cannot be added after resume has emptied the list and
	 * then sit waiting for the next resume.
	 */
	private synchronized void execute(Runnable task) {
		if (paused) {
			pausedTasks.add(task);
		} else {
			EXECUTOR.execute(task);
		}
	}

	private static Bitmap download(String uri) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any exception, including a bad URL, a timeout or an HTTP error status from
			// getInputStream, is logged and gives null.
			LogUtils.e(uri + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
