/*
 * Registration screen that checks the account, password and nickname, then sends them to the
 * requester's user-info check through a waiting-dialog listener. A button reveals the password
 * only while it is held down. An inline error label appears only for one failure code, and a
 * "9007" notice closes the screen.
 */
package com.v.zy.mobile.nouse;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VNotificationTag({ "9007" })
@VLayoutTag(value = R.layout.register, initParent = true)
public class VZyRegisterActivity extends VZyTitle2Activity implements
		IVNotificationDelegate {
	@VViewTag(R.id.edit_nickname)
	private EditText mEditNickname;
	// Inline error label that is hidden on load and before each request, and shown only by
	// setErrorText(true).
	@VViewTag(R.id.txt_register)
	private TextView mTxtError;
	@VViewTag(R.id.btn_show_pwd)
	private Button mBtnShowPWD;
	@VViewTag(R.id.edit_password)
	private EditText mEditPassword;
	@VViewTag(R.id.edit_account)
	private EditText mEditAccount;

	@VViewTag(R.id.btn_choose_school)
	private Button mBtnChooseSchool;

	protected void onLoadedView() {
		super.onLoadedView();
		mTxtError.setVisibility(View.GONE);
		updateTitle("注册");
		// The password is readable only while the finger is down; release, cancel or a touch
		// outside the button masks it again.
		mBtnShowPWD.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mEditPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					mEditPassword.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
				else if (event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					mEditPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				// Returning false leaves the event unconsumed, so the button's normal click
				// handling still runs.
				return false;
			}
		});

	}

	public void onClick(View v) {
		super.onClick(v);
		// Inputs are trimmed first, so values made only of whitespace fail the checks below. Each
		// failed check shows a toast and returns before any request is built.
		if (v == mBtnChooseSchool) {
			String account = mEditAccount.getText().toString().trim();
			String pwd = mEditPassword.getText().toString().trim();
			String nickname = mEditNickname.getText().toString().trim();
			if (!checkNullOrTooShort4(account)) {
				showToast("请输入长度大于4位英文或2位中文的帐户名");
				return;
			}
			if (!checkNullOrTooShort6(pwd)) {
				showToast("请输入长度大于6位英文或数字的密码");
				return;
			}
			if (nickname.equals("")) {
				showToast("请输入正确的昵称");
				return;
			}
			// Hides any error left from an earlier attempt before the new request is sent.
			setErrorText(false);
			VZyUser user = new VZyUser();
			user.setAccount(account);
			user.setPassword(pwd);
			user.setNickname(nickname);
			VZyGlobal.getRequester().checkUserInfoWithTask(
					"h", user,
					new VZyWaitingDialogTaskListener(VZyRegisterActivity.this) {

						@Override
						protected void taskSucceed(VReqResultContext context) {

						}

						@Override
						protected void taskFailed(int respCode, String respMsg,
								VReqResultContext context) {
							super.taskFailed(respCode, respMsg, context);
							// Code 100 reveals the inline label; any other failure code shows the
							// server's message as a toast instead.
							if (respCode == 100) {
								setErrorText(true);
							} else {
								showToast(respMsg);
							}
						}

					});
		}
	}

	public void setErrorText(boolean flag) {
		if (flag) {
			mTxtError.setVisibility(View.VISIBLE);
		} else {
			mTxtError.setVisibility(View.GONE);
		}
	}

	private boolean checkNull(String account) {
		if (account.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	// Length is counted in bytes in the platform default charset (UTF-8 on Android), not in
	// characters. For example, "abcd" is 4 bytes and passes (4 > 3), "abc" fails, and two Chinese
	// characters take 6 bytes and pass.
	private boolean checkNullOrTooShort4(String account) {
		if (checkNull(account) && account.getBytes().length > 3) {
			return true;
		} else {
			return false;
		}
	}

	// Uses the same byte rule with a threshold above 5, so "abcdef" (6 bytes) passes and "abcde"
	// (5 bytes) fails.
	private boolean checkNullOrTooShort6(String password) {
		if (checkNull(password) && password.getBytes().length > 5) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onNotifyListener(String noticeName, Object data) {
		// Only the "9007" notice listed in the class annotation closes the screen; any other name
		// is ignored.
		if (noticeName.equals("9007")) {
			finish();
		}
	}
}
