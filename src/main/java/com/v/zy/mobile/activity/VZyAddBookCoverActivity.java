/*
 * Starts a new book by collecting a cover photo, then creates a VZyApplyBook with that photo's
 * path and opens VZyAddBookCIPActivity with it. Tapping the empty button opens a choice dialog;
 * the pick creates mPathCover and mConfigs, and onActivityResult passes mConfigs to
 * VGetPictureUtil, whose callbacks set or discard mPathCover and update the button. Once a photo
 * is held a tap opens it in a viewer, a 9019 with index 0 discards it, and finish destroys it,
 * including when 9045 arrives.
 */
package com.v.zy.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.Util;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * 创建教材页面
 *
 */
@VLayoutTag(value = R.layout.add_book_cover, initParent = true)
@VNotificationTag({"9045", "9019"})
public class VZyAddBookCoverActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener, IVNotificationDelegate {
	@VViewTag(R.id.btn_cover_photo)
	private ImageButton mBtnCover;
	/** 拍照参数配置 **/
	private VParams mConfigs;
	/** 文件位置实例 **/
	private VZyImagePath mPathCover;

	Util util = new Util(this);

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("新建教材");
		setOtherBtn(true, "下一步");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == mBtnCover) {
			if(mPathCover != null && mPathCover.getImage() != null) {
				// Index 0 matches the value onNotifyListener treats as the cover photo.
				startActivity(createIntent(VZyShowNoUploadImageActivity.class, createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, mPathCover.getImagePath()).set(VZyShowNoUploadImageActivity.KEY_INDEX, 0)));
			} else {
				VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, this);
				showDialog(dialog);
			}
		}
	}

	@Override
	protected void onBtnOtherClick() {
		if (mPathCover == null) {
			showToast("请先拍照");
		} else {
			// A fresh book is created on each tap, carrying only the cover path; the CIP page then
			// adds its own path to it.
			VZyApplyBook book = new VZyApplyBook();
			book.setCoverPhoto(mPathCover.getImagePath());
			startActivity(createIntent(VZyAddBookCIPActivity.class, createTransmitData(VZyAddBookCIPActivity.KEY_BOOK, book)));
		}
	}

	@Override
	public void onNotifyListener(String name, Object data) {
		if (name.equals("9019")) {
			// data must be an Integer, as it is unboxed without a check.
			int result = (Integer) data;
			if (result == 0) {
				if (mPathCover != null) {
					mPathCover.destroy();
				}
				mPathCover = null;
				mBtnCover.setImageResource(R.drawable.btn_answer_plus);
			}
		} else if (name.equals("9045")) {
			this.finish();
		}
	}

	@Override
	public void onFunctionItemClick(int index) {
		// mConfigs has to be set here before onActivityResult can use it; an index other than 0 or
		// 1 leaves the previous mConfigs in place.
		mPathCover = new VZyImagePath(this);
		if (index == 0) {
			mConfigs = VZyGetPhotoConfig.GetPhotoConfig(this, mPathCover.getFile(), mPathCover.getFile1(), mPathCover.getFile2(), true, 300);
		} else if (index == 1) {
			mConfigs = VZyGetPhotoConfig.GetPhotoConfig(this, mPathCover.getFile(), mPathCover.getFile1(), mPathCover.getFile2(), false, 300);
		}
	}

	@Override
	public String getFunctionItemContent(int index, int tag) {
		return VZyGlobal.PICTURE.get(index);
	}



	/**
	 * @param context
	 * @param dpValue
	 * @return
	 *                dp单位转换为像素
	 */
	public static int dip2px(Context context , float dpValue) {
		// Adds 0.5 before truncating to round: at density 3.0, 2000dp gives 6000.5, cast to 6000.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dpValue * scale + 0.5f);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VGetPictureUtil.handleActivityResult(this, mConfigs, new VGetPictureUtil.IVGetPictureListener() {
			@Override
			public void onGetSucceed(Bitmap result) {
				mPathCover.setImage(result);
				// A null result drops the path entirely, so the next tap reopens the choice
				// dialog.
				if (result == null) {
					mBtnCover.setImageResource(R.drawable.btn_answer_plus);
					mPathCover.destroy();
					mPathCover = null;
				} else {
					try {
						// The button preview is reloaded from the saved file with pixel sizes for
						// 2000dp and 220dp; a missing file leaves the button image unchanged.
						Bitmap bm = util.getPathBitmap(Uri.fromFile(new File(mPathCover.getImagePath())),
								dip2px(getApplication(), 2000),
								dip2px(getApplication(),220));
						mBtnCover.setImageBitmap(bm);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onGetFailed(String msg) {
				showToast("操作失败: " + msg);
				mPathCover = null;
			}

			@Override
			public void onGetCanceled(int type) {
				// Each of types 1 to 3 has its own message; others show none, and the path is
				// cleared regardless.
				if (type == 2) {
					showToast("您取消了选择图片");
				} else if (type == 1) {
					showToast("您取消了拍照");
				} else if (type == 3) {
					showToast("您取消了裁剪");
				}
				mPathCover = null;
			}
		}, requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Destroying here covers every route out, including the 9045 notification.
		if (mPathCover != null) {
			mPathCover.destroy();
		}
		super.finish();
	}
}
