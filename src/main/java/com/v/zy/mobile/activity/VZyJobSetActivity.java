/*
 * Task screen where actions add to the user's score: daily check-in, sharing to QQ/Qzone or
 * WeChat, uploading answers and inviting. It shows the score of the global user and the unread
 * message count. When the global daily flags TODAY_HAS_ATTENDANCE or TODAY_HAS_SHARE are already
 * set, it marks the check-in and share rows done. Score changes come from server callbacks and
 * from the 9001, 9003, 9022 and 9032 notifications. Callbacks post their view updates through
 * mHandler, which is bound to the thread that creates the activity. A successful check-in or share
 * raises the cached score locally and sets its daily flag, so later taps send no request.
 */
package com.v.zy.mobile.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyMoreOperatorDialog;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyTitle1Activity;
import com.v.zy.other.VZyWechatBanzenSend;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.z.listener.ZTencentListener;

@VLayoutTag(R.layout.job_set)
@VNotificationTag({ "9003", "9026" ,"9032","9001","9022"}	)
public class VZyJobSetActivity extends VZyTitle1Activity implements VZyShareListener,
		IVClickDelegate, 
		IVNotificationDelegate ,
		ZTencentListener{

	@VViewTag(R.id.image_setting)
	private ImageView mImageSetting;
	@VViewTag(R.id.image_message)
	private ImageView mImageMessage;
	@VViewTag(R.id.txt_msg_num)
	private TextView mTxtMsgNum;
	@VViewTag(R.id.btn_sign_in)
	private RelativeLayout mBtnSignIn;
	@VViewTag(R.id.btn_share_tencent)
	private RelativeLayout mBtnShare;
	@VViewTag(R.id.btn_share_wechat)
	private RelativeLayout mBtnShareWechat;
	@VViewTag(R.id.btn_upload_book)
	private RelativeLayout mBtnUploadAnswer;
	@VViewTag(R.id.btn_invite)
	private RelativeLayout mBtnInvite;
	@VViewTag(R.id.txt_coin_num)
	private TextView mTxtCoinNum;
	@VViewTag(R.id.txt_energy)
	private TextView mTxtEnergy;
	@VViewTag(R.id.txt_energy_num)
	private TextView mTxtEnergyNum;
	@VViewTag(R.id.txt_energy_1)
	private TextView mTxtEnergy1;
	@VViewTag(R.id.txt_energy_num4)
	private TextView mTxtEnergyNum4;
	@VViewTag(R.id.txt_energy_1_wechat)
	private TextView mTxtEnergy1Wechat;
	@VViewTag(R.id.txt_energy_num_wechat)
	private TextView mTxtEnergyNumWechat;
	@VViewTag(R.id.txt_per_people)
	private TextView mTxtPerPeople;
	@VViewTag(R.id.txt_per_people_wechat)
	private TextView mTxtPerPeopleWechat;

	private Handler mHandler=new Handler();

	@Override
	protected void onLoadedView() {
		// The daily flags only hide rows here; this class sets them to true but never back to
		// false, so the start screen resets them when it restores a cached user.
		super.onLoadedView();
		setUnreadNum(getUnreadMsgCount());
		if(VZyGlobal.TODAY_HAS_ATTENDANCE){
			mTxtEnergy.setText("已签到");
			// 0xff0080FF is an opaque ARGB colour; the same value marks every completed row.
			mTxtEnergy.setTextColor(0xff0080FF);
			mTxtEnergyNum.setVisibility(View.GONE);
		}
		// A share through either channel marks both the QQ and WeChat rows done, since the dialog
		// allows only one share per day.
		if(VZyGlobal.TODAY_HAS_SHARE){
			mTxtEnergy1.setText("已分享");
			mTxtEnergy1.setTextColor(0xff0080FF);
			mTxtPerPeople.setVisibility(View.GONE);
			mTxtEnergyNum4.setVisibility(View.GONE);
			
			mTxtEnergy1Wechat.setText("已分享");
			mTxtEnergy1Wechat.setTextColor(0xff0080FF);
			mTxtEnergyNumWechat.setVisibility(View.GONE);
			mTxtPerPeopleWechat.setVisibility(View.GONE);
		}
		mTxtCoinNum.setText(String.valueOf(VZyGlobal.getUser().getScore()));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume, so a score changed elsewhere shows when the user comes back.
		reloadScore();
	}
	
	/**
	 * 
	 * 获取积分
	 */
	private void reloadScore() {
		// The request carries a new VZyUser holding only the global user's id.
		VZyUser user=new VZyUser();
		user.setId(VZyGlobal.getUser().getId());
		VZyGlobal.getRequester().getUserScoreWithTask("h", user, new AVReqTaskListener() {

			// Failures are ignored, and the previous score stays on screen.
			@Override
			protected void taskFailed(int code, String msg,
					VReqResultContext context) {
			}

			@Override
			protected void taskSucceed(VReqResultContext context) {
				// The reply's first model argument replaces the cached score. Then 9001 is
				// broadcast, and this screen, which subscribes to it, redraws the label through
				// mHandler.
				VZyUser user=context.getModelArg(0, new VZyUser());
				VZyGlobal.getUser().setScore(user.getScore());
				notifyListener("9001",null);
			}

			@Override
			public void taskStarted() {
			}
		});
	}

	@Override
	protected void onBtnSettingClick() {
	}

	@Override
	protected void onBtnMessageClick() {
	}

	// The count is read and applied inside a Runnable posted to mHandler, so the view update runs
	// on the handler's thread, not on the new thread.
	private void onUpdateMessage() {

		new Thread() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						setUnreadNum(getUnreadMsgCount());
					}
				});
			}
		}.start();
	}

	@Override
	public void onNotifyListener(String msgType, Object msgBody) {
		// 9001 defers the label update through mHandler because reloadScore sends it from a
		// request callback; 9032 writes the label in the calling thread.
		if (msgType.equals("9003")) {
			onUpdateMessage();
		}else if (msgType.equals("9032")) {
			mTxtCoinNum.setText(String.valueOf(VZyGlobal.getUser().getScore()));
		}else if (msgType.equals("9001")) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mTxtCoinNum.setText(String.valueOf(VZyGlobal.getUser()
							.getScore()));
				}
			});
		}else if (msgType.equals("9022")) {
			// The flag stops a duplicate record: it is cleared after the first 9022, so a later
			// 9022 adds no second 5-point share. For example, a score of 20 becomes 25 once.
			if (VZyGlobal.IS_SHARE_WECHAT_BANZEN) {
				addShareRecord(5);
				VZyGlobal.IS_SHARE_WECHAT_BANZEN=false;
			}
		}
	}

	/**
	 * 显示未读消息数，为0时隐藏
	 * 
	 * @param num
	 */
	private void setUnreadNum(int num) {
		// Zero hides the badge with INVISIBLE, which keeps its layout space.
		if (num == 0) {
			mTxtMsgNum.setVisibility(View.INVISIBLE);
		} else {
			mTxtMsgNum.setVisibility(View.VISIBLE);
			mTxtMsgNum.setText(String.valueOf(num));
		}
	}

	private int getUnreadMsgCount() {
		// Falls back to 0, which hides the badge, when there is no logged-in user or no message
		// database.
		return ((VZyGlobal.hasUser() && VZyGlobal.hasMessageDB()) ? VZyGlobal
				.getMessageDB().getUnreadMsgCount() : 0);
	}

	@Override
	public void onClick(View btn) {
		if (btn == mImageSetting) {
			showDialog(new VZyMoreOperatorDialog());
		} else if (btn == mImageMessage) {
			startActivity(VZyMessageActivity.class);
		}else if (btn == mBtnSignIn) {
			// Once the user has checked in today the button does nothing, so no repeated request
			// is sent.
			if (!VZyGlobal.TODAY_HAS_ATTENDANCE) {
				VZyGlobal.getRequester().attendance("h",
						VZyGlobal.getUser().getId(),
						new VZyWaitingDialogTaskListener(
								this) {
							@Override
							protected void taskSucceed(
									VReqResultContext vReqResultContext) {
								// The view updates are posted to mHandler, and the cached score
								// rises by exactly 1, e.g. 10 becomes 11.
								new Thread() {
									@Override
									public void run() {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												mTxtEnergy.setText("已签到");
												mTxtEnergy.setTextColor(0xff0080FF);
												mTxtEnergyNum.setVisibility(View.GONE);
												VZyGlobal.getUser().setScore(
														VZyGlobal.getUser().getScore()+1);
												mTxtCoinNum.setText(String.valueOf(VZyGlobal.getUser().getScore()));
											}
										}
										);
									}
								}.start();
									// Set in the callback right after posting, so the flag can be
									// true before the posted label change has run.
									VZyGlobal.TODAY_HAS_ATTENDANCE=true;
							}
						});
			}
		}else if (btn == mBtnUploadAnswer) {
			startActivity(VZyUploadTaskActivity.class);
		}else if (btn == mBtnShare) {
			if (!VZyGlobal.TODAY_HAS_SHARE) {
				// true is passed for the Tencent button and false for the WeChat button below. The
				// chosen item comes back through onShareItemClick, with this activity as the
				// listener.
				VZyShareDialog dialog=new VZyShareDialog(true,"每天微信或QQ分享只能分享一种，你要分享到：", this);
				showDialog(dialog);
			}
		}else if (btn == mBtnShareWechat) {
			if (!VZyGlobal.TODAY_HAS_SHARE) {
				VZyShareDialog dialog=new VZyShareDialog(false,"每天微信或QQ分享只能分享一种，你要分享到：", this);
				showDialog(dialog);
			}
		}else if (btn == mBtnInvite) {
			startActivity(VZySweepActivity.class);
		}
	}

	@Override
	public void success(int tag, Object tencentUtil) {
		// Both handled tags add 1 point; other tags record nothing.
		if(tag==4){
			addShareRecord(1);
		}else if(tag==3){
			addShareRecord(1);
		}
	}

	/**
	 * 保存分享记录
	 * @param score
	 */
	private void addShareRecord(final int score) {
		// score is sent to the server and, on success, added to the cached score: 1 after a QQ or
		// Qzone share, 5 after a WeChat share flagged in the 9022 branch. A failure changes
		// nothing, so the row stays open for another try.
		VZyGlobal.getRequester().addUserShareWork("h", VZyGlobal.getUser().getId(), score,new AVReqTaskListener() {
			
			@Override
			protected void taskSucceed(VReqResultContext vReqResultContext) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mTxtEnergy1.setText("已分享");
						mTxtEnergy1.setTextColor(0xff0080FF);
						mTxtPerPeople.setVisibility(View.GONE);
						mTxtEnergyNum4.setVisibility(View.GONE);
						
						mTxtEnergy1Wechat.setText("已分享");
						mTxtEnergy1Wechat.setTextColor(0xff0080FF);
						mTxtEnergyNumWechat.setVisibility(View.GONE);
						mTxtPerPeopleWechat.setVisibility(View.GONE);
						
						VZyGlobal.getUser().setScore(
								VZyGlobal.getUser().getScore()+score);
						mTxtCoinNum.setText(String.valueOf(VZyGlobal.getUser().getScore()));
					}
				});
					// Set on the callback thread after the UI work is posted; from then on both
					// share buttons ignore taps for the day.
					VZyGlobal.TODAY_HAS_SHARE=true;
			}
			
			@Override
			protected void taskFailed(int code, String result,
					VReqResultContext vReqResultContext) {
			}
			
			@Override
			public void taskStarted() {
			}
		});
		
	}

	@Override
	public void fail(String result) {
		showToast("error: "+result);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}

	@Override
	public void onShareItemClick(int index) {
		// Indices 0 and 1 go through the Tencent helper with this activity as the listener, so
		// results reach success, fail or cancel. Indices 2 and 3 set the static TAG_SHARE and
		// TYPE_SHARE before VZyWechatBanzenSend is constructed, and the WeChat record is added
		// later in the 9022 branch.
		if (index==0) {
			MobclickAgent.onEvent(getContext(), "qzone_share_ad");
			VZyGlobal.TENCENT_UTIL.shareToQzone(getActivity(), VZyManagerShare.getShareManagerInstance().getTencentShareBrazenInfo(true), this);
		}else if (index==1) {
			MobclickAgent.onEvent(getContext(), "qq_share_ad");
			VZyGlobal.TENCENT_UTIL.shareToQQ(getActivity(), VZyManagerShare.getShareManagerInstance().getTencentShareBrazenInfo(false), this);
		}else if (index==2) {
			MobclickAgent.onEvent(getContext(), "moments_share_ad");
			VZyManagerShare.TAG_SHARE=6;
			VZyManagerShare.TYPE_SHARE=2;
			new VZyWechatBanzenSend(this,0);
		}else if (index==3) {
			MobclickAgent.onEvent(getContext(), "wechat_share_ad");
			VZyManagerShare.TAG_SHARE=6;
			VZyManagerShare.TYPE_SHARE=0;
			new VZyWechatBanzenSend(this,1);
		}
	}
}
