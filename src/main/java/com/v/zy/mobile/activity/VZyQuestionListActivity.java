/*
 * Shows one row per question slot of the selected chapter, each with a question thumbnail and an
 * answer thumbnail taken from the global question map, which is keyed by row position plus one.
 * Tapping a filled thumbnail, or any other part of a row, opens the question viewer. Tapping an
 * empty thumbnail opens the matching upload screen. mSelectedIndex is shared between the row click
 * handler and onNotifyListener, so a "9004" notification lands in the slot of the row last tapped.
 * The other subscribed notifications refresh the list or the coin text.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZyScoreRecordList;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitle3Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * These four tags are the ones onNotifyListener tells apart; a tag added here also needs a branch
 * there.
 */
@VNotificationTag(value = {
		"9004",
		"9001",
		"9017",
		"9018"
})
@VLayoutTag(value = R.layout.question_list, initParent = true)
public class VZyQuestionListActivity extends VZyTitle3Activity implements
		IVAdapterDelegate, VZyFunctionListener, IVNotificationDelegate {
	// Only whether a value was passed matters; any non-null value, even an empty string, turns on
	// search-book mode.
	public static final VParamKey<String> KEY_IS_SEARCH_BOOK = new VParamKey<String>(null);
	
	@VViewTag(clickable = true, value = R.id.txt_coin)
	private TextView mTxtCoin;
	@VViewTag(clickable = true, value = R.id.txt_my_coin)
	private TextView mTxtMyCoin;
	
	@VViewTag(value = R.id.list_question)
	private ListView mList;
	
	// Zero-based row of the last tap; "9004" writes to map key mSelectedIndex + 1.
	private int mSelectedIndex;
	// When true and a user is logged in, opening a question also sends addQuestionRecord.
	private boolean mIsSearchBook;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		VZyBook book = new VZyBook();
		book.setId(VZyGlobal.getSelectedBook().getId());
		String val = getTransmitData(KEY_IS_SEARCH_BOOK);
		mIsSearchBook = val != null;
	}
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		// Shows the user's score as text, or a not-logged-in label when there is no user.
		mTxtCoin.setText(this.getUserCoin());
		updateTitle(VZyGlobal.getSelectedChapter().getName());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mTxtCoin || v == mTxtMyCoin) {
			VZyUser selectedUser = new VZyUser();
			selectedUser.setId(VZyGlobal.getUser().getId());
			// Either coin view fetches the score record list, and on success passes the first
			// result model to VZyScoreRecordListActivity.
			VZyGlobal.getRequester().getScoreRecordListWithTask("h", selectedUser, new VZyWaitingDialogTaskListener(this) {
				
				@Override
				protected void taskSucceed(VReqResultContext context) {
					VParams params = VZyQuestionListActivity.this.createTransmitData(VZyScoreRecordListActivity.KEY_RECORD, context.getModelArg(0, new VZyScoreRecordList()));
					VZyQuestionListActivity.this.startActivity(VZyQuestionListActivity.this.createIntent(VZyScoreRecordListActivity.class, params));
				}
			});
		}
	}
	
	private String getUserCoin() {
		return VZyGlobal.hasUser() == true ? String.valueOf(VZyGlobal.getUser().getScore()) : "没有登录";
	}
	
	@VLayoutTag(value = R.layout.question_item)
	public class VZyQuestionItem extends AVAdapterItem implements IVItemClickDelegate {
		
		@VViewTag(value = R.id.view_index)
		private TextView mGridIndex;
		@VViewTag(value = R.id.img_answer, clickable = true)
		private ImageView mImageAnswer;

		@VViewTag(value = R.id.img_question, clickable = true)
		private ImageView mImageQuestion;
		
		/**
		 * Decoded once per row item on its first update, then reused as the loading and failure
		 * images for both thumbnails.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;

		@Override
		public void update(int index) {
			// Zero-based index 0 is shown as "第1题", index 4 as "第5题".
			mGridIndex.setText("第" + String.valueOf(index + 1) + "题");
			if (LOAD_BITMAP == null) LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);
			if (NO_LOAD_BITMAP == null) NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);
			
			String photo = null;
			// The map is one-based: row 0 reads key 1, and a missing entry leaves photo null so
			// the placeholder branch runs.
			if (VZyQuestionListActivity.this.hasQuestion(index)) {
				VZyQuestion q = VZyGlobal.getQuestionList().get(index + 1);
				if (q.hasQuestionThumbnail()) {
					photo = VZyGlobal.URL_QUESTION_THUMBNAIL_IMG + q.getQuestionThumbnail();
				}
			}
			// A URL is loaded with the placeholders and gets the frame background; otherwise a
			// fixed placeholder is set and the background is cleared, so no frame stays behind the
			// placeholder.
			if (photo != null){
				BitmapUtils.create(getContext()).display(mImageQuestion, photo,
						LOAD_BITMAP, NO_LOAD_BITMAP);
				mImageQuestion.setBackgroundResource(R.drawable.img_question_frame);
			} else {
				mImageQuestion.setImageResource(R.drawable.question_no_question);
				mImageQuestion.setBackgroundDrawable(null);
			}
			// Reset so the question URL cannot be shown in the answer view when the answer has no
			// thumbnail.
			photo = null;
			if (VZyQuestionListActivity.this.hasAnswer(index)) {
				VZyQuestion q = VZyGlobal.getQuestionList().get(index + 1);
				if (q.hasAnswersThumbnail()) {
					photo = VZyGlobal.URL_ANSWER_THUMBNAIL_IMG + q.getAnswersThumbnail();
				}
			}
			if (photo != null){
				BitmapUtils.create(getContext()).display(mImageAnswer, photo, LOAD_BITMAP, NO_LOAD_BITMAP);
				mImageAnswer.setBackgroundResource(R.drawable.img_question_frame);
			} else {
				mImageAnswer.setImageResource(R.drawable.question_no_answer);
				mImageAnswer.setBackgroundDrawable(null);
			}
		}

		@Override
		public void onItemClick(int index, View view) {
			VZyGlobal.setSelectedQuestion(index);
			// The question upload screen gets the zero-based index, while the answer upload screen
			// below gets index + 1, the same key the question map uses.
			if (view == mImageQuestion) {
				mSelectedIndex = index;
				if (VZyQuestionListActivity.this.hasQuestion(index)) {
					onQuestionItemClick(index);
				} else {
					VParams params = VZyQuestionListActivity.this.createTransmitData(VZyUploadQuestionActivity.KEY_POSITION, index);
					VZyQuestionListActivity.this.startActivity(VZyQuestionListActivity.this.createIntent(VZyUploadQuestionActivity.class, params));
				}
			} else if (view == mImageAnswer){
				mSelectedIndex = index;
				if (VZyQuestionListActivity.this.hasAnswer(index)) {
					onQuestionItemClick(index);
				} else {
					VParams params = VZyQuestionListActivity.this.createTransmitData(VZyUploadAnswerNewActivity.KEY_POSITION, Integer.valueOf(index + 1));
					VZyQuestionListActivity.this.startActivity(VZyQuestionListActivity.this.createIntent(VZyUploadAnswerNewActivity.class, params));
				}
			} else {
				onQuestionItemClick(index);
			}
		}
		
		/**
		 * Opens VZyQuestionActivity with the zero-based position and a permission flag of "yes" or
		 * "no"; the two branches differ only in that flag.
		 */
		private void onQuestionItemClick(int index) {
			VZyQuestionListActivity.this.mSelectedIndex = index;
			VZyGlobal.setSelectedQuestion(index);
			// The record request is sent with a null listener, so its outcome is not checked here.
			if (mIsSearchBook && VZyGlobal.hasUser()) {
				VZyGlobal.getRequester()
					.addQuestionRecord("h", VZyGlobal.getUser().getId(), null);
			}
			if (VZyGlobal.HAS_PERMISSION) {
				VParams params = VZyQuestionListActivity.this.createTransmitData(VZyQuestionActivity.KEY_PERMISSION, "yes")
						.set(VZyQuestionActivity.KEY_POSITION, index);
				VZyQuestionListActivity.this.startActivity(VZyQuestionListActivity.this.createIntent(VZyQuestionActivity.class, params));
			} else {
				VParams params = VZyQuestionListActivity.this.createTransmitData(VZyQuestionActivity.KEY_PERMISSION, "no")
						.set(VZyQuestionActivity.KEY_POSITION, index);
				VZyQuestionListActivity.this.startActivity(VZyQuestionListActivity.this.createIntent(VZyQuestionActivity.class, params));
			}
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapter, int position, int type) {
		return new VZyQuestionItem();
	}
	@Override
	public int getAdapterItemCount(View adapter) {
		// The row count comes from the chapter total, not the map size, so rows with no map entry
		// still appear with placeholder images.
		return VZyGlobal.getSelectedChapter().getQuestionTotalCount();
	}
	
	// False when the map has no entry at position + 1; otherwise the question's own hasQuestion
	// result.
	public boolean hasQuestion(int position){
		if (VZyGlobal.getQuestionList().get(position + 1) != null){
			VZyQuestion q = VZyGlobal.getQuestionList().get(position + 1);
			if(q.hasQuestion()){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	// Same lookup as hasQuestion, but reports whether the entry has answers.
	public boolean hasAnswer(int position){
		if (VZyGlobal.getQuestionList().get(position + 1) != null){
			VZyQuestion q = VZyGlobal.getQuestionList().get(position + 1);
			if(q.hasAnswers()){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public void onFunctionItemClick(int index) {
		
	}

	@Override
	public String getFunctionItemContent(int index, int position) {
		// Index 0 gets the first share label; every other index gets the second.
		return index == 0 ? "微信朋友圈分享" : "QQ空间分享";
	}

	@Override
	public void onNotifyListener(String tag, Object param) {
		// "9004" only stores the question and does not refresh the list; "9017" or "9018" redraws
		// the rows, and "9001" rewrites the coin text.
		if (tag.equals("9004")) {
			VZyGlobal.getQuestionList().put(mSelectedIndex + 1, (VZyQuestion) param);
		} else if (tag.equals("9017") || tag.equals("9018")) {
			((BaseAdapter) mList.getAdapter()).notifyDataSetChanged();
		} else if (tag.equals("9001")){
			mTxtCoin.setText(this.getUserCoin());
		}
	}
}
