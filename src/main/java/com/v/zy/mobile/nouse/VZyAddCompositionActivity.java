/*
 * Collects a grade, a composition type, a title and up to three images, then uploads them as a new
 * composition. The image grid is backed by mImageList, which ends with the placeholder mLocal
 * while fewer than three real images exist. Tapping the placeholder opens a choice dialog,
 * onFunctionItemClick inserts an empty image at the placeholder's index and stores the picture
 * request in mParams, and onActivityResult then fills or discards that entry. Images are deleted
 * from an item's close button or by a 9019 notification, and finish destroys every image entry.
 */
package com.v.zy.mobile.nouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyShowNoUploadImageActivity;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.dialog.VZySelectItemDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyGradeListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyComposition;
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

@VLayoutTag(value = R.layout.add_composition, initParent = true)
@VNotificationTag("9019")
public class VZyAddCompositionActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener, VZyGradeListener, IVAdapterDelegate, IVNotificationDelegate {

	@VViewTag(R.id.lay_grade)
	private LinearLayout mBtnGrade;
	
	@VViewTag(R.id.lay_type)
	private LinearLayout mBtnType;
	
	@VViewTag(R.id.edit_title)
	private EditText mEditTitle;
	
	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;
	
	@VViewTag(R.id.txt_sort)
	private TextView mTxtSort;
	
	@VViewTag(R.id.list_item)
	private GridView mGridView;

	/**
	 * Picture request built in onFunctionItemClick and read back in onActivityResult, so it must
	 * be set before the camera or gallery result arrives.
	 */
	private VParams mParams;
	
	/**
	 * Position picked in the grade dialog, or -1 until one is picked; upload is refused while it
	 * is -1.
	 */
	private int mGridSelectIndex = -1;
	
	private int mTypeSelectIndex = -1;
	
	private static final int NUM_MAX = 3;
	
	private ArrayList<VZyImagePath> mImageList;
	
	// placeholder item that shows the "add" button
	private VZyImagePath mLocal;
	
