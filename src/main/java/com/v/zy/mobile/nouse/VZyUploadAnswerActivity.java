/*
 * Lets the user photograph or pick up to two answer images for one question and submit them for
 * review, while also showing that question's own images fetched from the server. onLoadingView
 * seeds mImageList with the plus placeholder mLocal and requests the question images. A tap on the
 * placeholder records mPosition and opens the choice dialog. onFunctionItemClick inserts an empty
 * slot and stores mParams, which onActivityResult then uses to fill or discard that slot. The grid
 * adapter, deletion paths and upload all read and rewrite the same mImageList, and finish destroys
 * every entry.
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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyShowImageActivity;
import com.v.zy.mobile.activity.VZyShowNoUploadImageActivity;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyPendingQuestion;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZyQuestionList;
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
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 上传答案
 */
@VLayoutTag(value = R.layout.upload_answer_new, initParent = true)
@VNotificationTag({ "9019" })
public class VZyUploadAnswerActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener,IVAdapterDelegate,IVNotificationDelegate{

	// Index into the question list passed by the caller, not a question number; KEY_QUESTION_LIST
	// carries that list.
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);
	public static final VParamKey<VZyQuestionList> KEY_QUESTION_LIST = new VParamKey<VZyQuestionList>(null);
	// Maximum answer photos; when full, this is also the index the placeholder sits at before it
	// is removed.
	private static final int NUM_IMAGE = 2;

	@VViewTag(R.id.list_item)
	private GridView mGridView;

	@VViewTag(R.id.txt_num)
	private TextView mTxtNum;

	@VViewTag(value = R.id.img_question_1,clickable=true)
	private ImageView mImageQ1;

	@VViewTag(value = R.id.img_question_2,clickable = true)
	private ImageView mImageQ2;

	// Backing list for the grid: chosen photos in order, followed by mLocal while fewer than
	// NUM_IMAGE photos exist.
	private ArrayList<VZyImagePath> mImageList;

	// Set in onFunctionItemClick and read in onActivityResult, so a picture result must come after
	// a dialog choice.
	private VParams mParams;
	// Index of the slot currently being filled; set when the placeholder is tapped.
	private int mPosition;
	private int mAnswerNumber;

	private VZyImagePath mLocal;

	private VZyQuestionList mQuestionList;

	// Decoded once on first use and then shared by every instance of this activity.
	private static Bitmap LOAD_BITMAP = null;
	private static Bitmap NO_LOAD_BITMAP = null;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mQuestionList = getTransmitData(KEY_QUESTION_LIST);
		mImageList = new ArrayList<VZyImagePath>();
		// The placeholder has an empty path and a plus icon; other code finds it by reference
		// (==), not by equality.
		mLocal = new VZyImagePath(this);
		mLocal.setImagePath("");
		mLocal.setImage(BitmapFactory.decodeResource(getResources(),R.drawable.btn_answer_plus));
		mImageList.add(mLocal);
		mAnswerNumber = getTransmitData(KEY_POSITION);
		VZyQuestion question = new VZyQuestion();
		question.setChapterId(VZyGlobal.getSelectedChapter().getId());
		question.setNumber(mQuestionList.get(mAnswerNumber).getNumber());
		
		VZyGlobal.getRequester().getQuestionsByNumberWithTask("h", question, new VZyWaitingDialogTaskListener(this){

			@Override
			protected void taskSucceed(VReqResultContext context) {
				// When the server returns a question, mQuestion keeps the raw string, and the
				// image names are split on '|'. For example "a.jpg|b.jpg" gives two URLs, while
				// "a.jpg" leaves q2 null.
				VZyQuestion result = context.getModelArg(0, new VZyQuestion());
				if (result.hasQuestion()) {
					mQuestion = result.getQuestion();
					String str[] = result.getQuestion().split("\\|");
					String q1 = VZyGlobal.URL_QUESTION_IMG + str[0];
					String q2 = null;
					if (str.length>1) {
						q2 = VZyGlobal.URL_QUESTION_IMG+str[1];
					}
					
					updateQuestionImage(q1,q2);
				}
			};
		});
		
	}
	// Shows each URL with the shared loading and failure bitmaps; a null URL falls back to the
	// default answer image.
	public void updateQuestionImage(String url1, String url2){
		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);
		}
		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);
		}
		if (url1 != null) {
			BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
			bitmapUtils.display(mImageQ1, url1, LOAD_BITMAP,NO_LOAD_BITMAP);
		}else{
			mImageQ1.setImageResource(R.drawable.img_answer);
		}
		if (url2 != null) {
			BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
			bitmapUtils.display(mImageQ2, url2, LOAD_BITMAP,NO_LOAD_BITMAP);
		}else{
			mImageQ2.setImageResource(R.drawable.img_answer);
		}
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("上传答案");
		setOtherBtn(true,"上传");
		mTxtNum.setText("当前题目："+VZyGlobal.getSelectedChapter().getName()+"/"+"第"+mQuestionList.get(mAnswerNumber).getNumber()+"题");
	}

	@Override
	protected void onBtnOtherClick() {
		// A size of 1 or less means only the placeholder is present. A real photo is always
		// followed by the placeholder unless two photos exist.
		if(mImageList.size() <= 1){
			showToast("请先将答案照片拍完再提交！");
		}else{
			// Drops the placeholder so only photos are counted, which leaves count at 1 or 2.
			if(mImageList.contains(mLocal)){
				mImageList.remove(mLocal);
			}
			final int count = mImageList.size();
			String path1 = null;
			String path2 = null;
			if (count == 1) {
				path1 = mImageList.get(0).getImagePath();
			}else if(count == 2){
				path1 = mImageList.get(0).getImagePath();
				path2 = mImageList.get(1).getImagePath();
			}
			VZyPendingQuestion question = new VZyPendingQuestion();
			question.setAnswererId(VZyGlobal.getUser().getId());
			question.setChapterId(VZyGlobal.getSelectedChapter().getId());
			question.setNumber(mQuestionList.get(mAnswerNumber).getNumber());
			VZyGlobal.getRequester().answerQuestionWithTask("h", question, path1, path2, new VZyWaitingDialogTaskListener(this){

				@Override
				protected void taskSucceed(VReqResultContext context) {
					showToast("你的答案已提交审核，请等待审核结果.");
					finish();
				}
				@Override
				protected void taskFailed(int resultCode, String resultInfo,VReqResultContext context) {
					super.taskFailed(resultCode, resultInfo, context);
					// Restores the placeholder only if it existed before: with one photo, [a]
					// becomes [a, plus]. With two photos the list was full and had no placeholder.
					if (count == 1) {
						mImageList.add(mLocal);
					}
				}
			});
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
		// Position 0 is the camera (true) and any other position is the gallery, matching
		// getFunctionItemContent. The new slot goes in at mPosition, just before the placeholder,
		// and pushes the placeholder right.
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
		// Matches the result against mParams; the slot at mPosition is already inserted, so every
		// outcome must either fill it or remove it.
		VGetPictureUtil.handleActivityResult(this, mParams,new VGetPictureUtil.IVGetPictureListener(){
			@Override
			public void onGetSucceed(Bitmap picture) {	
				mImageList.get(mPosition).setImage(picture);
				// Filling index 1 means two photos exist. For example, [a, b, plus] removes index
				// 2, which is the placeholder.
				if (VZyUploadAnswerActivity.this.mPosition == 1) {//已达上限，移除添加按钮
					mImageList.remove(VZyUploadAnswerActivity.NUM_IMAGE);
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
				// The toasts treat reason 1 as the camera, 2 as the gallery and 3 as cropping.
				// Other codes show no toast, but the slot is still removed.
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mImageQ1) {
			showQuestion();
		}else if (v == mImageQ2) {
			showQuestion();
		}
	}
	
	String mQuestion;
	// Passes the unsplit question string to the viewer; it does nothing until the server reply has
	// arrived.
	private void showQuestion(){
		if (mQuestion != null) {
			VParams params = createTransmitData(VZyShowImageActivity.KEY_URL, mQuestion).set(VZyShowImageActivity.KEY_IS_QUESTION, "Yes").set(VZyShowImageActivity.KEY_TITLE, "当前题目");
			startActivity(createIntent(VZyShowImageActivity.class, params));
		}
	}
	
	// Undoes the empty slot inserted by onFunctionItemClick, frees its files and refreshes the
	// grid.
	private void operatorFailed(){
		VZyImagePath removePath = mImageList.get(mPosition);
		mImageList.remove(mPosition);
		removePath.destroy();
		((VAdapter)mGridView.getAdapter()).notifyDataSetChanged();
	}

	@VLayoutTag(R.layout.upload_item)
	public class VZyUploadOfficialAnswerItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(R.id.btn_image)
		private ImageButton mImage;

		@VViewTag(R.id.btn_close)
		private ImageView mBtnClose;

		@Override
		public void update(int position) {
			// The close button is hidden only for the placeholder, so the placeholder cannot be
			// deleted.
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
				// Tapping the placeholder starts adding a photo at its index. Tapping a photo
				// opens a preview with that photo's path and index.
				if(mImageList.get(position) == mLocal){
					mPosition = position;
					VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, VZyUploadAnswerActivity.this);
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
	public void onNotifyListener(String tag, Object param) {
		// The "9019" tag is registered by the class annotation; its param is an Integer list index
		// to delete.
		if(tag.equals("9019")){
			int index = (Integer)param;
			deleteImageByIndex(index);
		}
	}
	
	
	
	// Removes and destroys the entry, then re-adds the placeholder if it was missing. For example,
	// deleting a from [a, b] leaves [b], which becomes [b, plus].
	private void deleteImageByIndex(int index){
		VZyImagePath path = mImageList.get(index);
		mImageList.remove(index);
		if(path != null){
			path.destroy();
		}
		if(!mImageList.contains(mLocal) && mImageList.size() == 1){
			mImageList.add(mLocal);
		}
		((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		// Destroys every entry, including the placeholder, as the activity closes.
		for (VZyImagePath image : mImageList) {
			image.destroy();
		}
		super.finish();
	}

}
