/*
 * Shows a paged list of books ranked by wish count, loaded from the server 20 at a time, with a
 * grade and a subject filter applied on the device. Each successful page is appended to mBookList,
 * and every change of data or filter rebuilds mListShow. The adapter delegate methods and each row
 * read only mListShow. Scrolling to the end of that filtered list while idle asks for the next
 * page until a short page marks the end. Tapping a row fetches that book's chapters and then opens
 * the practice page.
 */
package com.v.zy.mobile.nouse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyPracticePageActivity;
import com.v.zy.mobile.dialog.VZySelectItemDialog;
import com.v.zy.mobile.listener.VZyGradeListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.two_reward_area, initParent = true)
public class VZyTwoRewardAreaActivity extends VZyTitle2Activity implements AbsListView.OnScrollListener, VZyGradeListener, IVAdapterDelegate {

	@VViewTag(value = R.id.btn_select_grade, clickable = true)
	private LinearLayout mLayoutGrade;

	@VViewTag(value = R.id.btn_select_subject, clickable = true)
	private LinearLayout mLayoutSubject;

	@VViewTag(value = R.id.btn_subject)
	private TextView mTextSubject;

	@VViewTag(value = R.id.btn_grade)
	private TextView mTextGrade;

	@VViewTag(value = R.id.list_book)
	private ListView mListBook;

	@VViewTag(R.id.txt_title)
	private TextView mTextTitle;

	@VViewTag(R.id.txt_intro)
	private TextView mTxtIntro;

	/**
	 * An index into the global grade or subject list, or -1 for no filter on that field.
	 */
	private int mSelectedGrade = -1;
	private int mSelectedSubject = -1;

	private int NUM_PER_PAGE = 20;
	private int mPage = 0;
	/**
	 * One past the last visible row position, set by onScroll and compared with the shown count in
	 * onScrollStateChanged.
	 */
	private int mLastItem;
	/**
	 * Set once a page comes back with fewer than NUM_PER_PAGE books and never cleared, so later
	 * scrolls only show a toast.
	 */
	private boolean mIsLast = false;

	/**
	 * Every book loaded so far, in server order.
	 */
	private VZyBookList mBookList = new VZyBookList();

