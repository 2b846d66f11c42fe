/*
 * Shows the answer pages already uploaded for one applied book as a grid of thumbnails, with a
 * plus tile kept as the last item, and lets the user add, retake or delete pages and then publish.
 * The page list comes from the book's pipe-separated thumbnail string, and each page is loaded
 * from the official answer thumbnail URL. Taking a picture is handed to ImageActivity, which is
 * given this activity as its listener; its callbacks, finishPickPicture and takePictureClick,
 * rebuild the grid. The operate dialog is built with this activity, and its pre, next and delete
 * callbacks act on the tile index held in mPosition. Deleting and publishing go through the shared
 * requester and update the global apply-book list.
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
import com.v.zy.mobile.batchSelection.ImageActivity;
import com.v.zy.mobile.dialog.VZyUploadAnswerOperateDialog;
import com.v.zy.mobile.dialog.VZyUploadRemindDialog;
import com.v.zy.mobile.listener.IVZyFinishChosePictureListener;
import com.v.zy.mobile.listener.IVZyUploadAnswerOperateListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyApplyBook;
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

/**
 * 添加教材--答案
 */
@VLayoutTag(value = R.layout.add_book_answer_work, initParent = true)
public class VZyAddBookAnswerWorkActivity extends VZyTitleBackOtherActivity implements
		IVZyFinishChosePictureListener, IVZyUploadAnswerOperateListener,IVAdapterDelegate{

	/**
	 * The caller must pass the book under this key, because onLoadingView reads it and calls
	 * methods on it at once.
	 */
	public final static VParamKey<VZyApplyBook> KEY_BOOK = new VParamKey<VZyApplyBook>(null);
	
	@VViewTag(value = R.id.grid_upload)
	private GridView mGridView;

	private ArrayList<VZyImagePath> mImageList;
	
	/**
	 * The plus tile has an empty path and is never loaded as an image; reloadGrid appends this
	 * same instance again, so it stays the last item.
	 */
	private VZyImagePath mFirstPath;
		
	private VZyApplyBook mBook;
	/**
	 * Index of the tile last tapped; onItemClick sets it, the dialog callbacks and the delete
	 * request read it, and onBtnNextClick advances it.
	 */
	private int mPosition;
	private Handler mHandler=new Handler();

	@Override
	protected void onLoadingView() {
		mImageList = new ArrayList<VZyImagePath>();
		mFirstPath = new VZyImagePath(this);
		mFirstPath.setImagePath("");
		// The plus tile goes in first, and each page inserted below at index i pushes it right, so
		// it ends up last.
		mImageList.add(mFirstPath);
		
		mBook = getTransmitData(KEY_BOOK);
		// An empty thumbnail string is skipped, leaving only the plus tile.
		if (mBook.hasCatalogsThumbnail()&&!mBook.getCatalogsThumbnail().equals("")) {
			// The pipe is escaped because split takes a regex; for example "a.jpg|b.jpg" gives two
			// pages and the list [a.jpg, b.jpg, plus].
			String[] imagePaths = mBook.getCatalogsThumbnail().split("\\|");
			int length = imagePaths.length;
			for(int i=0;i<length;i++){
				VZyImagePath imagePath = new VZyImagePath(this);
				imagePath.setImagePath(imagePaths[i]);
				mImageList.add(i,imagePath);
			}
		}
		
		super.onLoadingView();
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		setOtherBtn(true, "发布答案");
	}

	@Override
	public int getAdapterItemCount(View arg0) {

		// The count includes the plus tile, so it is never below 1.
		return mImageList.size();
	}
	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position, int type) {

		return new VZyUploadItem();
	}
	
	
	@VLayoutTag(value = R.layout.upload_apply_book_item)
	public class VZyUploadItem extends AVAdapterItem implements IVItemClickDelegate{
		
		@VViewTag(value = R.id.img)
		private ImageView mImg;
		@VViewTag(value = R.id.btn_delete)
		private Button mBtnDelete;

		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		
		@Override
		public void update(int position) {
			final VZyImagePath imagePath = mImageList.get(position);
			
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.img_loading);
			}
			
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.img_no_read);
			}
			
			// The last position always holds the plus tile, so it gets no delete button and shows
			// the plus drawable instead of a download.
			if (position ==mImageList.size()-1){
				mBtnDelete.setVisibility(View.GONE);
				mImg.setImageResource(R.drawable.btn_answer_plus);	
			}
			else {
				mBtnDelete.setVisibility(View.VISIBLE);
				
			BitmapUtils mUtils = BitmapUtils.create(getContext());
				// Every other tile loads its image from the thumbnail base URL with the stored
				// path appended.
				mUtils.display(mImg, VZyGlobal.URL_OFFICIAL_ANSWER_THUMBNAIL + imagePath.getImagePath());
			}
		}

		@Override
		public void onItemClick(int position, View view) {
			// A tap on the delete button records the tile and opens the operate dialog, whose
			// callbacks then act on mPosition.
			if (view ==mBtnDelete){
				mPosition = position;
				VZyUploadAnswerOperateDialog dialog = new VZyUploadAnswerOperateDialog(VZyAddBookAnswerWorkActivity.this);
				showDialog(dialog);	
			}
			else if (position == mImageList.size() - 1) {
				mPosition = position;
				int operate;
				
				//拍摄照片
				if (mPosition == mImageList.size() - 1) {
					operate = 1;
				} 
				//重拍照片
				else {
					operate = 3;
				}
				
					// ImageActivity receives this activity as its listener, plus the book id, the
					// tile index and the operate code.
					VParams data = createTransmitData(ImageActivity.KEY_LISTENER, VZyAddBookAnswerWorkActivity.this)
							.set(ImageActivity.KEY_BOOK_ID, mBook.getId())
							.set(ImageActivity.KEY_POSITION, mPosition)
							.set(ImageActivity.KEY_OPERATE, operate);
				startActivity(createIntent(ImageActivity.class, data));
			}
		}
	}
	
	
	@Override
	public void onBtnPreClick() {
		int operate;
		// A retake, operate 3, of the tile recorded in mPosition.
		operate = 3;
		
			VParams data = createTransmitData(ImageActivity.KEY_LISTENER, this)
					.set(ImageActivity.KEY_BOOK_ID, mBook.getId())
					.set(ImageActivity.KEY_POSITION, mPosition)
					.set(ImageActivity.KEY_OPERATE, operate);
		startActivity(createIntent(ImageActivity.class, data));
	
	}
	
	@Override
	public void onBtnNextClick() {
		// The index moves on before the retake is requested; for example, from tile 0 this asks
		// for tile 1.
		mPosition++;
		int operate;
		operate = 3;

		VParams data = createTransmitData(ImageActivity.KEY_LISTENER, this)
				.set(ImageActivity.KEY_BOOK_ID, mBook.getId())
				.set(ImageActivity.KEY_POSITION, mPosition)
				.set(ImageActivity.KEY_OPERATE, operate);

		startActivity(createIntent(ImageActivity.class, data));
	}

	@Override
	public void onBtnDeleteClick() {

		VZyApplyBook book = new VZyApplyBook();
		book.setId(mBook.getId());

		// The request carries only the book id, the value 2 and the index of the page to remove.
		VZyGlobal.getRequester().uploadBookAnswer("h", 2, book, null,
				mPosition, new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext result) {
						VZyApplyBook apply = result.getModelArg(0, new VZyApplyBook());
						
						// The server returns the updated catalogs, which are copied into the local
						// book.
						mBook.setCatalogs(apply.getCatalogs());
						mBook.setCatalogsThumbnail(apply.getCatalogsThumbnail());
						
						// The entry is removed with a boxed Long key and put back, replacing the
						// global copy with mBook.
						VZyGlobal.getApplyBookList().remove(Long.valueOf(mBook.getId()));
						VZyGlobal.getApplyBookList().put(mBook.getId(), mBook);
						
						notifyListener("9023", null);
						
						// The local tile is removed only after the request succeeds, at the same
						// index that was sent.
						mImageList.remove(mPosition);
						((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
					}
				});
	
	}
	
	@Override
	protected void onBtnOtherClick() {
		super.onBtnOtherClick();
		// A size of 1 means only the plus tile is present, so there is nothing to publish.
		if (mImageList.size()==1){
			showToast("请先拍几张答案");
		}
		else {
			VZyApplyBook book = new VZyApplyBook();
			book.setId(mBook.getId());
			// Publishing passes 4 and -1 in place of a page index.
			VZyGlobal.getRequester().uploadBookAnswer("h", 4, book, null,
					-1, new VZyWaitingDialogTaskListener(this){
				@Override
				protected void taskSucceed(VReqResultContext result) {
					
					// After publishing, the book leaves the global apply-book list and the "9023"
					// listeners are told.
					VZyGlobal.getApplyBookList().remove(Long.valueOf(mBook.getId()));
					
					notifyListener("9023", null);
					showDialog(new VZyUploadRemindDialog(VZyAddBookAnswerWorkActivity.this,
							50));
				}
			});

		}

	}

		@Override
	public void finishPickPicture(VZyApplyBook book) {
		reloadGrid(book);
	}

	/**
	 * Both picture callbacks end here, so the grid is always rebuilt from the book the server
	 * returned.
	 */
	private void reloadGrid(VZyApplyBook book) {
		mBook.setCatalogs(book.getCatalogs());
		mBook.setCatalogsThumbnail(book.getCatalogsThumbnail());
		
		VZyGlobal.getApplyBookList().remove(Long.valueOf(mBook.getId()));
		VZyGlobal.getApplyBookList().put(mBook.getId(), mBook);
		
		notifyListener("9023", null);
		
		// The list is rebuilt from the whole thumbnail string rather than patched; an empty string
		// would split into a single entry with an empty path.
		String[] imagePaths = mBook.getCatalogsThumbnail().split("\\|");
		mImageList.clear();
		for(String s : imagePaths) {
			VZyImagePath imagePath = new VZyImagePath(this);
			imagePath.setImagePath(s);
			mImageList.add(imagePath);				
		}	
		
		//最后添加一个加号
		mImageList.add(mFirstPath);
		// The adapter refresh is posted through mHandler, which was created with the activity, so
		// it runs on that handler's thread after this method returns.
		mHandler.post(new Runnable(){
			@Override
			public void run() {
					((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
			}});
		
	}

	@Override
	public void takePictureClick(VZyApplyBook book) {
		reloadGrid(book);
	}

	@Override
	public void finish() {
        // Every path, the plus tile included, is destroyed before the activity finishes.
        for(VZyImagePath imagePath :mImageList) {
            imagePath.destroy();
        }
        System.gc();
    	super.finish();
    }
}
