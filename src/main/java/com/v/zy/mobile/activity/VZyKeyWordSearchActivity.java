/*
 * Runs a keyword search for books, filters the fetched books on the device by grade, subject, book
 * version and volume, and pages in more results as needed. onLoadingView reads any book list and
 * selections passed in, and onLoadedView shows them. A search request replaces mBookList and
 * resets the filters, then getBooksInConditions rebuilds mListShow, which backs the result list.
 * When more pages remain, that method can call loadMore; loadMore appends to mBookList and filters
 * again, so the two can run in a chain. Tapping a book opens the practice page with its chapters,
 * which come from the cache database or are fetched and then cached.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZySelectItemDialog;
import com.v.zy.mobile.listener.VZyGradeListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZySubject;
import com.v.zy.other.VZyTitleSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVComplexAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 
 * 练习的选择教材界面
 * 
 */
@VLayoutTag(value = R.layout.search_keyword, initParent = true)
@VNotificationTag("9024")
public class VZyKeyWordSearchActivity extends VZyTitleSearchActivity
		implements AbsListView.OnScrollListener, VZyGradeListener,
		IVComplexAdapterDelegate, IVNotificationDelegate {

	/**
	 * Page size sent with each request; a reply with fewer books than this sets mIsLast, so no
	 * further page is asked for.
	 */
	public static final int TAG_NUM_PER_PAGE = 200;

	public static final String KEY_BOOK_KEYWORD = "KEYWORD";

	/** 年级学科排序搜索传输的key */
	public static final VParamKey<VZyBookList> KEY_BOOK = new VParamKey<VZyBookList>(
			null);
	/**
	 * Map of optional entries stored under the string keys below; onLoadingView reads each one
	 * that is present.
	 */
	public static final VParamKey<HashMap<String, Object>> KEY_DATA = new VParamKey<HashMap<String, Object>>(
			null);
	public static final String KEY_SEARCH_BOOK = "BOOK";
	public static final String KEY_GRADE = "GRADE";
	public static final String KEY_SUBJECT = "SUBJECT";
	public static final String KEY_LAST_INDEX = "LAST_INDEX";

	/** 书籍列表 */
	@VViewTag(R.id.list_search_result)
	private ListView mListSearch;

	/** 左侧列表 */
	@VViewTag(R.id.list_pre)
	private ListView mListPre;

	/** 右侧列表2 */
	@VViewTag(R.id.list_next)
	private ListView mListNext;

	/** "添加至我的书架" */
	@VViewTag(R.id.btn_add_book)
	private Button mBtnBook;

	/** "年级" */
	@VViewTag(R.id.btn_grade)
	private LinearLayout mBtnGrade;

	/** "学科" */
	@VViewTag(R.id.btn_subject)
	private LinearLayout mBtnSubject;

	/** "版本" */
	@VViewTag(R.id.btn_type)
	private LinearLayout mBtnType;

	/** "添加" */
	@VViewTag(R.id.lay_add_book)
	private LinearLayout mBtnAddBook;

	/** 筛选显示栏，位于list的顶部总布局 */
	@VViewTag(R.id.layout_bottom)
	private LinearLayout mLayoutBottom;

	/** 年级的文本显示 */
	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;

	/** 分册的文本显示 */
	@VViewTag(R.id.txt_volumes)
	private TextView mTxtVolumes;

	/** 学科的文本显示 */
	@VViewTag(R.id.txt_subject)
	private TextView mTxtSubject;

	/** 版本的文本显示 */
	@VViewTag(R.id.txt_type)
	private TextView mTxtType;

	/** 无书籍的view */
	@VViewTag(R.id.layout_no_book)
	private LinearLayout mTxtBook;

	/** 没输入搜索词显示此界面 */
	@VViewTag(R.id.txt_no_book_pre)
	private TextView mTxtNoBookPre;

	/** 有结果view */
	@VViewTag(R.id.lay_search_result)
	private LinearLayout mLayHasResult;

	/** 两个区域的总布局 */
	@VViewTag(R.id.layout_two_list)
	private LinearLayout mLayoutTwoList;

	/** 返回 */
	@VViewTag(R.id.image_setting)
	private ImageView mImageBack;

	/** 搜索框 */
	@VViewTag(R.id.edit_key_word)
	private EditText mEditKeyWord;

	/** 最后一项的索引 */
	private int mLastItem;

	/** 右侧列表2的选中项的下标 */
	private int mNextListSelectIndex = 0;

	/** 左侧列表的选中项的下标 */
	private int mSelectedGrade = 0;

	/** 选中学科的下标 */
	private int mSelectedSubject = 0;

	/** 选中书本版本的下标 */
	private int mSelectedBookVersion = 0;

	/** 页数 */
	private int mPage = 0;

	/**
	 * Every book fetched so far, across all pages and unfiltered; getBooksInConditions filters
	 * from it and loadMore appends to it.
	 */
	private VZyBookList mBookList;

	/** 是否是最后一页 */
	private boolean mIsLast = false;

	/** 上次搜索的索引 */
	private int mLastIndex = 0;

	/** 从外部传来的搜索关键字 */
	private String mKeyword = null;

	/** 按当前年级学科等条件筛选后显示的结果 */
	private ArrayList<Object> mListShow;

	/** 是否显示年级和分册的list */
	private boolean mIsShowDoubleDialog = false;

	/** 上次搜索的book对象 */
	private VZyBook mLastSearchBook;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		// A book list passed in means the screen opens already showing results.
		mBookList = this.getTransmitData(KEY_BOOK);

		if (mBookList != null) {
			// With results already present, the soft keyboard starts hidden.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		// Callers must pass KEY_DATA, because the map is read without a null check.
		HashMap<String, Object> map = this.getTransmitData(KEY_DATA);
		if (map.containsKey(KEY_SUBJECT)) {
			// Grade and subject are indexes into the VZyGlobal lists, where -1 means no filter;
			// they are stored as Integer and unboxed here.
			mSelectedSubject = (Integer) map.get(KEY_SUBJECT);
		}
		if (map.containsKey(KEY_GRADE)) {
			mSelectedGrade = (Integer) map.get(KEY_GRADE);
		}
		if (map.containsKey(KEY_SEARCH_BOOK)) {
			// This becomes the request object that loadMore reuses for later pages.
			mLastSearchBook = (VZyBook) map.get(KEY_SEARCH_BOOK);
		}
		if (map.containsKey(KEY_BOOK_KEYWORD)) {
			mKeyword = (String) map.get(KEY_BOOK_KEYWORD);
		}
		if (map.containsKey(KEY_LAST_INDEX)) {
			// mLastIndex is sent back to the server with every request.
			mLastIndex = (Integer) map.get(KEY_LAST_INDEX);
		}
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		// The header shows the name of the chosen book version unless the index is -1.
		if (mSelectedBookVersion != -1) {
			mTxtType.setText(VZyGlobal.getBookVersionList()
					.get(mSelectedBookVersion).getName());
		}
		// onScroll and onScrollStateChanged together detect the end of the list and fetch the next
		// page.
		mListSearch.setOnScrollListener(this);
		if (mKeyword != null) {
			mEditKeyWord.setText(mKeyword);
			mEditKeyWord.setSelection(mKeyword.length());
		}
		if (mBookList != null) {
			mTxtNoBookPre.setVisibility(View.GONE);
			mLayoutBottom.setVisibility(View.VISIBLE);
			// The passed-in list counts as page 0, so mPage becomes 1 and the next loadMore asks
			// for page 1.
			mPage++;
			// For example, 150 books is fewer than 200, so there is nothing more to page in.
			if (mBookList.getCount() < TAG_NUM_PER_PAGE) {
				mIsLast = true;
			}
			mLayoutBottom.setVisibility(View.VISIBLE);
			if (mSelectedGrade != -1) {
				mTxtGrade.setText(VZyGlobal.getGradeList()
						.get(mSelectedGrade).getName());
			}
			if (mSelectedSubject != -1) {
				mTxtSubject.setText(VZyGlobal.getSubjectList()
						.get(mSelectedSubject).getName());
			}
			// Builds mListShow and may start loadMore.
			getBooksInConditions();

			if (mBookList.getCount() != 0) {
				((BaseAdapter) mListSearch.getAdapter()).notifyDataSetChanged();
			}
			hasBook();
		} else {
			// With no results yet, the prompt to enter a search word is shown.
			mTxtNoBookPre.setVisibility(View.VISIBLE);
			mLayHasResult.setVisibility(View.VISIBLE);
			mTxtBook.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断是否有书，在条件变化的时候也需要从新刷新一下
	 */
	private void hasBook() {
		// Called after each filter pass and needs mListShow to be non-null; it shows either the
		// result layout or the no-book view.
		mTxtNoBookPre.setVisibility(View.GONE);
		if (mListShow.size() != 0) {
			mLayHasResult.setVisibility(View.VISIBLE);
			mTxtBook.setVisibility(View.GONE);
		} else {
			mLayHasResult.setVisibility(View.GONE);
			mTxtBook.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据条件选择当前年级、当前学期等条件去筛选book
	 */
	private void getBooksInConditions() {
		// Holds the filtered size from the previous pass, which is used below to tell whether this
		// pass added any rows.
		int index = 0;

		if (mListShow != null) {
			index = mListShow.size();
		}
		// Rebuilt from nothing on each call; the search list's adapter takes its row count from
		// this list.
		mListShow = new ArrayList<Object>();
		long gid = -1; // 当前选中的年级 -1为全部年级
		if (mSelectedGrade != -1) {
			gid = VZyGlobal.getGradeList().get(mSelectedGrade).getId();
		}
		long sid = -1; // 当前选中的学科 -1为全部学科
		if (mSelectedSubject != -1) {
			sid = VZyGlobal.getSubjectList().get(mSelectedSubject).getId();
		}

		// Book version filter; -1 matches any version.
		long bVid = -1;
		if (mSelectedBookVersion != -1) {
			bVid = Long.valueOf(VZyGlobal.getBookVersionList()
					.get(mSelectedBookVersion).getId());
		}
		// Volume filter, taken from the selection in the right-hand list; -1 matches any volume.
		long vid = -1;
		if (mNextListSelectIndex != -1) {
			vid = VZyGlobal.getVolumesList().get(mNextListSelectIndex).getId();
		}
		// A book is kept only if it passes every filter, and a filter of -1 passes everything. For
		// example, gid=3 with sid=-1 keeps all grade-3 books of any subject.
		for (VZyBook book : mBookList) {
			if (book.getGradeId() == gid || gid == -1) {
				if (book.getSubjectId() == sid || sid == -1) {
					if (bVid == book.getBookVersionId() || bVid == -1) {
						if (vid == book.getVolumesId() || vid == -1) {
							mListShow.add(book);
						}
					}
				}
			}
		}

		((BaseAdapter) mListSearch.getAdapter()).notifyDataSetChanged();
		hasBook();

		// While pages remain, the next page is fetched when there are 10 or fewer filtered rows,
		// or when there are more than 10 but this pass added none. For example, a previous size of
		// 12 and a new size of 12 load more, while 12 then 15 stops. loadMore calls back here, so
		// this repeats until enough rows appear or the last page arrives.
		if (!mIsLast) {
			if (mListShow.size() > 10) {
				if (index == mListShow.size()) {
					loadMore();
				}
			} else {
				loadMore();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The back image closes the screen.
		if (v == mImageBack) {
			finish();
		} else if (v == mBtnBook || v == mBtnAddBook) {
			// Adding to the shelf needs a signed-in user; otherwise the login screen opens.
			if (VZyGlobal.hasUser()) {
				startActivity(VZyAddBookCoverActivity.class);
			} else {
				startActivity(VZyOtherLoginActivity.class);
			}
		} else if (v == mBtnGrade) {
			// The grade button toggles the two-column panel, with grades on the left and volumes
			// on the right.
			isShowFakeDialog(mIsShowDoubleDialog ? false : true);
		} else if (v == mBtnSubject) {
			// The panel is closed before the dialog opens; the dialog reports its choice through
			// onGridItemClick.
			if (mIsShowDoubleDialog) {
				isShowFakeDialog(false);
			}
			VZySelectItemDialog mDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_SUBJECT);
			this.showDialog(mDialog);
		} else if (v == mBtnType) {
			if (mIsShowDoubleDialog) {
				isShowFakeDialog(false);
			}
			VZySelectItemDialog mDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_BOOK_VERSION);
			this.showDialog(mDialog);
		}
	}

	@Override
	protected void onBtnSearchClick(String keyword) {
		// The keyword argument is not used; getBookBySelectInfo reads the text field itself.
		if (mIsShowDoubleDialog) {
			isShowFakeDialog(false);
		}
		getBookBySelectInfo();
	}

	/**
	 * 自定义的点选事件
	 * 
	 * @param tag
	 */
	public void onGridItemClick(int position, int tag) {
		// position indexes the global list that matches tag. Each branch stores it, updates the
		// header and filters the loaded books again without a new request.
		if (tag == VZySelectItemDialog.TAG_GRADE) {
			mSelectedGrade = position;
			mTxtGrade
					.setText(VZyGlobal.getGradeList().get(position).getName());
			getBooksInConditions();
		} else if (tag == VZySelectItemDialog.TAG_SUBJECT) {
			mSelectedSubject = position;
			mTxtSubject.setText(VZyGlobal.getSubjectList().get(position)
					.getName());
			getBooksInConditions();
		} else if (tag == VZySelectItemDialog.TAG_BOOK_VERSION) {
			mSelectedBookVersion = position;
			mTxtType.setText(VZyGlobal.getBookVersionList()
					.get(position).getName());
			getBooksInConditions();
		}

	}

	/**
	 * 根据条件搜索book
	 */
	private void getBookBySelectInfo() {
		// Blank or whitespace-only input shows a toast instead of sending a request.
		if (!mEditKeyWord.getText().toString().trim().equals("")) {

			// The request object carries the keyword as its name; on success it becomes
			// mLastSearchBook, so later pages reuse it.
			final VZyBook book = new VZyBook();
			book.setName(mEditKeyWord.getText().toString().trim());

			mKeyword = mEditKeyWord.getText().toString().trim();
			mEditKeyWord.setSelection(mKeyword.length());
			// A new search restarts paging: page 0 is sent, the post-increment leaves mPage at 1,
			// and mLastIndex goes back to 0.
			mPage = 0;
			mLastIndex = 0;
			book.setPage(mPage++);
			book.setNumPerPage(TAG_NUM_PER_PAGE);
			mIsLast = false;
			VZyGlobal.getRequester().searchBookInfo(
					"h", book, mLastIndex,
					VZyGlobal.hasUser() ? VZyGlobal.getUser().getId() : -1L,
					new VZyWaitingDialogTaskListener(this) {

						@Override
						protected void taskSucceed(VReqResultContext context) {
							// These results replace the earlier ones entirely, whereas loadMore
							// appends.
							mLastSearchBook = book;
							mBookList = context.getModelArg(0,
									new VZyBookList());
							// The filters go back to their defaults before filtering, so the old
							// selection does not hide the new results.
							reloadCondition();
							if (context.hasArg(1)) {
								// The server may return a new index as argument 1; it is kept for
								// the next request.
								mLastIndex = context.getIntArg(1);
							}
							if (mBookList.getCount() < TAG_NUM_PER_PAGE) {
								mIsLast = true;
							}
							mLayoutBottom.setVisibility(View.VISIBLE);
							getBooksInConditions();
						}
					});
		} else {
			this.showToast("请输入关键词");
		}
	}

	/**
	 * 重置左右list
	 */
	private void reloadCondition() {
		// Index 0 of the grade and subject lists is the default; the volume and version headers
		// get fixed labels instead of names from the lists.
		mSelectedGrade = 0;
		mTxtGrade.setText(VZyGlobal.getGradeList().get(0).getName());
		mSelectedSubject = 0;
		mTxtSubject.setText(VZyGlobal.getSubjectList().get(0).getName());

		mSelectedBookVersion = 0;
		mTxtVolumes.setText("全部");
		mNextListSelectIndex = 0;
		mTxtType.setText("配套版本");
	}

	@Override
	public int getAdapterItemType(View listView, int position) {
		// In the result list, rows that hold a VZySubject get type 0 and book rows get type 1; the
		// other lists always use type 0.
		if (listView == mListSearch && !isSubjectItem(position)) {
			return 1;
		} else
			return 0;
	}

	private boolean isSubjectItem(int position) {
		// Checks the type of the object held in the filtered row.
		if (mListShow.get(position) instanceof VZySubject) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getAdapterItemTypeCount(View listView) {
		// Two view types, subject header and book, exist only in the result list.
		if (listView == mListSearch) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View listView, int position,
			int viewType) {
		if (listView == mListSearch) {
			// viewType comes from getAdapterItemType: 0 gives a subject header item and any other
			// value gives a book item.
			if (viewType == 0) {
				return new VZyDisciplineItem();
			}
			return new VZyBookItem();
		} else if (listView == mListPre) {
			return new VZyProvinceItem();
		} else if (listView == mListNext) {
			return new VZyCityItem();
		}
		return null;
	}

	/**
	 * 图书list条目框架
	 * 
	 */
	@VLayoutTag(R.layout.book_item_full)
	public class VZyBookItem extends AVAdapterItem implements IVItemClickDelegate {

		/** 显示头像 */
		@VViewTag(R.id.img_head)
		private ImageView mImgHead;

		/** 选中标志显示 */
		@VViewTag(R.id.img_full)
		private ImageView mImgFull;

		/** 书名 */
		@VViewTag(R.id.txt_book_name)
		private TextView mTextBookName;

		/** 年级 */
		@VViewTag(R.id.txt_grade)
		private TextView mTextGrade;

		/** 学科 */
		@VViewTag(R.id.txt_subject)
		private TextView mTextSubject;

		/** 出版社 */
		@VViewTag(R.id.txt_press)
		private TextView mTextPress;

		/** 获取的bitmap */
		private Bitmap LOAD_BITMAP;

		/** 失败bitmap */
		private Bitmap NO_LOAD_BITMAP;

		@Override
		public void update(int position) {

			// Each placeholder bitmap is decoded once per item and kept for later updates; both
			// use the same drawable, one while loading and one on failure.
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(this.getContext()
						.getResources(), R.drawable.img_answer);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(this
						.getContext().getResources(), R.drawable.img_answer);
			}
			// null when the book has neither a thumbnail nor a cover photo.
			String head = getBookImage(position);
			if (head != null) {
				BitmapUtils.create(this.getContext()).display(mImgHead, head,
						LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImgHead.setImageResource(R.drawable.img_answer);
			}

			final VZyBook book = (VZyBook) mListShow.get(position);

			mTextBookName.setText(book.getName());

			mTextGrade.setText(getGradeNameByPosition(position));

			// Shows the name of the subject whose id matches the book's; with no match the view
			// keeps its current text.
			for (VZySubject subject : VZyGlobal.getSubjectList()) {
				if (subject.getId() == book.getSubjectId()) {
					mTextSubject.setText(subject.getName());
				}
			}

			// Background colour is picked from the subject id.
			VZySubjectColorUtil.changeTextBackground(book.getSubjectId(),
					mTextSubject);

			if (book.getPress() != null) {
				mTextPress.setText(book.getPress());
				mTextPress.setVisibility(View.VISIBLE);
			} else {
				mTextPress.setVisibility(View.GONE);
			}
			// Book type 2 shows the img_full marker.
			if (book.getBookType() == 2) {
				mImgFull.setVisibility(View.VISIBLE);
			} else {
				mImgFull.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int position, View convertView) {
			final VZyBook book = (VZyBook) mListShow.get(position);
			final long bid = book.getId();
			// A copy holding only the id is what the chapter request receives.
			final VZyBook b = new VZyBook();
			b.setId(book.getId());
			// Cached chapters open the practice page at once; otherwise they are fetched, and on
			// success stored through addChapter so the next tap uses the cache.
			if (VZyGlobal.getCacheDB().hasChapterList(bid)) {
				VZyGlobal.setSelectedBook(book);
				VZyChapterList cList = VZyGlobal.getCacheDB()
						.getChapterListByBid(bid);
				// Sends the chapter list, the book and the search flag to the practice page.
				VParams data = VZyKeyWordSearchActivity.this.createTransmitData(
						VZyPracticePageActivity.KEY_CHAPTER_LIST, cList)
						.set(VZyPracticePageActivity.KEY_BOOK, book)
						.set(VZyPracticePageActivity.KEY_IS_SEARCH_BOOK, "hehe");
				VZyKeyWordSearchActivity.this.startActivity(VZyKeyWordSearchActivity.this
						.createIntent(VZyPracticePageActivity.class, data));
			} else {
				VZyGetChapterListUtil.getChapterList(b,
						VZyKeyWordSearchActivity.this,
						new VZyGetChapterListUtil.IGetChapterListListener() {

					@Override
					public void getChapterSucceed(VZyChapterList chapters) {
						VZyGlobal.setSelectedBook(book);
						VZyGlobal.getCacheDB().addChapter(chapters, bid);
						VParams data = VZyKeyWordSearchActivity.this.createTransmitData(
								VZyPracticePageActivity.KEY_CHAPTER_LIST,
								chapters)
								.set(VZyPracticePageActivity.KEY_BOOK,
										book)
								.set(VZyPracticePageActivity.KEY_IS_SEARCH_BOOK,
										"hehe");
						VZyKeyWordSearchActivity.this.startActivity(VZyKeyWordSearchActivity.this
								.createIntent(VZyPracticePageActivity.class, data));
					}

					@Override
					public void getChapterFailed(int errcode, String errstr,
							VReqResultContext context) {
						// The toast is posted through mHandler, so it runs on the looper of the
						// thread that created the activity.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								VZyKeyWordSearchActivity.this
										.showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
							}
						});
					}

				});
			}

		}

	}

	/**
	 * Created while the activity is built, so it is bound to that thread's looper.
	 */
	private Handler mHandler = new Handler();

	@VLayoutTag(R.layout.discipline_item)
	public class VZyDisciplineItem extends AVAdapterItem {

		/** 按学科排序 */
		@VViewTag(R.id.txt_subject)
		private TextView mSubject;

		@Override
		public void update(int position) {
			// Used only for type-0 rows, which getAdapterItemType gives to VZySubject rows.
			mSubject.setText(getSubjectName(position));
		}

	}

	/**
	 * 获取图书对应的图像路径
	 * 
	 * @param position
	 * @return
	 */
	private String getBookImage(int position) {
		VZyBook book = (VZyBook) mListShow.get(position);
		String head = null;
		// The thumbnail is preferred over the full cover; each URL is a global prefix followed by
		// the book's file name.
		if (book.hasCoverPhotoThumbnail()) {
			head = VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL
					+ book.getCoverPhotoThumbnail();
		} else if (book.hasCoverPhoto()) {
			head = VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhoto();
		}
		return head;
	}

	/**
	 * 根据条目的位置获取年纪的名字
	 * 
	 * @param position
	 * @return
	 */
	private String getGradeNameByPosition(int position) {
		VZyGradeList list = VZyGlobal.getGradeList();
		// Looks up the book's grade id in the global list and falls back to a fixed label when no
		// grade matches.
		long gradeId = ((VZyBook) mListShow.get(position)).getGradeId();
		for (VZyGrade grade : list) {
			if (grade.getId() == gradeId) {
				return grade.getName();
			}
		}
		return "全部年级";
	}

	/**
	 * 获取当前索引的名字
	 * 
	 * @param position
	 * @return
	 */
	private String getSubjectName(int position) {
		// The row must hold a VZySubject, or the cast fails.
		return ((VZySubject) mListShow.get(position)).getName();
	}

	@Override
	public int getAdapterItemCount(View listView) {
		if (listView == mListSearch) {

			// Zero until the first filter pass creates mListShow.
			return mListShow == null ? 0 : mListShow.size();

		} else if (listView == mListPre) {
			// The left list shows every grade and the right list shows every volume.
			return VZyGlobal.getGradeList().getCount();
		} else if (listView == mListNext) {
			return VZyGlobal.getVolumesList().getCount();
		} else {
			return 0;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 当停止滚动并且处于最后一条的时候触发
		if (mLastItem == mListShow.size()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			// When the last row is visible and scrolling has stopped, the next page loads, or a
			// toast reports the end. For example, first 190 plus 10 visible gives 200, which
			// equals the size.
			if (!mIsLast) {
				loadMore();
			} else {
				this.showToast("已到底了");
			}

		}

	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// This reuses the request object from the last search, so mLastSearchBook must already be
		// set, either by a search or through KEY_SEARCH_BOOK. The current page number is sent, and
		// mPage moves on by one when that page arrives.
		mLastSearchBook.setPage(mPage);
		// Same request shape as the initial search, with the user id or -1 when nobody is signed
		// in.
		VZyGlobal.getRequester().searchBookInfo(
				"h", mLastSearchBook, mLastIndex,
				VZyGlobal.hasUser() ? VZyGlobal.getUser().getId() : -1L,
				new VZyWaitingDialogTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						// mPage moves on only after a successful reply, so a failed request leaves
						// it unchanged for the next attempt.
						mPage++;
						VZyBookList list = context.getModelArg(0,
								new VZyBookList());

						if (context.hasArg(1)) {
							mLastIndex = context.getIntArg(1);
						}
						// A short page ends paging.
						if (list.getCount() < TAG_NUM_PER_PAGE) {
							mIsLast = true;
						}
						// The page is appended to the full list and filtered again, which may
						// start another loadMore.
						mBookList.addAll(list);
						getBooksInConditions();
					}
				});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index one past the last visible row, which onScrollStateChanged compares with the list
		// size.
		mLastItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onNotifyListener(String key, Object value) {
		// A notification under this activity's own tag closes the screen.
		if (key.equals("9024")) {
			this.finish();
		}
	}

	/**
	 * 左侧年级列表条目组件
	 * 
	 */
	@VLayoutTag(R.layout.local_province_item)
	private class VZyProvinceItem extends AVAdapterItem implements
			IVItemClickDelegate {

		/** 基本文本 */
		@VViewTag(R.id.txt_name)
		private TextView mTextView;

		/** 标志 */
		@VViewTag(R.id.txt_sign)
		private TextView mTxtSign;

		/** 背景layout */
		@VViewTag(R.id.layout_full)
		private RelativeLayout mLayoutFull;

		@Override
		public void update(int position) {
			mTextView.setText(VZyGlobal.getGradeList().get(position).getName());

			// The row for mSelectedGrade is drawn as selected.
			if (position == mSelectedGrade) {
				this.setSelect(true);
			} else {
				this.setSelect(false);
			}
		}

		/**
		 * 设置选中项与非选中项的样式
		 * 
		 * @param isselect
		 */
		public void setSelect(boolean isselect) {
			if (isselect) {
				mLayoutFull.setBackgroundResource(R.drawable.white);
				mTxtSign.setVisibility(View.VISIBLE);
			} else {
				mLayoutFull.setBackgroundResource(R.drawable.eeeeee);
				mTxtSign.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int position, View convertView) {
			// Choosing a grade only moves the highlight; the header and results change only after
			// a volume is picked in the right-hand list.
			if (mSelectedGrade != position) {
				mSelectedGrade = position;
				((BaseAdapter) mListPre.getAdapter()).notifyDataSetChanged();
			}
		}

	}

	/**
	 * 右侧分册列表条目组件
	 */
	@VLayoutTag(R.layout.local_local_item)
	private class VZyCityItem extends AVAdapterItem implements
			IVItemClickDelegate {

		/** 基本文本 */
		@VViewTag(R.id.txt_name)
		private TextView mTextView;

		/** show标志 */
		@VViewTag(R.id.txt_sign)
		private TextView mTxtSign;

		/** 背景layout */
		@VViewTag(R.id.layout_full)
		private RelativeLayout mLayoutFull;

		@Override
		public void update(int position) {

			mTextView.setText(VZyGlobal.getVolumesList().get(position)
					.getName());
			// The row for mNextListSelectIndex is drawn as selected.
			if (position == mNextListSelectIndex) {
				this.setSelect(true);
			} else {
				this.setSelect(false);
			}
		}

		/**
		 * 设置选中项和非选中项的样式
		 * 
		 * @param isselect
		 *            是否选中
		 */
		public void setSelect(boolean isselect) {
			// The colours here are the reverse of the grade list: the selected volume row gets the
			// eeeeee background and unselected rows get white.
			if (isselect) {
				mLayoutFull.setBackgroundResource(R.drawable.eeeeee);
				mTxtSign.setVisibility(View.VISIBLE);
			} else {
				mLayoutFull.setBackgroundResource(R.drawable.white);
				mTxtSign.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int position, View convertView) {

			// Picking a volume closes the panel, writes both the grade and the volume into the
			// header, and filters again.
			if (mNextListSelectIndex != position) {
				mNextListSelectIndex = position;
				((BaseAdapter) mListNext.getAdapter()).notifyDataSetChanged();
			}
			isShowFakeDialog(false);
			showSelectText();
			getBooksInConditions();
		}
	}

	/**
	 * 设置伪对话框
	 * 
	 * @param isShow
	 */
	private void isShowFakeDialog(boolean isShow) {
		// mIsShowDoubleDialog tracks whether the panel is visible, for the grade button's toggle;
		// both adapters are refreshed so their highlights match the current indexes.
		if (isShow) {
			mIsShowDoubleDialog = true;
			mLayoutTwoList.setVisibility(View.VISIBLE);
			((BaseAdapter) mListPre.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) mListNext.getAdapter()).notifyDataSetChanged();
		} else {
			mIsShowDoubleDialog = false;
			mLayoutTwoList.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新頭中顯示的文本
	 */
	private void showSelectText() {
		// Indexes of -1 are set to 0 before they index the global lists.
		if (mSelectedGrade == -1) {
			mSelectedGrade = 0;
		}
		if (mNextListSelectIndex == -1) {
			mNextListSelectIndex = 0;
		}

		mTxtGrade.setText(VZyGlobal.getGradeList().get(mSelectedGrade).getName());
		mTxtVolumes.setText(VZyGlobal.getVolumesList()
				.get(mNextListSelectIndex).getName());
	}
}
