/*
 * Lists local images grouped by folder from the media store, decodes a picked image at a reduced
 * size in two passes, and loads small thumbnails on a two-thread pool, posting each result back to
 * the main thread. The pool and the main-thread handler are static, so all instances share them.
 */
package com.v.zy.mobile.batchSelection;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.v.zy.mobile.util.VZyImageUtil;

import java.io.File;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local images: folders from the media store, sampled decoding, and thumbnails loaded off the
 * main thread.
 */
public class Util {
	/**
	 * Two threads cap how many thumbnails decode at once.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/**
	 * Source of the content resolver for both the media-store query and the image streams.
	 */
	private final Context mContext;

	public Util(Context context) {
		mContext = context;
	}

	/** One entry per folder holding images, in media-store order; null if the query fails. */
	public List<FileTraversal> LocalImgFileList() {
		Cursor c;
		try {
			c = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		} catch (RuntimeException e) {
			return null;
		}
		if (c == null) return null;
		// Keyed by folder path and kept in first-seen order; images without a parent folder go
		// under an empty key and name.
		LinkedHashMap<String, FileTraversal> map = new LinkedHashMap<String, FileTraversal>();
		while (c.moveToNext()) {
			String path = c.getString(0);
			if (path == null) continue;
			File dir = new File(path).getParentFile();
			String key = dir == null ? "" : dir.getPath();
			FileTraversal f = map.get(key);
			if (f == null) {
				f = new FileTraversal();
				f.filename = dir == null ? "" : dir.getName();
				map.put(key, f);
			}
			f.filecontent.add(path);
		}
		c.close();
		return new ArrayList<FileTraversal>(map.values());
	}

	/** Decodes the image, subsampled when both sides exceed the given bounds. */
	public Bitmap getPathBitmap(Uri imageFilePath, int dw, int dh) throws FileNotFoundException {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		// The first pass reads only the size; the stream is then reopened for the real decode
		// because the first one has been consumed.
		InputStream in = mContext.getContentResolver().openInputStream(imageFilePath);
		try {
			BitmapFactory.decodeStream(in, null, op);
		} finally {
			closeQuietly(in);
		}
		int wRatio = (int) Math.ceil(((float) op.outWidth) / dw);
		int hRatio = (int) Math.ceil(((float) op.outHeight) / dh);
		// Example: 4000x3000 into 1000x1000 gives ratios 4 and 3, so sample size 4; a 3000x800
		// image gives 3 and 1 and decodes at full size.
		if (wRatio > 1 && hRatio > 1) op.inSampleSize = Math.max(wRatio, hRatio);
		op.inJustDecodeBounds = false;
		in = mContext.getContentResolver().openInputStream(imageFilePath);
		try {
			return BitmapFactory.decodeStream(in, null, op);
		} finally {
			closeQuietly(in);
		}
	}

	/** Closes c, if any, ignoring a failure to close. */
	public static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/** Loads a small thumbnail of path in the background; the callback runs on the main thread. */
	public void imgExcute(final ImageView imageView, final ImgCallBack callBack, final String path) {
		// A null path returns without calling the callback.
		if (path == null) return;
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				VZyImageUtil.decode(path, op);
				// Example: a longest side of 3000 px gives sample size 15; anything under 400 px
				// stays at 1.
				op.inSampleSize = Math.max(1, Math.max(op.outWidth, op.outHeight) / 200);
				op.inJustDecodeBounds = false;
				// An unreadable file yields null, which is still passed to the callback.
				final Bitmap bitmap = VZyImageUtil.decode(path, op);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callBack.resultImgCall(imageView, bitmap);
					}
				});
			}
		});
	}
}
