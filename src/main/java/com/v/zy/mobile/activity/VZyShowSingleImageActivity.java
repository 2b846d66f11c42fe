/*
 * Reads the URL from the transmitted data, fetches and decodes the image in a background task, and
 * shows it in a scalable image view. A failed fetch shows a toast unless the screen is closing.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.widget.VScaleImageView;
import org.prilarex.utils.base.VParamKey;

/**
 * Downloads one image from the full URL under KEY_URL and shows it zoomable.
 */
@VLayoutTag(value = R.layout.show_example_image, initParent = true)
public class VZyShowSingleImageActivity extends VZyTitle2Activity {
	public static final VParamKey<String> KEY_URL = new VParamKey<String>(null);

	private VScaleImageView mImageFull;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("查看图片");
		mImageFull = (VScaleImageView) findViewById(R.id.image_full);
		String url = getTransmitData(KEY_URL);
		// Without a URL no download starts and the view stays empty.
		if (url != null) new LoadTask().execute(url);
	}

	private class LoadTask extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			// Declared outside the try so the finally block can disconnect whatever happened.
			HttpURLConnection con = null;
			try {
				con = (HttpURLConnection) new URL(params[0]).openConnection();
				InputStream in = con.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A network or read failure gives null, the same as an image that cannot be
				// decoded, and both end in the toast.
				return null;
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				mImageFull.setImageBitmap(result);
			} else if (!isFinishing()) {
				showToast("下载图片失败，请确保手机连接网络！");
			}
		}
	}
}
