/*
 * Shows the local image folders and their pictures, lets the user pick up to five pictures in
 * order, and uploads them (or a photo from the camera tile) as book answers, then hands the
 * returned book to the listener passed in. onLoadingView reads the listener, position, book id and
 * operation from the transmitted data, lists folders through Util, drops "vzy", and opens "Camera"
 * or else the first folder. Grid position 0 is the camera tile, and grid position n shows
 * mImagePaths[n-1]. Thumbnails load asynchronously into mBitmaps, keyed by path. finish recycles
 * them.
 */
package com.v.zy.mobile.batchSelection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyShowCameraActivity;
import com.v.zy.mobile.dialog.VZyWaitingUploadDialog;
import com.v.zy.mobile.listener.IVZyFinishChosePictureListener;
import com.v.zy.mobile.listener.IVZyShowPicListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.mobile.util.VZyImageUtil;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.other.VZyImagePath;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VGetPictureUtil.IVGetPictureListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.photogrally)
public class ImageActivity extends AVUMActivity implements IVZyShowPicListener,IVAdapterDelegate,IVClickDelegate {
	@VViewTag(R.id.gridView1)
	private GridView imgGridView;
	
	@VViewTag(R.id.btn_back)
	private ImageButton mBtnBack;
	@VViewTag(R.id.btn_upload)
	private Button mBtnUpload;
	
	@VViewTag(R.id.list_file_list)
	private ListView mListFiles;
	
	/**
	 * Folder list from Util, with each entry's name and file paths. mListFileSelect indexes into
	 * it.
	 */
	List<FileTraversal> localList;
	
	/**
	 * Indexes into mImagePaths (grid position minus one) in selection order; that order gives page
	 * numbers and upload order.
	 */
	private ArrayList<Integer> mSelectIndex;
	
	/**
	 * Index in localList of the folder whose files fill mImagePaths, or -1 when none is chosen.
	 */
	private int mListFileSelect;
	
	/**
	 * mParams and mPath are set by a tap on the camera tile and read in onActivityResult.
	 */
	private VParams mParams;
	
	private VZyImagePath mPath;
	
	private IVZyFinishChosePictureListener mListener;
	
	private long mBid;
	
