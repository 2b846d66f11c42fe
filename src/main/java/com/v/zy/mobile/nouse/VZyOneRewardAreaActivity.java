/*
 * Shows a paged list of unanswered questions for the user's grade, one row per question. One
 * request returns three lists: questions, books and chapters. Each row reads all three at the same
 * index. The title bar's other button requests the next page. Clicking a row stores the chosen
 * chapter and book globally and opens the question viewer with the row position and both lists.
 */
package com.v.zy.mobile.nouse;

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
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZyQuestionList;
import com.v.zy.model.VZySubject;
import com.v.zy.other.VZyTitleBackOtherActivity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.one_reward_area, initParent = true)
public class VZyOneRewardAreaActivity extends VZyTitleBackOtherActivity implements IVAdapterDelegate  {
	/**
	 * Page size sent with each request. A page shorter than this is treated as the last one.
	 */
	private int NUM_PER_PAGE = 20;    		//每次请求的个数
	/**
	 * Page index for the next request. It is post-incremented on every request and reset to 0 when
	 * a short page arrives, so "换一批" wraps back to the first page. Example: pages 0 and 1 return
	 * 20 each and page 2 returns 7, so mPage becomes 0 and the next click asks for page 0 again.
	 */
	private int mPage = 0; 					//当前的页码
	private long mGid; 

	@VViewTag(R.id.list_question)
	private ListView mListBook;

	/**
	 * Id-to-name lookups used to label each row's subject and grade; built once from the global
	 * lists.
	 */
	private HashMap<Long, String> mHashGrade;
	private HashMap<Long, String> mHashSubject;

	/**
	 * Books for the current page, parallel by index with mQuestionList and mChapterList. It starts
	 * empty so the adapter reports zero rows before the first response.
	 */
	private VZyBookList mListShow = new VZyBookList();
	private VZyQuestionList mQuestionList;
	private VZyChapterList mChapterList;
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		
		mGid = VZyGlobal.getUser().getGradeId();
		
		loadMore();
		
		updateTitle("题目积分区");
		setOtherBtn(true, "换一批");
		
		mHashGrade = new HashMap<Long, String>();
		mHashSubject = new HashMap<Long, String>();
		for(VZyGrade g : VZyGlobal.getGradeList()){
			mHashGrade.put(g.getId(), g.getName());
		}
		for(VZySubject s : VZyGlobal.getSubjectList()){
			mHashSubject.put(s.getId(), s.getName());
		}
	}	
	
	protected void onBtnOtherClick() {
		loadMore();
	};
	
	private void loadMore(){
		// 从服务器获取题目列表
		VZyGlobal.getRequester().getNoAnswerQuestion(mGid, NUM_PER_PAGE, mPage ++,"h",new VZyWaitingDialogTaskListener(this) {

			// Replaces all three lists at once from model args 0, 1 and 2, using empty lists when
			// an arg is absent, then redraws the list.
			protected void taskSucceed(VReqResultContext context) {
				mQuestionList  = context.getModelArg(0,
						new VZyQuestionList());
				mListShow = context.getModelArg(1,
						new VZyBookList());	
				mChapterList = context.getModelArg(2,
						new VZyChapterList());	
				if(mListShow.getCount() < NUM_PER_PAGE)
					mPage = 0;
				((BaseAdapter)mListBook.getAdapter()).notifyDataSetChanged(); // 更新数据
			}

		});
	};

	@Override
	public AVAdapterItem createAdapterItem(View v, int index, int type) {
		return new VZyQuestionItem();
	}

	@Override
	public int getAdapterItemCount(View v) {
		// The row count comes from the book list alone, so each row assumes the question and
		// chapter lists have at least as many entries.
		return mListShow.getCount();
	}

	/**
	 * Builds the cover URL for the book at a row index. It prefers the thumbnail and falls back to
	 * the full cover. It returns null when the book has neither, and the caller then shows the
	 * default drawable.
	 */
	private String getBookImage(int page) {
		VZyBook book = mListShow.get(page);
		if (book.hasCoverPhotoThumbnail())
			return VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL
					+ book.getCoverPhotoThumbnail();
		if (book.hasCoverPhoto())
			return VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhoto();
		return null;
	}
	
	@VLayoutTag(R.layout.one_reward_item)
	public class VZyQuestionItem extends AVAdapterItem implements
			IVItemClickDelegate {

		/**
		 * Placeholder bitmaps are decoded lazily, once per item object, both from the same
		 * drawable.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;

		@VViewTag(R.id.img_head)
		private ImageView mImageBook;

		@VViewTag(R.id.txt_book_name)
		private TextView mTxtBookName;

		@VViewTag(R.id.txt_subject)
		private TextView mTxtSubject;

		@VViewTag(R.id.txt_grade)
		private TextView mTxtGrade;

		@Override
		public void update(int position) {
			VZyChapter chapter = mChapterList.get(position);  
			VZyBook book = mListShow.get(position);
			VZyQuestion question = mQuestionList.get(position);  
			// Example: position 0, chapter "Unit 1", question number 5 gives "1.  Unit 1  第5题".
			mTxtBookName.setText(position + 1 + ".  " + chapter.getName() + "  第" + question.getNumber() + "题");
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.img_answer);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.img_answer);
			}
			String head = getBookImage(position);
			if (head != null) {
				BitmapUtils.create(getContext()).display(mImageBook, head,
						LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImageBook.setImageResource(R.drawable.img_answer);
			}

			// A subject or grade id missing from the lookup yields null, which sets an empty
			// label.
			mTxtSubject.setText(mHashSubject.get(book.getSubjectId()));
			mTxtGrade.setText(mHashGrade.get(book.getGradeId()));
		}

		@Override
		public void onItemClick(int position, View v) {
			// 1.获取选中的chapter、book、question,组织VZyQuestionNew2Activity
			VZyGlobal.setSelectedChapter(mChapterList.get(position));  
			VZyBook book = mListShow.get(position);
			VZyGlobal.setSelectedBook(book);
			VZyQuestion question = mQuestionList.get(position);  
			// The viewer receives the position and both lists. The book travels only through the
			// global selection set above.
			VParams data = createTransmitData(VZyQuestionNew2Activity.KEY_POSITION, position)
					.set(VZyQuestionNew2Activity.KEY_QUESTION_LIST,
							mQuestionList)
					.set(VZyQuestionNew2Activity.KEY_CHAPTER_LIST,
							mChapterList); 
			startActivity(createIntent(VZyQuestionNew2Activity.class, data));  
		}

	}  
}
