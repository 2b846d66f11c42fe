/*
 * Use takes two steps with the same configs. getPicture launches the camera or gallery under a
 * request code. The activity must then pass its onActivityResult arguments to
 * handleActivityResult, which ignores other codes and reports cancellation as 1 or 2. On success
 * it decodes in two passes, stores the reduced copy and reports a thumbnail.
 */
package org.prilarex.mobile.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * Takes a photo (camera) or picks one (gallery) through the system's intents; handleActivityResult writes it,
 * at most ZOOM_IN_WIDTH wide, as a JPEG to ZOOM_IN_FILE and hands a THUMBNAIL_WIDTH wide Bitmap to the listener.
 */
public final class VGetPictureUtil {
	/**
	 * Required when CAMERA is true: the camera writes there and handleActivityResult reads it
	 * back.
	 */
	public static final VParamKey<File> CAMERA_FILE = new VParamKey<File>(null);
	public static final VParamKey<Boolean> CAMERA = new VParamKey<Boolean>(true);
	public static final VParamKey<Boolean> CROP = new VParamKey<Boolean>(false);
	public static final VParamKey<Integer> CROP_WIDTH = new VParamKey<Integer>(-1);
	public static final VParamKey<Integer> CROP_HEIGHT = new VParamKey<Integer>(-1);
	public static final VParamKey<Boolean> ZOOM_IN = new VParamKey<Boolean>(true);
	public static final VParamKey<File> ZOOM_IN_FILE = new VParamKey<File>(null);
	/**
	 * Target width in pixels; wider pictures are reduced to it, and narrower ones keep their size.
	 */
	public static final VParamKey<Integer> ZOOM_IN_WIDTH = new VParamKey<Integer>(1024);
	public static final VParamKey<Integer> ZOOM_IN_QUALITY = new VParamKey<Integer>(100);
	public static final VParamKey<Boolean> THUMBNAIL = new VParamKey<Boolean>(true);
	public static final VParamKey<Integer> THUMBNAIL_WIDTH = new VParamKey<Integer>(100);

	/** Request codes of the two sources; distinct from the app's own (1, 10000). */
	public static final int REQUEST_CAMERA = 0x7a01;
	public static final int REQUEST_GALLERY = 0x7a02;

	public interface IVGetPictureListener {
		void onGetSucceed(Bitmap bitmap);

		void onGetFailed(String message);

		/** 1 = camera, 2 = gallery, 3 = crop. */
		void onGetCanceled(int source);
	}

	private VGetPictureUtil() {
	}

	public static void getPicture(IVSurface surface, VParams configs) {
		Context context = surface.getContext();
		Intent intent;
		int code;
		if (configs.get(CAMERA)) {
			File file = configs.get(CAMERA_FILE);
			file.getParentFile().mkdirs();
			Uri out = Uri.fromFile(file);
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out);
			// With no camera app the platform's file-to-media-store conversion has nothing to serve; skip it.
			if (context != null && intent.resolveActivity(context.getPackageManager()) == null)
				intent.setClipData(ClipData.newRawUri("", out));
			code = REQUEST_CAMERA;
		} else {
			intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// When nothing answers ACTION_PICK on the media store, falls back to
			// ACTION_GET_CONTENT for any image.
			if (context != null && intent.resolveActivity(context.getPackageManager()) == null)
				intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			code = REQUEST_GALLERY;
		}
		try {
			surface.startActivityForResult(intent, code);
		} catch (ActivityNotFoundException e) {
			surface.showToast(e.getMessage());
		}
	}

	public static void handleActivityResult(IVSurface surface, VParams configs, IVGetPictureListener listener,
			int requestCode, int resultCode, Intent data) {
		// Results with other request codes belong to the caller and are left alone.
		if (configs == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY))
			return;
		boolean camera = requestCode == REQUEST_CAMERA;
		if (resultCode != Activity.RESULT_OK) {
			listener.onGetCanceled(camera ? 1 : 2);
			return;
		}
		Bitmap thumbnail;
		try {
			// The camera's picture is read from the configured file, the gallery's from the
			// returned data URI.
			Uri source = camera ? Uri.fromFile(configs.get(CAMERA_FILE)) : data == null ? null : data.getData();
			if (source == null)
				throw new IOException("no picture");
			Context context = surface.getContext();
			int width = configs.get(ZOOM_IN_WIDTH);
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the size; BitmapFactory sets outWidth to -1 when it cannot
			// decode.
			o.inJustDecodeBounds = true;
			decode(context, source, o);
			if (o.outWidth <= 0)
				throw new IOException("cannot decode picture");
			o.inJustDecodeBounds = false;
			o.inSampleSize = 1;
			// Doubles the sample size while the sampled width would still reach the target.
			// Example: 4000 wide with target 1024: 2000 keeps going and 1000 stops, so
			// inSampleSize is 2 and the 2000 wide result is then scaled to 1024.
			while (o.outWidth / (o.inSampleSize * 2) >= width)
				o.inSampleSize *= 2;
			Bitmap bitmap = scale(decode(context, source, o), width);
			if (bitmap == null)
				throw new IOException("cannot decode picture");
			// The reduced copy is written before the thumbnail step, because scale recycles bitmap
			// once it makes a smaller one.
			if (configs.get(ZOOM_IN)) {
				File out = configs.get(ZOOM_IN_FILE);
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, configs.get(ZOOM_IN_QUALITY), os);
				} finally {
					os.close();
				}
			}
			// With THUMBNAIL off the listener receives null and the full bitmap is recycled; a
			// bitmap already within THUMBNAIL_WIDTH is passed on as it is.
			thumbnail = configs.get(THUMBNAIL) ? scale(bitmap, configs.get(THUMBNAIL_WIDTH)) : null;
			if (thumbnail == null)
				bitmap.recycle();
		} catch (Exception e) {
			// String.valueOf keeps a message-less exception from passing null to the listener.
			listener.onGetFailed(String.valueOf(e.getMessage()));
			return;
		} catch (OutOfMemoryError e) {
			listener.onGetFailed("out of memory");
			return;
		}
		listener.onGetSucceed(thumbnail);
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options o) throws IOException {
		// file URIs are opened directly as paths; others go through the content resolver.
		InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
				: context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
	}

	/** Scales down (never up) to the given width, keeping the aspect ratio; recycles the source when it is replaced. */
	private static Bitmap scale(Bitmap b, int width) {
		if (b == null || width <= 0 || b.getWidth() <= width)
			return b;
		// The height keeps the ratio by integer division and is at least 1. Example: 2000x1500
		// scaled to 1024 gives 1500*1024/2000 = 768.
		Bitmap s = Bitmap.createScaledBitmap(b, width, Math.max(1, b.getHeight() * width / b.getWidth()), true);
		if (s != b)
			b.recycle();
		return s;
	}
}
