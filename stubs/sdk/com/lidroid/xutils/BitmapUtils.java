// Stand-in for the xUtils image loader: loads an http(s) URL or a file into a view on a background thread, showing the loading/failed images meanwhile.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Every display call fetches and decodes the bitmap anew, with none of the memory or disk caching
 * that xUtils keeps.
 */
public class BitmapUtils {
	private static final BitmapUtils INSTANCE = new BitmapUtils();
	private static final Map<View, String> LATEST = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, 4, 2, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});

	static {
		EXECUTOR.allowCoreThreadTimeOut(true);
	}

	public static BitmapUtils create(Context context) {
		return INSTANCE;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null, null);
	}

	public <T extends View> void display(final T container, final String uri, Bitmap loadingBitmap, final Bitmap loadFailedBitmap) {
		LATEST.put(container, String.valueOf(uri));
		if (loadingBitmap != null) {
			show(container, loadingBitmap);
		}
		final Drawable shown = picture(container);
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = load(uri);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!String.valueOf(uri).equals(LATEST.get(container)) || picture(container) != shown) {
							return;
						}
						if (bmp != null) {
							show(container, bmp);
						} else if (loadFailedBitmap != null) {
							show(container, loadFailedBitmap);
						}
					}
				});
			}
		});
	}

	private static void show(View v, Bitmap bmp) {
		if (v instanceof ImageView) {
			((ImageView) v).setImageBitmap(bmp);
		} else {
			v.setBackground(new BitmapDrawable(v.getResources(), bmp));
		}
	}

	private static Drawable picture(View v) {
		return v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
	}

	private static Bitmap load(String uri) {
		if (uri == null || uri.length() == 0) {
			return null;
		}
		try {
			if (uri.startsWith("/")) {
				return BitmapFactory.decodeFile(uri);
			}
			if (uri.startsWith("file://")) {
				return BitmapFactory.decodeFile(uri.substring(7));
			}
			if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
				return null;
			}
			HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			c.setInstanceFollowRedirects(true);
			try {
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = c.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				c.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
