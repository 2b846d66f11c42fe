/*
 * Shows a paged list of advice entries and lets a signed-in user send new advice. onLoadedView
 * hooks the scroll listener and asks for the first page; each successful response advances mPage,
 * appends to mAdviceList and refreshes the list adapter, whose row count and rows are read from
 * that same list through the IVAdapterDelegate methods. onScroll records how far the user has
 * scrolled and onScrollStateChanged uses it to ask for the next page when the list stops at its
 * end, until a short page marks the end. Sending is gated by sign-in, a one-minute cooldown and a
 * minimum text length.
 */
package com.v.zy.mobile.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyAdvice;
import com.v.zy.model.VZyAdviceList;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(value = R.layout.advice, initParent = true)
public class VZyAdviceActivity extends VZyTitle2Activity implements AbsListView.OnScrollListener, IVAdapterDelegate {
	/**
	 * Page size; a response with fewer entries than this is taken as the last page.
	 */
	private int NUM_PER_PAGE = 20;

	@VViewTag(R.id.btn_commit)
	private Button mBtnCommit;
	@VViewTag(R.id.btn_question1)
	private LinearLayout mBtnQuestion1;
	@VViewTag(R.id.btn_question2)
	private LinearLayout mBtnQuestion2;
	@VViewTag(R.id.edit_advice)
	private EditText mEditAdvice;
	@VViewTag(R.id.list_advice)
	private ListView mListAdvice;

	/**
	 * Index of the next page to ask for; it only advances on success, so a failed request leaves
	 * the same page to be asked for again.
	 */
	private int mPage = 0;
	/**
	 * Once set, reaching the bottom shows a toast instead of sending another request.
	 */
	private boolean mIsLast = false;
	/**
	 * Position just past the last visible row, from the latest onScroll call.
	 */
	private int mLastItem;
	/**
	 * Cleared after a successful send and set again by mHandler 60000 ms later.
	 */
	private boolean mIsCanApplyAdvice = true;
	/**
	 * A no-argument Handler is bound to the thread that creates the activity, so the cooldown
	 * reset runs there.
	 */
	private Handler mHandler = new Handler();
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mListAdvice.setOnScrollListener(this);
		loadMore();
		updateTitle("意见反馈");
	}

	private void loadMore() {
		// The page number is advanced when a page arrives. The first call asks for page 0,
		// the next for page 1.
		VZyGlobal.getRequester().getAdviceListByScroll(NUM_PER_PAGE, mPage,"h",
				new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						mPage++;
						VZyAdviceList al = context.getModelArg(0, new VZyAdviceList());
						// With 20 asked for and 13 returned, 13 < 20, so this is the final page.
						if (al.getCount() < NUM_PER_PAGE) {
							mIsLast = true;
						}
						// Pages are appended in arrival order; the adapter reads rows straight
						// from mAdviceList.
						mAdviceList.addAll(al);
						((BaseAdapter) mListAdvice.getAdapter()).notifyDataSetChanged();
					}
				});
	}

	/**
	 * Backing data for the adapter, shared by loadMore, VZyAdviceItem and the scroll check.
	 */
	private VZyAdviceList mAdviceList = new VZyAdviceList();

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBtnCommit) {
			if (VZyGlobal.hasUser()) {
				if (mIsCanApplyAdvice) {
					// Trimmed, so text made only of spaces counts as empty.
					String strAdvice = mEditAdvice.getText().toString().trim();
					if (strAdvice.equals("")) {
						showToast("请先输入意见!");
					} else if (strAdvice.length() < 4) {
						showToast("多写几个字吧!");
					} else {
						VZyAdvice mVZyAdvice = new VZyAdvice();
						mVZyAdvice.setAdvice(strAdvice);
						if (VZyGlobal.hasUser()) {
							mVZyAdvice.setUid(VZyGlobal.getUser().getId());
						}
						mVZyAdvice.setVersionCode(VZyGlobal.VERSION_MANAGER.getVersionCode());
						mVZyAdvice.setVersionType(VZyGlobal.VERSION_MANAGER.getType());
						VZyGlobal.getRequester().applyAdviceWithTask("h",mVZyAdvice, new VZyWaitingDialogTaskListener(this) {
									@Override
									protected void taskSucceed(VReqResultContext context) {
										// The cooldown starts only after a successful send; a
										// failed request leaves sending enabled.
										mIsCanApplyAdvice=false;
										// Allow another submission after one minute
										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												mIsCanApplyAdvice=true;
											}
										},60000);
										VZyAdviceActivity.this.showToast("感谢您提交的宝贵意见,请耐心等待回复！");
										mEditAdvice.setText("");
									}
								});
					}
				}else{
					showToast("休息会吧，稍等一会再发");
				}
			} else {
				// Users who are not signed in are sent to the login screen instead.
				startActivity(VZyOtherLoginActivity.class);
			}
		} else if (v == mBtnQuestion1) {
			startActivity(VZyCommonQuestion1Activity.class);
		} else if (v == mBtnQuestion2) {
			startActivity(VZyCommonQuestion2Activity.class);
		}
	}

	@VLayoutTag(R.layout.advice_item)
	public class VZyAdviceItem extends AVAdapterItem {
		@VViewTag(R.id.txt_name)
		private TextView mTxtName;
		@VViewTag(R.id.txt_advice)
		private TextView mTxtAdvice;
		@VViewTag(R.id.txt_time)
		private TextView mTxtTime;
		@VViewTag(R.id.txt_reply)
		private TextView mTxtReply;
		@VViewTag(R.id.txt_reply_time)
		private TextView mTxtReplyTime;

		@Override
		public void update(int position) {
			// The position indexes mAdviceList directly, matching the count given by
			// getAdapterItemCount.
			VZyAdvice advice = mAdviceList.get(position);
			if (advice.hasUserName()) {
				mTxtName.setText(advice.getUserName());
			} else {
				mTxtName.setText("未注册用户");
			}
			mTxtTime.setText(advice.getTime());
			mTxtAdvice.setText(advice.getAdvice());
			mTxtReply.setText("作业小互回复："+advice.getReply());
			mTxtReplyTime.setText(advice.getReplyTime());
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View listView, int position, int type) {
		return new VZyAdviceItem();
	}

	@Override
	public int getAdapterItemCount(View listView) {
		return mAdviceList.getCount();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page once the list rests at its last item
		if (mLastItem == mAdviceList.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!mIsLast) {
				loadMore();
			} else {
				showToast("已到底了");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItem = firstVisibleItem + visibleItemCount;
	}

}
