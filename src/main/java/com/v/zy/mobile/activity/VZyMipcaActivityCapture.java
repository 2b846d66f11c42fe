/*
 * Decodes camera frames with a ZXing reader until one holds a code, then hands that code back on
 * the main thread and closes. Frames start on resume and stop on pause. A lock on the reader and
 * the mDone flag let only the first decoded frame through.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.v.junior.R;
import com.v.zy.mobile.VZyNotifierTag;
import com.v.zy.other.VZyTitle2Activity;

import java.util.EnumMap;
import java.util.Map;

import device.camera.CameraFrameSource;

import org.prilarex.mobile.ui.utils.VLayoutTag;

/**
 * Barcode scanner. Extra "upload" true: answers RESULT_OK with the code under "result" and sends
 * notice 9044; false: sends notice 9042 (search this code). Either way it closes after one code.
 */
@VLayoutTag(value = R.layout.activity_capture, initParent = true)
public class VZyMipcaActivityCapture extends VZyTitle2Activity implements CameraFrameSource.FrameListener {
	private final MultiFormatReader mReader = new MultiFormatReader();
	private boolean mUpload;
	/**
	 * Set under the reader's lock once a code is read; any frame after that returns at once.
	 */
	private boolean mDone;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mUpload = getIntent().getBooleanExtra("upload", false);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades decode speed for more successful reads per frame.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		mReader.setHints(hints);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("扫描条形码");
	}

	@Override
	public void onResume() {
		super.onResume();
		CameraFrameSource.open(this);
	}

	@Override
	public void onPause() {
		CameraFrameSource.close(this);
		super.onPause();
	}

	@Override
	public void onFrame(byte[] luminance, int width, int height) {
		final String text;
		synchronized (mReader) {
			if (mDone) return;
			try {
				// Decodes the whole frame as grey levels, neither cropped nor mirrored.
				text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
						new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)))).getText();
			} catch (ReaderException e) {
				// This frame holds no code, so wait for the next one.
				return;
			} finally {
				// Runs on both success and failure, clearing the reader's state before the next
				// frame.
				mReader.reset();
			}
			mDone = true;
		}
		// onFrame is not assumed to run on the main thread, so the result is handled there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onScanned(text);
			}
		});
	}

	private void onScanned(String code) {
		// Stops the camera frames at once instead of waiting for onPause.
		CameraFrameSource.close(this);
		if (mUpload) {
			setResult(RESULT_OK, new Intent().putExtra("result", code));
			notifyListener(VZyNotifierTag.TAG_NOTIFIER_SCAN_BARCODE_UPLOAD, code);
		} else {
			notifyListener(VZyNotifierTag.TAG_NOTIFIER_SCAN_BARCODE_SEARCH, code);
		}
		finish();
	}
}
