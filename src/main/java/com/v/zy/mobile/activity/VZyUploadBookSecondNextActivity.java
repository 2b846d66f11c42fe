/*
 * Runs the second step of creating a book, which collects one cover picture and uploads it with
 * the book passed in from the previous screen. Tapping the cover button either previews the
 * picture already held in mPathCover or opens a choice dialog. The chosen index builds mConfigs,
 * and onActivityResult later reads the camera or gallery result back through those same configs.
 * The next button works only once mPathCover holds an image. A successful upload stores the
 * returned id in the global apply-book list, broadcasts "9023" and opens the third step.
 */
package com.v.zy.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.Util;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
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

@VLayoutTag(value = R.layout.add_book_second_next, initParent = true)
@VNotificationTag("9019")
public class VZyUploadBookSecondNextActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener, IVNotificationDelegate{
	/**
	 * Key under which the previous step passes the book being created; it is read once in
	 * onLoadedView.
	 */
	public static final VParamKey<VZyApplyBook> KEY_BOOK = new VParamKey<VZyApplyBook>(null);

	@VViewTag(R.id.btn_cover_photo)
	private ImageButton mBtnCover;

	/**
	 * Holds the cover picture. It is null until a source is chosen in onFunctionItemClick, and is
	 * set back to null on failure, on cancel, or on a "9019" notification with index 0.
	 */
	private VZyImagePath mPathCover;

	private VZyApplyBook mBook;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		updateTitle("新建教材");
		setOtherBtn(true, "下一步");
		
		mBook = getTransmitData(KEY_BOOK);
	}
	
	@Override
	protected boolean onBackKeyClick() {
		// Releases the temporary cover image before leaving, because no upload will consume it.
		if(mPathCover != null) {
			mPathCover.destroy();
		}
		
		return super.onBackKeyClick();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v == mBtnCover) {
			// A held image opens the preview screen at index 0 with its path. With no image yet,
			// the dialog lets the user choose a source, and the choice comes back through
			// onFunctionItemClick.
			if(mPathCover != null && mPathCover.getImage() != null) {
				VParams params = createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, mPathCover.getImagePath()).set(VZyShowNoUploadImageActivity.KEY_INDEX, 0);
				
				startActivity(createIntent(VZyShowNoUploadImageActivity.class, params));
			} else {
				VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, this);
				showDialog(dialog);
			}
		}
	}
	
	@Override
	protected void onBtnOtherClick() {
		// Both checks are needed: mPathCover exists as soon as a source is chosen, but getImage
		// stays null until a result arrives.
		if(mPathCover == null || mPathCover.getImage() == null) {
			showToast("请先拍照");
		} else {
			mBook.setCoverPhoto(mPathCover.getImagePath());
			
			VZyGlobal.getRequester().applyBookAnswer("h", mBook, mPathCover.getImagePath(), new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					// The reply's model supplies the new id and the stored cover path. These
					// overwrite the local values, so the book put in the global list matches the
					// server's copy.
					VZyApplyBook book = context.getModelArg(0, new VZyApplyBook());
					
					mBook.setId(book.getId());
					mBook.setCoverPhoto(book.getCoverPhoto());
					
					VZyGlobal.getApplyBookList().put(book.getId(), mBook);
					notifyListener("9023", null);
					
					mPathCover.destroy();
					
					finishTo(VZyUploadTaskActivity.class);
					// The third step receives this same book object, which now carries its server
					// id.
					VParams params = createTransmitData(VZyUploadBookThirdNextActivity.KEY_BOOK, mBook);
					
					startActivity(createIntent(VZyUploadBookThirdNextActivity.class, params));
				}
			});
		}
	}
	
	@Override
	public void onNotifyListener(String key, Object value) {
		// Index 0 of notification "9019" clears the cover: the image is released and the button
		// shows the plus drawable again. Any other index is ignored. The value is unboxed, so it
		// must be an Integer.
		if(key.equals("9019")) {
			int index = (Integer)value;

			if(index == 0) {
				if(mPathCover != null) {
					mPathCover.destroy();
				}
				
				mPathCover = null;
				mBtnCover.setImageResource(R.drawable.btn_answer_plus);
			}
		}
	}
	
	Util util = new Util(this);
	
	@Override
	public void onFunctionItemClick(int index) {
		// Each choice creates a fresh holder whose three files are handed to the photo config.
		// Index 0 passes true and index 1 passes false, both with 300. Any other index leaves
		// mConfigs unchanged.
		mPathCover = new VZyImagePath(this);
		
		System.gc();
		
		if(index == 0) {
			mConfigs = VZyGetPhotoConfig.GetPhotoConfig(this, mPathCover.getFile(), mPathCover.getFile1(), mPathCover.getFile2(), true, 300);
		} else if(index == 1) {
			mConfigs = VZyGetPhotoConfig.GetPhotoConfig(this, mPathCover.getFile(), mPathCover.getFile1(), mPathCover.getFile2(), false, 300);
		}
	}

	
	public static int dip2px(Context context, float dipValue) {
		// Rounds dip to pixels by adding 0.5 before truncation: at density 2.0, 220 dip gives
		// 440.5, which becomes 440.
		float scale = context.getResources().getDisplayMetrics().density;
		int px = (int) (dipValue * scale + 0.5f);
		return px;
	}

	@Override
	public String getFunctionItemContent(int index, int tag) {
		// Dialog rows are labelled from VZyGlobal.PICTURE by position.
		return VZyGlobal.PICTURE.get(index);
	}
	
	/**
	 * Configs built by the last source choice; onActivityResult needs them to interpret the
	 * returned result.
	 */
	private VParams mConfigs;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		VGetPictureUtil.handleActivityResult(this, mConfigs, new VGetPictureUtil.IVGetPictureListener() {
			
			@Override
			public void onGetSucceed(Bitmap bitmap) {
				mPathCover.setImage(bitmap);
				
				// A null bitmap resets the button to the plus drawable, so the next-step check
				// still fails. Otherwise the preview is re-read from the saved file path with both
				// limits converted to pixels, and a missing file only logs the stack trace.
				if(bitmap == null) {
					mBtnCover.setImageResource(R.drawable.btn_answer_plus);
					mPathCover.setImage(null);
				} else {
					try {
						Bitmap bitmap2 = util.getPathBitmap(Uri.fromFile(new File(mPathCover.getImagePath())), dip2px(getApplication(), 2000), dip2px(getApplication(), 220));
						mBtnCover.setImageBitmap(bitmap2);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onGetFailed(String result) {
				showToast("操作失败: " + result);
				mPathCover = null;
			}
			
			@Override
			public void onGetCanceled(int source) {
				// 1: taking a photo, 2: choosing an image, 3: cropping
				if(source == 2) {
					showToast("您取消了选择图片");
				} else if(source == 1) {
					showToast("您取消了拍照");
				} else if(source == 3) {
					showToast("您取消了裁剪");
				}
				
				// Clearing mPathCover after a cancel makes the next button ask for a new photo.
				mPathCover = null;
			}
		}, requestCode, resultCode, data);
	}
	
	@Override
	public void finish() {
		// The check is needed because mPathCover is null when no source was chosen or after a
		// failure or cancel.
		if(mPathCover != null) {
			mPathCover.destroy();
		}
		
		super.finish();
	}
}
