/*
 * Shows one book's detail page: its header fields and cover, a follow or unlock button, a chapter
 * list and a list of user-uploaded answers. onLoadingView reads the transmitted book and chapter
 * list and works out the unlock and follow flags from the global book maps. onLoadedView then
 * refreshes the chapters and, for some book types, loads standard and user answers into mMap and
 * mUserAnswerList through startUIWithList. The adapter delegate methods and inner row classes read
 * those fields. A row click on a locked book records which list and row was tapped in mTag and
 * mIndex, so the unlock listener can replay that click once the server confirms the unlock.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyEnergyLowDialog;
import com.v.zy.mobile.dialog.VZyUnlockBookDialog;
import com.v.zy.mobile.listener.IVZyUnlockBookListener;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetBookAnswerUtil;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyConcern;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZyQuestionList;
import com.v.zy.model.VZyStandardAnswer;
import com.v.zy.model.VZyStandardAnswerList;
import com.v.zy.model.VZySubject;
import com.v.zy.model.VZySubjectList;
import com.v.zy.model.VZyUserAnswerList;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyWechatSendWish;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVComplexAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.z.listener.ZTencentListener;

/**
 * The activity is registered for notification types "9021" and "9046", which onNotifyListener
 * handles by recomputing the button state.
 */
@VLayoutTag(R.layout.practice_page)
@VNotificationTag(value = {"9021", "9046"})
public class VZyPracticePageActivity extends AVUMActivity implements VZyShareListener, IVClickDelegate, IVComplexAdapterDelegate, IVNotificationDelegate, ZTencentListener {
	// Keys for data the caller transmits when starting this page; KEY_BOOK must carry a non-null
	// book because its id is read in onLoadingView.
	public final static VParamKey<VZyChapterList> KEY_CHAPTER_LIST = new VParamKey<VZyChapterList>(null);
	public final static VParamKey<VZyBook> KEY_BOOK = new VParamKey<VZyBook>(null);
	// Only the presence of this value matters: any non-null string marks the page as opened from a
	// search.
	public final static VParamKey<String> KEY_IS_SEARCH_BOOK = new VParamKey<String>(null);
	
	// Shared by every instance; both bitmaps are decoded once in onLoadedView and reused as the
	// loading and failure images for the cover and for each user answer row.
	private static Bitmap LOAD_BITMAP;
	private static Bitmap NO_LOAD_BITMAP;
	
	@VViewTag(R.id.btn_back)
	private ImageView mBtnBack;
	@VViewTag(R.id.btn_concern)
	private Button mBtnConcern;
	@VViewTag(R.id.img_first)
	private ImageView mImageFirst;
	@VViewTag(R.id.img_head)
	private ImageView mImageHead;
	
	@VViewTag(R.id.list_chapter)
	private ListView mListChapter;
	@VViewTag(R.id.list_user_answer)
	private ListView mListUserAnswer;

	@VViewTag(R.id.txt_name)
	private TextView mTxtName;
	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;
	@VViewTag(R.id.txt_subject)
	private TextView mTxtSubject;
	@VViewTag(R.id.txt_press)
	private TextView mTxtPress;
	@VViewTag(R.id.lay_image)
	private FrameLayout mBtnImageHead;
	@VViewTag(R.id.txt_chapter)
	private TextView mTxtChapter;
	@VViewTag(R.id.txt_user_answer)
	private TextView mTxtUserAnswer;
	@VViewTag(R.id.btn_upload)
	private LinearLayout mBtnUpload;
	@VViewTag(R.id.btn_upload_in_answer)
	private LinearLayout mBtnUploadInAnswer;
	@VViewTag(R.id.lay_answer)
	private RelativeLayout mLayAnswer;
	
	private VZyBook mBook;
	private VZyChapterList mChapterList;
	private VZyUserAnswerList mUserAnswerList;
	
	// mHasUnlock gates every row click; showConcern may also set it to true for books whose
	// getBookType is not 2.
	private boolean mHasConcern = false;
	private boolean mHasUnlock = false;
	// 用来记录点击了哪个类型的问题（0->大章节标准答案；1->章节;2->用户解答）
	private int mTag = -1;
	// 用来记录点击项的下标
	private int mIndex = -1;
	// Standard answers keyed by chapter id, rebuilt on each answer result; it stays null until the
	// first result, and hasStandardAnswer treats null as "no answer".
	private HashMap<Long, VZyStandardAnswer> mMap;
	private boolean mIsSearchBook;
	// Created with the activity, so the failure toast posted through it runs on the thread that
	// built the activity.
	private Handler mHandler = new Handler();

