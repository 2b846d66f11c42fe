/*
 * Reserves three timestamped JPEG files in a vzy folder under VZyGlobal.FILES_IN_PHONE and keeps
 * an image path and a bitmap alongside them. destroy deletes whichever of the three files exist
 * and releases the bitmap.
 */
package com.v.zy.other;

import android.graphics.Bitmap;

import com.v.zy.mobile.VZyGlobal;

import java.io.File;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.VTimeUtil;

public class VZyImagePath {
	private File fileDic = new File(VZyGlobal.FILES_IN_PHONE + "/vzy");
	private File file;
	private File file1;
	private File file2;
	private String mImagePath;
	private Bitmap mImage;
	
	public File getFile() {
		return file;
	}

	public File getFile1() {
		return file1;
	}
	
	public File getFile2() {
		return file2;
	}

	/**
	 * If the folder cannot be created, a toast is shown, but the three File objects are still
	 * built.
	 */
	public VZyImagePath(AVActivity activity) {
		super();
		if (!fileDic.exists()) {
			boolean s = fileDic.mkdirs();
			if (!s) {
				activity.showToast("创建文件夹失败");
			}
		}
		// The three names differ by suffix, so they stay distinct even when the timestamps match.
		file = new File(fileDic, VTimeUtil.getTimeMillis() + ".jpg");
		file1 = new File(fileDic, VTimeUtil.getTimeMillis() + "crop.jpg");
		file2 = new File(fileDic, VTimeUtil.getTimeMillis() + "zoomIn.jpg");
		// The image path starts as the zoomIn file, so hasImagePath is true right after
		// construction until setImagePath(null) is called.
		mImagePath = file2.getPath();
	}
	public boolean hasImagePath() {
		return mImagePath != null;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public boolean hasImageBitmap() {
		return mImage != null;
	}
	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public Bitmap getImage() {
		return mImage;
	}

	public void setImage(Bitmap image) {
		mImage = image;
	}
	
	/**
	 * Deletes only files that exist, then recycles the bitmap if it has not been recycled yet and
	 * clears it, after which hasImageBitmap returns false.
	 */
	public void destroy(){
		removeFile(file);
		removeFile(file1);
		removeFile(file2);
		if(mImage != null && !mImage.isRecycled()){
			mImage.recycle();
			mImage = null;
		}
	}
	
	private void removeFile(File f){
		if(f!=null&&f.exists()){
			f.delete();
		}
	}
}
