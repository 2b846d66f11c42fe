/*
 * Builds the VParams for VGetPictureUtil and starts its picture flow at once. It sets the camera
 * file, turns cropping off, and turns on a zoomed copy written to zoomInFile at width 1024 and
 * quality 100. It also turns on a thumbnail of width zoomWidth, and isCamera chooses between the
 * camera and another source. The same parameter object is returned after getPicture has been
 * called with it.
 */
package com.v.zy.mobile.util;

import java.io.File;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.utils.base.VParams;

/**
 * 获取照片用的设置
 */
public class VZyGetPhotoConfig 
{
	/**
	 * 取得标准拍照用的参数，并调用拍照逻辑
	 * @param surface 处理回调的界面
	 * @param cameraFile 相机照片File
	 * @param thumbnailFile 未使用
	 * @param zoomInFile 压缩后照片File
	 * @param isCamera 是否使用相机
	 * @param zoomWidth 缩略图宽度
	 * @return 拍照参数
	 */
	public static VParams GetPhotoConfig(IVSurface surface, File cameraFile, File thumbnailFile, File zoomInFile, boolean isCamera, int zoomWidth) 
	{
		VParams mConfigs = new VParams();
		mConfigs.set(VGetPictureUtil.CAMERA_FILE, cameraFile);
		mConfigs.set(VGetPictureUtil.CROP, false);
		mConfigs.set(VGetPictureUtil.CROP_WIDTH, -1);
		mConfigs.set(VGetPictureUtil.CROP_HEIGHT, -1);
		mConfigs.set(VGetPictureUtil.ZOOM_IN, true);
		mConfigs.set(VGetPictureUtil.ZOOM_IN_QUALITY, 100);
		mConfigs.set(VGetPictureUtil.ZOOM_IN_FILE, zoomInFile);
		mConfigs.set(VGetPictureUtil.ZOOM_IN_WIDTH, 1024);
		mConfigs.set(VGetPictureUtil.THUMBNAIL, true);
		mConfigs.set(VGetPictureUtil.CAMERA, isCamera);
		mConfigs.set(VGetPictureUtil.THUMBNAIL_WIDTH, zoomWidth);
		//调用拍照逻辑
		VGetPictureUtil.getPicture(surface, mConfigs);
		return mConfigs;
	}
}
