/*
 * Shows the user's concerned books, newest concern first, and opens a book's practice page when an
 * item is tapped. The list is a snapshot of the global concern map. It is sorted by SortComparator
 * on load and rebuilt whenever the "9026" notification arrives, after which the adapter is
 * refreshed through mHandler. Each row is a VZyConcernListItem that fills names from the global
 * grade and subject lists and loads the cover image. Tapping a row uses the cached chapter list
 * when one exists; otherwise it fetches the list, caches it and then opens the page.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZySubject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 关注书籍列表
 */
@VLayoutTag(R.layout.list_job_set)
@VNotificationTag({ "9026" })
public class VZyConcernListActivity extends AVVirtualActivity
		implements IVAdapterDelegate, IVClickDelegate, IVNotificationDelegate {

	// Key for the homework activity passed in; it is read into mSummerHomeworkActivity when the
	// view loads.
	public static final VParamKey<VZySummerHomeworkActivity> KEY_ACTIVITY = new VParamKey<VZySummerHomeworkActivity>(
			null);

	@VViewTag(R.id.txt_first)
	private TextView mTxtFirst;
	@VViewTag(R.id.txt_second)
	private TextView mTxtSecond;
	@VViewTag(R.id.btn_search)
	private LinearLayout mBtnSearch;

	@VViewTag(R.id.list)
	private ListView mListView;
	// Created with the activity, so posted work runs on the thread that built it; list refreshes
	// and the failure toast go through it.
	private Handler mHandler = new Handler();

	private ArrayList<VZyBook> mList;
	// One comparator is shared by the initial sort and every rebuild, so both produce the same
	// order.
	private Comparator mComp;

	private VZySummerHomeworkActivity mSummerHomeworkActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// When the app is not marked running, interruptOnCreate is called before super.onCreate.
		if (VZyGlobal.IS_RUNNING == false) {
			interruptOnCreate();
		}

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		mList = new ArrayList<VZyBook>();
		// A copy of the map's values; later changes to the global map show up only after a "9026"
		// rebuild.
		mList.addAll(VZyGlobal.getUserConcernList().values());
		mComp = new SortComparator();
		// Newest first: books concerned at times 5 and 9 come out as 9, then 5.
		Collections.sort(mList, mComp);

		// 从上面某一个activity传过来的！
		mSummerHomeworkActivity = getTransmitData(KEY_ACTIVITY);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		mTxtFirst.setText("目前没有关注教材");
		String s = "你可以通过上方的“搜索教材答案”";
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		// The span from 9 to 15 covers the six characters inside the quotes, 搜索教材答案, and colours
		// them #0576F6.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#0576F6")), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTxtSecond.setText(style);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a scroll that stops with the first row visible sends "9039"; stopping
				// further down sends nothing.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getFirstVisiblePosition() == 0) {
						notifyListener("9039", null);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		checkHasBook();

	}

	private void checkHasBook() {
		// An empty list hides the ListView entirely and a non-empty one shows it again; this runs
		// after the first load and after each rebuild.
		if (mList.size() == 0) {
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View parentView, int position, int type) {
		return new VZyConcernListItem();
	}

	@Override
	public int getAdapterItemCount(View parentView) {
		return mList.size();
	}

	@Override
	public void onNotifyListener(String key, Object data) {
		if (key.equals("9026")) {
			// The list is rebuilt in place, so the adapter keeps reading the same ArrayList.
			mList.clear();
			mList.addAll(VZyGlobal.getUserConcernList().values());
			Collections.sort(mList, mComp);

			// The adapter refresh and visibility check are posted to mHandler from a new thread,
			// so they run on the handler's thread.
			new Thread() {
				public void run() {

					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// 通知展示内容更改
							((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
							checkHasBook();
						}
					});

				}
			}.start();

		}
	}

	@Override
	public void onClick(View view) {

		if (view == mBtnSearch) {
			startActivity(VZySearchListActivity.class);
		}
	}

	// Prefers the thumbnail, then the full cover photo, each appended to its base URL; a book with
	// neither yields null, and the row then shows the default drawable.
	private String getConcernBookImage(int position) {
		VZyBook book = mList.get(position);
		String url;

		if (book.hasCoverPhotoThumbnail()) {
			url = VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL + book.getCoverPhotoThumbnail();
		} else if (book.hasCoverPhoto()) {
			url = VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhoto();
		} else {
			url = null;
		}
		return url;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Clears Fragment's private mChildFragmentManager field through reflection after
			// detaching; if the field cannot be found or set, interruptOnCreate is called instead.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			interruptOnCreate();
		} catch (IllegalAccessException e) {
			interruptOnCreate();
		}

	}

	@VLayoutTag(R.layout.concern_item)
	public class VZyConcernListItem extends AVAdapterItem implements IVItemClickDelegate {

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

		/**
		 * Both placeholders are decoded from the same drawable, lazily and once per row item, and
		 * are passed as the loading and failure images.
		 */
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;

		@Override
		public void update(int position) {
			mTxtName.setText(mList.get(position).getName());
			// Linear scans of the global lists by id; when no id matches, the text view keeps its
			// previous content.
			for (VZyGrade grade : VZyGlobal.getGradeList()) {
				if (grade.getId() == mList.get(position).getGradeId()) {
					mTextGrade.setText(grade.getName());
				}
			}
			for (VZySubject subject : VZyGlobal.getSubjectList()) {
				if (subject.getId() == mList.get(position).getSubjectId()) {
					mTextSubject.setText(subject.getName());
				}
			}

			// The subject label's background is chosen from the subject id.
			VZySubjectColorUtil.changeTextBackground(mList.get(position).getSubjectId(), mTextSubject);

			mTextPress.setText(mList.get(position).getPress());

			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
			}

			String head = getConcernBookImage(position);
			if (head != null) {
				BitmapUtils utils = BitmapUtils.create(getContext());
				utils.display(mImgHead, head, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImgHead.setImageResource(R.drawable.img_answer);
			}
		}

		@Override
		public void onItemClick(int position, View view) {
			final VZyBook book = mList.get(position);

			long bid = book.getId();

			// The request gets a bare book carrying only the id, while the full book is kept for
			// the selected-book global and the page.
			VZyBook b = new VZyBook();
			b.setId(book.getId());

			// 本地缓存获取章节列表
			if (VZyGlobal.getCacheDB().hasChapterList(bid)) {
				VZyGlobal.setSelectedBook(book);

				VZyChapterList cList = VZyGlobal.getCacheDB().getChapterListByBid(bid);
				VParams data = createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, cList)
						.set(VZyPracticePageActivity.KEY_BOOK, book);

				startActivity(createIntent(VZyPracticePageActivity.class, data));

			} else {
				// 服务器获取章节列表
				VZyGetChapterListUtil.getChapterList(b, VZyConcernListActivity.this,
						new VZyGetChapterListUtil.IGetChapterListListener() {
							@Override
							public void getChapterSucceed(VZyChapterList chapters) {

								VZyGlobal.setSelectedBook(book);

								VZyGlobal.getCacheDB().addChapter(chapters, bid);

								VParams data = createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, chapters)
										.set(VZyPracticePageActivity.KEY_BOOK, book);

								startActivity(createIntent(VZyPracticePageActivity.class, data));

							}

							@Override
							public void getChapterFailed(int code, String string, VReqResultContext resultContext) {
								// The failure toast is posted through mHandler rather than shown
								// directly from the callback.
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
									}
								});

							}
						});
			}

		}

	}

	// Casts both arguments to VZyBook, so the list must hold only books, and orders them by
	// concern time, newest first.
	public class SortComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			VZyBook s1 = (VZyBook) o1;
			VZyBook s2 = (VZyBook) o2;

			// !!!!s2-s1按照时间倒序 s1-s2按照时间顺序
			return s2.getConcernTime().compareTo(s1.getConcernTime());
		}

	}

}
