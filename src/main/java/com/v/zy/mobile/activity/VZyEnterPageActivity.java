/*
 * Entry page that sends the user on to the main activity, optionally after sharing with friends.
 * Without the share box checked, the enter button starts VZyMainActivity and finishes this page.
 * The back key and the "9022" and "9027" notifications do the same. With the box checked, the
 * button starts a share instead, and the page waits for a notification before moving on.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.other.VZyTecentSend;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 进入页，可选择分享给好友
 */
@VLayoutTag(R.layout.enter_page)
@VNotificationTag({ "9022", "9027" })
public class VZyEnterPageActivity extends AVUMActivity implements IVClickDelegate, IVNotificationDelegate {

	// 查找控件
	@VViewTag(R.id.check_tell_friend)
	private CheckBox mCheckTellFriend;
	@VViewTag(R.id.btn_enter)
	private ImageView mBtnEnter;

	@Override
	public void onClick(View view) {
		if (view == mBtnEnter) {

			boolean isCheck = mCheckTellFriend.isChecked();
			if (isCheck) {
				// Starts the share instead of leaving; the page stays open until "9022" or "9027"
				// arrives.
				new VZyTecentSend(this, 4, 0);

			} else {
				// 进入App
				startActivity(VZyMainActivity.class);
				finish();
			}
		}

	}

	@Override
	protected boolean onBackKeyClick() {

		// 进入App
		startActivity(VZyMainActivity.class);

		finish();
		// Returning true consumes the back key, so back always enters the app.
		return true;
	}

	@Override
	public void onNotifyListener(String key, Object data) {
		if (key.equals("9022")) {// 获得权限，进入
			// Only "9022" sets the permission flag before entering.
			VZyGlobal.HAS_PERMISSION = true;

			// 进入App
			startActivity(VZyMainActivity.class);
			finish();

		} else if (key.equals("9027")) {
			// 进入App
			startActivity(VZyMainActivity.class);
			finish();
		}

	}

}
