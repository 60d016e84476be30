/*
 * Gives Volley's ImageLoader an LRU memory cache keyed by url. Both the limit and each bitmap's
 * size are counted in kilobytes, so the two compare.
 */
package com.app.ssas.utilities;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The in-memory image cache behind Operations.imageLoaderRequest, sized in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {

	/**
	 * An eighth of the memory that the VM may use, in kilobytes.
	 */
	public static int getDefaultLruCacheSize() {
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// With a 64 MB heap this gives 65536 KB / 8 = 8192 KB.
		return maxMemory / 8;
	}

	public BitmapLruCache(int sizeInKiloBytes) {
		super(sizeInKiloBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Bytes per row times rows, in KB: a 200×100 ARGB_8888 bitmap is 800 × 100 / 1024 = 78.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
