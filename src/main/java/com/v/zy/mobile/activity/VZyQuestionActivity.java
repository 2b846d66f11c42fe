/*
 * Shows one question of the selected chapter: its question image, up to two answer images, the
 * answer's upload time and uploader nickname, plus buttons to step between questions, open images
 * full size, upload content and share. onLoadingView reads the start position and chapter, and
 * onLoadedView draws the first screen through showQuestionByPosition. That method turns the
 * question's '|'-separated image names into URLs and calls update, which picks the visible layouts
 * and starts one MyASyncTask download per image. mPosition is the shared cursor, and the global
 * HAS_PERMISSION flag decides whether answers are shown or the share prompt appears. Incoming
 * notifications and share callbacks redraw the current position or record the share.
 */
package com.v.zy.mobile.activity;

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
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZyUser;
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
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.z.listener.ZTencentListener;

/**
 * The layout annotation inflates R.layout.question and fills the view fields tagged below; the
 * notification tag lists the four codes handled in onNotifyListener.
 */
@VLayoutTag(value = R.layout.question, initParent = true)
@VNotificationTag({ "9017", "9018" ,"9022","9021"})
public class VZyQuestionActivity extends VZyTitleBackOtherActivity implements VZyFunctionListener, VZyShareListener,
		IVNotificationDelegate, ZTencentListener {

	/** 权限key */
	public static final VParamKey<String> KEY_PERMISSION = new VParamKey<String>(null);

	/** 问题位置key */
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);

	/** 上一题 */
	@VViewTag(R.id.btn_last)
	private Button mBtnLast;

	/** 下一题 */
	@VViewTag(R.id.btn_next)
	private Button mBtnNext;

	/** 标题题号 */
	@VViewTag(R.id.txt_title)
	private TextView mTxtNum;

	/** 左问题 */
	@VViewTag(R.id.img_question1)
	private ImageView mImageQuestion1;

	@VViewTag(R.id.txt_nickname)
	private TextView mTextNickname;

	/** 左答案 */
	@VViewTag(R.id.img_answer1)
	private ImageView mImageAnswer1;

	/** 右答案 */
	@VViewTag(R.id.img_answer2)
	private ImageView mImageAnswer2;

	/** 问题文字 */
	@VViewTag(R.id.txt_question)
	private TextView mTextQuestion;

	/** 答案时间 */
	@VViewTag(R.id.txt_answer_time)
	private TextView mTextAnswer;

	/** 答案上传文字 */
	@VViewTag(R.id.txt_upload_txt)
	private TextView mTextUpload;

	/** 无问题布局 */
	@VViewTag(R.id.lay_no_question)
	private LinearLayout mLayNoQuestion;

	/** 无答案布局 */
	@VViewTag(R.id.lay_no_answer)
	private LinearLayout mLayNoAnswer;

	/** 有问题布局 */
	@VViewTag(R.id.lay_question)
	private LinearLayout mLayQuestion;

	/** 有答案布局 */
	@VViewTag(R.id.lay_answer)
	private LinearLayout mLayAnswer;

	/** 分享布局 */
	@VViewTag(R.id.lay_share)
	private LinearLayout mLayoutShare;

	/** 上传答案 */
	@VViewTag(R.id.btn_upload_answer)
	private LinearLayout mLayoutUploadAnswer;
	
	/** 上传问题 */
	@VViewTag(R.id.btn_upload_question)
	private LinearLayout mLayoutUploadQuestion;

	/** 图片 */
	@VViewTag(R.id.image_no_answer)
	private ImageView mImageNoAnswer;

	@VViewTag(R.id.middle_line)
	private View mMiddleLine;
	/** 位置 */
	private int mPosition;

	/** 章节名称 */
	private String mChapterName;

	/** 章节ID */
	private long mChapterId;

	/** 分享按钮 */
	@VViewTag(R.id.btn_share_tencent)
	private LinearLayout mBtnShare;

	private int mWidth;

	// Records which margin set mImageNoAnswer has, so update swaps layout params only when the
	// no-answer state changes. It starts true to match the 15dp margins used for "no answer".
	private boolean isHigh = true;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// The caller must pass KEY_POSITION, and a chapter must already be selected globally,
		// because both are read before any view is drawn.
		mPosition = getTransmitData(KEY_POSITION);
		mChapterName = VZyGlobal.getSelectedChapter().getName();
		mChapterId = VZyGlobal.getSelectedChapter().getId();
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		mWidth = width - 60;
		// The title bar's extra button is labelled here; its clicks arrive in onBtnOtherClick.
		setOtherBtn(true, "分享");
		showQuestionByPosition(mPosition);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// No bounds check is needed here because update disables the previous button at position 0
		// and the next button on the chapter's last question.
		if (v == mBtnLast) {
			mPosition--;
			showQuestionByPosition(mPosition);
		} else if (v == mBtnNext) {
			mPosition++;
			showQuestionByPosition(mPosition);
		} else if (v == mImageQuestion1) {
			showQuestion();
		} else if (v == mImageAnswer1) {
			showAnswer(true);
		} else if (v == mImageAnswer2) {
			showAnswer(false);
		} else if (v == mLayoutUploadAnswer) {
			// The answer upload screen gets the one-based question number, while the question
			// upload branch below passes mPosition unchanged.
			VZyGlobal.setSelectedQuestion(mPosition);
			startActivity(createIntent(VZyUploadAnswerNewActivity.class,
					createTransmitData(VZyUploadAnswerNewActivity.KEY_POSITION, mPosition + 1)));
		} else if (v == mBtnShare) {
			VZyFunctionChoiceDialog d = new VZyFunctionChoiceDialog("分享一次即可查看3天所有题目答案", this);
			showDialog(d);
		} else if(v == mLayoutUploadQuestion){
			startActivity(createIntent(VZyUploadQuestionActivity.class, createTransmitData(VZyUploadQuestionActivity.KEY_POSITION, mPosition)));
		}
	}

	/**
	 * 请求答案并打开答案图片
	 * 
	 * @param finished 是否为第一张答案图片
	 */
	private void showAnswer(final boolean finished) {
		// Without permission, only the dialog offering ways to gain access opens. With permission,
		// the request sends just the question id and user id, and a success opens the returned
		// answer string in the image viewer. Only a click on the second answer image (finished ==
		// false) sets KEY_SECOND to "yes"; the first leaves it null.
		if (VZyGlobal.HAS_PERMISSION) {
			VZyUser user = new VZyUser();
			user.setId(VZyGlobal.getUser().getId());
			VZyQuestion q = new VZyQuestion();
			// Uses the same plus-one key as showQuestionByPosition, so this fetches the answers of
			// the question now on screen.
			VZyQuestion q1 =VZyGlobal.getQuestionList().get(mPosition + 1);
			q.setId(q1.getId());
			VZyGlobal.getRequester().getAnswersWithTask("h", q, user,
					new VZyWaitingDialogTaskListener(this) {
						@Override
						protected void taskSucceed(VReqResultContext resultContext) {
							String s = null;
							if (!finished) {
								s = "yes";
							}

							VZyQuestion question = resultContext.getModelArg(0, new VZyQuestion());

							VParams params = createTransmitData(VZyShowImageActivity.KEY_URL, question.getAnswers())
									.set(VZyShowImageActivity.KEY_TITLE, mPosition + 1 + "题")
									.set(VZyShowImageActivity.KEY_SECOND, s)
									.set(VZyShowImageActivity.KEY_SIGN_OTHER, "aaa")
									.set(VZyShowImageActivity.KEY_CHAPTER_ID, mChapterId)
									.set(VZyShowImageActivity.KEY_NUM, mPosition + 1);
							startActivity(createIntent(VZyShowImageActivity.class, params));
						}
					});
		} else {
			VZyFunctionChoiceDialog d = new VZyFunctionChoiceDialog("今日无权查看答案，你可以通过以下方法获得今日答案查看权:", this);
			showDialog(d);
		}
	}

	@Override
	protected void onBtnOtherClick() {
		VZyShareDialog d = new VZyShareDialog(null, this);
		showDialog(d);
	};

	/**
	 * 功能：请求问题并打开问题图片
	 *
	 */
	private void showQuestion() {
		// Fetches the full question record by id only, then opens its question string in the image
		// viewer, flagged with KEY_IS_QUESTION.
		VZyQuestion q = new VZyQuestion();
		VZyQuestion q1 = VZyGlobal.getQuestionList().get(mPosition + 1);
		q.setId(q1.getId());
		VZyGlobal.getRequester().getQuestionsWithTask("h", q,
				new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						VZyQuestion question = resultContext.getModelArg(0, new VZyQuestion());
						VParams params = createTransmitData(VZyShowImageActivity.KEY_URL, question.getQuestion())
								.set(VZyShowImageActivity.KEY_TITLE, mPosition + 1 + "题")
								.set(VZyShowImageActivity.KEY_IS_QUESTION, "Yes")
								.set(VZyShowImageActivity.KEY_SIGN_OTHER, "aaa")
								.set(VZyShowImageActivity.KEY_CHAPTER_ID, mChapterId)
								.set(VZyShowImageActivity.KEY_NUM, mPosition + 1);
						startActivity(createIntent(VZyShowImageActivity.class, params));
					}
				});
	}

	private void showQuestionByPosition(int position) {

		// A missing entry becomes an empty question, so the screen falls into the no-question and
		// no-answer layouts instead of failing.
		VZyQuestion q = VZyGlobal.getQuestionList().get(position + 1);

		if (q == null) {
			q = new VZyQuestion();
		}
		String imgQuestion1 = null;
		if (q.hasQuestion()) {
			// Only the first '|' segment is shown here; for "a.jpg|b.jpg" the URL becomes
			// URL_QUESTION_IMG + "a.jpg".
			imgQuestion1 = VZyGlobal.URL_QUESTION_IMG + q.getQuestion().split("\\|")[0];
		}

		String imgAnswer1 = null;
		String imgAnswer2 = null;
		String answer = "";
		// The three branches produce the values update keys on: real URLs when answers exist and
		// may be viewed, an empty imgAnswer1 when they exist without permission, and null when
		// there are no answers.
		if (q.hasAnswers() && VZyGlobal.HAS_PERMISSION) {
			String[] s = q.getAnswers().split("\\|");
			imgAnswer1 = VZyGlobal.URL_ANSWER_IMG + s[0];
			// A single name such as "x.jpg" splits into one element, so imgAnswer2 stays null and
			// update hides the second image and the divider.
			if (s.length > 1) {
				imgAnswer2 = VZyGlobal.URL_ANSWER_IMG + s[1];
			}
			answer = getStrTime(q.getAnswerUploadTime());
			getNickname(q.getAnswerUploader());
		} else if (q.hasAnswers() && !VZyGlobal.HAS_PERMISSION) {
			// 空字符串表示有答案但无查看权限
			imgAnswer1 = "";
			answer = getStrTime(q.getAnswerUploadTime());
			getNickname(q.getAnswerUploader());
		} else {
			answer = "上传答案可署名，造福学弟学妹们!";
		}
		// mPosition and position are equal for every caller here, so the chapter line and the
		// title number agree.
		String question = mChapterName + " 第" + (mPosition + 1) + "题";

		String num = "第" + (position + 1) + "题";

		update(num, imgQuestion1, imgAnswer1, imgAnswer2, question, answer);
	}

	/** 网络加载相关属性start-------------------------- */
	public class MyASyncTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView mImage;
		private String TAG;

		public MyASyncTask(ImageView image) {
			mImage = image;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			HttpURLConnection con = null;
			InputStream is = null;
			try {
				// The tag is stored in the background step and read again in onPostExecute;
				// AsyncTask makes the field visible to the UI thread.
				TAG = params[1];
				URL url = new URL(params[0]);
				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				is = con.getInputStream();
				// decodeStream gives null for data it cannot decode, and a connection failure also
				// leaves bitmap null, so the view is then set to null and shows no image.
				bitmap = BitmapFactory.decodeStream(is);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both resources are released whether or not the download succeeded; con is
				// null-checked because openConnection may never have run.
				Util.closeQuietly(is);
				if (con != null) {
					con.disconnect();
				}
			}
			return bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Both tags set the bitmap the same way; any other tag leaves the view unchanged.
			if (TAG.equals("1")) {
				mImage.setImageBitmap(result);
			} else if (TAG.equals("2")) {
				mImage.setImageBitmap(result);
			}
		}
	}

	// Decoded lazily in update on first use and kept in static fields, so later instances reuse
	// the same bitmaps.
	private static Bitmap LOAD_BITMAP;
	private static Bitmap NO_LOAD_BITMAP;

	public void update(String num, String imgQuestion1, String imgAnswer1, String imgAnswer2, String txtChapter,
			String txtAnswer) {

		mTextQuestion.setText(txtChapter);
		mTextAnswer.setText(txtAnswer);

		if (mPosition == 0) {
			mBtnLast.setEnabled(false);
		} else {
			mBtnLast.setEnabled(true);
		}

		// With a total of 10 questions, mPosition 9 gives 9 + 1 == 10, so next is disabled on the
		// last question.
		if (VZyGlobal.getSelectedChapter().getQuestionTotalCount() == mPosition + 1) {
			mBtnNext.setEnabled(false);
		} else {
			mBtnNext.setEnabled(true);
		}

		mTxtNum.setText(num);

		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);
		}

		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);
		}

		// A non-null URL shows the question layout and starts the download; each redraw starts a
		// new task.
		if (imgQuestion1 != null) {

			mLayNoQuestion.setVisibility(View.GONE);
			mLayQuestion.setVisibility(View.VISIBLE);
			MyASyncTask task = new MyASyncTask(mImageQuestion1);
			task.execute(new String[] { imgQuestion1, "1" });

		} else {
			mLayNoQuestion.setVisibility(View.VISIBLE);
			mLayQuestion.setVisibility(View.GONE);
		}

		// The null, empty-string and URL cases of imgAnswer1 match the three branches built in
		// showQuestionByPosition.
		if (imgAnswer1 == null) { // 没上传答案

			mLayNoAnswer.setVisibility(View.VISIBLE);
			mLayAnswer.setVisibility(View.GONE);
			mLayoutShare.setVisibility(View.GONE);
			mTextNickname.setVisibility(View.INVISIBLE);
			mTextUpload.setVisibility(View.INVISIBLE);
			if (!isHigh) {

				ViewGroup.LayoutParams params = mImageNoAnswer.getLayoutParams();
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
				// The no-answer state uses 15dp above and below the placeholder image.
				lp.setMargins(0, VDisplayUtil.dip2px(this, 15), 0, VDisplayUtil.dip2px(this, 15));
				mImageNoAnswer.setLayoutParams(lp);
				isHigh = true;
			}
		} else if (imgAnswer1.equals("")) {  //无权限
			mLayNoAnswer.setVisibility(View.GONE);
			mLayAnswer.setVisibility(View.GONE);
			mLayoutShare.setVisibility(View.VISIBLE);
			mTextNickname.setVisibility(View.VISIBLE);
			mTextUpload.setVisibility(View.VISIBLE);
			if (isHigh) {

				ViewGroup.LayoutParams params = mImageNoAnswer.getLayoutParams();
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
				// The no-permission state uses 30dp on top only; isHigh flips so returning to
				// no-answer restores the 15dp margins.
				lp.setMargins(0, VDisplayUtil.dip2px(this, 30), 0, 0);
				mImageNoAnswer.setLayoutParams(lp);
				isHigh = false;
			}
		} else {
			mLayNoAnswer.setVisibility(View.GONE);
			mLayAnswer.setVisibility(View.VISIBLE);
			mLayoutShare.setVisibility(View.GONE);
			mTextNickname.setVisibility(View.VISIBLE);
			mTextUpload.setVisibility(View.VISIBLE);

			// The first answer image always loads in this branch; the second and its divider
			// appear only when a second name existed.
			updateImageWithUrl(imgAnswer1, mImageAnswer1);

			if (imgAnswer2 == null) {
				mImageAnswer2.setVisibility(View.GONE);
				mMiddleLine.setVisibility(View.GONE);
			} else {
				mImageAnswer2.setVisibility(View.VISIBLE);
				mMiddleLine.setVisibility(View.VISIBLE);

				updateImageWithUrl(imgAnswer2, mImageAnswer2);
			}

		}
	}

	// Loads the uploader's nickname asynchronously into mTextNickname. The empty override does
	// nothing on start, and a failure clears the text.
	private void getNickname(long id) {
		final VZyUser user = new VZyUser();
		user.setId(id);
		VZyGlobal.getRequester().getNicknameWithTask("h", user, new AVMobileTaskListener(this) {
			@Override
			public void taskStarted() {
			}

			@Override
			protected void taskSucceed(VReqResultContext resultContext) {
				VZyUser u = resultContext.getModelArg(0, new VZyUser());
				mTextNickname.setText(u.getNickname());
			}

			@Override
			protected void taskFailed(int id, String errMsg, VReqResultContext requester) {
				mTextNickname.setText("");
			}
		});
	}

	public static String getStrTime(String cc_time) {
		// Keeps the text before the first space, so "12:30 extra" gives "12:30"; a string with no
		// space comes back whole.
		String str = cc_time.split(" ")[0];
		return str;
	}

	private void updateImageWithUrl(String url, ImageView image) {
		MyASyncTask task = new MyASyncTask(image);
		// Answer images use tag "2", which onPostExecute treats the same as the question tag.
		task.execute(new String[] { url, "2" });
	}

	/** 网络加载相关属性end-------------------------- */

	@Override
	public void onFunctionItemClick(int index) {
	}

	@Override
	public String getFunctionItemContent(int index, int tag) {
		// Any index other than 0 gets the second label, so this supports exactly two choice items.
		return index == 0 ? "微信朋友圈分享" : "QQ空间分享";
	}

	@Override
	public void onNotifyListener(String notification, Object data) {
		// Codes 9017, 9018 and 9021 arrive where views may be touched directly, so they redraw the
		// current position at once.
		if (notification.equals("9017") || notification.equals("9018")) {
			showQuestionByPosition(mPosition);
		} else if (notification.equals("9022")){
			// The WeChat share answer sends this from a request thread.
			runOnUiThread(() -> showQuestionByPosition(mPosition));
		} else if (notification.equals("9021")){
			showQuestionByPosition(mPosition);
		}
	}

	/*** 腾讯分享相关start-------------------------------------------- */

	@Override
	public void onShareItemClick(int index) {
		// Indices 0 and 1 share through the Tencent helper, with the boolean choosing Qzone or QQ.
		// Both pass the one-based question number, and this activity receives the result
		// callbacks.
		if (index == 0) { // QQ空间
			MobclickAgent.onEvent(getContext(), "qzone_share_question");
			VZyGlobal.TENCENT_UTIL.shareToQzone(this,
					VZyManagerShare.getShareManagerInstance().getTencentShareQuestionInfo(true, mChapterId, mPosition + 1),
					this);
		} else if (index == 1) { // QQ好友
			MobclickAgent.onEvent(getContext(), "qq_share_question");
			VZyGlobal.TENCENT_UTIL.shareToQQ(this,
					VZyManagerShare.getShareManagerInstance().getTencentShareQuestionInfo(false, mChapterId, mPosition + 1), this);
		} else if (index == 2) {
	
			MobclickAgent.onEvent(getContext(), "moments_share_question");
			// The WeChat branches set the static share fields before the sender is built. Moments
			// uses type 2 with last argument 0, while a chat share uses type 0 with argument 1.
			VZyManagerShare.TAG_SHARE = 2;
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSendQuestion(this,mChapterId, mPosition + 1,0);
		} else if (index == 3) {
			MobclickAgent.onEvent(getContext(), "wechat_share_question");
			VZyManagerShare.TAG_SHARE = 2;
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSendQuestion(this,mChapterId, mPosition + 1,1);
		}
	}

	@Override
	public void success(int relative, Object data) {
		// Only relative values 4 and 3 add a share record, with first arguments 2 and 3; any other
		// value records nothing.
		if (relative == 4) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(2, 2);
		} else if (relative == 3) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(3, 2);
		}
	}

	@Override
	public void fail(String curErrStr) {
		showToast("error: " + curErrStr);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}
}