	// Passed to every unlock dialog; its callback runs only after the server accepts the unlock
	// request.
	private IVZyUnlockBookListener mUnlockBookListListener = new IVZyUnlockBookListener() {
		@Override
		public void unlockBook() {
			VZyGlobal.getRequester().unlockBook("h", VZyGlobal.getUser().getId(), mBook.getId(),
					new VZyWaitingDialogTaskListener(VZyPracticePageActivity.this) {
						@Override
						protected void taskSucceed(VReqResultContext resultContext) {
							// The local score drops by 3, the same amount every caller checks for
							// (score >= 3) before showing the unlock dialog.
							VZyGlobal.getUser().setScore(VZyGlobal.getUser().getScore() - 3);
							mBook.setConcernTime(VTimeUtil.getTimeMillisText());
							VZyGlobal.getCacheDB().addUnlockBook(mBook);
							VZyGlobal.getCacheDB().addConcernBook(mBook);
							VZyGlobal.getUnlockBookList().put(mBook.getId(), mBook);
							VZyGlobal.getUserConcernList().put(mBook.getId(), mBook);
							
							mHasUnlock = true;
							mHasConcern = true;
							showConcern();
							
							// Broadcasts "9032" and "9026" so other listeners can refresh their
							// own book lists.
							notifyListener("9032", null);
							notifyListener("9026", null);
							// Replays the click that opened the dialog; when the dialog came from
							// the follow button, mTag is -1 and nothing is replayed.
							if (mTag == 0) { // 大章节标准答案
								onStandardAnswerItemClick(mIndex);
							} else if (mTag == 1) { // 章节
								onBookItemClick(mIndex);
							} else if (mTag == 2) { // 用户解答
								onUserAnswerItemClick(mIndex);
							}
						}
					});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launch only brought an existing task to the front, this instance finishes at
		// once, and the return skips the rest of creation.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {  
            finish();  
            return;  
        }
	}
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		// Runs before onLoadedView, so mBook and mChapterList are set before any list or header is
		// filled.
		mBook = getTransmitData(KEY_BOOK);
		mChapterList = getTransmitData(KEY_CHAPTER_LIST);
		String temp = getTransmitData(KEY_IS_SEARCH_BOOK);
		if (temp != null) {
			mIsSearchBook = true;
		} else {
			mIsSearchBook = false;
		}
		
		// The book counts as unlocked only for a logged-in user, and only when it appears in the
		// unlocked map or in the uploaded map.
		mHasUnlock = VZyGlobal.hasUser() && (VZyGlobal.getUnlockBookList().containsKey(mBook.getId()) 
				|| VZyGlobal.getUploadBookList().containsKey(mBook.getId()));
		mHasConcern = VZyGlobal.hasUser() && VZyGlobal.getUserConcernList().containsKey(mBook.getId());
		
		// Publishes the book globally so later screens can read which book is selected.
		VZyGlobal.setSelectedBook(mBook);
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		
		// Only the id is copied into the request book, so the chapter request carries no other
		// book fields.
		final VZyBook bookGetChapter = new VZyBook();
		bookGetChapter.setId(mBook.getId());
		// On success the fresh list replaces the transmitted one and is written to the cache; on
		// failure the transmitted list stays in use.
		VZyGetChapterListUtil.getChapterList(bookGetChapter, this, new VZyGetChapterListUtil.IGetChapterListListener() {

			@Override
			public void getChapterSucceed(VZyChapterList chapterList) {
				VZyGlobal.getCacheDB().addChapter(chapterList, bookGetChapter.getId());
				
				mChapterList = chapterList;
				((BaseAdapter) mListChapter.getAdapter()).notifyDataSetChanged();
			}

			@Override
			public void getChapterFailed(int recode, String giveback, VReqResultContext context) {
			}
		});
		
