/*
 * Shows a school's test papers, loaded page by page and filtered by academic year and month, grade
 * and subject, and exam type. Each of the three condition buttons opens an in-page two-column
 * picker (mListPre on the left, mListNext on the right), and mSelectCondition decides what both
 * columns list. The adapter delegate methods and the inner item classes read that value. A click
 * in the right column applies the choice: it updates the header labels, clears mPaperList and
 * requests again from page 0. Key "9003" refreshes the unread badge, and key "9038" switches
 * school and reloads; UI updates from callbacks go through mHandler.
 */
package com.v.zy.mobile.activity;

import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyMoreOperatorDialog;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZySubject;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyTestPaperAnswerList;
import com.v.zy.model.VZyTestPaperList;
import com.v.zy.other.VZyTitle1Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.model.VObjectModel;
import org.prilarex.utils.base.VParams;

/**
 * The notification keys listed here are the same two that onNotifyListener branches on.
 */
@VLayoutTag(R.layout.test_paper)
@VNotificationTag({ "9003", "9038" })
public class VZyTestPaperActivity extends VZyTitle1Activity implements IVAdapterDelegate, IVNotificationDelegate {

	// Result list; its rows are VZyTestPaperItem and its count is mPaperList.getCount().
	@VViewTag(R.id.list_test_paper)
	private ListView mListTestPaper;
	// Holds mListPre and mListNext; isShowFakeDialog shows or hides it together with mTxtBottom.
	@VViewTag(R.id.layout_two_list)
	private LinearLayout mLayoutTwoList;
	@VViewTag(R.id.list_pre)
	private ListView mListPre;
	@VViewTag(R.id.list_next)
	private ListView mListNext;
	@VViewTag(R.id.btn_select_school)
	private RelativeLayout mBtnSelectSchool;
	@VViewTag(R.id.bg_bottom)
	private TextView mTxtBottom;
	@VViewTag(R.id.btn_condition_1)
	private LinearLayout mBtnCondition1;
	@VViewTag(R.id.btn_condition_2)
	private LinearLayout mBtnCondition2;
	@VViewTag(R.id.btn_condition_3)
	private LinearLayout mBtnCondition3;
	@VViewTag(R.id.btn_upload)
	private TextView mBtnUpload;
	@VViewTag(R.id.layout_test_paper)
	private LinearLayout mLayoutTestPaper;
	@VViewTag(R.id.image_setting)
	private ImageView mImageSetting;
	@VViewTag(R.id.txt_title)
	private TextView mTxtTitle;
	@VViewTag(R.id.txt_msg_num)
	private TextView mTxtMsgNum;
	@VViewTag(R.id.image_message)
	private ImageView mImageMessage;
	@VViewTag(R.id.txt_academic)
	private TextView mTxtAcademic;
	@VViewTag(R.id.txt_month)
	private TextView mTxtMonth;
	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;
	@VViewTag(R.id.txt_subject)
	private TextView mTxtSubject;
	@VViewTag(R.id.txt_type)
	private TextView mTxtType;

	// Each condition button closes the picker if this is true, otherwise it opens the picker for
	// its own condition.
	private boolean mIsShowSelect;
	// 1 means year/month, 2 means grade/subject, 3 means type (the left column then counts 0
	// rows). It starts at 0, so both columns are empty until a button is pressed.
	private int mSelectCondition;
	// 记录上次列表弹出框中被选中的item的位置
	private int mPreListSelectIndex;
	// Working copy of the right column's selection for the current condition; VZyCityItem.update
	// reloads it from the matching per-condition index before highlighting.
	private int mNextListSelectIndex;
	// 上传时间
	private int mPreYearListSelectIndex;
	// Indices into the global lists; for month, grade, subject and type, index 0 sends no filter
	// in getTestPaper, but the year is always sent.
	private int mNextMonthListSelectIndex;
	// 年级
	private int mPreGradeListSelectIndex;
	private int mNextSubjectListSelectIndex;
	// 考试类型
	private int mNextTypeListSelectIndex;
	// Starts as the user's school and is replaced by the id carried in a "9038" notification.
	private long mSchoolId;
	// Pages accumulate here; it is swapped for an empty list whenever the filters or the school
	// change.
	private VZyTestPaperList mPaperList = new VZyTestPaperList();
	// Set to true once a page comes back with fewer than NUM_PER_PAGE entries.
	private boolean mIsLoadEnd;
	private int NUM_PER_PAGE = 20;
	// Advances only after a full page: 20 rows on page 0 moves it to 1, while 7 rows leaves it at
	// 0 and sets mIsLoadEnd.
	private int mPage = 0;
	// Bound to the looper of the thread that creates the activity; callbacks post UI work through
	// it.
	private Handler mHandler = new Handler();

