/*
 * Shows a photo from a local file path at large size and decodes it off the UI thread.
 * onLoadedView finds the views, wires the back button to finish, and starts LoadBitAsynk with the
 * KEY_PATH value. The task calls getPathBitmap, which reads the image bounds first and then
 * decodes a subsampled bitmap aimed at 1024 by 1024. onPostExecute puts the result in the scaling
 * image view.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.batchSelection.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.widget.VScaleImageView;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.show_local_photo)
/**
 * 查看本地图片大图
 *
 */
public class VZyShowCameraActivity extends AVUMActivity {
	/**
	 * Each given path is decoded in turn and only the last bitmap is returned; a missing file
	 * leaves the result null.
	 */
	public class LoadBitAsynk extends AsyncTask<String, Integer, Bitmap> {
		//  在后台进行
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				if (params!=null)
					for (int i = 0; i < params.length; i++) {
						bitmap = getPathBitmap(Uri.fromFile(new File(params[i])), 1024, 1024);
					}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		//  在doInBackground执行完毕之后进行
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null result, from a failed decode or a missing file, leaves the image view
			// unchanged.
			if (result!=null){
				System.out.println("image " + mImageFull + "   " + result);
				mImageFull.setImageBitmap(result);
			}
		}

	}

	public static final VParamKey<String> KEY_PATH = new VParamKey<String>(null);
	
	private VScaleImageView mImageFull;
	private ImageButton mBtnBack;
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		
		mImageFull = (VScaleImageView)findViewById(R.id.image_full);
		mBtnBack = (ImageButton)findViewById(R.id.button1);
		
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LoadBitAsynk task = new LoadBitAsynk();
		task.execute(getTransmitData(KEY_PATH));
	}
	/**
	 * 按目标尺寸缩小采样后读取图片
	 * @param dw 获取图片的宽度
	 * @param dh 获取图片的高度
	 */
	 public Bitmap getPathBitmap(Uri imageFilePath, int dw, int dh) throws FileNotFoundException {
		 BitmapFactory.Options op = new BitmapFactory.Options();
	      // The first pass fills outWidth and outHeight without allocating pixels.
	      op.inJustDecodeBounds = true;
	      InputStream boundsIn = getContext().getContentResolver().openInputStream(imageFilePath);
	      try {
	          BitmapFactory.decodeStream(boundsIn ,null, op); //获取尺寸信息
	      } finally {
	          Util.closeQuietly(boundsIn);
	      }
	      int wRatio = (int) Math.ceil(((float)op.outWidth) / dw);
	      int hRatio = (int) Math.ceil(((float)op.outHeight) / dh);
	      // Subsampling happens only when both sides exceed the target, and it uses the larger
	      // ratio; 4000 by 3000 against 1024 gives ratios 4 and 3, so inSampleSize is 4, while
	      // 3000 by 800 gives 3 and 1 and decodes at full size.
	      if (wRatio > 1 && hRatio > 1) {
	          if (wRatio > hRatio) {
	              op.inSampleSize = wRatio;
	          } else {
	              op.inSampleSize = hRatio;
	          }
	      }
	      op.inJustDecodeBounds = false;
	      // A fresh stream is opened because the bounds pass consumed and closed the first one.
	      InputStream in = getContext().getContentResolver().openInputStream(imageFilePath);
	      try {
	          return BitmapFactory.decodeStream(in, null ,op); 
	      } finally {
	          Util.closeQuietly(in);
	      }
	 }
	    

}
