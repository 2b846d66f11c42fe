/*
 * Shows the user's score and lets them trade it for one of four gifts or view their score record.
 * Each gift button passes a cost and a gift id to checkGift, which asks for login, reports too few
 * points, or opens a phone dialog. The dialog's commit returns through onLeavePhoneCommitClick,
 * which applies for the gift and stores the score the server sends back. A 9001 notification, sent
 * after an exchange and listened for by this class, refreshes the shown score.
 */
package com.v.zy.mobile.nouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyScoreRecordListActivity;
import com.v.zy.mobile.dialog.VZyLeavePhoneDialog;
import com.v.zy.mobile.listener.IVZyLeavePhoneControl;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyGiftApply;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyScoreRecordList;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.exchange_gift, initParent = true)
@VNotificationTag("9001")
public class VZyExchangeGiftActivity extends VZyTitle2Activity implements IVZyLeavePhoneControl, IVNotificationDelegate {

	@VViewTag(clickable = true, value = R.id.btn_show_record)
	private LinearLayout mLayoutShowRecord;
	
	@VViewTag(R.id.txt_coin)
	private TextView mTxtScore;
	
	@VViewTag(R.id.btn_phone_100)
	private RelativeLayout mLayoutPhone100;
	
	@VViewTag(R.id.btn_phone_30)
	private RelativeLayout mLayoutPhone30;
	
	@VViewTag(R.id.btn_money_100)
	private RelativeLayout mLayoutMoney100;
	
	@VViewTag(R.id.btn_money_30)
	private RelativeLayout mLayoutMoney30;
	
	@VViewTag(R.id.txt_msg_num)
	private TextView mTxtMsgNum;
	
	@Override
	protected void onLoadedView() {		
		super.onLoadedView();
		updateTitle("换礼品");
		mTxtScore.setText(getScore());
	}

	/**
	 * Returns the score as text, or a not-logged-in message when no user is held.
	 */
	private String getScore(){
		return VZyGlobal.hasUser() ? ("" + VZyGlobal.getUser().getScore()) : "没有登录";
	}
	
	@Override
	public void onNotifyListener(String code, Object data) {
		if(code.equals("9001")){
			mTxtScore.setText(getScore());
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With a user, only the id is sent and the returned record list is passed to the record
		// activity; without one, the login screen opens.
		if(v == mLayoutShowRecord){
			if(VZyGlobal.hasUser()){
			VZyUser u = new VZyUser();
			u.setId(VZyGlobal.getUser().getId());
			VZyGlobal.getRequester().getScoreRecordListWithTask("h", u, new VZyWaitingDialogTaskListener(this) {
				@Override
				protected void taskSucceed(VReqResultContext resultCtx) {
					VZyScoreRecordList result = resultCtx.getModelArg(0, new VZyScoreRecordList());
					VParams data = VZyExchangeGiftActivity.this.createTransmitData(VZyScoreRecordListActivity.KEY_RECORD, result);
					VZyExchangeGiftActivity.this.startActivity(VZyExchangeGiftActivity.this.createIntent(VZyScoreRecordListActivity.class, data));
				}
			});
			}else{
				startActivity(VZyLoginActivity.class);
			}
		}else if(v == mLayoutPhone100){
			// Cost and gift id pairs are 200/1, 80/2, 300/3 and 120/4; the ids must match the gid
			// cases in onLeavePhoneCommitClick.
			checkGift(200, 1);
		}else if(v == mLayoutPhone30){
			checkGift(80, 2);
		}else if(v == mLayoutMoney100){
			checkGift(300, 3);
		}else if(v == mLayoutMoney30){
			checkGift(120, 4);
		}
	}

	private void checkGift(int giftScore, int giftId){
		if(VZyGlobal.hasUser()){
		VZyUser u = VZyGlobal.getUser();
		// The check uses the cached score, e.g. 150 points allows gift 2 at 80 but refuses gift 1
		// at 200.
		if(u.getScore() < giftScore){
			showToast("积分不足");
		}else{
			VZyLeavePhoneDialog mLeavePhoneDialog = new VZyLeavePhoneDialog(this);
			mLeavePhoneDialog.updateGiftId(giftId);
			showDialog(mLeavePhoneDialog);
		}
		}else{
			startActivity(VZyLoginActivity.class);
		}
	}
	
	@Override
	public void onLeavePhoneCommitClick(String phone, long gid) {
		// Assumes a logged-in user, since checkGift, the only place here that opens the dialog,
		// does so only with a user present.
		VZyGiftApply apply = new VZyGiftApply();
	
		apply.setClaimerId(VZyGlobal.getUser().getId());
		apply.setGiftId(gid);
		apply.setPhone(phone);
		VZyUser user = new VZyUser();
		VZyGlobal.getRequester().applyGiftWithTask("h", apply, user, new VZyWaitingDialogTaskListener(this){
			@Override
			protected void taskSucceed(VReqResultContext resultCtx) {
				// The second model argument carries the user's score after the exchange; it
				// replaces the cached score, and 9001 then refreshes every listener, this screen
				// included.
				VZyUser u = resultCtx.getModelArg(1, new VZyUser());
				int score = u.getScore();
				VZyGlobal.getUser().setScore(score);
				VZyExchangeGiftActivity.this.notifyListener("9001", null);
				// The message text and toast depend on the gift id; any other id gets neither.
				if(gid == 1L){
					addMsg(VZyGlobal.getUser().getId(), "已成功申请兑换100元手机卡，扣除200积分");
					VZyExchangeGiftActivity.this.showToast("兑换100元手机卡成功");
				}else if(gid == 2L){
					addMsg(VZyGlobal.getUser().getId(), "已成功申请兑换30元手机卡，扣除80积分");
					VZyExchangeGiftActivity.this.showToast("兑换30元手机卡成功");
				}else if(gid == 3L){
					addMsg(VZyGlobal.getUser().getId(), "已成功申请兑换100元人民币，扣除300积分");
					VZyExchangeGiftActivity.this.showToast("兑换100元人民币成功");
				}else if(gid == 4L){
					addMsg(VZyGlobal.getUser().getId(), "已成功申请兑换30元人民币，扣除120积分");
					VZyExchangeGiftActivity.this.showToast("兑换30元人民币成功");
				}
			}
		});
	}

	private void addMsg(long uid, String content){
		VZyMessage msg = new VZyMessage();
		msg.setTime(VTimeUtil.getTimeMillis());
		msg.setUserId(uid);
		msg.setContent(content);
	}
	
}
