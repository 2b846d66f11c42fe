/*
 * Runs the app's main screen: a page view holding three embedded screens, with four bottom buttons
 * that switch pages or open other screens. The page-change callback disables the button of the
 * page being shown and re-enables the previous one. On resume, if books or test papers are still
 * waiting to upload, it asks once whether to continue and records in mTag which kind it asked
 * about, so onBtnOKClick can open the matching upload screen. Notifications "9024" and "9033" jump
 * to page 2, and the back key sends the task to the background instead of closing it.
 */
package com.v.zy.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyConfirmDialog;
import com.v.zy.mobile.listener.IVZyConfirmListener;
import com.v.zy.mobile.listener.IVZyUpdateListener;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.utils.VViewsTag;
import org.prilarex.mobile.ui.widget.VPageView;

@VLayoutTag(R.layout.main)
@VNotificationTag({"9009", "9024", "9033"})
public class VZyMainActivity extends AVUMActivity implements IVZyConfirmListener,
		IVZyUpdateListener, IVClickDelegate, IVNotificationDelegate,
		IVPageViewAdapterDelegate, IVPageViewChangeDelegate {
	@VViewTag(R.id.lay_main)
	private VPageView mPageView;
	// Indices 0 to 2 line up with the three pages from createPageViewFragments, so
	// onPageViewChanged can index this array by page number; index 3 opens a separate screen and
	// never matches a page.
	@VViewsTag({ R.id.btn_bottom_1, R.id.btn_bottom_2, R.id.btn_bottom_3,
			R.id.btn_bottom_5 })
	private Button[] mBtns;
	// Becomes true once the resume prompt has been shown, so later resumes do not prompt again;
	// while nothing is pending it stays false and every resume checks again.
	private Boolean mIsBegin;
	// 1 means the prompt was about books and 2 means test papers; onBtnOKClick reads it to pick
	// the upload screen.
	private int mTag = 1;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mIsBegin = false;
		// Registers this activity globally; VZyMessageActivity's back button uses that to decide
		// whether to finish or start this screen.
		VZyGlobal.setMainActivity(this);
		IWXAPI api = WXAPIFactory.createWXAPI(this, 
				VZyGlobal.VERSION_MANAGER.getWXAppId(), true);
		api.registerApp(VZyGlobal.VERSION_MANAGER.getWXAppId());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!mIsBegin) {
			// Books are checked first, so when both books and test papers are pending only the
			// book prompt appears and mTag is 1.
			if(VZyGlobal.getApplyBookList().size() != 0) { //先显示图书
				mIsBegin = true;
				mTag = 1;
				VZyConfirmDialog dialog = new VZyConfirmDialog(this, 
						"你有未完成上传的书", "你有未完成上传的书，你要继续上传吗？");
				showDialog(dialog);
			}else if(VZyGlobal.getEditingTestPaper().size() != 0) {
				mIsBegin = true;
				mTag = 2;
				VZyConfirmDialog dialog = new VZyConfirmDialog(this, 
						"你有未完成上传的试卷", "你有未完成上传的试卷，你要继续上传吗？");
				showDialog(dialog);
			}
		}
	}

	@Override
	public Fragment[] createPageViewFragments(VPageView pageView) {
		return new Fragment[] {
				startVirtualActivity(new VZySummerHomeworkActivity()),
				startVirtualActivity(new VZySearchSummerHWActivity()), 
				startVirtualActivity(new VZyJobSetActivity()) };
	}

	@Override
	public void onPageViewChanged(VPageView pageView, int oldPage, int newPage) {
		// An old page of -1 means no page was shown before, so there is no button to re-enable.
		if (oldPage != -1)
			mBtns[oldPage].setEnabled(true);
		mBtns[newPage].setEnabled(false);
	}

	@Override
	public void onNotifyListener(String name, Object object) {
		if(name.equals("9024")) {
			mPageView.setCurrentItem(2);
		}else if(name.equals("9033")) {
			mPageView.setCurrentItem(2);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBtns[0]) {
			mPageView.setCurrentItem(0);
			MobclickAgent.onEvent(getContext(),"zy_set");
		} else if (v == mBtns[1]) {
			mPageView.setCurrentItem(1);
			MobclickAgent.onEvent(getContext(),"new_book");
		} else if (v == mBtns[2]) {	
			// Without a logged-in user, page 2 is not shown and the login screen opens instead.
			if(VZyGlobal.hasUser()) {
				mPageView.setCurrentItem(2);
				MobclickAgent.onEvent(getContext(),"exchange_gift");
			}else 
				startActivity(VZyOtherLoginActivity.class);
		} else if (v == mBtns[3]) {
			startActivity(VZyAdviceActivity.class);
		}
	}

	@Override
	protected boolean onBackKeyClick() {
		moveTaskToBack(true);
		return true;
	}

	@Override
	public void onUpdateResult(int result, Object object) {
		// Only result codes 2 and 3 produce a toast; any other code is ignored.
		if (result == 2) {
			showToast("没有更新");
		} else if (result == 3) {
			showToast("联网失败，请点击页面重新连接");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBtnOKClick() {
		// The page switches to 2 before the upload screen opens, whichever kind of upload was
		// pending.
		mPageView.setCurrentItem(2);
		MobclickAgent.onEvent(getContext(),"energy_work");
		if(mTag == 1) {
			startActivity(VZyUploadingTaskActivity.class);
		}else if(mTag == 2) {
			startActivity(VZyUploadingTestPaperTaskActivity.class);
		}
	}
}
