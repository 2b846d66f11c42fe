/*
 * Lets the user collect answer photos in a grid and submit them for a book. The image list always
 * ends with a plus tile. Tapping that tile creates a pending image path and picture-fetch
 * parameters, and onActivityResult inserts the returned bitmap just before the tile. Submitting
 * uploads every path except the tile, along with the book id and the current user id. On success
 * it finishes and shows a toast on the activity passed in. finish destroys every entry in the
 * list.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyOfficialAnswer;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.util.ArrayList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 上传练习答案页面
 *
 */
@VLayoutTag(initParent = true, value = R.layout.practice_add_book_third_next)
public class VZyPracticeUploadAnswerActivity extends VZyTitleBackOtherActivity
		implements IVAdapterDelegate {

	public static final VParamKey<VZyBook> KEY_BOOK = new VParamKey<VZyBook>(
			null);
	public static final VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(
			null);

	@VViewTag(R.id.grid_upload)
	private GridView mGridView;

	private VZyBook mBook;
	private int mPosition;
	private ArrayList<VZyImagePath> mImageList;
	private AVActivity mActivity;

	private VZyImagePath mPath;
	private VParams mParams;

	@Override
	protected void onLoadingView() {
		// The list is created and seeded with the plus tile before super.onLoadingView, so it is
		// non-null and holds at least this entry.
		mImageList = new ArrayList<VZyImagePath>();
		VZyImagePath path = new VZyImagePath(this);
		path.setImage(BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_answer_plus));
		mImageList.add(path);
		super.onLoadingView();

		mBook = this.getTransmitData(KEY_BOOK);
		mActivity = this.getTransmitData(KEY_ACTIVITY);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
	}

	@Override
	protected void onBtnOtherClick() {
		// A size of 1 means only the plus tile is present and no photo has been added.
		if (mImageList.size() == 1) {
			this.showToast("请先拍几张答案");
		} else {
			ArrayList<String> dlist = new ArrayList<String>();
			int size = mImageList.size();
			// Stopping at size - 1 skips the trailing plus tile; for example, 3 entries yield 2
			// uploaded paths.
			for (int i = 0; i < size - 1; i++) {
				dlist.add(mImageList.get(i).getImagePath());
			}
			VZyOfficialAnswer ans = new VZyOfficialAnswer();
			ans.setBookId(mBook.getId());
			// The answer id field is filled with the current user's id, not an answer's id.
			ans.setAnswerId(VZyGlobal.getUser().getId());
			VZyGlobal.getRequester().uploadPendingUserAnswerWithTask("h", ans, dlist, new VZyWaitingDialogTaskListener(this){

				@Override
				protected void taskSucceed(VReqResultContext resultContext) {
					VZyPracticeUploadAnswerActivity.this.finish();
					// The toast is shown through the activity passed in as KEY_ACTIVITY, since
					// this one has just been finished.
					VZyPracticeUploadAnswerActivity.this.mActivity.showToast("您提交的答案正等待审核！");
				}
				
			});
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View convertView,
			int position, int viewtype) {
		return new VZyUploadItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		return mImageList.size();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mParams and mPath here are the ones created by the last tap on the plus tile.
		VGetPictureUtil.handleActivityResult(this, mParams,
				new VGetPictureUtil.IVGetPictureListener() {

					@Override
					public void onGetSucceed(Bitmap b) {
						mPath.setImage(b);
						// Inserting at mPosition, the tile's index at tap time, shifts the tile
						// one place so it stays last.
						mImageList.add(mPosition, mPath);
						((BaseAdapter) mGridView.getAdapter())
								.notifyDataSetChanged();
					}

					@Override
					public void onGetFailed(String resultString) {
						showToast("操作失败: " + resultString);
						operatorFailed();
					}

					@Override
					public void onGetCanceled(int operator) {
						// Codes 1, 2 and 3 get camera, gallery and crop messages; any other code
						// shows nothing but still releases the pending path.
						if (operator == 2) {
							showToast("您取消了选择图片");
						} else if (operator == 1) {
							showToast("您取消了拍照");
						} else if (operator == 3) {
							showToast("您取消了裁剪");
						}
						operatorFailed();
					}
				}, requestCode, resultCode, data);
	}

	/**
	 * Releases and clears the pending path, so a failed or canceled fetch leaves the list
	 * unchanged.
	 */
	private void operatorFailed() {
		mPath.destroy();
		mPath = null;
	}

	@Override
	public void finish() {
		// This also destroys the plus tile.
		for (VZyImagePath item : mImageList) {
			item.destroy();
		}
		super.finish();
	}

	@VLayoutTag(R.layout.upload_book_item)
	public class VZyUploadItem extends AVAdapterItem implements
			IVItemClickDelegate {

		@VViewTag(R.id.img)
		private ImageView mImg;
		@VViewTag(R.id.btn_delete)
		private Button mBtnDelete;

		@Override
		public void update(int position) {
			mImg.setImageBitmap(mImageList.get(position).getImage());
			// The last position is the plus tile, which cannot be deleted.
			if (position == mImageList.size() - 1) {
				mBtnDelete.setVisibility(View.GONE);
			} else {
				mBtnDelete.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onItemClick(int position, View view) {
			if (view == mBtnDelete) {
				VZyImagePath removed = mImageList.remove(position);
				((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
				// The image is destroyed only after the adapter is notified, so the grid stops
				// showing its bitmap first.
				removed.destroy();
			} else {
				// Only the plus tile starts a new photo; taps on existing images do nothing.
				if (position == mImageList.size() - 1) {
					mPosition = position;
					mPath = new VZyImagePath(VZyPracticeUploadAnswerActivity.this);
					mParams = VZyGetPhotoConfig.GetPhotoConfig(
							VZyPracticeUploadAnswerActivity.this, mPath.getFile(),
							mPath.getFile1(), mPath.getFile2(), true, 100);
				}
			}
		}

	}

}
