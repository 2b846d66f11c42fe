package com.v.zy.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes upload-sized copies of local images.
 */
public class VZyImageUtil {
	private static final int MAX_SIDE = 1024;

	/**
	 * Writes a JPEG copy whose longer side is at most 1024 px into the temp dir and returns its
	 * path; returns path itself when the image cannot be read or written.
	 */
	public static String scaleFromFile(String path) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		decode(path, op);
		int side = Math.max(op.outWidth, op.outHeight);
		if (side <= 0) return path;
		op.inSampleSize = 1;
		while (side / (op.inSampleSize * 2) >= MAX_SIDE) op.inSampleSize *= 2;
		op.inJustDecodeBounds = false;
		Bitmap b = decode(path, op);
		if (b == null) return path;
		float f = (float) MAX_SIDE / Math.max(b.getWidth(), b.getHeight());
		if (f < 1) b = Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * f), Math.round(b.getHeight() * f), true);
		try {
			File out = File.createTempFile("vzy_scale", ".jpg", new File(System.getProperty("java.io.tmpdir")));
			FileOutputStream os = new FileOutputStream(out);
			b.compress(Bitmap.CompressFormat.JPEG, 85, os);
			os.close();
			return out.getPath();
		} catch (IOException e) {
			return path;
		}
	}

	/** Decodes through a stream (not BitmapFactory.decodeFile); null when the file cannot be read. */
	public static Bitmap decode(String path, BitmapFactory.Options op) {
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(path));
			try {
				return BitmapFactory.decodeStream(in, null, op);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
