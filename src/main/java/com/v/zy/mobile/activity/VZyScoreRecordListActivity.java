/*
 * Shows the user's current score and a list of score records handed over by the screen that opened
 * this one. onLoadingView reads the record list from the transmitted data under KEY_RECORD, and
 * onLoadedView fills in the score text. The list's adapter delegate methods size the list from
 * mScoreRecordList and create one VZyRecordListItem per row. Each row reads the same shared list
 * by position to pick a plus or minus icon and to build its text.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyScoreRecord;
import com.v.zy.model.VZyScoreRecordList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.score_record_list)
public class VZyScoreRecordListActivity extends AVUMActivity implements
		IVAdapterDelegate, IVClickDelegate {

	public static final VParamKey<VZyScoreRecordList> KEY_RECORD = new VParamKey<VZyScoreRecordList>(
			null); // 积分记录

	@VViewTag(R.id.txt_score)
	private TextView mTextScore; // 积分
	@VViewTag(R.id.list_score_record)
	private ListView mListScore; // 积分记录列表
	@VViewTag(value = R.id.btn_back, clickable = true)
	private ImageView mImageBack; // 返回按键
	private VZyScoreRecordList mScoreRecordList; // 积分记录列表

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		// getAdapterItemCount and every row read this field without a null check, so it has to be
		// set before the list is populated.
		mScoreRecordList = getTransmitData(KEY_RECORD);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		mTextScore.setText(getUserScore());
	}

	private String getUserScore() {
		// The numeric score is turned into a String by appending ""; with no logged-in user the
		// label text is shown in its place.
		return VZyGlobal.hasUser() ? VZyGlobal.getUser().getScore() + "" : "没有登录";
	}

	@Override
	public void onClick(View view) {
		if (view == mImageBack) {
			finish();
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position,
			int type) {
		return new VZyRecordListItem();
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		return mScoreRecordList.getCount();
	}

	/**
	 * True only for a strictly positive change, so a change of 0 counts as a minus record and gets
	 * icon_minus.
	 */
	protected boolean getScoreRecordSign(int position) {
		VZyScoreRecord sr = mScoreRecordList.get(position);

		return sr.getScoreChange() > 0;
	}

	private String getScoreRecordIntroText(int position) {
		VZyScoreRecord sr = mScoreRecordList.get(position);

		// Example: reason R with change 5 gives "R+5分", and change -3 gives "R-3分" because the
		// sign is written by hand and abs drops the minus; change 0 takes the else branch and
		// gives "R-0分".
		return sr.getScoreChange() > 0 ? sr.getReason() + "+"
				+ sr.getScoreChange() + "分" : sr.getReason() + "-"
				+ Math.abs(sr.getScoreChange()) + "分";
	}

	@VLayoutTag(R.layout.record_item)
	public class VZyRecordListItem extends AVAdapterItem {

		@VViewTag(R.id.img_icon)
		private ImageView mImageIcon; // 图标
		@VViewTag(R.id.txt_time)
		private TextView mTextTime; // 时间
		@VViewTag(R.id.txt_intro)
		private TextView mTextIntro; // 记录介绍

		public VZyRecordListItem() {
		}

		/**
		 * Called with the row's position, which indexes mScoreRecordList for the icon, the time
		 * and the text.
		 */
		public void update(int position) {
			if (getScoreRecordSign(position))
				mImageIcon.setImageResource(R.drawable.icon_plus);
			else
				mImageIcon.setImageResource(R.drawable.icon_minus);
			mTextTime
					.setText(mScoreRecordList.get(position).getTime());
			mTextIntro.setText(getScoreRecordIntroText(position));
		}

	}

}