	/**
	 * Index the placeholder had when tapped; the new image is inserted here, and the picture
	 * result, success or failure, is applied to this same index.
	 */
	private int mPosition;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// The list starts with only the placeholder, which has an empty path and the plus
		// drawable, so the grid shows a single add button.
		mImageList = new ArrayList<VZyImagePath>();
		mLocal = new VZyImagePath(this);
		mLocal.setImagePath("");
		mLocal.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.btn_answer_plus));
		mImageList.add(mLocal);
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("上传作文");
		setOtherBtn(true,"上传");
		mEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent event) {
				// Enter key events are reported as handled, so pressing Enter in the title field
				// does not run the editor's default action; other actions fall through.
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
					return true;
				}else{
					return false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(mBtnGrade == v){
			VZySelectItemDialog mDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_GRADE_NO_ALL);
			showDialog(mDialog);
		}else if(mBtnType == v){
			VZySelectItemDialog mDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_COMPOSITION_TYPE);
			showDialog(mDialog);
		}
	}

	@Override
	protected void onBtnOtherClick() {
		super.onBtnOtherClick();
		String title = mEditTitle.getText().toString().trim();
		// Checks run in order and stop at the first failure; a list of size one holds only the
		// placeholder, so no image has been added yet.
		if(mGridSelectIndex == -1){
			showToast("请先选择年级!");
		}else if(mTypeSelectIndex == -1){
			showToast("请先选择类型!");
		}else if(title.equals("")){
			showToast("请输入标题!");
		}else if(mImageList.size() == 1){
			showToast("请先拍照!");
		}else{
			VZyComposition composition = new VZyComposition();
			// Grade dialog positions are offset by one against the global grade list: position 0
			// reads entry 1.
			composition.setGradeId(VZyGlobal.getGradeList().get(mGridSelectIndex + 1).getId());
			composition.setType(mTypeSelectIndex);
			composition.setTitle(title);
			composition.setUid(VZyGlobal.getUser().getId());
			// Works on a copy so the placeholder can be dropped without changing the grid; with
			// three images the placeholder is already gone, hence the contains check.
			ArrayList<VZyImagePath> uploadList = new ArrayList<VZyImagePath>(mImageList);
			if(uploadList.contains(mLocal)){
				uploadList.remove(mLocal);
			}
			int count = uploadList.size();
			String[] names = new String[count];
			for(int i = 0; i < count; ++i){
				names[i] = uploadList.get(i).getImagePath();
		
			}
			
			// Only the image paths are sent, in grid order; on success the activity finishes,
			// which also destroys every image entry.
			VZyGlobal.getRequester().addComposition("h", composition, names, new VZyWaitingDialogTaskListener(this){
				@Override
				protected void taskSucceed(VReqResultContext resultCtx) {
					VZyAddCompositionActivity.this.showToast("您提交的作文正等待审核!");
					// 上传成功后清除之前的图片
					
					VZyAddCompositionActivity.this.finish();
				}
			});
		}
	}

	@Override
	public void onGridItemClick(int position, int tag) {	
		// The tag tells which dialog answered; the grade name uses the same plus-one offset as the
		// upload.
		if(tag == VZySelectItemDialog.TAG_GRADE_NO_ALL){
			mTxtGrade.setText(VZyGlobal.getGradeList().get(position + 1).getName());
			mGridSelectIndex = position;
		}else if(tag == VZySelectItemDialog.TAG_COMPOSITION_TYPE){
			mTxtSort.setText(VZyGlobal.getCompositionType().get(position));
			mTypeSelectIndex = position;
		}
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
				// Tapping the placeholder records its index before opening the choice dialog;
				// tapping a real image opens a viewer with that image's path and index.
				if(mImageList.get(position) == mLocal){
					mPosition = position;
					VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, VZyAddCompositionActivity.this);
					VZyAddCompositionActivity.this.showDialog(dialog);
				}else{
					VZyImagePath path = mImageList.get(position);
					VParams data = VZyAddCompositionActivity.this.createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, path.getImagePath()).set(VZyShowNoUploadImageActivity.KEY_INDEX, position);
					VZyAddCompositionActivity.this.startActivity(VZyAddCompositionActivity.this.createIntent(VZyShowNoUploadImageActivity.class, data));
				}
			}
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position, int type) {
		return new VZyUploadOfficialAnswerItem();
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		return mImageList.size();
	}

	private void deleteImageByIndex(int position) {
		VZyImagePath path = mImageList.get(position);
		// The entry is removed before the size check below and then released through destroy.
		mImageList.remove(position);
		if(path != null){
			path.destroy();
		}
		// Restores the placeholder at the end only when it was missing and two images remain, e.g.
		// [a, b, c] minus b gives [a, c, placeholder].
		if(!mImageList.contains(mLocal)){
			if(mImageList.size() == 2){
				mImageList.add(mLocal);
			}
		}
		((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
	}
	@Override
	public void onFunctionItemClick(int position) {
		// Both branches insert a fresh image at the placeholder's index, pushing the placeholder
		// right; they differ only in the boolean passed to GetPhotoConfig, and item 0 is the one
		// labelled as taking a photo.
		if(position == 0){
			VZyImagePath path = new VZyImagePath(this);
			mImageList.add(mPosition, path);
			mParams = VZyGetPhotoConfig.GetPhotoConfig(this, path.getFile(), path.getFile1(), path.getFile2(), true, 100);
		}else{
			VZyImagePath path = new VZyImagePath(this);
			mImageList.add(mPosition, path);
			mParams = VZyGetPhotoConfig.GetPhotoConfig(this, path.getFile(), path.getFile1(), path.getFile2(), false, 100);
		}
	}

	@Override
	public String getFunctionItemContent(int position, int tag) {
		return (position == 0) ? "拍照" : "从相册选取";
	}

	@Override
	public void onNotifyListener(String code, Object notifyData) {
		// The Integer payload is a grid index, removed through deleteImageByIndex.
		if(code.equals("9019")){
			int index = ((Integer) notifyData).intValue();
			deleteImageByIndex(index);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		VGetPictureUtil.handleActivityResult(this, mParams, new VGetPictureUtil.IVGetPictureListener() {

			@Override
			public void onGetSucceed(Bitmap bitmap) {
				// When the new image sits at index 2 it is the third, so the placeholder at index
				// 3 is dropped: [a, b, new, placeholder] becomes [a, b, new].
				mImageList.get(mPosition).setImage(bitmap);
				if(mPosition == 2){
					mImageList.remove(3);
				}
				((VAdapter) mGridView.getAdapter()).notifyDataSetChanged();
			}

			@Override
			public void onGetFailed(String arg0) {
				showToast("操作失败: " + arg0);
				operatorFailed();
			}

			@Override
			public void onGetCanceled(int arg0) {
				// Codes 1, 2 and 3 each get their own toast, but every cancel then removes the
				// pending entry.
				if(arg0 == 2){
					showToast("您取消了选择图片");
				}else if(arg0 == 1){
					showToast("您取消了拍照");
				}else if(arg0 == 3){
					showToast("您取消了裁剪");
				}
				operatorFailed();	
			}
			
		}, requestCode, resultCode, data);
	}
	
	/**
	 * Undoes the insertion made in onFunctionItemClick by removing and destroying the entry at
	 * mPosition.
	 */
	private void operatorFailed(){		
		VZyImagePath path = mImageList.get(mPosition);
		mImageList.remove(mPosition);
		path.destroy();
		((VAdapter)mGridView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		// Destroys every entry, the placeholder included, before the activity closes.
		for (VZyImagePath path : mImageList) {
			path.destroy();
		}
		super.finish();
	}
	
}
