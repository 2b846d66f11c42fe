/*
 * Lets the user take or pick a cover photo for a new textbook, preview it, and pass its path to
 * the CIP screen. Tapping the cover button opens the full-size viewer when a photo exists, and
 * otherwise shows the camera/album choice dialog. A choice in that dialog creates mPathCover and
 * mConfigs, which onActivityResult then hands to VGetPictureUtil, so a choice must come before any
 * picture result. Notifications "9019" (index 0) clear the photo, and "9045" closes the screen.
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
 * 确认封面界面
 * */
@VLayoutTag(value = R.layout.add_book_cover_work, initParent = true)
@VNotificationTag({"9045", "9019"})
public class VZyAddBookCoverWorkActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener, IVNotificationDelegate
{
	// Shows the loaded photo, or the plus drawable when there is none.
	@VViewTag(R.id.btn_cover_photo)
	private ImageButton mBtnCover;							// 拍照

	// A photo counts as present only when this is non-null and its image is non-null; cancel,
	// failure and deletion set it back to null.
	private VZyImagePath mPathCover;						// 存放拍照的路径
	
	// Set in onFunctionItemClick and read in onActivityResult to interpret the camera or album
	// result.
	private VParams mConfigs;								// 拍照参数
	// Used only to reload a size-bounded bitmap from the saved file for the button.
	Util util = new Util(this);	
	@Override
	protected void onLoadedView()
	{
		super.onLoadedView();
		updateTitle("新建教材");
		setOtherBtn(true, "下一步");
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(v == mBtnCover) // 拍照
		{
			// Once a photo exists, a tap opens it at index 0 instead of starting a new pick.
			if(mPathCover != null && mPathCover.getImage() != null)
			{
				// 查看大图
				startActivity(this.createIntent(VZyShowNoUploadImageActivity.class, this.createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, mPathCover.getImagePath())
						.set(VZyShowNoUploadImageActivity.KEY_INDEX, 0)));
			}
			else
			{
				// 显示底部滑动拍照或者选择框
				VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, this);
				this.showDialog(dialog);
			}
		}
	}
	
	@Override
	protected void onBtnOtherClick()
	{
		// 点击下一步跳转到CIP界面
		if (mPathCover == null || mPathCover.getImage() == null)
		{
			showToast("请先拍照");
		} 
		else
		{
			VZyApplyBook book = new VZyApplyBook();
			book.setCoverPhoto(mPathCover.getImagePath());
			// At this step the book object carries only the cover image path.
			startActivity(this.createIntent(VZyAddBookCIPWorkActivity.class, this.createTransmitData(VZyAddBookCIPWorkActivity.KEY_BOOK, book)));
		}
	}
	
	@Override
	public void onNotifyListener(String type, Object params)
	{
		if(type.equals("9019")) // 删除照片
		{
			int index = (Integer)params;
			// Index 0 is the index the viewer was opened with, so only that value clears the
			// single cover.
			if(index == 0)
			{
				if(mPathCover != null)
				{
					mPathCover.destroy();
				}
				mPathCover = null;
				mBtnCover.setImageResource(R.drawable.btn_answer_plus);
			}
		}
		else if (type.equals("9045")) // 结束界面
		{
			// Ends through finish, which also releases the photo.
			finish();
		}
	}
	
	// 拍照选择
	@Override
	public void onFunctionItemClick(int iPosition)
	{
		// Each choice makes a new path object. Position 0 passes true (camera) and position 1
		// passes false (album), both with 300; any other position leaves mConfigs as it was.
		mPathCover = new VZyImagePath(this);
		if(iPosition == 0) // 拍照
		{
			mConfigs = VZyGetPhotoConfig.GetPhotoConfig(this, mPathCover.getFile(), mPathCover.getFile1(),
					mPathCover.getFile2(), true, 300);
		}
		else if(iPosition == 1)	// 从相册选择
		{
			mConfigs = VZyGetPhotoConfig.GetPhotoConfig(this, mPathCover.getFile(), mPathCover.getFile1(),
					mPathCover.getFile2(), false, 300);
		}
	}

	@Override
	public String getFunctionItemContent(int iPosition, int iClassificationID)
	{
		// Supplies the dialog item labels, whose positions 0 and 1 are handled in
		// onFunctionItemClick.
		return VZyGlobal.PICTURE.get(iPosition);
	}
	
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 220 dip gives
		// 440.5 and then 440, and at density 1.5, 2000 dip gives 3000.
		return (int) (dipValue * scale + 0.5f);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		super.onActivityResult(requestCode, resultCode, data);					
		VGetPictureUtil.handleActivityResult(this, mConfigs, new VGetPictureUtil.IVGetPictureListener()
		{
			@Override
			public void onGetSucceed(Bitmap bitmap)
			{
				// The bitmap is stored before the null check, so a null result also leaves the
				// path holding no image and the button falls back to the plus drawable.
				mPathCover.setImage(bitmap);
				if(bitmap == null)
				{
					mBtnCover.setImageResource(R.drawable.btn_answer_plus);
					mPathCover.setImage(null);
				}
				else
				{
					try {
						// The button shows a copy re-read from the saved file, bounded by 2000 and
						// 220 dip in pixels. If the file is missing, the trace is printed and the
						// button keeps its previous image.
						bitmap = util.getPathBitmap(Uri.fromFile(new File(mPathCover.getImagePath())),
								dip2px(VZyAddBookCoverWorkActivity.this.getApplication(), 2000), 
								dip2px(VZyAddBookCoverWorkActivity.this.getApplication(), 220));
						mBtnCover.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onGetFailed(String strError)
			{
				showToast("操作失败: "+ strError);
				mPathCover = null;
			}

			@Override
			public void onGetCanceled(int iType)
			{
				// By their messages, types 1, 2 and 3 are camera, album and crop cancels; any
				// type, listed or not, drops the path.
				if(iType == 2)
				{
					showToast("您取消了选择图片");
				}
				else if(iType == 1)
				{
					showToast("您取消了拍照");
				}
				else if(iType == 3) // 裁剪的取消
				{
					showToast("您取消了裁剪");
				}
				mPathCover = null;
			}
		}, requestCode, resultCode, data);		
	}
	
	
	@Override
	public void finish()
	{
		// Releases the photo on every exit that goes through finish.
		if(mPathCover != null)
		{
			mPathCover.destroy();
		}
		super.finish();
	}	

}
