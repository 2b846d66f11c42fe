/*
 * Downloads one or two images over HTTP and shows them in two zoomable views, with buttons to
 * switch between them, to rotate the visible one and to share. onLoadedView reads the launch data
 * and calls showImage, which starts one background task per image; each task hands its result to
 * updateImageWithBitmap on the UI thread. updateImageWithBitmap stores the bitmap and, depending
 * on mIsSecond, shows it. mIsOperate1 records which view is visible and steers the switch and
 * rotate clicks. Share choices arrive in onShareItemClick, and Tencent share results come back
 * through success, fail and cancel.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyTitleBackOtherActivity;
import com.v.zy.other.VZyWechatSendQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.widget.VScaleImageView;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.z.listener.ZTencentListener;

/**
 * @说明: 查看图片
 */
@VLayoutTag(value = R.layout.img_detail, initParent = true)
public class VZyShowImageActivity extends VZyTitleBackOtherActivity implements
		VZyShareListener, ZTencentListener {
	
	////////launcher//////////
	public static final VParamKey<String> KEY_URL = new VParamKey<String>(null);
	public static final VParamKey<String> KEY_TITLE = new VParamKey<String>(null);
	public static final VParamKey<String> KEY_IS_QUESTION = new VParamKey<String>(null);
	public static final VParamKey<String> KEY_SECOND = new VParamKey<String>(null);
	public static final VParamKey<String> KEY_SIGN_OTHER = new VParamKey<String>(null);
	/**
	 * The chapter id and number are read only when KEY_SIGN_OTHER is present; otherwise mChapterId
	 * and mNumber keep their default 0.
	 */
	public static final VParamKey<Long> KEY_CHAPTER_ID = new VParamKey<Long>(-1L);
	public static final VParamKey<Integer> KEY_NUM = new VParamKey<Integer>(-1);
	
	///////view///////////
	@VViewTag(R.id.image_view1)
	private VScaleImageView mScaleImageView1;
	@VViewTag(R.id.image_view2)
	private VScaleImageView mScaleImageView2;
	@VViewTag(clickable=true, value = R.id.btn_rotate)
	private ImageView mImageRotate;
	
	@VViewTag(R.id.lay)
	private LinearLayout mLinearLayout;
	@VViewTag(R.id.btn_image1)
	private Button mImage1;
	@VViewTag(R.id.btn_image2)
	private Button mImage2;
	
	/**
	 * Each bitmap stays null until its task finishes, and remains null if the download or decode
	 * failed.
	 */
	private Bitmap mBitmap1;
	private Bitmap mBitmap2;
	
	private long mChapterId;
	private int mNumber;
	
	/**
	 * When true, the second image is shown as soon as it arrives, and the first is only stored.
	 */
	private boolean mIsSecond 			= false;
	/**
	 * True while view 1 is visible; it picks the bitmap that rotate acts on and which switch
	 * button responds.
	 */
	private boolean mIsOperate1			= true;
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		setOtherBtn(true, "分享");
		mScaleImageView1 = (VScaleImageView) findViewById(R.id.image_view1);
		mScaleImageView1.setVisibility(View.VISIBLE);
		mScaleImageView2 = (VScaleImageView) findViewById(R.id.image_view2);
		mScaleImageView2.setVisibility(View.GONE);
		// Button 2 is enabled only in updateImageWithBitmap, once a task tagged "2" has finished.
		mImage2.setEnabled(false);
		
		String isQuestion = getTransmitData(KEY_IS_QUESTION);
		String second = getTransmitData(KEY_SECOND);
		// The comparisons are case-sensitive: "yes" here but "Yes" for the question flag, and null
		// counts as no.
		if(second != null && second.equals("yes")){
			mIsSecond = true;
		}
		
		if(isQuestion != null && isQuestion.equals("Yes")){
			showImage(getTransmitData(KEY_URL),VZyGlobal.URL_QUESTION_IMG);
		}else{
			showImage(getTransmitData(KEY_URL),VZyGlobal.URL_ANSWER_IMG);
		}
		
		String title =getTransmitData(KEY_TITLE);
		updateTitle(title);
		
		String shareSign = getTransmitData(KEY_SIGN_OTHER);
		
		// The share button is kept only when a share sign was passed, and then the share payload
		// ids are loaded.
		if(shareSign != null){
			setOtherBtn(true, "分享");
			mChapterId = getTransmitData(KEY_CHAPTER_ID);
			mNumber = getTransmitData(KEY_NUM);			
		}else{
			setOtherBtn(false, "");
		}
	}
	
	@Override
	protected void onBtnOtherClick() {
		VZyShareDialog dialog = new VZyShareDialog(null, this);
		showDialog(dialog);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		// Each switch button does something only when the other image is the one showing.
		if(v == mImage1){
			if(!mIsOperate1)
				showImage1();
		}else if(v == mImage2){
			if(mIsOperate1)
				showImage2();
		}else if(v == mImageRotate){
			// Rotation replaces the stored bitmap, so taps add up: a 400x300 image becomes
			// 300x400, then 400x300 again after a second tap.
			if(mIsOperate1){
				Matrix matrix = new Matrix();
				matrix.postRotate(90); /*旋转90度*/
				if(mBitmap1 != null){
					int width  = mBitmap1.getWidth();
					int height = mBitmap1.getHeight();
					mBitmap1 = Bitmap.createBitmap(mBitmap1, 0, 0, width, height, matrix, true);
					mScaleImageView1.setImageBitmap(mBitmap1);
				}
			}else{
				Matrix matrix = new Matrix();
				matrix.postRotate(90); /*旋转90度*/
				if(mBitmap2 != null){
					int width  = mBitmap2.getWidth();
					int height = mBitmap2.getHeight();
					mBitmap2 = Bitmap.createBitmap(mBitmap2, 0, 0, width, height, matrix, true);
					mScaleImageView2.setImageBitmap(mBitmap2);
				}
			}
		
		}
		
	}
	
	private void showImage(String urls,String head){
		// The URL field is split on a literal '|'. For "a.jpg|b.jpg", head+"a.jpg" goes to a task
		// tagged "1" and head+"b.jpg" to one tagged "2". Parts after the second are ignored.
		String[]splits = urls.split("\\|");
		MyASyncTask task = new MyASyncTask();
		task.execute(head + splits[0],"1");
		if(splits.length > 1){
			MyASyncTask task2 = new MyASyncTask();
			task2.execute(head + splits[1],"2");
		}
	}
	
	/**
	 * Runs on the UI thread from onPostExecute, and bitmap may be null. Tag "1" displays at once
	 * unless the second image is preferred.
	 */
	private void updateImageWithBitmap(Bitmap bitmap,String tag){
		if(tag.equals("1")){
			mBitmap1 = bitmap;
			if(!mIsSecond)
				showImage1();
		}else if(tag.equals("2")){
			mBitmap2 = bitmap;
			mImage2.setEnabled(true);
			if(mIsSecond)
				showImage2();
		}
	}
	
	public void showImage1(){
		mScaleImageView1.setVisibility(View.VISIBLE);
		mScaleImageView2.setVisibility(View.GONE);
		if(mBitmap1 != null)
			mScaleImageView1.setImageBitmap(mBitmap1);
		mIsOperate1 = true;
	}
	/**
	 * Unlike showImage1, this passes mBitmap2 to the view without a null check.
	 */
	public void showImage2(){
		mScaleImageView1.setVisibility(View.GONE);
		mScaleImageView2.setVisibility(View.VISIBLE);
		mScaleImageView2.setImageBitmap(mBitmap2);
		mIsOperate1 = false;
	}
	
	/**
	 * params[0] is the full URL and params[1] the tag. The tag is kept in a field so onPostExecute
	 * can route the result.
	 */
	public class MyASyncTask extends AsyncTask<String, Integer, Bitmap>{
		
		String tag;
		
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				// The tag is read before any network call, so a failed download still reports a
				// null bitmap under its tag.
				tag = params[1];
				URL url = new URL(params[0]);
				HttpURLConnection con = (HttpURLConnection)url.openConnection();
				con.setDoInput(true);
				con.connect();
				InputStream inputStream = con.getInputStream();
				// decodeStream yields null for data it cannot decode. Errors are only printed, and
				// null is returned.
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			updateImageWithBitmap(result,tag);
		}
	}
	
	@Override
	public void onShareItemClick(int position) {
		if(position == 0){ //qq空间
			MobclickAgent.onEvent(getContext(), "qzone_share_question");
			VZyGlobal.TENCENT_UTIL.shareToQzone(this, VZyManagerShare.getShareManagerInstance().getTencentShareQuestionInfo(true,mChapterId,mNumber), this);
		}
		else if(position == 1){ //qq好友
			MobclickAgent.onEvent(getContext(), "qq_share_question");
			VZyGlobal.TENCENT_UTIL.shareToQQ(this, VZyManagerShare.getShareManagerInstance().getTencentShareQuestionInfo(false,mChapterId,mNumber), this);
		} else if(position == 2){ //微信朋友圈
			MobclickAgent.onEvent(getContext(), "moments_share_question");
			VZyManagerShare.TAG_SHARE = 2; //标志是问题分享
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSendQuestion(VZyShowImageActivity.this, mChapterId, mNumber, 0);
		}else if(position == 3){ //微信好友
			MobclickAgent.onEvent(getContext(), "wechat_share_question");
			VZyManagerShare.TAG_SHARE = 2; //标志是问题分享
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSendQuestion(VZyShowImageActivity.this, mChapterId, mNumber, 1);
		}
	}
	
	@Override
	public void success(final int flag, Object data) {
			// Only flags 4 and 3 add a share record, with first arguments 2 and 3 respectively.
			// Any other flag records nothing.
			if (flag == 4) {
				VZyManagerShare.getShareManagerInstance().addShareRecord(2, 2);
			}else if (flag == 3) {
				VZyManagerShare.getShareManagerInstance().addShareRecord(3, 2); 
			}
	}

	@Override
	public void fail(final String msg) {
		// The failure message is shown as a toast, prefixed with "error: ".
		showToast("error: "+msg);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}
}
