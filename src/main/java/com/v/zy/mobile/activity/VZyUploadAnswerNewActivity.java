/*
 * Lets the user attach up to two answer photos to a numbered question in the selected chapter and
 * submit them for review. mImageList backs the grid: the photos in order, followed by the shared
 * placeholder mLocal while there is room for another. Tapping the placeholder records mPosition,
 * the choice dialog inserts an empty slot there and stores mParams, and onActivityResult then
 * fills that slot or removes it. The question images are fetched while the view loads and open
 * full screen when tapped. A preview screen can ask for a photo to be deleted through notification
 * 9019.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyPendingQuestion;
import com.v.zy.model.VZyQuestion;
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

@VLayoutTag(value = R.layout.upload_answer_new, initParent = true)
@VNotificationTag("9019")
public class VZyUploadAnswerNewActivity extends VZyTitleBackOtherActivity implements
		VZyFunctionListener, IVAdapterDelegate, IVNotificationDelegate {

	private static final int NUM_IMAGE = 2;
	/**
	 * Key under which the caller passes the question number, read into mAnswerNumber.
	 */
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(
			null);

	@VViewTag(clickable = true, value = R.id.img_question_1)
	private ImageView mImageQ1;
	@VViewTag(clickable = true, value = R.id.img_question_2)
	private ImageView mImageQ2;

	@VViewTag(R.id.txt_num)
	private TextView mTxtNum;

	@VViewTag(R.id.list_item)
	private GridView mGridView;
	/**
	 * Grid data, always ordered as photos first, then mLocal if another photo may be added.
	 */
	private ArrayList<VZyImagePath> mImageList;

	private int mAnswerNumber;

	private VParams mParams;
	/**
	 * Add-photo placeholder, recognised elsewhere by identity (==), never by path.
	 */
	private VZyImagePath mLocal;

	/**
	 * Static, so they are decoded once and then shared by every instance of this activity.
	 */
	private static Bitmap LOAD_BITMAP;
	private static Bitmap NO_LOAD_BITMAP;
	
	/**
	 * Raw question string from the server; it stays null until the request succeeds, so image taps
	 * do nothing before then.
	 */
	String mQuestion;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		// The list starts as just [mLocal], so the grid first shows a single plus button.
		mImageList = new ArrayList<VZyImagePath>();
		mLocal = new VZyImagePath(this);
		mLocal.setImagePath("");
		mLocal.setImage(BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_answer_plus));
		mImageList.add(mLocal);
		
		mAnswerNumber = getTransmitData(KEY_POSITION);
		VZyQuestion q = new VZyQuestion();
		q.setChapterId(VZyGlobal.getSelectedChapter().getId());
		q.setNumber(mAnswerNumber);
		// Loads the question's image names for this chapter and number.
		VZyGlobal.getRequester().getQuestionsByNumberWithTask("h", q,
				new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext result) {
						VZyQuestion question = result.getModelArg(0,
								new VZyQuestion());
						if (question.hasQuestion()) {
							mQuestion = question.getQuestion();
							// Splits on a literal '|'. For example, "a.jpg|b.jpg" gives url1 =
							// prefix + "a.jpg" and url2 = prefix + "b.jpg", while a single name
							// leaves url2 null.
							String[] strs = question.getQuestion().split("\\|");
							String url1 = null;
							String url2 = null;
							url1 = VZyGlobal.URL_QUESTION_IMG + strs[0];
							if (strs.length > 1) {
								url2 = VZyGlobal.URL_QUESTION_IMG + strs[1];
							}
							updateQuestionImage(url1, url2);
						}
					}
				});
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		updateTitle("上传答案");
		setOtherBtn(true, "上传");

		mTxtNum.setText("当前题目："
				+ VZyGlobal.getSelectedChapter().getName() + "/第"
				+ mAnswerNumber + "题");
	}

	public void updateQuestionImage(String url1, String url2) {
		// Lazy decode; later calls reuse the static bitmaps.
		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.img_loading);
		}

		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.img_no_read);
		}

		// A null URL shows the built-in answer drawable instead of a download.
		if (url1 != null) {
			BitmapUtils utils = BitmapUtils.create(getContext());
			utils.display(mImageQ1, url1, LOAD_BITMAP, NO_LOAD_BITMAP);
		} else {
			mImageQ1.setImageResource(R.drawable.img_answer);
		}

		if (url2 != null) {
			BitmapUtils utils = BitmapUtils.create(getContext());
			utils.display(mImageQ2, url2, LOAD_BITMAP, NO_LOAD_BITMAP);
		} else {
			mImageQ2.setImageResource(R.drawable.img_answer);
		}
	}

	@Override
	protected void onBtnOtherClick() {
		// A one-entry list can only be [mLocal] here, because every path that leaves one photo
		// restores the placeholder, so this means no photo has been taken yet.
		if (mImageList.size() <= 1) {
			showToast("请先将答案照片拍完再提交！");
		} else {
			// Dropping the placeholder leaves exactly the photos: [p1, mLocal] becomes [p1], and
			// [p1, p2] is unchanged.
			if (mImageList.contains(mLocal))
				mImageList.remove(mLocal);

			String imgPath1 = null;
			String imgpath2 = null;
			if (mImageList.size() == 1) {
				VZyImagePath img1 = mImageList.get(0);
				imgPath1 = img1.getImagePath();
			} else if (mImageList.size() == 2) {
				VZyImagePath img1 = mImageList.get(0);
				VZyImagePath img2 = mImageList.get(1);
				imgPath1 = img1.getImagePath();
				imgpath2 = img2.getImagePath();
			}

			VZyPendingQuestion q = new VZyPendingQuestion();
			q.setAnswererId(VZyGlobal.getUser().getId());
			q.setChapterId(VZyGlobal.getSelectedChapter().getId());
			q.setNumber(mAnswerNumber);
			// Counted after the placeholder is removed. On failure it is re-added only when one
			// photo was sent, because with two photos the grid had no placeholder before
			// submitting.
			final int size = mImageList.size();
			VZyGlobal.getRequester().answerQuestionWithTask("h", q, imgPath1,
					imgpath2, new VZyWaitingDialogTaskListener(this) {
						@Override
						protected void taskSucceed(VReqResultContext request) {
							showToast("你的答案已提交审核，请等待审核结果.");
							finish();
						}

						@Override
						protected void taskFailed(int appendCode,
								String response, VReqResultContext request) {
							super.taskFailed(appendCode, response, request);
							// put the add button back so another photo can be taken
							if (size == 1) {
								mImageList.add(mLocal);
							}
						}

					});
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View parentView, int position,
			int type) {
		// Every cell, placeholder included, uses the same item type.
		return new VZyUploadOfficialAnswerItem();
	}

	@Override
	public int getAdapterItemCount(View parentView) {
		return mImageList.size();
	}

	@Override
	public void onFunctionItemClick(int index) {
		// Both entries insert an empty slot at mPosition before the picker returns, so the result
		// has a place to land. They differ only in the boolean flag: true for index 0, the
		// take-photo entry. mParams keeps the config for onActivityResult.
		switch (index) {
		case 0: {
			VZyImagePath info = new VZyImagePath(this);
			mImageList.add(mPosition, info);
			mParams = VZyGetPhotoConfig.GetPhotoConfig(this, info.getFile(),
					info.getFile1(), info.getFile2(), true, 100);
		}
			break;
		case 1:
		default:
			VZyImagePath info = new VZyImagePath(this);
			mImageList.add(mPosition, info);
			mParams = VZyGetPhotoConfig.GetPhotoConfig(this, info.getFile(),
					info.getFile1(), info.getFile2(), false, 100);
			break;
		}
	}

	@Override
	public String getFunctionItemContent(int index, int source) {
		switch (index) {
		case 0:
			return "拍照";
		case 1:
		default:
			return "从相册选取";
		}
	}

	/**
	 * Index of the tapped placeholder, shared by the item click, onFunctionItemClick,
	 * onActivityResult and operatorFailed.
	 */
	private int mPosition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Depends on mParams having been set by onFunctionItemClick for this request.
		VGetPictureUtil.handleActivityResult(this, mParams,
				new VGetPictureUtil.IVGetPictureListener() {

					@Override
					public void onGetSucceed(Bitmap bitmap) {
						// The slot at mPosition is the empty one inserted by onFunctionItemClick.
						mImageList.get(mPosition).setImage(bitmap);

						// second photo taken: drop the trailing add button
						if (mPosition == 1) {
							// After the insert at 1 the list is [p1, new, mLocal], so index 2 is
							// the placeholder.
							mImageList.remove(2);
						}
						((VAdapter) mGridView.getAdapter())
								.notifyDataSetChanged();
					}

					@Override
					public void onGetFailed(String Info) {
						showToast("操作失败: " + Info);
						operatorFailed();
					}

					@Override
					public void onGetCanceled(int type) {
						// 1 is the camera, 2 is picking an image and 3 is cropping. Other types
						// show no toast, but every cancel still removes the slot.
						if (type == 2) {
							showToast("您取消了选择图片");
						} else if (type == 1) {
							showToast("您取消了拍照");
						} else if (type == 3) {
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
		} else if (v == mImageQ2) {
			showQuestion();
		}
	}

	/**
	 * Sends the whole unsplit question string, not the individual URLs.
	 */
	private void showQuestion() {
		if (mQuestion != null) {
			VParams params = createTransmitData(VZyShowImageActivity.KEY_URL,
					mQuestion);

			params.set(VZyShowImageActivity.KEY_IS_QUESTION, "Yes");
			params.set(VZyShowImageActivity.KEY_TITLE, "当前题目");

			Intent i = createIntent(VZyShowImageActivity.class, params);
			startActivity(i);
		}
	}

	/**
	 * Undoes the insert made by onFunctionItemClick, so the placeholder moves back to mPosition.
	 */
	private void operatorFailed() {
		VZyImagePath info = mImageList.get(mPosition);
		mImageList.remove(mPosition);
		info.destroy();

		((VAdapter) mGridView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Grid cell bound to mImageList[position]; it reads the outer activity's list and mPosition
	 * directly.
	 */
	@VLayoutTag(R.layout.upload_item)
	public class VZyUploadOfficialAnswerItem extends AVAdapterItem implements
			IVItemClickDelegate {
		@VViewTag(R.id.btn_image)
		private ImageButton mImage;

		@VViewTag(R.id.btn_close)
		private ImageView mBtnClose;

		@Override
		public void update(int position) {
			mImage.setImageBitmap(mImageList.get(position).getImage());

			if (mImageList.get(position) == mLocal) {
				// The placeholder cannot be deleted, so its close button is hidden.
				mBtnClose.setVisibility(View.GONE);
			} else {
				mBtnClose.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onItemClick(int index, View v) {
			if (v == mBtnClose) {
				deleteImageByIndex(index);
			} else {
				if (mImageList.get(index) == mLocal) {
					// Remembered so the dialog callback and onActivityResult know where to insert
					// and fill.
					mPosition = index;

					VZyFunctionChoiceDialog dlg = new VZyFunctionChoiceDialog(
							null, VZyUploadAnswerNewActivity.this);
					showDialog(dlg);
				} else {
					VZyImagePath info = mImageList.get(index);
					// Opens a preview with the index, which can come back through notification
					// 9019 to delete this entry.
					VParams params = createTransmitData(
							VZyShowNoUploadImageActivity.KEY_IMAGE_PATH,
							info.getImagePath());
					params.set(VZyShowNoUploadImageActivity.KEY_INDEX, index);

					Intent i = createIntent(
							VZyShowNoUploadImageActivity.class, params);
					startActivity(i);
				}
			}
		}
	}

	private void deleteImageByIndex(int index) {
		VZyImagePath info = mImageList.get(index);
		mImageList.remove(index);
		if (info != null)
			info.destroy();
		// Restores the placeholder after a delete from a full list: [p1, p2] with index 0 deleted
		// becomes [p2], then [p2, mLocal].
		if (!mImageList.contains(mLocal) && mImageList.size() == 1) {
			mImageList.add(mLocal);
		}
		((VAdapter) mGridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onNotifyListener(String AlertKey, Object AlertContext) {
		// AlertContext must be the Integer index sent by the preview screen.
		if (AlertKey.equals("9019")) {
			int index = (Integer) AlertContext;
			deleteImageByIndex(index);
		}
	}

	@Override
	public void finish() {
		// Destroys every entry, the shared placeholder included, before the screen closes.
		for (VZyImagePath info : mImageList) {
			info.destroy();
		}

		super.finish();
	}
}