		// Move events return false and go on to the list's own touch handling; every other action
		// returns true and is consumed by this listener.
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE :
					return false;
				default : 
					return true;
				}
			}
		};
		mListChapter.setOnTouchListener(listener);
		mListUserAnswer.setOnTouchListener(listener);
		
		// The preference "is_first" defaults to "yes", so the hint overlay shows on the first
		// visit only; "no" is then stored with a synchronous commit.
		SharedPreferences sp = getSharedPreferences("first_practice", MODE_PRIVATE);
		if (sp.getString("is_first", "yes").equals("yes")) {
			mImageFirst.setVisibility(View.VISIBLE);
			sp.edit().putString("is_first", "no").commit();
		} else {
			mImageFirst.setVisibility(View.GONE);
		}
		
		showConcern();
		
		mTxtName.setText(mBook.getName());
		mTxtGrade.setText(getGradeName(mBook.getGradeId()));
		mTxtSubject.setText(getSubjectName(mBook.getSubjectId()));
		// "未知" is shown when the book has no press, matching the fallback used for grade and
		// subject names.
		mTxtPress.setText(mBook.hasPress() ? mBook.getPress() : "未知");
		
		// Book types 1, 5 and 6 load answer lists, type 0 shows only chapters, and any other type
		// takes neither branch and keeps the layout as inflated.
		if (mBook.getType() == 1 || mBook.getType() == 5 || mBook.getType() == 6) {
			final long bid = mBook.getId();
			final VZyBook book = new VZyBook();
			book.setId(bid);
			
			// If either answer list is cached, the cached data is shown at once and a network
			// request then redraws with fresh lists; a failed refresh stays silent because data is
			// already on screen.
			if (VZyGlobal.getCacheDB().hasStandardAnswerList(bid) || VZyGlobal.getCacheDB().hasUserAnswer(bid)) {
				startUIWithList(VZyGlobal.getCacheDB().getStandardAnswerList(bid), VZyGlobal.getCacheDB().getUserAnswer(bid));
				VZyGetBookAnswerUtil.getBookAnswer(book, new VZyGetBookAnswerUtil.IGetBookAnswerListener() {
					@Override
					public void getBookAnswerSucceed(VZyStandardAnswerList standardAnswerList, VZyUserAnswerList userAnswerList) {
						startUIWithList(standardAnswerList, userAnswerList);
					}
					
					@Override
					public void getBookAnswerFailed() {}
				}, this);
			} else {
				// With nothing cached, a failed request leaves the lists unfilled and only shows
				// the overload toast through mHandler.
				VZyGetBookAnswerUtil.getBookAnswer(book, new VZyGetBookAnswerUtil.IGetBookAnswerListener() {

					@Override
					public void getBookAnswerSucceed(VZyStandardAnswerList standardAnswerList, VZyUserAnswerList userAnswerList) {
						startUIWithList(standardAnswerList, userAnswerList);
					}

					@Override
					public void getBookAnswerFailed() {
						mHandler.post(new Runnable() {
							public void run() {
								showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
							}
						});
					}
				}, this);
			}
		} else if (mBook.getType() == 0) {
			mBtnUploadInAnswer.setVisibility(View.GONE);
			// An empty chapter list hides the whole answer area; otherwise only the chapter
			// section stays, sized to show all its rows.
			if (mChapterList.getCount() == 0) {
				mLayAnswer.setVisibility(View.GONE);
			} else {
				mTxtChapter.setVisibility(View.VISIBLE);
				mListChapter.setVisibility(View.VISIBLE);
				mTxtUserAnswer.setVisibility(View.GONE);
				mListUserAnswer.setVisibility(View.GONE);
			
				setListViewHeightBasedOnChildren(mListChapter);
			}
		}
		
		// Decoded lazily here because a resource context is needed; the null checks keep later
		// instances from decoding the bitmaps again.
		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);
		}
		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);
		}
		
		// The thumbnail is preferred for the header; tapping the cover always opens the full photo
		// instead.
		String temp = "";
		if (mBook.hasCoverPhotoThumbnail()) {
			temp = VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL + mBook.getCoverPhotoThumbnail();
		} else {
			temp = VZyGlobal.URL_BOOK_PHOTO + mBook.getCoverPhoto();
		}
		
		BitmapUtils bu = BitmapUtils.create(getContext());
		bu.display(mImageHead, temp, LOAD_BITMAP, NO_LOAD_BITMAP);
		
		// A practice record is sent only when the page came from a search and a user is logged in.
		if (mIsSearchBook && VZyGlobal.hasUser()) {
			VZyGlobal.getRequester().addPracticeRecord("h", VZyGlobal.getUser().getId(), null);
		}
	}
	
	// Both lists must be non-null: the standard list is iterated and the user list's count is
	// read. A later answer with the same chapter id replaces an earlier one, so answers for
	// chapters 7, 7 and 9 give a map of size 2.
	private void startUIWithList(VZyStandardAnswerList standardAnswerList, VZyUserAnswerList userAnswerList) {
		mMap = new HashMap<Long, VZyStandardAnswer>();
		for (VZyStandardAnswer standardAnswer : standardAnswerList) {
			mMap.put(standardAnswer.getChapterId(), standardAnswer);
		}
		((BaseAdapter) mListChapter.getAdapter()).notifyDataSetChanged();
		// Heights are recomputed after each data change so both lists show every row at full
		// length.
		setListViewHeightBasedOnChildren(mListChapter);
		
		mUserAnswerList = userAnswerList;
		((BaseAdapter) mListUserAnswer.getAdapter()).notifyDataSetChanged();
		setListViewHeightBasedOnChildren(mListUserAnswer);
		
		// Both empty hides the answer area; otherwise each section is shown only when its own data
		// is non-empty.
		if (mMap.size() == 0 && mUserAnswerList.getCount() == 0) {
			mLayAnswer.setVisibility(View.GONE);
		} else {
			mLayAnswer.setVisibility(View.VISIBLE);
			if (mMap.size() == 0) {
				mTxtChapter.setVisibility(View.GONE);
				mListChapter.setVisibility(View.GONE);
			} else {
				mTxtChapter.setVisibility(View.VISIBLE);
				mListChapter.setVisibility(View.VISIBLE);
			}
			if (mUserAnswerList.getCount() == 0) {
				mTxtUserAnswer.setVisibility(View.GONE);
				mListUserAnswer.setVisibility(View.GONE);
			} else {
				mTxtUserAnswer.setVisibility(View.VISIBLE);
				mListUserAnswer.setVisibility(View.VISIBLE);
			}
		}
	}

	// Linear search of the global subject list; an unmatched id falls back to "未知".
	private String getSubjectName(long subjectId) {
		VZySubjectList subjectList = VZyGlobal.getSubjectList();
		for (VZySubject subject : subjectList) {
			if (subject.getId() == subjectId) {
				return subject.getName();
			}
		}
		return "未知";
	}
	
	// Same search over the global grade list, with the same "未知" fallback.
	private String getGradeName(long gradeId) {
		VZyGradeList gradeList = VZyGlobal.getGradeList();
		for (VZyGrade grade : gradeList) {
			if (gradeId == grade.getId()) {
				return grade.getName();
			}
		}
		return "未知";
	}
	
	// An unlocked book shows a green "follow" button or a grey "unfollow" button depending on
	// mHasConcern.
	private void showConcern() {
		if (mHasUnlock) {
			if (!mHasConcern) {
                mBtnConcern.setText("关注此书");
                mBtnConcern.setBackgroundResource(R.drawable.rect_search_button_green);
            } else {
                mBtnConcern.setText("取消关注");
                mBtnConcern.setBackgroundResource(R.drawable.rect_search_button_unable);
            }
		} else {
			// Only getBookType 2 needs unlocking, and for it only the text changes. Any other type
			// is marked unlocked here as a side effect, so later clicks go straight to
			// checkConcern.
			if (mBook.getBookType() == 2) {
				mBtnConcern.setText("解锁此书");
			} else {
				mHasUnlock = true;
				if (!mHasConcern) {
	                mBtnConcern.setText("关注此书");
	                mBtnConcern.setBackgroundResource(R.drawable.rect_search_button_green);
	            } else {
	                mBtnConcern.setText("取消关注");
	                mBtnConcern.setBackgroundResource(R.drawable.rect_search_button_unable);
	            }
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity; views not matched here are ignored.
		if (v == mBtnBack) {
			finish();
		} else if (v == mBtnConcern) {
			// A guest is sent to the login screen. A logged-in user who already has the book
			// toggles following; a locked type-2 book needs a score of at least 3, or else the
			// low-energy dialog shows.
			if (VZyGlobal.hasUser()) {
				if (mHasUnlock) {
					checkConcern();
				} else {
					if (mBook.getBookType() == 2) {
						if (VZyGlobal.getUser().getScore() >= 3) {
							// Clearing the pending click means a successful unlock from this
							// button replays no row action.
							mTag = -1;
							mIndex = -1;
							showDialog(new VZyUnlockBookDialog(mUnlockBookListListener, mBook));
						} else {
							showDialog(new VZyEnergyLowDialog(this));
						}
					} else {
						checkConcern();
					}
				}
			} else {
				startActivity(VZyOtherLoginActivity.class);
			}
		} else if (v == mImageFirst) {
			mImageFirst.setVisibility(View.GONE);
		} else if (v == mBtnImageHead) {
			// Uses the full-size cover URL even when the header displays the thumbnail.
			String url = VZyGlobal.URL_BOOK_PHOTO + mBook.getCoverPhoto();
			VParams param = createTransmitData(VZyShowSingleImageActivity.KEY_URL, url);
			startActivity(createIntent(VZyShowSingleImageActivity.class, param));
		} else if (v == mBtnUpload || v == mBtnUploadInAnswer) {
			if (VZyGlobal.hasUser()) {
				// The upload screen receives both the book and this activity instance.
				VParams param =  createTransmitData(VZyPracticeUploadAnswerActivity.KEY_BOOK, mBook)
						.set(VZyPracticeUploadAnswerActivity.KEY_ACTIVITY, this);
				startActivity(createIntent(VZyPracticeUploadAnswerActivity.class, param));
			} else {
				startActivity(VZyOtherLoginActivity.class);
			}
		}
	}
	
	// Needs a logged-in user, because it reads the user's id; every caller checks hasUser first.
	private void checkConcern() {
		VZyConcern concern = new VZyConcern();
		concern.setUid(VZyGlobal.getUser().getId());
		concern.setBookId(mBook.getId());
		
		// Following and unfollowing both update the global map and cache DB, then broadcast "9026"
		// and redraw the button, but only on success; a failed request leaves every flag
		// unchanged.
		if (mHasConcern) {
			VZyGlobal.getRequester().deleteConcern("h", 
					concern, new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext resultContext) {
					mHasConcern = false;
					VZyGlobal.getUserConcernList().remove(mBook.getId());
					VZyGlobal.getCacheDB().deleteConcernBook(mBook.getId());
					notifyListener("9026", null);
					
					showConcern();
				}
			});
		} else {
			VZyGlobal.getRequester().addConcern("h", concern, new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext resultContext) {
					mHasConcern = true;
					mBook.setConcernTime(VTimeUtil.getTimeMillisText());
					VZyGlobal.getCacheDB().addConcernBook(mBook);
					VZyGlobal.getUserConcernList().put(mBook.getId(), mBook);
					notifyListener("9026", null);
					
					showConcern();
				}
			});
		}
	}

	// Recomputes both flags the same way onLoadingView does and caches the current chapter list
	// under this book's id.
	@Override
	public void onNotifyListener(String type, Object data) {
		if (type.equals("9021") 
				|| type.equals("9046")) {
			VZyGlobal.getCacheDB().addChapter(mChapterList, mBook.getId());
			mHasUnlock = VZyGlobal.hasUser() && (VZyGlobal.getUnlockBookList().containsKey(mBook.getId()) 
					|| VZyGlobal.getUploadBookList().containsKey(mBook.getId()));
			mHasConcern = VZyGlobal.hasUser() && VZyGlobal.getUserConcernList().containsKey(mBook.getId());
			showConcern();
		}
	}
	
	// Looks up the id of the chapter at this position; the position must lie within mChapterList.
	private boolean hasStandardAnswer(int position) {
		return mMap == null ? false : mMap.containsKey(mChapterList.get(position).getId());
	}

	// Type-0 books use two chapter row kinds, picked by getAdapterItemType; other book types use
	// the check row. The user answer list has a single row kind.
	@Override
	public AVAdapterItem createAdapterItem(View listView, int position, int itemType) {
		if (listView == mListChapter) {
			if (mBook.getType() == 0) {
				if (itemType == 0) {
					return new VZyBigChapterListItem();
				} else {
					return new VZyChapterListItem();
				}
			} else {
				return new VZyBigChapterListCheckItem();
			}
		} else {
			return new VZyUserAnswerListItem();
		}
	}

	// mChapterList must be non-null here; the user answer list counts as 0 until its first result
	// arrives.
	@Override
	public int getAdapterItemCount(View listView) {
		if (listView == mListChapter) {
			return mChapterList.getCount();
		} else {
			return mUserAnswerList == null ? 0 : mUserAnswerList.getCount();
		}
	}

	// For type-0 books a chapter whose own type is 0 gets a title row (item type 0) with no click
	// handling, and every other chapter gets item type 1.
	@Override
	public int getAdapterItemType(View listView, int position) {
		if (listView == mListChapter) {
			if (mBook.getType() == 0) {
				if (mChapterList.get(position).getType() == 0) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		} else {
			return 0;
		}
	}

	// Two row kinds exist only for the chapter list of a type-0 book.
	@Override
	public int getAdapterItemTypeCount(View listView) {
		if (listView == mListChapter && mBook.getType() == 0) {
			return 2;
		} else {
			return 1;
		}
	}

	// Each share position logs its own analytics event; the two WeChat targets also set the static
	// TAG_SHARE and TYPE_SHARE before the sender is built.
	@Override
	public void onShareItemClick(int position) {
		if (position == 0) { // 分享到空间
			MobclickAgent.onEvent(getContext(), "qzone_share_practice");
			VZyGlobal.TENCENT_UTIL.shareToQzone(this, 
					VZyManagerShare.getShareManagerInstance().getTencentShareWishInfo(true, mBook), this);
		} else if (position == 1) { // qq好友
			MobclickAgent.onEvent(getContext(), "qq_share_practice");
			VZyGlobal.TENCENT_UTIL.shareToQQ(this, 
					VZyManagerShare.getShareManagerInstance().getTencentShareWishInfo(false, mBook), this);
		} else if (position == 2) { // 朋友圈
			MobclickAgent.onEvent(getContext(), "moments_share_practice");
			// Moments sets TYPE_SHARE 2 and passes 0 to the sender, while friends set TYPE_SHARE 0
			// and pass 1.
			VZyManagerShare.TAG_SHARE = 4;
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSendWish(this, mBook, 0);
		} else if (position == 3) { // 微信好友
			MobclickAgent.onEvent(getContext(), "wechat_share_practice");
			VZyManagerShare.TAG_SHARE = 4;
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSendWish(this, mBook, 1);
		}
	}
	
	// Only tags 4 and 3 record a share, as addShareRecord(2, 4) and addShareRecord(3, 4); any
	// other tag is ignored.
	@Override
	public void success(int tag, Object data) {
		if (tag == 4) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(2, 4);
		} else if (tag == 3) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(3, 4);
		}
	}

	@Override
	public void fail(String err) {
		showToast("error: " + err);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}

	// Title row for type-0 books; it shows only the chapter name and handles no clicks.
	@VLayoutTag(R.layout.big_chapter_list_item)
	public class VZyBigChapterListItem extends AVAdapterItem {
		@VViewTag(R.id.txt_chapter_name)
		private TextView mTextChapterName;

		@Override
		public void update(int position) {
			mTextChapterName.setText(mChapterList.get(position).getName());
		}
	}
	
	// The icon shows whether a standard answer exists for the chapter, so it changes once
	// startUIWithList fills mMap and the adapter refreshes.
	@VLayoutTag(R.layout.big_chapter_list_item_check)
	public class VZyBigChapterListCheckItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.txt_chapter_name)
		private TextView mTextChapterName;
		@VViewTag(R.id.btn_check)
		private ImageView mBtnCheck;

		@Override
		public void update(int position) {
			mTextChapterName.setText(mChapterList.get(position).getName());
			if (hasStandardAnswer(position)) {
				mBtnCheck.setImageResource(R.drawable.icon_correct);
			} else {
				mBtnCheck.setImageResource(R.drawable.icon_error_1);
			}
		}

		/**
		 * Unlocked opens the answer at once; otherwise a guest goes to login, and a user with at
		 * least 3 points gets the unlock dialog with mTag 0 so the click replays after unlocking.
		 */
		@Override
		public void onItemClick(int position, View child) {
			if (mHasUnlock) {
				onStandardAnswerItemClick(position);
			} else {
				if (!VZyGlobal.hasUser()) {
					startActivity(VZyOtherLoginActivity.class);
				} else {
					if (VZyGlobal.getUser().getScore() >= 3) {
						mTag = 0;
						mIndex = position;
						showDialog(new VZyUnlockBookDialog(mUnlockBookListListener, mBook));
					} else {
						showDialog(new VZyEnergyLowDialog(VZyPracticePageActivity.this));
					}
				}
			}
		}
	}
	
	// Chapter row for type-0 books showing the number of solved questions; a locked click records
	// mTag 1 before the unlock dialog.
	@VLayoutTag(R.layout.chapter_item)
	public class VZyChapterListItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.txt_chapter_name)
		private TextView mTextChapterName;
		@VViewTag(R.id.txt_solve_num)
		private TextView mTextSolveNum;

		@Override
		public void update(int position) {
			mTextChapterName.setText(mChapterList.get(position).getName());
			mTextSolveNum.setText(String.valueOf(mChapterList.get(position).getQuestionSolveCount()));
		}
		
		@Override
		public void onItemClick(int position, View child) {
			if (mHasUnlock) {
				onBookItemClick(position);
			} else {
				if (!VZyGlobal.hasUser()) {
					startActivity(VZyOtherLoginActivity.class);
				} else {
					if (VZyGlobal.getUser().getScore() >= 3) {
						mTag = 1;
						mIndex = position;
						showDialog(new VZyUnlockBookDialog(mUnlockBookListListener, mBook));
					} else {
						showDialog(new VZyEnergyLowDialog(VZyPracticePageActivity.this));
					}
				}
			}
		}
	}
	
	// User answer row; a locked click records mTag 2 for replay after unlocking.
	@VLayoutTag(R.layout.user_answer_item)
	public class VZyUserAnswerListItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.txt_user_name)
		private TextView mTxtUserName;
		@VViewTag(R.id.img_head)
		private ImageView mImageHead;
		
		@Override
		public void update(int position) {
			mTxtUserName.setText(mUserAnswerList.get(position).getUserNickname());
			
			// The image is the first answer of that user's list, so every entry needs at least one
			// answer; a new BitmapUtils is created on each update.
			final BitmapUtils userHeadBU = BitmapUtils.create(getContext());
			userHeadBU.display(mImageHead, 
					VZyGlobal.URL_OFFICIAL_ANSWER + mUserAnswerList.get(position).getAnswerList().get(0).getAnswer(), 
					LOAD_BITMAP, NO_LOAD_BITMAP);
		}

		@Override
		public void onItemClick(int position, View child) {
			if (mHasUnlock) {
				onUserAnswerItemClick(position);
			} else {
				if (!VZyGlobal.hasUser()) {
					startActivity(VZyOtherLoginActivity.class);
				} else {
					if (VZyGlobal.getUser().getScore() >= 3) {
						mTag = 2;
						mIndex = position;
						showDialog(new VZyUnlockBookDialog(mUnlockBookListListener, mBook));
					} else {
						showDialog(new VZyEnergyLowDialog(VZyPracticePageActivity.this));
					}
				}
			}
		}
	}
	
	// The chapter is published as selected even when it has no answer. The viewer receives the
	// whole chapter list, the answer map and the position, and a question record is sent for
	// logged-in users.
	private void onStandardAnswerItemClick(int position) {
		VZyChapter chapter = mChapterList.get(position);
		VZyGlobal.setSelectedChapter(chapter);
		
		if (hasStandardAnswer(position)) {
			VParams param = createTransmitData(VZyShowStandardAnswerActivity.KEY_CHAPTER_LIST, mChapterList)
					.set(VZyShowStandardAnswerActivity.KEY_STANDARD_ANSWER, mMap)
					.set(VZyShowStandardAnswerActivity.KEY_POSITION, position);
			startActivity(createIntent(VZyShowStandardAnswerActivity.class, param));
			
			if (VZyGlobal.hasUser())
				VZyGlobal.getRequester().addQuestionRecord("h", VZyGlobal.getUser().getId(), null);
		} else {
			showToast("还没有人传答案");
		}
	}
	
	// The query chapter carries only the id of the tapped chapter.
	private void onBookItemClick(final int position) {
		final VZyChapter chapter = mChapterList.get(position);
		VZyChapter chapterQuery = new VZyChapter();
		chapterQuery.setId(chapter.getId());
		VZyGlobal.getRequester().getQuestionListWithTask("h", chapterQuery, 
				new VZyWaitingDialogTaskListener(VZyPracticePageActivity.this) {
					
			private SparseArray<VZyQuestion> mQuestionArr;
			@Override
			protected void taskSucceed(VReqResultContext resultContext) {
				// Result 0 fills the array keyed by question number, and a duplicate number
				// overwrites the earlier question.
				mQuestionArr = new SparseArray<VZyQuestion>();
				VZyQuestionList questionList = resultContext.getModelArg(0, new VZyQuestionList());
				for (VZyQuestion question : questionList) {
					mQuestionArr.put(question.getNumber(), question);
				}
				
				// The optional second result merges by number. For example, if result 0 holds 1
				// and 2 and result 1 holds 2 with answers and 3, question 2 takes the answer
				// fields, 3 is added, and the array ends as 1, 2, 3.
				if (resultContext.hasArg(1)) {
					VZyQuestionList temp = resultContext.getModelArg(1, new VZyQuestionList());
					for (VZyQuestion question : temp) {
						if (mQuestionArr.get(question.getNumber()) != null) {
							VZyQuestion tempQuestion = mQuestionArr.get(question.getNumber());
							// An entry with answers contributes only its answer fields; one
							// without answers contributes only its question fields, so neither
							// half of the existing question is cleared.
							if (question.hasAnswers()) {
								tempQuestion.setAnswers(question.getAnswers());
								tempQuestion.setAnswersThumbnail(question.getAnswersThumbnail());
								tempQuestion.setAnswerUploader(question.getAnswerUploader());
								
								tempQuestion.setAnswerUploadTime(question.getAnswerUploadTime());
								tempQuestion.setAnswerAuditTime(question.getAnswerAuditTime());
							} else {
								tempQuestion.setQuestion(question.getQuestion());
								tempQuestion.setQuestionThumbnail(question.getQuestionThumbnail());
								tempQuestion.setQuestionUploader(question.getQuestionUploader());
								
								tempQuestion.setQuestionUploadTime(question.getQuestionUploadTime());
								tempQuestion.setQuestionAuditTime(question.getQuestionAuditTime());
							}
						} else {
							mQuestionArr.put(question.getNumber(), question);
						}
					}
				}
				
				// The merged questions and the chapter are stored globally before the list screen
				// starts, so they are in place when it reads them.
				VZyGlobal.setQuestionList(mQuestionArr);
				VZyGlobal.setSelectedChapter(chapter);
				// The search origin is passed on as a non-null marker string, or null when the
				// page was not opened from a search.
				VParams param = createTransmitData(VZyQuestionListActivity.KEY_IS_SEARCH_BOOK, 
						mIsSearchBook ? "hehe" : null);
				startActivity(createIntent(VZyQuestionListActivity.class, param));
			}
		});
	}
	
	// The viewer receives the whole user answer list plus the tapped position; a question record
	// is sent only for logged-in users.
	private void onUserAnswerItemClick(int position) {
		VParams param = createTransmitData(VZyShowUserAnswerActivity.KEY_ANSWER_LIST, mUserAnswerList)
		.set(VZyShowUserAnswerActivity.KEY_POSITION, position);
		startActivity(createIntent(VZyShowUserAnswerActivity.class, param));
		
		if (VZyGlobal.hasUser())
			VZyGlobal.getRequester().addQuestionRecord("h", VZyGlobal.getUser().getId(), null);
	}
	
	// 动态计算要显示的listView的高度
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// A list without an adapter is left untouched.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		
		int totalHeight = 0;
		// Each row is built and measured with unspecified specs, and the heights are summed.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The height is the row total plus one divider between each pair of rows; for example, 3
		// rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		listView.setLayoutParams(params);
	}
	
}
