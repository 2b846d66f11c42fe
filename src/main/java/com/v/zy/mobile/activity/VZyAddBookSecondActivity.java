/*
 * Final step of creating a textbook: the user supplies a photo of the book and uploads it together
 * with the book object passed in from the previous screen. Photo capture follows the same path as
 * the cover screen: a dialog choice creates mPathCover and mConfigs, and onActivityResult fills
 * them through VGetPictureUtil. Pressing the other button is refused until a photo exists. On
 * upload success, a reminder dialog opens and a local notification is scheduled six minutes later.
 * Notification "9019" with index 0 removes the photo.
 */
package com.v.zy.mobile.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.Util;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.dialog.VZyUploadTeachingMaterialRemindDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.mobile.util.VZyNotificationUtil;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 提交教材图片
 * */

@VLayoutTag(value = R.layout.add_book_second, initParent = true)
@VNotificationTag({"9019"})
public class VZyAddBookSecondActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener, IVNotificationDelegate
{
	// 上个界面传过来的教材对象
	public static final VParamKey<VZyApplyBook> KEY_BOOK = new VParamKey<VZyApplyBook>(null);
	// The activity handed on to the reminder dialog after a successful upload.
	public static final VParamKey<VZyAddBookActivity> KEY_ACTIVITY = new VParamKey<VZyAddBookActivity>(null);
	
	@VViewTag(R.id.btn_cover_photo)
	private ImageButton mBtnCover;							// 拍照

	private VZyImagePath mPathCover;						// 存放拍照的路径
	
	// Taken from KEY_BOOK when the view loads and sent unchanged with the photo path.
	private VZyApplyBook mBook;						// 申请上传的教材对象
	private VZyAddBookActivity mActivity;
	private VParams mConfigs;								// 拍照参数
	
	Util util = new Util(this);
	@Override
	protected void onLoadedView()
	{
		super.onLoadedView();
		updateTitle("新建教材");
		// Both values are read once here, so callers must put them into the transmit data before
		// starting this screen.
		mBook = this.getTransmitData(KEY_BOOK);
		mActivity = this.getTransmitData(KEY_ACTIVITY);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(v == mBtnCover) // 拍照
		{
			if(mPathCover != null && mPathCover.getImage() != null)
			{
				// 查看大图
				this.startActivity(this.createIntent(VZyShowNoUploadImageActivity.class, this.createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, mPathCover.getImagePath())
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
		// 上传教材
		if (mPathCover == null || mPathCover.getImage() == null)
		{
			showToast("请先拍照");
		} 
		else
		{
			// The waiting-dialog listener wraps the request; only the success case is handled
			// here.
			VZyGlobal.getRequester().uploadApplyBookNewWithTask("h", mBook, mPathCover.getImagePath(), new VZyWaitingDialogTaskListener(this)
			{
				@Override
				protected void taskSucceed(VReqResultContext reqContext)
				{
					// The reminder dialog receives the activity from KEY_ACTIVITY.
					VZyAddBookSecondActivity.this.showDialog(new VZyUploadTeachingMaterialRemindDialog(VZyAddBookSecondActivity.this, mActivity));
					Handler h = new Handler();
					// 延时推送通知
					Runnable r = new Runnable() {
					    public void run() {
					    	NotificationManager notificationManager;
							String notificationService = Context.NOTIFICATION_SERVICE;
							notificationManager = (NotificationManager) getSystemService(notificationService);
							VZyNotificationUtil.pushNotifier(getApplicationContext(), notificationManager);
					    }
					};
					// 6 * 60 * 1000 is 360000 ms, six minutes. The runnable then fetches the
					// notification service and pushes the notifier with the application context.
					h.postDelayed(r, 6 * 60 * 1000);
				}
			});
		}
	}
	

	
	@Override
	public void onNotifyListener(String type, Object params)
	{
		// Only "9019" is registered for this screen. Index 0 matches the index the viewer was
		// opened with.
		if(type.equals("9019")) // 删除照片
		{
			int index = (Integer)params;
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
	}
	
	
	// 拍照选择
	@Override
	public void onFunctionItemClick(int iPosition)
	{
		// A new path object is made for each choice. Position 0 requests the camera (true) and
		// position 1 the album (false); other positions keep the old mConfigs.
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
		return VZyGlobal.PICTURE.get(iPosition);
	}
	
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 3.0, 220 dip gives 660.5 and then 660.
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
				// Stored before the null check, so a null result clears the image and restores the
				// plus drawable.
				mPathCover.setImage(bitmap);
				if(bitmap == null)
				{
					mBtnCover.setImageResource(R.drawable.btn_answer_plus);
					mPathCover.setImage(null);
				}
				else
				{
					try {
						// If the saved file cannot be opened, the stack trace is printed and the
						// button keeps its former image.
						bitmap = util.getPathBitmap(Uri.fromFile(new File(mPathCover.getImagePath())),
								dip2px(VZyAddBookSecondActivity.this.getApplication(), 2000), 
								dip2px(VZyAddBookSecondActivity.this.getApplication(), 220));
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
				// Every cancel type, including unlisted ones, clears the path so the next tap
				// reopens the choice dialog.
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
		// Releases the photo on every exit through finish.
		if(mPathCover != null)
		{
			mPathCover.destroy();
		}
		super.finish();
	}
}
