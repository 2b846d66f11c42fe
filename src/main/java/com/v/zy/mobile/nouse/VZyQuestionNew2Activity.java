/*
 * Shows one question from a list handed over by the previous screen, with previous/next buttons, a
 * background-downloaded question image and a share menu. onLoadingView reads the position and
 * lists, and then onLoadedView computes the image width and renders. Every render goes through
 * showQuestionByPosition and then update, which sets the enabled state of the navigation buttons,
 * switches panel visibility and starts MyASyncTask downloads. Notifications 9017, 9018 and 9021
 * re-render the current position, and share results are recorded through VZyManagerShare.
 */
package com.v.zy.mobile.nouse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.Util;
import com.v.zy.mobile.activity.VZyShowImageActivity;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZyQuestionList;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyTitleBackOtherActivity;
import com.v.zy.other.VZyWechatSendQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.z.listener.ZTencentListener;

@VLayoutTag(value = R.layout.question, initParent = true)
@VNotificationTag({ "9017", "9018",
		"9021" })
public class VZyQuestionNew2Activity extends VZyTitleBackOtherActivity
		implements VZyShareListener, IVNotificationDelegate, ZTencentListener {
	// Keys for the transmit data that the list screen fills in before starting this activity.
	public final static VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(
			null);
	public final static VParamKey<VZyQuestionList> KEY_QUESTION_LIST = new VParamKey<VZyQuestionList>(
			null);
	public final static VParamKey<VZyChapterList> KEY_CHAPTER_LIST = new VParamKey<VZyChapterList>(
			null);

	@VViewTag(R.id.lay_no_question)
	private LinearLayout mLayNoQuestion;

	@VViewTag(R.id.lay_question)
	private LinearLayout mLayQuestion;

	@VViewTag(R.id.lay_no_answer)
	private LinearLayout mLayNoAnswer;

	@VViewTag(R.id.lay_answer)
	private LinearLayout mLayAnswer;

	@VViewTag(R.id.img_question1)
	private ImageView mImageQuestion1;

	@VViewTag(R.id.img_answer1)
	private ImageView mImageAnswer1;

	@VViewTag(R.id.img_answer2)
	private ImageView mImageAnswer2;

	@VViewTag(R.id.middle_line)
	private View mMiddleLine;

	@VViewTag(R.id.image_no_answer)
	private ImageView mImageNoAnswer;

	@VViewTag(R.id.btn_last)
	private Button mBtnLast;

	@VViewTag(R.id.txt_title)
	private TextView mTxtNum;

	@VViewTag(R.id.btn_next)
	private Button mBtnNext;

	@VViewTag(R.id.txt_question)
	private TextView mTextQuestion;

	@VViewTag(R.id.txt_answer_time)
	private TextView mTextAnswer;

	@VViewTag(R.id.txt_upload_txt)
	private TextView mTextUpload;

	@VViewTag(R.id.txt_nickname)
	private TextView mTextNickname;

	@VViewTag(R.id.btn_upload_question)
	private LinearLayout mLayoutUploadQuestion;

	@VViewTag(R.id.btn_upload_answer)
	private LinearLayout mLayoutUploadAnswer;

	@VViewTag(R.id.btn_share_tencent)
	private LinearLayout mBtnShare;
	
	@VViewTag(R.id.lay_share)
	private LinearLayout mLayoutShare;

	private VZyQuestionList mQuestionList;
	private VZyChapterList mChapterList;

	private int mPosition;

	private static Bitmap LOAD_BITMAP;
	private static Bitmap NO_LOAD_BITMAP;

	// Target width for answer images in pixels: screen width minus 60. For example, 1080 gives
	// 1020.
	private int mWidth;
	// Tracks which margin set the no-answer image has, so its layout params are changed only when
	// the answer state switches.
	private boolean isHigh = true;


	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		// Must run before onLoadedView, because rendering indexes both lists with mPosition.
		mPosition = getTransmitData(KEY_POSITION);
		mQuestionList = getTransmitData(KEY_QUESTION_LIST);
		mChapterList = getTransmitData(KEY_CHAPTER_LIST);

	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();  
		mWidth = screenWidth - 60;

		showQuestionByPosition(mPosition);
		
		setOtherBtn(true, "分享");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Previous/next move the index freely; it stays in range only because update disables the
		// button at each end.
		if (v == mBtnLast) {
			mPosition--;
			showQuestionByPosition(mPosition);
		} else if (v == mBtnNext) {
			mPosition++;
			showQuestionByPosition(mPosition);
		} else if (v == mImageQuestion1) {
			// Tapping the question image fetches the full question from the server before opening
			// the image viewer.
			showQuestion();
		} else if(v == mLayoutUploadAnswer){
			VParams data = createTransmitData(
					VZyUploadAnswerActivity.KEY_POSITION, mPosition).set(
							VZyUploadAnswerActivity.KEY_QUESTION_LIST, mQuestionList);
			startActivity(createIntent(VZyUploadAnswerActivity.class, data));
		} 
	}

	// Sends a query question that carries only the id. The response's question string becomes the
	// viewer URL. The title, chapter id and number come from the local list, and the chapter is
	// read before the request.
	private void showQuestion() {
		VZyChapter chapter = mChapterList.get(mPosition);  
		VZyQuestion q = new VZyQuestion();
		q.setId(mQuestionList.get(mPosition).getId());  
		// 从服务器获取question
		VZyGlobal.getRequester().getQuestionsWithTask("h",q, new VZyWaitingDialogTaskListener(this) {

			protected void taskSucceed(VReqResultContext context) {
				VZyQuestion q  = context.getModelArg(0,
						new VZyQuestion());
				// 1.启动VZyShowImageActivity
				VParams data = createTransmitData(
						VZyShowImageActivity.KEY_URL, q.getQuestion())
						.set(VZyShowImageActivity.KEY_TITLE,
								mQuestionList.get(mPosition).getNumber() + "题").set(VZyShowImageActivity.KEY_IS_QUESTION, "Yes").set(VZyShowImageActivity.KEY_SIGN_OTHER,"aaa")
						.set(VZyShowImageActivity.KEY_CHAPTER_ID,chapter.getId())
						.set(VZyShowImageActivity.KEY_NUM, mQuestionList.get(mPosition).getNumber());
				startActivity(createIntent(VZyShowImageActivity.class, data));
				}
		});
	}
	
	@Override
	protected void onBtnOtherClick() {
		// 分享题目
		VZyShareDialog dialog = new VZyShareDialog(null, this);
		showDialog(dialog);
	}

	// Marks the chapter as globally selected and substitutes an empty question when the entry is
	// null. The question image URL uses only the first '|'-separated segment: "a.jpg|b.jpg" gives
	// URL_QUESTION_IMG + "a.jpg". Both answers are always null here, so update takes its no-answer
	// branch.
	private void showQuestionByPosition(int position) {
		VZyChapter chapter = mChapterList.get(position);
		VZyGlobal.setSelectedChapter(chapter);

		VZyQuestion q = mQuestionList.get(position);
		if (q == null)
			q = new VZyQuestion();

		String question1 = null;
		if (q.hasQuestion()) {
			question1 = VZyGlobal.URL_QUESTION_IMG + q.getQuestion().split("\\|")[0];
		}
		String answer1 = null;
		String answer2 = null;
		String question = "上传答案可署名，造福学弟学妹们!";
		// In update's parameter order, the chapter-and-number line goes into the question text and
		// the upload prompt into the answer text.
		update("第" + q.getNumber() + "题", question1, answer1, answer2,
				chapter.getName() + " 第" + q.getNumber() + "题",
				question);
	}

	public void update(String num, String question1, String answer1,
			String answer2, String question, String answer) {

		// 5.答案
		mTextQuestion.setText(question);
		mTextAnswer.setText(answer);
		// 判断是否为第一题、最后一题
		if (mPosition == 0) {
			mBtnLast.setEnabled(false);
		} else {
			mBtnLast.setEnabled(true);
		}
		// Example: with 10 questions, position 9 disables next.
		if (mQuestionList.getCount() == mPosition + 1) {
			mBtnNext.setEnabled(false);
		} else {
			mBtnNext.setEnabled(true);
		}

		mTxtNum.setText(num);

		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.img_loading);
		}
		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.img_no_read);
		}
		// 1.显示题目
		if (question1 != null) {

			mLayNoQuestion.setVisibility(View.GONE);
			mLayQuestion.setVisibility(View.VISIBLE);
			// Tag "1" makes the task show the downloaded bitmap unscaled.
			MyASyncTask task = new MyASyncTask(mImageQuestion1);
			task.execute(question1,"1");  
		} else {
			mLayNoQuestion.setVisibility(View.VISIBLE);
			mLayQuestion.setVisibility(View.GONE);
		}

		// 2.显示答案
		if (answer1 == null) {
			mLayNoAnswer.setVisibility(View.VISIBLE);
			mLayAnswer.setVisibility(View.GONE);
			mLayoutShare.setVisibility(View.GONE);
			// 隐藏上榜审核通过者。
			mTextNickname.setVisibility(View.INVISIBLE); 
			mTextUpload.setVisibility(View.INVISIBLE);
			
			// Restores 15dp top and bottom margins, only if the empty-answer branch had switched
			// them.
			if(!isHigh){
				ViewGroup.LayoutParams lp = mImageNoAnswer.getLayoutParams();
				LinearLayout.MarginLayoutParams  llp = (LinearLayout.MarginLayoutParams)lp;
				llp.setMargins(0, VDisplayUtil.dip2px(this, 15), 0, VDisplayUtil.dip2px(this, 15));
				mImageNoAnswer.setLayoutParams(llp);
				isHigh = true;
			}
		} else if (answer1.equals("")) {
			mLayNoAnswer.setVisibility(View.GONE);
			mLayAnswer.setVisibility(View.GONE);
			mLayoutShare.setVisibility(View.VISIBLE);
			mTextNickname.setVisibility(View.VISIBLE);
			mTextUpload.setVisibility(View.VISIBLE);
			
			// Switches to a 30dp top margin and no bottom margin, once per transition.
			if(isHigh){
				ViewGroup.LayoutParams lp = mImageNoAnswer.getLayoutParams();
				LinearLayout.MarginLayoutParams  llp = (LinearLayout.MarginLayoutParams)lp;
				llp.setMargins(0, VDisplayUtil.dip2px(this, 30), 0, 0);
				mImageNoAnswer.setLayoutParams(llp);
				isHigh = false;
			}
		}else {
			mLayNoAnswer.setVisibility(View.GONE);
			mLayAnswer.setVisibility(View.VISIBLE);
			mLayoutShare.setVisibility(View.GONE);
			mTextNickname.setVisibility(View.VISIBLE);
			mTextUpload.setVisibility(View.VISIBLE);
			updateImageWithUrl(answer1, mImageAnswer1);

			// The second answer image is optional, and the divider line is hidden along with it.
			if (answer2 == null) {
				mImageAnswer2.setVisibility(View.GONE);
				mMiddleLine.setVisibility(View.GONE);
			} else {
				mImageAnswer2.setVisibility(View.VISIBLE);
				mMiddleLine.setVisibility(View.VISIBLE);
				updateImageWithUrl(answer2,mImageAnswer2);
			}
		}

	}
	
	// Tag "2" makes the task scale the image to mWidth.
	private void updateImageWithUrl(String url,ImageView image){
		MyASyncTask task = new MyASyncTask(image);
		task.execute(url,"2"); 
	}
	
	// Downloads a bitmap on a background thread. params[0] is the URL and params[1] a mode tag
	// that onPostExecute reads. The result is null when the URL is malformed, the connection fails
	// or decoding fails.
	public class MyASyncTask extends AsyncTask<String, Integer, Bitmap>{

		private ImageView mImage;
		private String TAG;
		
		public MyASyncTask(ImageView image){
			mImage = image;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			InputStream inputStream = null;
			HttpURLConnection con = null;
			Bitmap bitmap = null;
			try { 
				// The tag is stored before the URL is parsed, so onPostExecute can read it even
				// when parsing fails.
				TAG = params[1];
				URL url = new URL(params[0]);
				
				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				inputStream = con.getInputStream();
				// 解码为Bitmap
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the stream again quietly and disconnects on every path, including after
				// an exception.
				Util.closeQuietly(inputStream);
				if (con != null) {
					con.disconnect();
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Mode "1" applies the result even when it is null, which clears the image.
			if(TAG.equals("1")){
				mImage.setImageBitmap(result);
			} else if(TAG.equals("2") && result != null){
				// 按屏幕宽度等比缩放答案图片
				int height = mWidth * result.getHeight() / result.getWidth();
				mImage.setLayoutParams(new LinearLayout.LayoutParams(mWidth + 20, height+20)); 
				mImage.setImageBitmap(result);
			}
		}	
	}

	@Override
	public void onNotifyListener(String action, Object obj) {

		// All three notification actions re-render the current question.
		if (action.equals("9017")) {
			showQuestionByPosition(mPosition);
		} else if (action.equals("9018")) {
			showQuestionByPosition(mPosition);
		} else if (action.equals("9021")) {
			showQuestionByPosition(mPosition);
		}
	} 

	@Override
	public void onShareItemClick(int position) {
		// Every share target uses the current position's chapter id and question number.
		VZyChapter chapter = mChapterList.get(mPosition);
		VZyQuestion question = mQuestionList.get(mPosition);
		if (position == 0) {
			//分享到QQ空间
			MobclickAgent.onEvent(getContext(), "qzone_share_question");
			VZyGlobal.TENCENT_UTIL.shareToQzone(
					this,
					VZyManagerShare.getShareManagerInstance().getTencentShareQuestionInfo(true, chapter.getId(), question.getNumber()), this);

		} else if (position == 1) {
			//分享到QQ好友
			MobclickAgent.onEvent(getContext(), "qq_share_question");
			VZyGlobal.TENCENT_UTIL.shareToQQ(
					this, 	VZyManagerShare.getShareManagerInstance().getTencentShareQuestionInfo(false, chapter.getId(), question.getNumber()), this);
		} else if (position == 2) {
			// 分享到朋友圈
			MobclickAgent.onEvent(getContext(), "moments_share_question");
			// The static share tag and type are set before sending. The last constructor argument
			// is 0 for moments and 1 for a WeChat friend.
			VZyManagerShare.TAG_SHARE = 2;
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSendQuestion(this,chapter.getId(),question.getNumber(),0);
		} else if (position == 3) {
			// 分享给微信好友
			MobclickAgent.onEvent(getContext(), "wechat_share_question");
			VZyManagerShare.TAG_SHARE = 2;
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSendQuestion(this,chapter.getId(),question.getNumber(),1);
		}
	}

	@Override
	public void success(int position, Object Arg) {
		// Callback position 4 records share (2, 2) and position 3 records (3, 2); other positions
		// record nothing.
		if(position == 4){
			VZyManagerShare.getShareManagerInstance().addShareRecord(2, 2);
		} else if(position == 3){
			VZyManagerShare.getShareManagerInstance().addShareRecord(3, 2);
		}
	}

	@Override
	public void fail(String arg) {
		// Shows the raw error text from the share callback.
		showToast("error: " + arg);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}
}