	/**
	 * Keys for the values the starting activity passes in; onLoadingView reads all four.
	 */
	public static final VParamKey<IVZyFinishChosePictureListener> KEY_LISTENER = new VParamKey<IVZyFinishChosePictureListener>(null);
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);
	public static final VParamKey<Integer> KEY_OPERATE = new VParamKey<Integer>(null);
	public static final VParamKey<Long> KEY_BOOK_ID = new VParamKey<Long>(null);
	
	/**
	 * Soft references let the collector reclaim thumbnails, so an entry whose referent is null is
	 * treated like a missing one.
	 */
	HashMap<String, SoftReference<Bitmap>> mBitmaps;
	
	Util util;
	
	private int mPosition;
	
	private int mOperate;
	
	@Override
	protected void onLoadingView()
	{
		super.onLoadingView();
		mListener = getTransmitData(KEY_LISTENER);
		mPosition = getTransmitData(KEY_POSITION);
		mBid = getTransmitData(KEY_BOOK_ID);
		mOperate = getTransmitData(KEY_OPERATE);
		mBitmaps = new HashMap<String, SoftReference<Bitmap>>();
		util = new Util(this);
		// 获得本地图片文件夹列表
		localList = util.LocalImgFileList();
		mSelectIndex = new ArrayList<Integer>();
		mListFileSelect = -1;
		if (localList != null) {
			int isFileIndex = -1;
			// Scans every folder: "Camera" becomes the selected folder, and the index of "vzy" is
			// remembered for removal after the loop.
			for (int i =0;i<localList.size();i++) {
				String name = localList.get(i).filename;
				if(name.equals("Camera"))
				{
					mListFileSelect = i;
					FileTraversal fileTraversal = localList.get(mListFileSelect);
					mImagePaths = new ArrayList<String>();
					int nSize = fileTraversal.filecontent.size();
					// The paths are copied in reverse, so files [a, b, c] become mImagePaths [c,
					// b, a].
					for (int j = nSize - 1; j >= 0; j--) {
						mImagePaths.add(fileTraversal.filecontent.get(j));
					}
				}
				else if(name.equals("vzy")) {
					isFileIndex = i;
				}
			}
			if (isFileIndex != -1)  {
				localList.remove(isFileIndex);
			}
			
			// If there is no "Camera" folder, the first remaining folder is used. If the list is
			// empty, mImagePaths stays null.
			if (mListFileSelect == -1 && !localList.isEmpty())
			{
			  mListFileSelect = 0;//默认选定第一个文件夹
			  FileTraversal fileTraversal = localList.get(mListFileSelect);
			  mImagePaths = new ArrayList<String>();
			  int nSize = fileTraversal.filecontent.size();
			  for (int j = nSize - 1; j >= 0; j--) {
			     mImagePaths.add(fileTraversal.filecontent.get(j));}
			  }
		}
	}
	
	@Override
	protected void onLoadedView()
	{
		super.onLoadedView();
		// The folder list starts hidden.
		mListFiles.setVisibility(View.GONE);
		((BaseAdapter)(mListFiles.getAdapter())).notifyDataSetChanged();
		((BaseAdapter)imgGridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public AVAdapterItem createAdapterItem(View parent, int position, int defRes)
	{
		if (parent==imgGridView) {
			return new ImageItem();
		}
		else {
			return new ImgFileItem();
		}
	}

	@Override
	public int getAdapterItemCount(View parent)
	{
		if (parent==imgGridView) {
			// One extra cell for the camera tile; for paths [c, b, a] this returns 4. With no
			// folder selected, the grid is empty.
			return mImagePaths!=null?mImagePaths.size() + 1:0;
		}
		else {
			return localList.size();
		}
	}

	@Override
	public void loadBitmapSucceed(String path, Bitmap bm)
	{
		
	}
	
	@Override
	public void onClick(View v)
	{
		if (v==mBtnBack) {
			finish();
		}
		else if (v==mBtnUpload) {
			// Disabled so a second tap cannot start another upload while this one runs.
			mBtnUpload.setClickable(false);
			ArrayList<String> arrayList = new ArrayList<String>();
			// Pictures go out in selection order. Each path is passed through
			// VZyImageUtil.scaleFromFile, and that result is what gets uploaded.
			for(int i:mSelectIndex) {
				arrayList.add(VZyImageUtil.scaleFromFile(mImagePaths.get(i)));
			}
			VZyApplyBook book = new VZyApplyBook();
			book.setId(mBid);
			final VZyWaitingUploadDialog dlg = new VZyWaitingUploadDialog();
			VZyGlobal.getRequester().uploadBookAnswer(
					"waitRequester", 
					mOperate,
					book, 
					arrayList,
					mPosition,
					new VZyWaitingDialogTaskListener(this, dlg) {
						
						@Override
						public void taskStarted()
						{
							super.taskStarted();						
						}

						@Override
						protected void taskSucceed(VReqResultContext result)
						{
							VZyApplyBook book = result.getModelArg(0, new VZyApplyBook());
							// finish runs before the listener is called, so the cached bitmaps are
							// recycled first.
							ImageActivity.this.finish();
							ImageActivity.this.mListener.finishPickPicture(book);
						}
					});
		}

	}
	
	
	/**
	 * Remembers which folder and grid index a load was started for. A late bitmap is shown only if
	 * that folder is still selected and the view's tag still names the same path; the bitmap is
	 * cached only while that folder is still selected.
	 */
	private class DownImageCallBack implements ImgCallBack{
		
		private int mGridIndex;
		private int mListIndex;

		public DownImageCallBack(int listIndex, int gridIndex){
			mListIndex = listIndex;
			mGridIndex = gridIndex;
		}
		
		@Override
		public void resultImgCall(ImageView imgView, Bitmap bitmap) {
		       // 对比了Tag，防止了下载图片的错位显示 
			if (mListIndex == mListFileSelect) {
				if(imgView.getTag().toString().equals(mImagePaths.get(mGridIndex)))
					imgView.setImageBitmap(bitmap);
			// A live cached entry is kept, so the first bitmap stored for a path wins.
			String url = mImagePaths.get(mGridIndex);
			if (!mBitmaps.containsKey(url)
					|| mBitmaps.get(url).get() == null) {
				SoftReference<Bitmap> bitmapSoftReference = new SoftReference<Bitmap>(bitmap);
				mBitmaps.put(url, bitmapSoftReference);
			}
			}
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		
		// VGetPictureUtil uses the mParams prepared by the camera-tile tap and reports the result
		// through one of the three callbacks below.
		VGetPictureUtil.handleActivityResult(this, mParams, new IVGetPictureListener() {
			
			@Override
			public void onGetSucceed(Bitmap photo)
			{
				VZyApplyBook book = new VZyApplyBook();
				book.setId(mBid);
				ArrayList<String> listPath = new ArrayList<String>();
				// A camera result uploads just the single image at mPath's path.
				listPath.add(mPath.getImagePath());
				VZyGlobal.getRequester().uploadBookAnswer(
						"h", 
						mOperate,
						book, 
						listPath, 
						mPosition, 
						new VZyWaitingDialogTaskListener(ImageActivity.this) {
							
							@Override
							protected void taskSucceed(VReqResultContext result)
							{
								VZyApplyBook book = result.getModelArg(0, new VZyApplyBook());
								ImageActivity.this.finish();
								ImageActivity.this.mListener.takePictureClick(book);
							}
						});
				
			}
			
			@Override
			public void onGetFailed(String msg)
			{
                showToast("操作失败: "+msg);
                operatorFailed();
			}
			
			@Override
			public void onGetCanceled(int cancel_type)
			{
				// 2: 选择图片, 1: 拍照, 3: 裁剪
				if (cancel_type == 2)
					showToast("您取消了选择图片");
				else if (cancel_type == 1)
					showToast("您取消了拍照");
				else if (cancel_type == 3) 
					showToast("您取消了裁剪");
				// Both cancel and failure discard mPath.
				operatorFailed();
			}
		}, requestCode, resultCode, data);
	}
	
	/**
	 * Destroys the picture files' holder and nulls it so finish does not destroy it a second time.
	 */
	private void operatorFailed() {
		mPath.destroy();
		mPath = null;
	}
	
	/**
	 * 取消选中指定位置的图片
	 * @param position
	 */
	private void movePosition(int position) {
		if (mSelectIndex.contains(position)) {
			// indexOf then remove(int) removes by index. Later picks shift up, so [4, 7, 9] minus
			// 7 gives [4, 9], and 9 becomes page 2.
			mSelectIndex.remove(mSelectIndex.indexOf(position));
		}
	}
	
	
	List<String> mImagePaths;
	
	@VLayoutTag(R.layout.imgsitem)
	private class ImageItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.imageView1)
		private ImageView mImage;
		@VViewTag(R.id.checkBox1)
		private CheckBox checkBox;
		@VViewTag(R.id.check_little)
		private CheckBox checkLittle;
		@Override
		public void update(int position) {
			// Resets all check state for the camera tile. The "first" tag keeps a pending image
			// callback from matching this view.
			if (position == 0) {
				mImage.setImageResource(R.drawable.icon_camera_white);
				mImage.setScaleType(ScaleType.CENTER_INSIDE);
				mImage.setBackgroundColor(getResources().getColor(R.color.color_6));
				checkLittle.setVisibility(View.GONE);
				checkBox.setChecked(false);
				checkLittle.setChecked(false);
				checkBox.setText("");
				mImage.setTag("first");
			}
			else {
				int p = position-1;
				mImage.setScaleType(ScaleType.CENTER_CROP);
				mImage.setBackgroundDrawable(null);
				checkLittle.setVisibility(View.VISIBLE);
				
				String path = mImagePaths.get(p);
				// Cache hit: shows the bitmap directly. Otherwise a placeholder is shown and a
				// load starts, tied to the current folder and index.
				if(mBitmaps.containsKey(path) && mBitmaps.get(path).get()!=null)
				{
				mImage.setTag(mImagePaths.get(p));
				mImage.setImageBitmap(mBitmaps.get(path).get());
				}
				else {
				mImage.setImageResource(R.drawable.imgbg);
				mImage.setTag(mImagePaths.get(p));
				util.imgExcute(mImage,new DownImageCallBack(mListFileSelect,p),
						mImagePaths.get(p));}
	        
				if (mSelectIndex.contains(p)) {
					checkBox.setChecked(true);
					checkLittle.setChecked(true);
					// The page label is the pick order plus one, so the second picture picked
					// shows 第2页.
					checkBox.setText("第"+(mSelectIndex.indexOf(p)+1)+"页");
				}
				else {
					checkBox.setChecked(false);
					checkLittle.setChecked(false);
					checkBox.setText("");
				}
			}
		}

		@Override
		public void onItemClick(int position, View v) {
			if (position == 0) {
				mPath = new VZyImagePath(ImageActivity.this);
				// Prepares the photo files and config that onActivityResult later uses.
				mParams = VZyGetPhotoConfig.GetPhotoConfig(ImageActivity.this, mPath.getFile(), mPath.getFile1(), mPath.getFile2(), true, 100);
			}
			else {
				final int p = position-1;
				// The small checkbox toggles selection. checkBox was set from mSelectIndex in
				// update, so it reflects the current pick.
				if (v == checkLittle) {
					if (checkBox.isChecked()) {
						movePosition(p);
					}
					else {
						// With five picks already, the last one is replaced: [1, 2, 3, 4, 5] plus
						// 8 becomes [1, 2, 3, 4, 8].
						if(mSelectIndex.size()==5)
						{
							mSelectIndex.remove(4);
						}
						mSelectIndex.add(p);
					}
					((BaseAdapter)imgGridView.getAdapter()).notifyDataSetChanged();
					
				}
				else {
				// A tap elsewhere on a picture opens it in VZyShowCameraActivity.
				VParams data = createTransmitData(VZyShowCameraActivity.KEY_PATH, mImagePaths.get(p));
				startActivity(createIntent(VZyShowCameraActivity.class, data));
				}

			}
		}
	}

	@Override
	public void finish()
	{
			// Recycles every cached bitmap still alive before the activity closes.
			for (Iterator it = mBitmaps.keySet().iterator();it.hasNext();) {
				SoftReference<Bitmap> sr = mBitmaps.get(it.next());
				if (sr.get()!=null) {
					Bitmap b = sr.get();
					b.recycle();
				}
			}
			if(mPath != null) {
				mPath.destroy();
			}

			System.gc();
		
		super.finish();
	}
	
	@VLayoutTag(R.layout.imgfileadapter)
	public class ImgFileItem extends AVAdapterItem implements IVItemClickDelegate
	{
		@VViewTag(R.id.filephoto_imgview)
		private ImageView mImageView;
		@VViewTag(R.id.filecount_textview)
		private TextView mTxtFileCount;
		@VViewTag(R.id.filename_textview)
		private TextView mTxtFileName;

		@Override
		public void update(int pos) {
			
			FileTraversal fileTraversal = localList.get(pos);
			mTxtFileName.setText(fileTraversal.filename);
			
			mTxtFileCount.setText(""+fileTraversal.filecontent.size());
			// The folder's first file is its cover. This load's callback neither checks the view
			// tag nor caches the bitmap.
			String path = fileTraversal.filecontent.get(0);
			if (mBitmaps.containsKey(path) && mBitmaps.get(path).get()!= null) {
				mImageView.setImageBitmap(mBitmaps.get(path).get());
			}
			else {
				mImageView.setImageResource(R.drawable.imgbg);
				List<String> filecontent = fileTraversal.filecontent;
				util.imgExcute(mImageView,new ImgCallBack(){

					@Override
					public void resultImgCall(ImageView imgView,
							Bitmap bitmap) {
						imgView.setImageBitmap(bitmap);
					}
					
				}, filecontent.get(0)==null?null:filecontent.get(0));
			}

		}
		
		@Override
		public void onItemClick(int position, View v) {
			// 保存选中的文件夹位置
			mListFileSelect = position;
			// Switching folders rebuilds mImagePaths in reverse and clears the picks, since they
			// index the old folder. Pending loads for the old folder fail their mListFileSelect
			// check.
			FileTraversal fileTraversal = localList.get(mListFileSelect);
			mImagePaths = new ArrayList<String>();
			int nSize = fileTraversal.filecontent.size();
			for (int j = nSize - 1; j >= 0; j--) {
				mImagePaths.add(fileTraversal.filecontent.get(j));
			}
			mSelectIndex.clear();
			((BaseAdapter)imgGridView.getAdapter()).notifyDataSetChanged();
		
		}
		
	}
}
