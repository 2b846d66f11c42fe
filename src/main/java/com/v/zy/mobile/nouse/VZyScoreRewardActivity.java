/*
 * Reward hub screen whose four tiles each open their own activity, with an unread-message badge in
 * the title. The badge is filled on load and refreshed whenever a "9003" notice arrives. A refresh
 * goes through a handler, so the view update runs on the thread that created the activity.
 */
package com.v.zy.mobile.nouse;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyMessageActivity;
import com.v.zy.other.VZyTitle1Activity;

import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VNotificationTag(value = { "9003" })
@VLayoutTag(value = R.layout.score_reward, initParent = true)
public class VZyScoreRewardActivity extends VZyTitle1Activity implements
		IVNotificationDelegate {

	@VViewTag(R.id.txt_msg_num)
	private TextView mTxtMsgNum;
	@VViewTag(R.id.txt_title)
	private TextView mTextTitle;


	@VViewTag(R.id.lay_question)
	private LinearLayout mBtnOneScore;
	@VViewTag(R.id.lay_practice)
	private LinearLayout mBtnTwoScore;
	@VViewTag(R.id.lay_shop)
	private RelativeLayout mBtnShop;
	@VViewTag(R.id.lay_composition)
	private LinearLayout mBtnComposition;

	

	// Created together with the activity, so it is bound to the thread that constructs the
	// activity and runs posted work on it.
	private Handler mHandler = new Handler();

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("积分悬赏");
		setUnreadNum(getUnreadMsgCount());
	}

	// 点击
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBtnOneScore) {
			startActivity(VZyOneRewardAreaActivity.class);
		} else if (v == mBtnTwoScore) {
			startActivity(VZyTwoRewardAreaActivity.class);

		}  else if (v == mBtnShop) {
			startActivity(VZyExchangeGiftActivity.class);

		} else if (v == mBtnComposition) {
			startActivity(VZyAddCompositionActivity.class);
		}
	}

	@Override
	protected void onBtnSettingClick() {
		startActivity(VZySettingActivity.class);
		MobclickAgent.onEvent(getContext(), "setting_title");
	}

	@Override
	protected void onBtnMessageClick() {
		startActivity(VZyMessageActivity.class);
	}

	// Falls back to 0 when there is no user or no message database, and setUnreadNum then hides
	// the badge.
	private int getUnreadMsgCount() {
		if (VZyGlobal.hasUser() && VZyGlobal.hasMessageDB()) {
			return VZyGlobal.getMessageDB().getUnreadMsgCount();
		} else {
			return 0;
		}
	}

	private void setUnreadNum(int num) {
		// INVISIBLE rather than GONE keeps the badge's layout space, so the title does not shift
		// as the count drops to zero and rises again.
		if (num == 0) {
			mTxtMsgNum.setVisibility(View.INVISIBLE);
		} else {
			mTxtMsgNum.setVisibility(View.VISIBLE);
			mTxtMsgNum.setText(String.valueOf(num));
		}
	}

	// 更新未读消息数
	private void onUpdateMessage() {
		// The worker thread only posts to mHandler. Both the count read and the badge update run
		// inside the posted Runnable on the handler's thread.
		new Thread() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						setUnreadNum(getUnreadMsgCount());
					}
				});
			}
		}.start();
	}

	@Override
	public void onNotifyListener(String noticeName, Object data) {
		if (noticeName.equals("9003")) {
			onUpdateMessage();
		}
	}

}
