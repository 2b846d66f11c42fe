/*
 * Collects up to nine catalog page photos for the selected book and submits them for review. It
 * uses the same placeholder-slot scheme as the answer upload screen: mImageList holds photos
 * followed by the plus entry mLocal. onFunctionItemClick inserts a slot at mPosition and stores
 * mParams for onActivityResult, which fills or discards it. Submitting requires a logged-in user;
 * otherwise the login screen opens.
 */
package com.v.zy.mobile.nouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyShowNoUploadImageActivity;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyCatalog;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.util.ArrayList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 *上传目录界面
 */
@VLayoutTag(value = R.layout.upload_catalog,initParent = true)
@VNotificationTag({ "9019" })
public class VZyUploadCatalogActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener,IVAdapterDelegate,IVNotificationDelegate{

	@VViewTag(value = R.id.list_item)
	private GridView mGridView;
	@VViewTag(R.id.example_img)
	private ImageView mImageExample;

	// Photos in order, followed by mLocal while fewer than NUM_MAX photos exist.
	private ArrayList<VZyImagePath> mImageList;

	// Written by onFunctionItemClick and consumed by onActivityResult for the pending slot at
	// mPosition.
	private VParams mParams;
	private int mPosition;
	private VZyImagePath mLocal;
	// Photo limit; when full, this is also the placeholder's index just before it is removed.
	private static final int NUM_MAX = 9;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mImageList = new ArrayList<VZyImagePath>();
		mLocal = new VZyImagePath(this);
		mLocal.setImagePath("");
		mLocal.setImage(BitmapFactory.decodeResource(getResources(),R.drawable.btn_answer_plus));
		mImageList.add(mLocal);
		super.onLoadingView();
	}
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("上传目录");
		setOtherBtn(true,"上传");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Opens a full-size sample catalog picture from a drawable resource id.
		if(v == mImageExample){
			VParams params = createTransmitData(VZyShowImgLocalActivity.KEY_RID, R.drawable.example_catalog_img_big);
			startActivity(createIntent(VZyShowImgLocalActivity.class, params));
		}
	}
	@Override
	protected void onBtnOtherClick() {
		if(VZyGlobal.hasUser()){
			// Only the placeholder present means there are no photos yet.
			if(mImageList.size() <= 1){
				showToast("请先将目录照片拍完再提交！");
			}else{
				VZyCatalog catalog = new VZyCatalog();
				catalog.setBookId(VZyGlobal.getSelectedBook().getId());
				catalog.setUploader(VZyGlobal.getUser().getId());
				// Removes the placeholder so the path array holds only photo paths, one per entry
				// in order.
				if (mImageList.contains(mLocal)) {
					mImageList.remove(mLocal);
				}
				final int count = mImageList.size();
				String path[] = new String[count];
				for (int i = 0;i < count;i++) {
					path[i] = mImageList.get(i).getImagePath();
				}

				VZyGlobal.getRequester().addBookCatalog("h", catalog, path,new VZyWaitingDialogTaskListener(this){
					@Override
					protected void taskSucceed(VReqResultContext context) {
						showToast("已提交审核");
						finish();
					}
					@Override
					protected void taskFailed(int resultCode, String resultInfo, VReqResultContext context) {
						super.taskFailed(resultCode, resultInfo, context);
						// Re-adds the placeholder only if it had been present, which means fewer
						// than nine photos were sent.
						if (path.length < VZyUploadCatalogActivity.NUM_MAX) {//小于最大数时
							mImageList.add(mLocal);
						}
					}
				});
			}
		}else{
			startActivity(VZyLoginActivity.class);
		}
	}



	@Override
	public AVAdapterItem createAdapterItem(View rootView, int parentIndex, int adapterType) {
		return new VZyUploadOfficialAnswerItem();
	}

	@Override
	public int getAdapterItemCount(View parentView) {
		return mImageList.size();
	}

	@Override
	public void onFunctionItemClick(int position) {
		// Position 0 is the camera and any other position is the gallery; the empty slot is
		// inserted ahead of the placeholder.
		if (position == 0) {
			VZyImagePath imagePath = new VZyImagePath(this);
			mImageList.add(mPosition,imagePath);
			mParams = VZyGetPhotoConfig.GetPhotoConfig(this, imagePath.getFile(), imagePath.getFile1(), imagePath.getFile2(), true,100);
		}else{
			VZyImagePath imagePath = new VZyImagePath(this);
			mImageList.add(mPosition,imagePath);
			mParams = VZyGetPhotoConfig.GetPhotoConfig(this, imagePath.getFile(), imagePath.getFile1(), imagePath.getFile2(), false,100);
		}
	}

	@Override
	public String getFunctionItemContent(int position, int adapterType) {
		return position == 0 ? "拍照" : "从相册选取";
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VGetPictureUtil.handleActivityResult(this, mParams,new VGetPictureUtil.IVGetPictureListener(){
			@Override
			public void onGetSucceed(Bitmap picture) {	
				mImageList.get(mPosition).setImage(picture);
				// Filling index 8 makes nine photos, so the placeholder now at index 9 is removed.
				if (VZyUploadCatalogActivity.this.mPosition == 8) {//已达上限，移除添加按钮
					mImageList.remove(VZyUploadCatalogActivity.NUM_MAX);
				}
				((VAdapter)mGridView.getAdapter()).notifyDataSetChanged();
			}
			@Override
			public void onGetFailed(String errorMessage) {
				showToast("操作失败: " + errorMessage);
				operatorFailed();
			}
			@Override
			public void onGetCanceled(int reason) {
				// Reasons 1, 2 and 3 get their own messages; any cancellation removes the pending
				// slot.
				if (reason == 2) {
					showToast("您取消了选择图片");
				}else if (reason == 1) {
					showToast("您取消了拍照");
				}else if (reason == 3) {
					showToast("您取消了裁剪");
				}
				operatorFailed();
			}
		}, requestCode, resultCode, data);
	}
	
	// Reverses the insertion from onFunctionItemClick and destroys that slot's files.
	private void operatorFailed(){
		VZyImagePath removePath = mImageList.get(mPosition);
		mImageList.remove(mPosition);
		removePath.destroy();
		((VAdapter)mGridView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onNotifyListener(String tag, Object param) {
		if(tag.equals("9019")){
			int index = (Integer)param;
			deleteImageByIndex(index);
		}
	}
	
	private void deleteImageByIndex(int index){
		VZyImagePath path = mImageList.get(index);
		mImageList.remove(index);
		if(path != null){
			path.destroy();
		}
		// The placeholder returns once the list drops from nine photos to eight. For example,
		// deleting one of nine photos leaves eight, and the plus is appended as the ninth entry.
		if(!mImageList.contains(mLocal) && mImageList.size() == NUM_MAX - 1){
			mImageList.add(mLocal);
		}
		((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
	}

	@VLayoutTag(R.layout.upload_item)
	public class VZyUploadOfficialAnswerItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(R.id.btn_image)
		private ImageButton mImage;

		@VViewTag(R.id.btn_close)
		private ImageView mBtnClose;

		@Override
		public void update(int position) {
			mImage.setImageBitmap(mImageList.get(position).getImage());
			// The placeholder has no close button and is matched by reference.
			if(mImageList.get(position) == mLocal){
				mBtnClose.setVisibility(View.GONE);
			}else{
				mBtnClose.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onItemClick(int position, View v) {
			if(v == mBtnClose){
				deleteImageByIndex(position);
			}else{
				// The placeholder opens the camera or gallery dialog; a photo opens a preview
				// carrying its index.
				if(mImageList.get(position) == mLocal){
					mPosition = position;
					VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, VZyUploadCatalogActivity.this);
					showDialog(dialog);
				}else{
					VZyImagePath imagePath = mImageList.get(position);
					VParams params = createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH,imagePath.getImagePath()).set(VZyShowNoUploadImageActivity.KEY_INDEX, position);
					startActivity(createIntent(VZyShowNoUploadImageActivity.class,params));
				}

			}
		}

	}
	@Override
	public void finish() {
		// Frees every entry's files, including the placeholder's, before closing.
		for (VZyImagePath image : mImageList) {
			image.destroy();
		}
		super.finish();
	}


}