	@Override
	protected void onBtnSettingClick() {
	}

	@Override
	protected void onBtnMessageClick() {

	}

	@Override
	protected void onLoadedView() {
		// Index 0 makes each header label show the first entry of its list, which getTestPaper
		// treats as no filter except for the year.
		mPreYearListSelectIndex = 0;
		mNextMonthListSelectIndex = 0;
		mPreGradeListSelectIndex = 0;
		mPreYearListSelectIndex = 0;
		mNextTypeListSelectIndex = 0;
		mSchoolId = VZyGlobal.getUser().getSchoolId();

		super.onLoadedView();
		mTxtTitle.setText(VZyGlobal.getUser().getSchool().getName() + "试卷");
		mTxtAcademic.setText(VZyGlobal.ACADEMIC_YEAR.get(mPreYearListSelectIndex) + "学年");
		mTxtMonth.setText(VZyGlobal.MONTH.get(mNextMonthListSelectIndex) + "月份");
		mTxtGrade.setText(VZyGlobal.getGradeList().get(mPreGradeListSelectIndex).getName());
		mTxtSubject.setText(VZyGlobal.getSubjectList().get(mNextSubjectListSelectIndex).getName());
		mTxtType.setText(VZyGlobal.TEST_TYPE.get(mNextTypeListSelectIndex));

		// Shows the badge from the message database, or hides it when the count is 0.
		setUnreadNum(getUnreadMsgCount());
		// The picker starts hidden; mIsShowSelect is also set to false below to match.
		isShowFakeDialog(false);

		mIsLoadEnd = false;
		getTestPaper();
		mIsShowSelect = false;
	}