	/**
	 * The filtered subset of mBookList; it is replaced, not cleared, on each rebuild.
	 */
	private VZyBookList mListShow = new VZyBookList();

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		loadMore();
		mListBook.setOnScrollListener(this);
		updateTitle("标准答案悬赏区");
		String str = "说明：如果你有我们需要的课本/练习册标准答案愿意分享，请上传给我们，每本答案可兑换10元充值卡！上传过程有任何问题可咨询QQ123456789.";
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// The end index is exclusive, so characters 34 through 47 of str are drawn in red.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#d90000")), 34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTxtIntro.setText(style);
	}

	private void loadMore() {
		// mPage starts at 0, so the first call requests page 0 and the next page 1. The
		// counter advances when the request succeeds.
		VZyGlobal.getRequester().getWishRanking("h", NUM_PER_PAGE, mPage, new VZyWaitingDialogTaskListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				mPage++;
				VZyBookList bookList = context.getModelArg(0, new VZyBookList());
				// With NUM_PER_PAGE 20, a page of 20 leaves more to load, while a page of 7 or 0
				// marks the last page.
				if (bookList.getCount() < NUM_PER_PAGE) {
					mIsLast = true;
				}
				mBookList.addAll(bookList);
				// The filter is applied again so new books that fail the current grade or subject
				// never reach the list.
				getShowBookBySelectCondition();
				((BaseAdapter) mListBook.getAdapter()).notifyDataSetChanged();

			}
		});
	}

	/**
	 * Turns the selected indices into ids, then keeps the books whose grade and subject both
	 * match. A side at -1 matches every book, so with neither set the result is a copy of
	 * mBookList.
	 */
	private void getShowBookBySelectCondition() {
		mListShow = new VZyBookList();
		long mGid = -1;
		if (mSelectedGrade != -1) {
			mGid = VZyGlobal.getGradeList().get(mSelectedGrade).getId();
		}
		long mSid = -1;
		if (mSelectedSubject != -1) {
			mSid = VZyGlobal.getSubjectList().get(mSelectedSubject).getId();
		}
		for (VZyBook book : mBookList) {
			if (checkGrade(book, mGid) && checkSubject(book, mSid)) {
				mListShow.add(book);
			}
		}
	}

	private boolean checkGrade(VZyBook book, long gid) {
		return gid == -1 || book.getGradeId() == gid;
	}

	private boolean checkSubject(VZyBook book, long sid) {
		return sid == -1 || book.getSubjectId() == sid;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == mLayoutGrade) {
			// The dialog reports the chosen row back through onGridItemClick, with the same tag it
			// was built with.
			VZySelectItemDialog mGradeDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_GRADE);
			showDialog(mGradeDialog);
		} else if (view == mLayoutSubject) {
			VZySelectItemDialog mSubjectDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_SUBJECT);
			showDialog(mSubjectDialog);
		}
	}

	@Override
	public void onGridItemClick(int index, int tag) {
		if (tag == VZySelectItemDialog.TAG_GRADE) {
			// A choice cannot reset a filter back to -1 here, so once set it only moves to another
			// index.
			mSelectedGrade = index;
			mTextGrade.setText(VZyGlobal.getGradeList().get(index).getName());
			getShowBookBySelectCondition();
			((BaseAdapter) mListBook.getAdapter()).notifyDataSetChanged();
		} else if (tag == VZySelectItemDialog.TAG_SUBJECT) {
			mSelectedSubject = index;
			mTextSubject.setText(VZyGlobal.getSubjectList().get(index).getName());
			getShowBookBySelectCondition();
			((BaseAdapter) mListBook.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int index, int type) {
		return new VZyBookItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		return mListShow.getCount();
	}

	@VLayoutTag(R.layout.reward_item)
	public class VZyBookItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(R.id.img_head)
		private ImageView mImageBook;

		@VViewTag(R.id.txt_book_name)
		private TextView mTextBookName;

		@VViewTag(R.id.txt_concern_num)
		private TextView mTextConcernNum;

		@VViewTag(R.id.btn_lost_answer)
		private Button mBtnLostAnswer;

		@VViewTag(R.id.btn_lost_catalog)
		private Button mBtnLostCatalog;

		@VViewTag(R.id.txt_ranking)
		private TextView mTxtRanking;

		private Bitmap LOAD_BITMAP;

		private Bitmap NO_LOAD_BITMAP;

		@Override
		public void update(int position) {
			// Ranks follow position in the filtered list, so the first three shown rows are orange
			// even when a filter hides higher-ranked books.
			if (position < 3) {
				mTxtRanking.setTextColor(Color.parseColor("#ff8000"));
			} else {
				mTxtRanking.setTextColor(Color.parseColor("#545454"));
			}
			mTxtRanking.setText(String.valueOf(position + 1));
			VZyBook book = mListShow.get(position);
			// Both placeholder bitmaps are decoded from the resource once per row holder and then
			// reused on every later update.
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
			}
			String head = getBookImage(position);
			if (head != null) {
				BitmapUtils.create(getContext()).display(mImageBook, head, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImageBook.setImageResource(R.drawable.img_answer);
			}
			mTextBookName.setText(book.getName());
			mTextConcernNum.setText(String.valueOf(book.getWishNum()));
			// A bookType of 0 shows only the catalog button, and any other type shows only the
			// answer button.
			if (book.getBookType() == 0) {
				mBtnLostAnswer.setVisibility(View.GONE);
				mBtnLostCatalog.setVisibility(View.VISIBLE);
			} else {
				mBtnLostAnswer.setVisibility(View.VISIBLE);
				mBtnLostCatalog.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int index, View view) {
			VZyBook book = mListShow.get(index);
			// The request is given a new book carrying only the id. The full book from the row is
			// kept for the success step.
			VZyBook b = new VZyBook();
			b.setId(book.getId());
			VZyGlobal.getRequester().getChapterListWithTask("h", b, new VZyWaitingDialogTaskListener(VZyTwoRewardAreaActivity.this) {

				@Override
				protected void taskSucceed(VReqResultContext context) {
					// The selected book is stored globally only after the chapters arrive, so a
					// failed request leaves the earlier selection in place.
					VZyGlobal.setSelectedBook(book);
					VZyChapterList cList = context.getModelArg(0, new VZyChapterList());
					VParams data = createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, cList).set(VZyPracticePageActivity.KEY_BOOK, book);
					startActivity(createIntent(VZyPracticePageActivity.class, data));
				}
			});

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// For example, with 15 as first visible and 5 rows visible, mLastItem is 20. If 20 rows
		// are shown and the list stops scrolling, the next page is requested.
		if (mLastItem == mListShow.getCount() && scrollState == SCROLL_STATE_IDLE) {
			if (!mIsLast) {
				loadMore();
			} else {
				showToast("已到底了");
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItem = firstVisibleItem + visibleItemCount;
	}

	private String getBookImage(int position) {
		VZyBook book = mListShow.get(position);
		// A thumbnail is preferred over the full cover, and each is joined to its own base URL.
		// When neither exists, null makes update show the local drawable.
		return book.hasCoverPhotoThumbnail() ? VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL + book.getCoverPhotoThumbnail() : book.hasCoverPhoto() ? VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhoto() : null;
	}
}
