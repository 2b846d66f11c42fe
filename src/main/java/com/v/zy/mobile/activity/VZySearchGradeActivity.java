/*
 * Lets the user pick at most one subject and at most one grade from two grids, then searches for
 * books matching the picks and hands the result to VZyKeyWordSearchActivity. Both grids use
 * GridSearchItem, tagged TAG_SUBJECT or TAG_GRADE, and both skip entry 0 of their global list, so
 * grid position p shows list entry p+1. The selected indices are stored as list indices. Selection
 * state lives in activity fields, so checking one cell unchecks the previous cell of the same
 * grid. The search runs only when at least one pick exists, and on success this screen starts the
 * next one and finishes. Notification "9030" also closes it.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.other.VZyTitle2Activity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.search_grade, initParent = true)
@VNotificationTag(value = { "9030" })
public class VZySearchGradeActivity extends VZyTitle2Activity implements
		IVAdapterDelegate, IVClickDelegate, IVNotificationDelegate {

	@VViewTag(R.id.gv_subjects)
	private GridView mGVSubjects; // 显示科目选的GridView
	@VViewTag(R.id.gv_grids)
	private GridView mGVGrids; // 显示年级的GridView
	@VViewTag(R.id.btn_book)
	private LinearLayout mBtnBook;// 查找书的按键
	private RadioButton mSubjectItem;// 当前科目选的单选按键
	// -1 means no subject is picked; any other value is a list index of 1 or more, because grid
	// positions are shifted by one.
	private int mSubjectSelect = -1;// 当前科目选中的索引值
	// Holds the checked button so that the next pick can uncheck it.
	private RadioButton mGradeItem;// 当前年级的单选按键
	private int mGradeSelect = -1;// 当前年级选的的索引值
	private static final int TAG_SUBJECT = 0;// 科目的tag
	private static final int TAG_GRADE = 1;// 年级的tag

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("年级/科目搜索");

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == mBtnBook) {
			if (mGradeSelect == -1 && mSubjectSelect == -1) {
				showToast("请先选择一个关键词!");
			} else {
				final VZyBook book = new VZyBook();
				// Only the chosen filters are set. Example: mSubjectSelect 2 with no grade sets
				// only the subject id of list entry 2.
				if (mSubjectSelect != -1) {
					book.setSubjectId(VZyGlobal.getSubjectList().get(
							mSubjectSelect).getId());
				}
				if (mGradeSelect != -1) {
					book.setGradeId(VZyGlobal.getGradeList().get(mGradeSelect)
							.getId());
				}
				// Asks for page 0 with up to 200 books in a single request.
				book.setNumPerPage(200);
				book.setPage(0);
				VZyGlobal
						.getRequester()
						.searchBookInfo(
								"h",
								book,
								0,
								VZyGlobal.hasUser() ? VZyGlobal.getUser()
										.getId() : -1,
								new VZyWaitingDialogTaskListener(this) {

									@Override
									protected void taskSucceed(
											VReqResultContext rrc) {
										VZyBookList bookList = rrc
												.getModelArg(0,
														new VZyBookList());

										HashMap<String, Object> hashMap = new HashMap<String, Object>();
										// With no matches, the map holds only a blank book.
										// Otherwise it carries both selection indices, each
										// possibly -1, and the query book alongside the result
										// list.
										if (bookList.getCount() == 0) {
											hashMap.put("BOOK",
													new VZyBook());
										} else {
											hashMap.put("SUBJECT",
													mSubjectSelect);
											hashMap.put("GRADE", mGradeSelect);
											hashMap.put("BOOK", book);
										}

										VParams data = createTransmitData(
												VZyKeyWordSearchActivity.KEY_DATA,
												hashMap).set(
												VZyKeyWordSearchActivity.KEY_BOOK,
												bookList);
										startActivity(createIntent(
												VZyKeyWordSearchActivity.class,
												data));
										// Finishing after the new screen starts means going back
										// from the results does not return here.
										finish();
									}

								});

			}

		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position,
			int type) {
		if (adapterView == mGVSubjects) {
			return new GridSearchItem(TAG_SUBJECT);
		} else if (adapterView == mGVGrids) {
			return new GridSearchItem(TAG_GRADE);
		}
		// Any other adapter view gets no item.
		return null;
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		int count = 0;
		if (adapterView == mGVSubjects) {
			// Entry 0 is not shown. Example: a list of 5 subjects gives 4 cells.
			count = VZyGlobal.getSubjectList().getCount() - 1;
		} else if (adapterView == mGVGrids) {
			count = VZyGlobal.getGradeList().getCount() - 1;
		}
		return count;
	}

	private String getItemContentByType(int type, int position) {
		String content = null;
		if (type == TAG_SUBJECT) {
			// Shifts by one to match the count. Example: grid position 0 shows list entry 1.
			content = VZyGlobal.getSubjectList().get(position + 1).getName();
		} else if (type == TAG_GRADE) {
			content = VZyGlobal.getGradeList().get(position + 1).getName();
		}
		return content;
	}

	@VLayoutTag(R.layout.gv_item)
	public class GridSearchItem extends AVAdapterItem implements
			IVItemClickDelegate {
		@VViewTag(R.id.txt_gv_item)
		private RadioButton mTxtName;// 年级选项中的文字部分
		private int mType;// 当前view的类型，年级或是科目等等

		public GridSearchItem(int type) {
			mType = type;
		}

		public void update(int position) {
			mTxtName.setText(getItemContentByType(mType, position));
		}

		@Override
		public void onItemClick(int position, View itemView) {
			// Reacts only when the tapped view is this item's radio button.
			if (itemView == mTxtName) {
				if (mType == TAG_SUBJECT) { // 如果是按照科目搜索
					// Tapping the picked cell again clears the pick. Example: a tap at grid
					// position 2 sets 3, and a second tap there resets it to -1 and unchecks the
					// cell.
					if (mSubjectSelect == position + 1) { // 点击已选中的科目，取消选中
						mSubjectSelect = -1;
						mSubjectItem.setChecked(false);
						mSubjectItem = null;
					} else { // 选中该科目
						mSubjectSelect = position + 1;
						// The previously checked cell is unchecked first, so at most one subject
						// cell stays checked.
						if (mSubjectItem != null) {
							mSubjectItem.setChecked(false);
						}
						mSubjectItem = mTxtName;
						mSubjectItem.setChecked(true);
					}
				} else { // 如果是按照年级查找
					if (mGradeSelect == position + 1) {
						mGradeSelect = -1;
						mGradeItem.setChecked(false);
						mGradeItem = null;
					} else {
						mGradeSelect = position + 1;
						if (mGradeItem != null) {
							mGradeItem.setChecked(false);
						}
						mGradeItem = mTxtName;
						mGradeItem.setChecked(true);
					}
				}
			}
		}
	}

	@Override
	public void onNotifyListener(String notificationName, Object tag) {
		if (notificationName.equals("9030")) {
			finish();
		}
	}

}