	private void getTestPaper() {
		VZyTestPaper item = new VZyTestPaper();
		item.setSchoolId(mSchoolId);
		// The academic year is always part of the query, unlike the optional filters below.
		item.setAcademicYear(VZyGlobal.ACADEMIC_YEAR.get(mPreYearListSelectIndex));
		if (mNextMonthListSelectIndex != 0) {
			// Month text is parsed as an integer, so any entry past index 0 must be numeric or
			// parseInt throws NumberFormatException.
			item.setMonth(Integer.parseInt(VZyGlobal.MONTH.get(mNextMonthListSelectIndex)));
		}
		if (mPreGradeListSelectIndex != 0) {
			item.setGrade(VZyGlobal.getGradeList().get(mPreGradeListSelectIndex).getId());
		}
		if (mNextSubjectListSelectIndex != 0) {
			item.setSubject(VZyGlobal.getSubjectList().get(mNextSubjectListSelectIndex).getId());
		}
		if (mNextTypeListSelectIndex != 0) {
			// The type filter sends the selected index itself, not the text from TEST_TYPE.
			item.setType(mNextTypeListSelectIndex);
		}
		// Requests NUM_PER_PAGE papers for page mPage; the success callback appends them to
		// mPaperList.
		VZyGlobal.getRequester().getTestPaperByCondition("h", item, NUM_PER_PAGE, mPage, new VZyWaitingDialogTaskListener(getSurface()) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				// An empty VZyTestPaperList is the default when argument 0 is absent, so the count
				// check below still works.
				VZyTestPaperList testPaperList = context.getModelArg(0, new VZyTestPaperList());
				if (testPaperList.getCount() < NUM_PER_PAGE) {
					mIsLoadEnd = true;
				} else {
					mPage++;
				}
				// Appends to the list held at callback time, which may be a fresh list created
				// after a filter change.
				mPaperList.addAll(testPaperList);
				// Posted through mHandler so the adapter refresh and visibility change run on the
				// handler's thread.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						((BaseAdapter) mListTestPaper.getAdapter()).notifyDataSetChanged();
						// An empty result hides the list entirely rather than showing an empty
						// ListView.
						if (mPaperList.getCount() == 0) {
							mListTestPaper.setVisibility(View.GONE);
						} else {
							mListTestPaper.setVisibility(View.VISIBLE);
						}
					}
				});
			}

		});
	}

	// INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0.
	private void setUnreadNum(int unreadMsgNum) {
		if (unreadMsgNum == 0) {
			mTxtMsgNum.setVisibility(View.INVISIBLE);
		} else {
			mTxtMsgNum.setVisibility(View.VISIBLE);
			mTxtMsgNum.setText(unreadMsgNum + "");
		}
	}

	private int getUnreadMsgCount() {
		// Returns 0 when there is no user or no message database.
		if (VZyGlobal.hasUser() && VZyGlobal.hasMessageDB()) {
			return VZyGlobal.getMessageDB().getUnreadMsgCount();
		}
		return 0;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == mImageSetting) {
			showDialog(new VZyMoreOperatorDialog());
		} else if (view == mImageMessage) {
			startActivity(VZyMessageActivity.class);
		} else if (view == mBtnUpload) {
			startActivity(VZyUploadTestPaper1Activity.class);
		} else if (view == mBtnCondition1) {
			// Order matters: mSelectCondition must be set before isShowFakeDialog, because that
			// call refreshes both adapters, whose counts and rows depend on it.
			if (mIsShowSelect) {
				mIsShowSelect = false;
				isShowFakeDialog(false);
			} else {
				mIsShowSelect = true;
				mSelectCondition = 1;
				isShowFakeDialog(true);
				// Scrolls each column to its stored selection so the highlighted row is in view.
				mListNext.smoothScrollToPosition(mNextMonthListSelectIndex);
				mListPre.smoothScrollToPosition(mPreYearListSelectIndex);
			}
		} else if (view == mBtnCondition2) {
			if (mIsShowSelect) {
				mIsShowSelect = false;
				isShowFakeDialog(false);
			} else {
				mIsShowSelect = true;
				mSelectCondition = 2;
				isShowFakeDialog(true);
				mListNext.smoothScrollToPosition(mNextSubjectListSelectIndex);
				mListPre.smoothScrollToPosition(mPreGradeListSelectIndex);
			}
		} else if (view == mBtnCondition3) {
			if (mIsShowSelect) {
				mIsShowSelect = false;
				isShowFakeDialog(false);
			} else {
				mIsShowSelect = true;
				mSelectCondition = 3;
				isShowFakeDialog(true);
				mListNext.smoothScrollToPosition(mNextTypeListSelectIndex);
				mListPre.smoothScrollToPosition(mPreGradeListSelectIndex);
			}
		} else if (view == mBtnSelectSchool) {
			// Sets the global select-school operation before starting the region picker with its
			// title.
			VParams params = createTransmitData(VZySelectLocalActivity.KEY_TITLE, "请选择省市");
			VZyGlobal.setSelectSchoolOperate(2);
			startActivity(createIntent(VZySelectLocalActivity.class, params));
		} else if (view == mLayoutTestPaper) {
			startActivity(VZyUploadTestPaper1Activity.class);
		}
	}

	// Lets the "9003" handler refresh the badge without touching views directly.
	private void onUpdateMessage() {
		// 未读数的刷新放到主线程执行
		mHandler.post(new Runnable() {

					@Override
					public void run() {
						setUnreadNum(getUnreadMsgCount());
					}
				});
	}

	@Override
	public void onNotifyListener(String key, Object data) {
		if (key.equals("9003")) {
			onUpdateMessage();
		} else if (key.equals("9038")) {
			// data is cast to VObjectModel and read for "id" and "name"; a different type throws
			// ClassCastException.
			VObjectModel model = (VObjectModel) data;
			mSchoolId = model.getLong("id");
			mTxtTitle.setText(model.getString("name") + "试卷");

			// Resets paging and the list before fetching so the new school starts at page 0.
			mIsLoadEnd = false;
			mPage = 0;
			mPaperList = new VZyTestPaperList();
			getTestPaper();
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int index, int adapterType) {
		if (adapterView == mListTestPaper) {
			return new VZyTestPaperItem();
		} else if (adapterView == mListPre) {
			return new VZyProvinceItem();
		} else if (adapterView == mListNext) {
			return new VZyCityItem();
		}
		return null;
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		// Stays 0 for unknown views and for the left column under condition 3 or 0.
		int count = 0;
		if (adapterView == mListTestPaper) {
			count = mPaperList.getCount();
		} else if (adapterView == mListPre) {
			if (mSelectCondition == 1) {
				count = VZyGlobal.ACADEMIC_YEAR.size();
			} else if (mSelectCondition == 2) {
				count = VZyGlobal.getGradeList().getCount();
			} else if (mSelectCondition == 3) {
			}
		} else if (adapterView == mListNext) {
			if (mSelectCondition == 1) {
				count = VZyGlobal.MONTH.size();
			} else if (mSelectCondition == 2) {
				count = VZyGlobal.getSubjectList().getCount();
			} else if (mSelectCondition == 3) {
				count = VZyGlobal.TEST_TYPE.size();
			}
		}
		return count;
	}

	// One paper row: its name, subject label and uploader nickname.
	@VLayoutTag(R.layout.test_paper_item)
	private class VZyTestPaperItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(R.id.txt_subject)
		private TextView mTxtSubject;
		@VViewTag(R.id.test_paper_name)
		private TextView mTxtPaperName;
		@VViewTag(R.id.txt_uploader)
		private TextView mTxtUpload;

		@Override
		public void update(int index) {
			final VZyTestPaper item = mPaperList.get(index);
			mTxtPaperName.setText(item.getName());
			// Linear scan for the subject with this id; with no match the label keeps its previous
			// text.
			for (VZySubject subject : VZyGlobal.getSubjectList()) {
				if (subject.getId() == item.getSubject()) {
					mTxtSubject.setText(subject.getName());
				}
			}
			// Colours the label by subject id, whether or not the scan above found a name.
			VZySubjectColorUtil.changeTextBackground(item.getSubject(), mTxtSubject);
			mTxtUpload.setText(item.getUploadNickname());
		}

		@Override
		public void onItemClick(int index, View view) {
			final VZyTestPaper item = mPaperList.get(index);
			// Fetches the paper's answers first, attaches them to the paper, then opens
			// VZyShowTestPaperActivity with the paper as transmitted data.
			VZyGlobal.getRequester().getTestPaperAnswer("h", item.getId(), new VZyWaitingDialogTaskListener(VZyTestPaperActivity.this) {
				@Override
				protected void taskSucceed(VReqResultContext context) {
					item.setAnswerList(context.getModelArg(0, new VZyTestPaperAnswerList()));
					VParams data = VZyTestPaperActivity.this.createTransmitData(VZyShowTestPaperActivity.KEY_TEST_PAPER, item);
					VZyTestPaperActivity.this.startActivity(VZyTestPaperActivity.this.createIntent(VZyShowTestPaperActivity.class, data));
				}

			});

		}
	}

	// Right-column picker row: month, subject or type, depending on mSelectCondition.
	@VLayoutTag(R.layout.local_local_item)
	private class VZyCityItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.layout_full)
		private RelativeLayout mLayoutFull;
		@VViewTag(R.id.txt_sign)
		private TextView mTxtSign;
		@VViewTag(R.id.txt_name)
		private TextView mTextView;

		@Override
		public void update(int index) {
			if (mSelectCondition == 1) {
				mTextView.setText(VZyGlobal.MONTH.get(index) + "月份");
				mNextListSelectIndex = mNextMonthListSelectIndex;
			} else if (mSelectCondition == 2) {
				mTextView.setText(VZyGlobal.getSubjectList().get(index).getName());
				mNextListSelectIndex = mNextSubjectListSelectIndex;
			} else if (mSelectCondition == 3) {
				mTextView.setText(VZyGlobal.TEST_TYPE.get(index));
				mNextListSelectIndex = mNextTypeListSelectIndex;
			}

			if (index == mNextListSelectIndex) {
				setSelect(true);
			} else {
				setSelect(false);
			}
		}

		/**
		 * Selected rows get the eeeeee background and the sign; VZyProvinceItem uses the reverse
		 * colours.
		 */
		public void setSelect(boolean isSelected) {
			if (isSelected) {
				mLayoutFull.setBackgroundResource(R.drawable.eeeeee);
				mTxtSign.setVisibility(View.VISIBLE);;
			} else {
				mLayoutFull.setBackgroundResource(R.drawable.white);
				mTxtSign.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int index, View view) {
			// Only a changed index is stored and redrawn, but every click closes the picker and
			// reloads. For example, month index 3 under condition 1 sets mNextMonthListSelectIndex
			// to 3, relabels the header and requests page 0 with MONTH.get(3) parsed.
			if (mNextListSelectIndex != index) {
				mNextListSelectIndex = index;
				if (mSelectCondition == 1) {
					mNextMonthListSelectIndex = index;
				} else if (mSelectCondition == 2) {
					mNextSubjectListSelectIndex = index;
				} else if (mSelectCondition == 3) {
					mNextTypeListSelectIndex = index;
				}
				((BaseAdapter) mListNext.getAdapter()).notifyDataSetChanged();
			}
			mIsShowSelect = false;
			isShowFakeDialog(false);
			showSelectText();
			mIsLoadEnd = false;
			mPage = 0;
			// The list is replaced and the adapter refreshed before the request, so old results
			// vanish at once.
			mPaperList = new VZyTestPaperList();
			((BaseAdapter) mListTestPaper.getAdapter()).notifyDataSetChanged();
			getTestPaper();
		}
	}

	// Left-column picker row: academic year or grade, depending on mSelectCondition.
	@VLayoutTag(R.layout.local_province_item)
	private class VZyProvinceItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.layout_full)
		private RelativeLayout mLayoutFull;
		@VViewTag(R.id.txt_sign)
		private TextView mTxtSign;
		@VViewTag(R.id.txt_name)
		private TextView mTextView;

		@Override
		public void update(int index) {
			if (mSelectCondition == 1) {
				mTextView.setText(VZyGlobal.ACADEMIC_YEAR.get(index) + "学年");
				mPreListSelectIndex = mPreYearListSelectIndex;
			} else if (mSelectCondition == 2) {
				mTextView.setText(VZyGlobal.getGradeList().get(index).getName());
				mPreListSelectIndex = mPreGradeListSelectIndex;
			} else if (mSelectCondition == 3) {
			}

			if (index == mPreListSelectIndex) {
				setSelect(true);
			} else {
				setSelect(false);
			}
		}

		/**
		 * Selected rows are white with the sign; unselected rows are eeeeee.
		 */
		public void setSelect(boolean isSelected) {
			if (isSelected) {
				mLayoutFull.setBackgroundResource(R.drawable.white);
				mTxtSign.setVisibility(View.VISIBLE);
			} else {
				mLayoutFull.setBackgroundResource(R.drawable.eeeeee);
				mTxtSign.setVisibility(View.GONE);
			}
		}

		/**
		 * Only records the left choice and redraws the column; the picker stays open and no
		 * request is sent until a right-column row is clicked.
		 */
		@Override
		public void onItemClick(int index, View view) {
			if (mPreListSelectIndex != index) {
				mPreListSelectIndex = index;
				if (mSelectCondition == 1) {
					mPreYearListSelectIndex = index;
				} else if (mSelectCondition == 2) {
					mPreGradeListSelectIndex = index;
				} else if (mSelectCondition == 3) {
				}
				((BaseAdapter) mListPre.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	// Relabels only the header texts that belong to the current condition.
	private void showSelectText() {
		if (mSelectCondition == 1) {
			mTxtAcademic.setText(VZyGlobal.ACADEMIC_YEAR.get(mPreYearListSelectIndex) + "学年");
			mTxtMonth.setText(VZyGlobal.MONTH.get(mNextMonthListSelectIndex) + "月份");
		} else if (mSelectCondition == 2) {
			mTxtGrade.setText(VZyGlobal.getGradeList().get(mPreGradeListSelectIndex).getName());
			mTxtSubject.setText(VZyGlobal.getSubjectList().get(mNextSubjectListSelectIndex).getName());
		} else if (mSelectCondition == 3) {
			mTxtType.setText(VZyGlobal.TEST_TYPE.get(mNextTypeListSelectIndex));
		}
	}

	// Showing the picker refreshes both adapters so their counts follow the current
	// mSelectCondition; hiding does no refresh.
	private void isShowFakeDialog(boolean isShow) {
		if (isShow) {
			mTxtBottom.setVisibility(View.VISIBLE);
			mLayoutTwoList.setVisibility(View.VISIBLE);
			((BaseAdapter) mListPre.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) mListNext.getAdapter()).notifyDataSetChanged();
		} else {
			mTxtBottom.setVisibility(View.GONE);
			mLayoutTwoList.setVisibility(View.GONE);
		}
	}

}
