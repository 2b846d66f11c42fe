/*
 * Runs the third step of creating a book: it shows the book's uploaded answer thumbnails in a grid
 * and lets the user add, delete and publish them. mImageList holds one VZyImagePath per path split
 * from the book's thumbnail string, followed by mFirstPath as the add entry. The adapter sizes the
 * grid from that list, and each VZyUploadItem renders one entry. Thumbnails are fetched in the
 * background through LoadImageUtil and DownloadImageUtil, cached in mBitmaps, and posted back to
 * the views through mHandler. Picture changes made in ImageActivity come back via
 * finishPickPicture or takePictureClick, which rebuild the list. Deletes and publishing go through
 * the requester and broadcast "9023" on success.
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

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.ImageActivity;
import com.v.zy.mobile.dialog.VZyUploadAnswerOperateDialog;
import com.v.zy.mobile.dialog.VZyUploadRemindDialog;
import com.v.zy.mobile.listener.IVZyFinishChosePictureListener;
import com.v.zy.mobile.listener.IVZyUploadAnswerOperateListener;
import com.v.zy.mobile.listener.VZyLoadListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.DownloadImageUtil;
import com.v.zy.mobile.util.LoadImageUtil;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.add_book_third_next, initParent = true)
public class VZyUploadBookThirdNextActivity extends VZyTitleBackOtherActivity implements IVZyFinishChosePictureListener, IVZyUploadAnswerOperateListener, IVAdapterDelegate{
	/**
	 * Key under which the second step passes the book, which already carries its server id at that
	 * point.
	 */
	public static final VParamKey<VZyApplyBook> KEY_BOOK = new VParamKey<VZyApplyBook>(null);

	@VViewTag(R.id.grid_upload)
	private GridView mGridView;
	
	/**
	 * The add entry mFirstPath is kept last. update, onItemClick and onBtnOtherClick all rely on
	 * this order.
	 */
	private ArrayList<VZyImagePath> mImageList;
	
	@VLayoutTag(R.layout.upload_apply_book_item)
	public class VZyUploadItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(R.id.img)
		private ImageView mImg;
		
		@VViewTag(R.id.btn_delete)
		private Button mBtnDelete;
		
		/**
		 * Placeholder bitmaps are decoded lazily, once per item instance, the first time that item
		 * shows a thumbnail position.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		
		@Override
		public void update(int position) {
			// The last position is the add entry: it shows the plus drawable, has no tag and hides
			// the delete button. Clearing the tag also stops a pending load for a reused view from
			// drawing into it.
			if(position == mImageList.size() - 1) {
				mImg.setImageResource(R.drawable.btn_answer_plus);
				mImg.setTag(null);
				mBtnDelete.setVisibility(View.GONE);
			} else {
				mBtnDelete.setVisibility(View.VISIBLE);
				VZyImagePath path = mImageList.get(position);
				
				if(LOAD_BITMAP == null) {
					LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);
				}
				
				if(NO_LOAD_BITMAP == null) {
					NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);
				}
				
				// Two thumbnail base URLs are built for the same image path, and the cache may
				// hold either one.
				final String url1 = VZyGlobal.URL_OFFICIAL_ANSWER_THUMBNAIL + path.getImagePath();
				final String url2 = VZyGlobal.URL_OFFICIAL_ANSWER_THUMBNAIL1 + path.getImagePath();
				
				// The tag is url1 even when url2 ends up being the source. Both posted callbacks
				// compare against url1 to detect that the view has since been bound to another
				// entry.
				mImg.setTag(url1);
				if(mBitmaps.containsKey(url1)) {
					mImg.setImageBitmap(mBitmaps.get(url1));
				} else if(mBitmaps.containsKey(url2)) { 
					mImg.setImageBitmap(mBitmaps.get(url2));
				} else {
					mImg.setImageBitmap(LOAD_BITMAP);
					// On a cache miss the loading placeholder shows while a background task probes
					// url1; the position is passed to the loader with the task.
					mLoadImageUtil.loadImage(position, new Runnable() {
						
						@Override
						public void run() {
							try {
								URL url = new URL(url1);
								HttpURLConnection conn = (HttpURLConnection) url.openConnection();
								int code;
								try {
									// Only the response code is read, and the connection is closed
									// in finally even if reading the code throws.
									code = conn.getResponseCode();
								} finally {
									conn.disconnect();
								}
								
								// Any code other than 200, such as 404, falls back to downloading
								// url2.
								if(code == 200) {
									// 说明有缩略图
									mDownloadImageUtil.loadBitmap(url1, new VZyLoadListener() {
										
										@Override
										public void onLoadSucceed(Bitmap bitmap) {
											// The bitmap is cached under the URL that was actually
											// downloaded. The view is then updated through
											// mHandler on the thread that created the activity.
											mBitmaps.put(url1, bitmap);
											
											mHandler.post(new Runnable() {
												
												@Override
												public void run() {
													if(url1.equals(mImg.getTag())) {
														mImg.setImageBitmap(bitmap);
													}
												}
											});
										}
										
										@Override
										public void onLoadFailed(int request, String errorString) {
										}
										
										@Override
										public boolean needLoad(String url) {
											// Tells the downloader to skip a URL that is already
											// cached, for example when another item fetched it
											// first.
											return !mBitmaps.containsKey(url);
										}
									});
								} else {
									mDownloadImageUtil.loadBitmap(url2, new VZyLoadListener() {
										@Override
										public void onLoadSucceed(Bitmap bitmap) {
											mBitmaps.put(url2, bitmap);
											
											mHandler.post(new Runnable() {
												
												@Override
												public void run() {
													if(url1.equals(mImg.getTag())) {
														mImg.setImageBitmap(bitmap);
													}
												}
											});
										}
										
										@Override
										public void onLoadFailed(int request, String errorString) {
											
										}
										
										@Override
										public boolean needLoad(String url) {
											return !mBitmaps.containsKey(url);
										}
									});
								}
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}

		@Override
		public void onItemClick(int position, View v) {
			// The delete button records the position for onBtnDeleteClick and opens the operate
			// dialog.
			if(v == mBtnDelete) {
				mPosition = position;
				
				VZyUploadAnswerOperateDialog dialog = new VZyUploadAnswerOperateDialog(VZyUploadBookThirdNextActivity.this);
				showDialog(dialog);
			} else {
				// Only the add entry opens ImageActivity; taps on a thumbnail image do nothing
				// here.
				if(position == mImageList.size() - 1) {
					mPosition = position;
					
					// 1: take a photo, 3: show the image
					int operate = 3;
					
					// Inside this branch mPosition equals the last index, so operate is set to 1.
					if(mPosition == mImageList.size() - 1) {
						operate = 1;
					}
					
					// ImageActivity receives this activity as its listener, so its results come
					// back through finishPickPicture or takePictureClick.
					VParams params = createTransmitData(ImageActivity.KEY_LISTENER, VZyUploadBookThirdNextActivity.this).set(ImageActivity.KEY_BOOK_ID, mBook.getId()).set(ImageActivity.KEY_POSITION, mPosition).set(ImageActivity.KEY_OPERATE, operate);
					
					startActivity(createIntent(ImageActivity.class, params));
				}
			}
		}
	}

	private VZyApplyBook mBook;
	
	private Bitmap mBitmap;

	/**
	 * Grid position last selected. It is shared by the delete, previous and next handlers.
	 */
	private int mPosition;

	private LoadImageUtil mLoadImageUtil;

	private DownloadImageUtil mDownloadImageUtil;
	
	/**
	 * Thumbnail cache keyed by full URL, shared by all grid items for the life of the activity.
	 * Synchronized, as downloads fill it on a worker thread while the grid reads it.
	 */
	private Map<String, Bitmap> mBitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	/**
	 * Created together with the activity, so posted runnables run on the thread that created it.
	 */
	private Handler mHandler = new Handler();

	/**
	 * The add entry is reused across reloads, so the grid's last item stays the same object.
	 */
	private VZyImagePath mFirstPath;

	@Override
	protected void onLoadingView() {
		mImageList = new ArrayList<VZyImagePath>();
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_answer_plus);
		
		mFirstPath = new VZyImagePath(this);
		mFirstPath.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.btn_answer_plus));
		
		mImageList.add(mFirstPath);

		mBook = getTransmitData(KEY_BOOK);

		// An absent or empty thumbnail string leaves only the add entry. Splitting "a|b" inserts a
		// at 0 and b at 1, giving [a, b, add].
		if(mBook.hasCatalogsThumbnail() && !mBook.getCatalogsThumbnail().equals("")) {
			String[] strings = mBook.getCatalogsThumbnail().split("\\|");

			int length = strings.length;

			// thumbnails go before the add entry, which stays last
			for(int i = 0; i < length; i++) {
				VZyImagePath path = new VZyImagePath(this);
				path.setImagePath(strings[i]);

				mImageList.add(i, path);
			}
		}

		super.onLoadingView();

		mLoadImageUtil = new LoadImageUtil();
		mDownloadImageUtil = new DownloadImageUtil(this, "official_answer_thumbnail");
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		setOtherBtn(true, "发布答案");
	}
	
	@Override
	public AVAdapterItem createAdapterItem(View parent, int position,
			int itemType) {
		return new VZyUploadItem();
	}

	@Override
	public int getAdapterItemCount(View container) {
		return mImageList.size();
	}
	
	@Override
	public void onBtnPreClick() {
		// Reopens ImageActivity in mode 3 at the current position without changing it.
		// onBtnNextClick first increments mPosition, so from position 2 it opens position 3.
		int operate = 3;

		VParams params = createTransmitData(ImageActivity.KEY_LISTENER, this).set(ImageActivity.KEY_BOOK_ID, mBook.getId()).set(ImageActivity.KEY_POSITION, mPosition).set(ImageActivity.KEY_OPERATE, operate);

		startActivity(createIntent(ImageActivity.class, params));
	}

	@Override
	public void onBtnNextClick() {
		mPosition++;
		
		int operate = 3;

		VParams params = createTransmitData(ImageActivity.KEY_LISTENER, this).set(ImageActivity.KEY_BOOK_ID, mBook.getId()).set(ImageActivity.KEY_POSITION, mPosition).set(ImageActivity.KEY_OPERATE, operate);

		startActivity(createIntent(ImageActivity.class, params));
	}

	@Override
	public void onBtnDeleteClick() {
		VZyApplyBook book = new VZyApplyBook();
		book.setId(mBook.getId());

		// Sends code 2 with the selected position. On success, mBook takes the server's catalogs
		// and thumbnails and "9023" is broadcast. The same position is then removed locally and
		// the grid is refreshed.
		VZyGlobal.getRequester().uploadBookAnswer("h", 2, book, null, mPosition, new VZyWaitingDialogTaskListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext context) {
				VZyApplyBook book = context.getModelArg(0, new VZyApplyBook());
				mBook.setCatalogs(book.getCatalogs());
				mBook.setCatalogsThumbnail(book.getCatalogsThumbnail());

				// The book's entry in the global list is removed and put back, so it holds the
				// updated mBook.
				VZyGlobal.getApplyBookList().remove(mBook.getId());
				VZyGlobal.getApplyBookList().put(mBook.getId(), mBook);
				notifyListener("9023", null);

				mImageList.remove(mPosition);
				((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
			}
		});
	}
	
	// 提交答案，为答案上传成功
	@Override
	protected void onBtnOtherClick() {
		super.onBtnOtherClick();
		
		// A size of 1 means only the add entry is present, so there are no answer pictures yet.
		if(mImageList.size() == 1) {
			showToast("请先拍几张答案");
		} else {
			VZyApplyBook book = new VZyApplyBook();
			book.setId(mBook.getId());

			// Sends code 4 with position -1 instead of a picture index. On success the book leaves
			// the global apply list, "9023" is broadcast and the remind dialog is shown with 50.
			VZyGlobal.getRequester().uploadBookAnswer("h", 4, book, null, -1, new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					VZyGlobal.getApplyBookList().remove(mBook.getId());
					notifyListener("9023", null);
					
					VZyUploadRemindDialog dialog = new VZyUploadRemindDialog(VZyUploadBookThirdNextActivity.this, 50);
					showDialog(dialog);
				}
			});
		}
	}

	@Override
	public void finishPickPicture(VZyApplyBook book) {
		reloadGrid(book);
	}

	/**
	 * Rebuilds from the book returned by ImageActivity. It copies catalogs and thumbnails into
	 * mBook, refreshes the global entry and broadcasts "9023". It then recreates the list as
	 * thumbnails followed by mFirstPath, as onLoadingView does. The adapter is invalidated through
	 * mHandler, so the grid is touched on the handler's thread.
	 */
	private void reloadGrid(VZyApplyBook book) {
		mBook.setCatalogs(book.getCatalogs());
		mBook.setCatalogsThumbnail(book.getCatalogsThumbnail());

		VZyGlobal.getApplyBookList().remove(mBook.getId());
		VZyGlobal.getApplyBookList().put(mBook.getId(), mBook);
		notifyListener("9023", null);

		String[] strings = mBook.getCatalogsThumbnail().split("\\|");

		// Clearing, re-adding mFirstPath and then inserting each path at i keeps the add entry
		// last: three thumbnails give [t0, t1, t2, add].
		mImageList.clear();
		mImageList.add(mFirstPath);
		
		int length = strings.length;

		for(int i = 0; i < length; i++) {
			VZyImagePath path = new VZyImagePath(this);
			path.setImagePath(strings[i]);

			mImageList.add(i, path);
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				((BaseAdapter)mGridView.getAdapter()).notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public void takePictureClick(VZyApplyBook book) {
		reloadGrid(book);
	}
	
	@Override
	public void finish() {
		// Every entry, including mFirstPath, is destroyed before the two loaders are shut down.
		for(VZyImagePath path : mImageList) {
			path.destroy();
		}
		
		System.gc();
		
		mDownloadImageUtil.destroy();
		mLoadImageUtil.destroy();
		
		super.finish();
	}
}
