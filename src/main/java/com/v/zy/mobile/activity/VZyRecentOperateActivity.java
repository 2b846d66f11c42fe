/*
 * Shows a paged list of recommended books inside a virtual activity. Pages of NUM_PER_PAGE books
 * are requested one at a time, written to the cache database and appended to mRecommendList, and
 * the list is then redrawn through mHandler. Scrolling to the last row while idle asks for the
 * next page. mLoading blocks overlapping requests, and mIsLast stops paging once a short page
 * arrives or after the fallback below. For failure codes -5004 and -5001, the cached books replace
 * the list. Tapping a book opens the practice page with its chapter list, read from the cache or
 * fetched and then cached.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyTaskListener;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZySubject;

import java.lang.reflect.Field;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVComplexAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.list_job_set)
public class VZyRecentOperateActivity extends AVVirtualActivity implements
		OnScrollListener, IVClickDelegate, IVComplexAdapterDelegate {
	@VViewTag(R.id.list)
	private ListView mListView;

	@VViewTag(R.id.btn_search)
	private LinearLayout mBtnSearch;

	@VViewTag(R.id.txt_first)
	private TextView mTxtFirst;

	@VViewTag(R.id.txt_second)
	private TextView mTxtSecond;

	/**
	 * Holds every page loaded so far, in request order; the failure fallback replaces it with the
	 * cached books.
	 */
	private VZyBookList mRecommendList;
	private VZySummerHomeworkActivity mSummerHomeworkActivity;
	/**
	 * A page returning fewer than this many books marks the end of the list.
	 */
	private int NUM_PER_PAGE = 20;
	/**
	 * One past the last visible row, for example 12 + 8 = 20; when it equals the loaded count, the
	 * last row is on screen.
	 */
	private int mLastItem;
	/**
	 * Zero-based page for the next request; it advances only on success, so a failed page is asked
	 * for again.
	 */
	private int mPage = 0;
	private boolean mIsLast = false;
	/**
	 * True while a page request is pending, so the same page is not requested twice.
	 */
	private volatile boolean mLoading = false;

	public static final VParamKey<VZySummerHomeworkActivity> KEY_ACTIVITY = new VParamKey<VZySummerHomeworkActivity>(
			null);

	/**
	 * Task callbacks post their view changes through this handler instead of touching views
	 * directly.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The check runs before super.onCreate, so interruptOnCreate is called ahead of the
		// framework's setup.
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mRecommendList = new VZyBookList();
		mSummerHomeworkActivity = this
				.getTransmitData(KEY_ACTIVITY);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mTxtFirst.setText("目前没有推荐的暑假作业");

		// 将“搜索教材答案”几个字显示为蓝色
		String s1 = "你可以通过上方的“搜索教材答案”";
		SpannableStringBuilder style = new SpannableStringBuilder(s1);
		// In s1 the opening quote sits at index 8, so the span from 9 to the exclusive end 15
		// covers exactly the six characters between the quotes.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#0576F6")), 9,
				15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTxtSecond.setText(style);

		// This anonymous listener is the one registered on the list view. Reaching the top while
		// idle sends "9039"; reaching the bottom loads the next page, or shows the end toast once
		// mIsLast is set.
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getFirstVisiblePosition() == 0) {
					VZyRecentOperateActivity.this.notifyListener(
							"9039", null);
				}
				if (mLastItem == mRecommendList.getCount()
						&& scrollState == SCROLL_STATE_IDLE) {
					if (!mIsLast) {
						VZyRecentOperateActivity.this.loadMoreRecommend();
					} else {
						VZyRecentOperateActivity.this.showToast("已到底了");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mLastItem = firstVisibleItem + visibleItemCount;
			}
		});

		// Requests page 0 as soon as the views are ready.
		loadMoreRecommend();

	}

	private void loadMoreRecommend() {
		// Drops a scroll-triggered call while a request is still pending.
		if (mLoading) {
			return;
		}
		mLoading = true;
		VZyGlobal.getRequester().getUserRecommendBookList("h",
				0L, NUM_PER_PAGE, mPage, new VZyTaskListener() {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						VZyBookList bookList = context.getModelArg(0,
								new VZyBookList());
						// Page 0 goes to addRecommendBookListFirst and every later page to
						// addRecommendBookListNext.
						if (mPage == 0) {
							VZyGlobal.getCacheDB().addRecommendBookListFirst(
									bookList);
						} else {
							VZyGlobal.getCacheDB().addRecommendBookListNext(
									bookList);
						}
						mPage++;
						// For example, a page of 13 books is less than 20, so no further page is
						// requested.
						if (bookList.getCount() < NUM_PER_PAGE) {
							mIsLast = true;
						}
						mRecommendList.addAll(bookList);
						// Cleared before the view update is posted, so a new scroll can request
						// the next page straight away.
						mLoading = false;
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								checkSummerHasBook();
								((BaseAdapter) mListView.getAdapter())
										.notifyDataSetChanged();
							}
						});
					}

					@Override
					protected void taskFailed(int errCode, String errMsg,
							VReqResultContext context) {
						super.taskFailed(errCode, errMsg, context);
						// Cleared on every failure, so a later scroll can retry the same page.
						mLoading = false;
						// Only these two codes switch to cached data. The fallback replaces the
						// whole list and sets mIsLast, so no more pages are requested; any other
						// code leaves the list as it was.
						if (errCode == -5004
								|| errCode == -5001) {
							mRecommendList = VZyGlobal.getCacheDB()
									.getRecommendBooks();
							mIsLast = true;
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									if (mRecommendList.getCount() > 0) {
										VZyRecentOperateActivity.this.showToast("网络异常，尝试本地数据！");
									} else {
										VZyRecentOperateActivity.this.showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
									}
									checkSummerHasBook();
									((BaseAdapter) mListView.getAdapter())
											.notifyDataSetChanged();
								}
							});
						}
					}
				});
	}

	/**
	 * Shows the list view only when at least one book is loaded.
	 */
	private void checkSummerHasBook() {
		if (mRecommendList.getCount() != 0) {
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	@VLayoutTag(R.layout.concern_item)
	public class VZyRecommendListItem extends AVAdapterItem implements
			IVItemClickDelegate {
		@VViewTag(R.id.img_head)
		private ImageView mImgHead;

		@VViewTag(R.id.txt_name)
		private TextView mTxtName;

		@VViewTag(R.id.txt_grade)
		private TextView mTextGrade;

		@VViewTag(R.id.txt_subject)
		private TextView mTextSubject;

		@VViewTag(R.id.txt_press)
		private TextView mTextPress;

		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;

		@Override
		public void update(int position) {
			final VZyBook book = mRecommendList.get(position);
			mTxtName.setText(book.getName());
			// A linear scan where the last matching grade wins; with no match, the text keeps
			// whatever it showed before.
			for (VZyGrade g : VZyGlobal.getGradeList()) {
				if (g.getId() == book.getGradeId()) {
					mTextGrade.setText(g.getName());
				}
			}

			for (VZySubject s : VZyGlobal.getSubjectList()) {
				if (s.getId() == book.getSubjectId()) {
					mTextSubject.setText(s.getName());
				}
			}
			VZySubjectColorUtil.changeTextBackground(book.getSubjectId(),
					mTextSubject);
			mTextPress.setText(book.getPress());

			// Both placeholders decode the same drawable, so a failed load looks the same as one
			// still in progress.
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.img_answer);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.img_answer);
			}
			// A null URL means the book has neither a cover thumbnail nor a cover photo, so the
			// default image is set.
			String url = getRecommendBookImage(position);
			if (url != null) {
				BitmapUtils.create(getContext()).display(mImgHead, url,
						LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImgHead.setImageResource(R.drawable.img_answer);
			}
		}

		@Override
		public void onItemClick(int position, View view) {
			final VZyBook book = mRecommendList.get(position);
			final long bid = book.getId();
			// Only the id is copied, and only this id-only book is sent to the chapter request.
			final VZyBook chapterBook = new VZyBook();
			chapterBook.setId(book.getId());
			// With cached chapters the practice page opens at once; otherwise the chapters are
			// fetched, stored under the book id and then passed on.
			if (VZyGlobal.getCacheDB().hasChapterList(bid)) {
				VZyGlobal.setSelectedBook(book);
				VZyChapterList cList = VZyGlobal.getCacheDB()
						.getChapterListByBid(bid);
				VParams params = VZyRecentOperateActivity.this.createTransmitData(
						VZyPracticePageActivity.KEY_CHAPTER_LIST, cList).set(
						VZyPracticePageActivity.KEY_BOOK, book);
				VZyRecentOperateActivity.this.startActivity(VZyRecentOperateActivity.this.createIntent(VZyPracticePageActivity.class,
						params));
			} else {
				VZyGetChapterListUtil.getChapterList(chapterBook,
						VZyRecentOperateActivity.this,
						new VZyGetChapterListUtil.IGetChapterListListener() {

							@Override
							public void getChapterSucceed(
									VZyChapterList returnList) {
								VZyGlobal.setSelectedBook(book);
								VZyGlobal.getCacheDB().addChapter(returnList,
										bid);
								VParams params = VZyRecentOperateActivity.this.createTransmitData(
										VZyPracticePageActivity.KEY_CHAPTER_LIST,
										returnList).set(
										VZyPracticePageActivity.KEY_BOOK, book);
								VZyRecentOperateActivity.this.startActivity(VZyRecentOperateActivity.this.createIntent(
										VZyPracticePageActivity.class, params));
							}

							@Override
							public void getChapterFailed(int errCode,
									String errMsg, VReqResultContext context) {
								// The failure toast is posted through mHandler, like the list
								// updates.
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										VZyRecentOperateActivity.this.showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
									}
								});
							}
						});
			}
		}
	}

	/**
	 * Empty row layout used for the item type 1 that getAdapterItemType returns.
	 */
	@VLayoutTag(R.layout.zy_list_last_item)
	public class VZyLastItem extends AVAdapterItem {
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapter, int position, int type) {
		// Type 0 builds a book row; any other type builds the last-item row.
		return type == 0 ? new VZyRecommendListItem() : new VZyLastItem();
	}

	@Override
	public int getAdapterItemCount(View adapter) {
		return mRecommendList.getCount();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnSearch) {
			this.startActivity(VZySearchListActivity.class);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mLastItem == mRecommendList.getCount()
				&& scrollState == SCROLL_STATE_IDLE) {
			if (!mIsLast) {
				this.loadMoreRecommend();
			} else {
				this.showToast("已到底了");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mLastItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public int getAdapterItemType(View adapter, int position) {
		// Positions inside the loaded list are book rows (type 0); any position past the list is
		// type 1.
		return position < mRecommendList.getCount() ? 0 : 1;
	}

	@Override
	public int getAdapterItemTypeCount(View adapter) {
		return 2;
	}

	/**
	 * Prefers the cover thumbnail URL and falls back to the full cover photo URL; null when the
	 * book has neither.
	 */
	private String getRecommendBookImage(int index) {
		VZyBook book = mRecommendList.get(index);
		String photo = null;
		photo = book.hasCoverPhotoThumbnail() ? VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL
				+ book.getCoverPhotoThumbnail()
				: null;
		if (photo == null) {
			photo = book.hasCoverPhoto() ? VZyGlobal.URL_BOOK_PHOTO
					+ book.getCoverPhoto() : null;
		}
		return photo;
	}

	/**
	 * After the normal detach, sets the support Fragment's private mChildFragmentManager field on
	 * this instance to null by reflection. If that field does not exist or cannot be written,
	 * interruptOnCreate is called instead.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			this.interruptOnCreate();
		} catch (IllegalAccessException e) {
			this.interruptOnCreate();
		}

	}
}
