/*
 * Lets the user build and publish the answer images of one pending test paper. mImageList holds
 * one entry per id in the paper's pipe-separated answer thumbnail string, with the shared
 * plus-image entry mFirstPath kept last, and the grid shows one cell per entry. Tapping the last
 * cell, or the onBtnPreClick and onBtnNextClick callbacks, opens ImageTestPaperActivity with this
 * activity as listener; its finishPickPicture and takePictureClick calls rebuild the list through
 * reloadGrid. The delete and publish callbacks send modifyTestPaperAnswer requests and update the
 * list or the global editing papers on success. mPosition is shared state between the cell click
 * and these callbacks.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.ImageTestPaperActivity;
import com.v.zy.mobile.dialog.VZyUploadAnswerOperateDialog;
import com.v.zy.mobile.dialog.VZyUploadRemindDialog;
import com.v.zy.mobile.listener.IVZyFinishChosePictureTestPaperListener;
import com.v.zy.mobile.listener.IVZyUploadAnswerOperateListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.util.ArrayList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.add_test_paper_2, initParent = true)
public class VZyUploadTestPaper2Activity extends VZyTitleBackOtherActivity implements IVZyFinishChosePictureTestPaperListener,IVZyUploadAnswerOperateListener,IVAdapterDelegate{
	
	/**
	 * Thumbnail entries in string order followed by mFirstPath, so the last index is always the
	 * add cell; the grid's item count is this list's size.
	 */
	private ArrayList<VZyImagePath> mImageList;
	/**
	 * Created once and re-added on every reload, so the plus cell keeps its decoded bitmap.
	 */
	private VZyImagePath mFirstPath;
	public static final VParamKey<VZyPendingTestPaper> KEY_TEST_PAPER = new VParamKey<VZyPendingTestPaper>(null);
	private VZyPendingTestPaper mTestPaper;
	/**
	 * Index of the cell last acted on: set by a cell click, incremented by onBtnNextClick, and
	 * read by the picker launches and the delete request.
	 */
	private int mPosition;
	@VViewTag(R.id.grid_upload)
	private GridView mGridView;
	
	/**
	 * Created with the activity, so posted Runnables run on the thread that built it.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected void onLoadingView() {
		mImageList = new ArrayList<VZyImagePath>();
		mFirstPath = new VZyImagePath(this);
		mFirstPath.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.btn_answer_plus));
		mImageList.add(mFirstPath);
		mTestPaper = getTransmitData(KEY_TEST_PAPER);
		//如果已经有了答案缩略图
		if(mTestPaper.hasAnswerThumbnail() && !mTestPaper.getAnswerThumbnail().equals("")){
			String strIds = mTestPaper.getAnswerThumbnail();
			// The pipe is escaped because split takes a regex; trailing empty pieces are dropped.
			String[] ids = strIds.split("\\|");
			int len = ids.length;
			VZyImagePath imagePath;
			for(int i = 0 ; i < len ; i++){
				imagePath = new VZyImagePath(this);
				imagePath.setImagePath(ids[i]);
				// Inserting at i pushes the plus entry along, e.g. "a|b" gives [a, plus] then [a,
				// b, plus].
				mImageList.add(i, imagePath);
			}
		}
		super.onLoadingView();
	}
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("编辑试卷");
		setOtherBtn(true, "发布试卷");
	}
	@Override
	public AVAdapterItem createAdapterItem(View itemView, int position, int type) {
		return new VZyUploadItem();
	}
	@Override
	public int getAdapterItemCount(View container) {
		return mImageList.size();
	}
	@VLayoutTag(R.layout.upload_apply_book_item)
	public class VZyUploadItem extends AVAdapterItem implements IVItemClickDelegate{
		@VViewTag(R.id.img)
		private ImageView mImg;
		@VViewTag(R.id.btn_delete)
		private Button mBtnDelete;
		/**
		 * Placeholder bitmaps are decoded lazily, once per item instance, on the first cell that
		 * needs a download.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		@Override
		public void update(int position) {
			VZyImagePath imagePath = mImageList.get(position);
			// Only entries given a bitmap, such as the plus cell, are drawn directly; the others
			// are fetched from URL_TEST_PAPER_THUMBNAIL plus their stored path.
			if(imagePath.hasImageBitmap())
				mImg.setImageBitmap(imagePath.getImage());
			else{
				if(LOAD_BITMAP == null)
					LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);;
				if(NO_LOAD_BITMAP == null)
					NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);;
				BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
				bitmapUtils.display(mImg, VZyGlobal.URL_TEST_PAPER_THUMBNAIL + imagePath.getImagePath(), LOAD_BITMAP, NO_LOAD_BITMAP);
			}
			// The last cell is the add cell, so it never shows a delete button.
			if(position == (mImageList.size()-1))
				mBtnDelete.setVisibility(View.GONE);
			else
				mBtnDelete.setVisibility(View.VISIBLE);
		}
		@Override
		public void onItemClick(int position, View child) {
			// The delete button only records the position and opens the operate dialog; the
			// request itself is sent later by onBtnDeleteClick using mPosition.
			if(child == mBtnDelete){
				mPosition = position;
				VZyUploadAnswerOperateDialog dialog = new VZyUploadAnswerOperateDialog(VZyUploadTestPaper2Activity.this);
				VZyUploadTestPaper2Activity.this.showDialog(dialog);
			} else if(position == mImageList.size()-1){
					mPosition = position;
					int operate;
					if(mPosition == mImageList.size()-1)
						operate = 1;
					else
						operate = 3;
					// Passing this as KEY_LISTENER lets the picker report back through
					// finishPickPicture or takePictureClick.
					VParams params = VZyUploadTestPaper2Activity.this.createTransmitData(ImageTestPaperActivity.KEY_LISTENER,VZyUploadTestPaper2Activity.this).set(ImageTestPaperActivity.KEY_PAPER_ID, mTestPaper.getId()).set(ImageTestPaperActivity.KEY_POSITION, mPosition).set(ImageTestPaperActivity.KEY_OPERATE, operate);
					VZyUploadTestPaper2Activity.this.startActivity(VZyUploadTestPaper2Activity.this.createIntent(ImageTestPaperActivity.class, params));
				
			}
		}
	};
	@Override
	public void onBtnPreClick() {
		// Reopens the picker at the current mPosition, which is left unchanged.
		int operate = 3;
		VParams params = createTransmitData(ImageTestPaperActivity.KEY_LISTENER,this).set(ImageTestPaperActivity.KEY_PAPER_ID, mTestPaper.getId()).set(ImageTestPaperActivity.KEY_POSITION, mPosition).set(ImageTestPaperActivity.KEY_OPERATE, operate);
		startActivity(createIntent(ImageTestPaperActivity.class, params));
	}
	@Override
	public void onBtnNextClick() {
		// Advances before launching, e.g. mPosition 2 opens the picker at position 3.
		mPosition++;
		int operate = 3;
		VParams params = createTransmitData(ImageTestPaperActivity.KEY_LISTENER,this).set(ImageTestPaperActivity.KEY_PAPER_ID, mTestPaper.getId()).set(ImageTestPaperActivity.KEY_POSITION, mPosition).set(ImageTestPaperActivity.KEY_OPERATE, operate);
		startActivity(createIntent(ImageTestPaperActivity.class, params));
	}
	@Override
	public void onBtnDeleteClick() {
		
		// Only the id is set on the request paper; the answer fields come back from the server.
		VZyPendingTestPaper targetPaper = new VZyPendingTestPaper();
		targetPaper.setId(mTestPaper.getId());
		// Sends 2 together with mPosition as the index to remove.
		VZyGlobal.getRequester().modifyTestPaperAnswer("h", 2, targetPaper, null, mPosition, new VZyWaitingDialogTaskListener(this){
			@Override
			protected void taskSucceed(VReqResultContext rst) {
				// The first result model is decoded into a fresh paper, and its answer fields
				// replace the local ones.
				VZyPendingTestPaper returnPaper = rst.getModelArg(0, new VZyPendingTestPaper());
				mTestPaper.setAnswer(returnPaper.getAnswer());
				mTestPaper.setAnswerThumbnail(returnPaper.getAnswerThumbnail());
				// Relies on mPosition still being the index sent with the request.
				mImageList.remove(mPosition);
				((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
			}
		});
	}
	@Override
	public void finishPickPicture(VZyPendingTestPaper mPendingTestPaper) {
		reloadGrid(mPendingTestPaper);
	}
	/**
	 * Copies the returned answer fields, then rebuilds the list from scratch with the same
	 * insert-before-plus pattern as onLoadingView.
	 */
	private void reloadGrid(VZyPendingTestPaper mPendingTestPaper) {
		mTestPaper.setAnswer(mPendingTestPaper.getAnswer());
		mTestPaper.setAnswerThumbnail(mPendingTestPaper.getAnswerThumbnail());
		String strIds = mTestPaper.getAnswerThumbnail();
		String[] ids = strIds.split("\\|");
		mImageList.clear();
		mImageList.add(mFirstPath);
		int len = ids.length;
		VZyImagePath imagePath;
		for(int i = 0 ; i < len ; i++){
			imagePath = new VZyImagePath(this);
			imagePath.setImagePath(ids[i]);
			mImageList.add(i, imagePath);
		}
		// The worker thread only posts to mHandler, so notifyDataSetChanged runs on the handler's
		// thread after this method returns, whichever thread called it.
		new Thread(){
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	@Override
	public void takePictureClick(VZyPendingTestPaper mPendingTestPaper) {
		reloadGrid(mPendingTestPaper);
	}

	@Override
	protected void onBtnOtherClick() {
		super.onBtnOtherClick();
		//要先判断是否有答案图片，没有的话，不允许发布卷子
		if(mImageList.size()==1){
			showToast("请先拍几张答案");
		}else{
			VZyPendingTestPaper targetPaper = new VZyPendingTestPaper();
			targetPaper.setId(mTestPaper.getId());
			// Sends 4 with -1 as the index, because publishing targets the whole paper.
			VZyGlobal.getRequester().modifyTestPaperAnswer("h", 4, targetPaper, null, -1, new VZyWaitingDialogTaskListener(this){
				@Override
				protected void taskSucceed(VReqResultContext rst) {
					// The paper leaves the global editing collection, and "9036" tells subscribers
					// such as the upload task screen to recount it.
					VZyGlobal.getEditingTestPaper().remove(Long.valueOf(mTestPaper.getId()));
					VZyUploadTestPaper2Activity.this.notifyListener("9036", null);
					//成功之后显示提示框
					VZyUploadRemindDialog dialog = new VZyUploadRemindDialog(VZyUploadTestPaper2Activity.this,2);
					VZyUploadTestPaper2Activity.this.showDialog(dialog);
				}
			});
		}
		
	}
	
}
