/*
 * Signs a user in with an account and password, then spreads the result across the app. On success
 * it saves the account, user id and SQL type to the private Account preferences, sets the global
 * user, rebuilds the global user concern list from the second model argument, broadcasts several
 * notification codes and closes. Pressing back finishes all activities and ends the process.
 */
package com.v.zy.mobile.nouse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitle2Activity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(value = R.layout.login, initParent = true)
public class VZyLoginActivity extends VZyTitle2Activity {

	@VViewTag(R.id.edit_account)
	public EditText mEditAccount;

	@VViewTag(R.id.edit_password)
	public EditText mEditPassword;

	@VViewTag(R.id.btn_login)
	private Button mBtnLogin;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("登陆");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBtnLogin) {
			// Both fields must be non-empty after trimming; otherwise only a toast is shown.
			if (!getAccountText().equals("") && !getPasswordText().equals("")) {
				getContext();
				// Hides the soft keyboard for both fields before the request starts.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditAccount.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(mEditPassword.getWindowToken(), 0);
				final VZyUser user = new VZyUser();
				user.setAccount(getAccountText());
				user.setPassword(getPasswordText());
				VZyGlobal.getRequester().loginWithTask("h", user, new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext resultCtx) {
						// 保存登陆账号
						VZyUser loggedUser = resultCtx.getModelArg(0, new VZyUser());
						// commit writes synchronously, so the saved values are stored before the
						// global user changes.
						SharedPreferences sp = VZyLoginActivity.this.getSharedPreferences("Account",
								Context.MODE_PRIVATE);
						// 保存账号和用户id
						sp.edit().putString("account", user.getAccount())
								.putLong("UserId", loggedUser.getId())
								.putInt("SQLType",loggedUser.getSqlType()).commit();
						// The user is set before the notifications so listeners that read it, such
						// as the score refresh on 9001, see the new user.
						VZyGlobal.setUser(loggedUser);
						VZyLoginActivity.this.notifyListener("9021", 0);
						VZyLoginActivity.this.notifyListener("9001", null);
						VZyLoginActivity.this.notifyListener("9003",
								null);
						
						// Keys books by id, so a repeated id keeps the last book.
						HashMap<Long, VZyBook> hashList = new HashMap<Long, VZyBook>();				
						VZyBookList bookList= resultCtx.getModelArg(1, new VZyBookList());
						for(VZyBook book : bookList){
							hashList.put(book.getId(), book);
						}
						// Set before 9026 is sent so its listeners see the new map.
						VZyGlobal.setUserConcernList(hashList);
						VZyLoginActivity.this.notifyListener("9026", null);
						VZyLoginActivity.this.finish();
					}

					@Override
					protected void taskFailed(int arg0, String arg1,
							VReqResultContext arg2) {
						super.taskFailed(arg0, arg1, arg2);
					}
				});
			} else {
				showToast("请输入登陆信息");
			}
		}
	}

	public String getAccountText() {
		return mEditAccount.getText().toString().trim();
	}

	public String getPasswordText() {
		return mEditPassword.getText().toString().trim();
	}

	@Override
	protected boolean onBackKeyClick() {
		// Closes every activity, then System.exit terminates the process.
		finishAll();
		System.exit(0);
		return super.onBackKeyClick();
	}

}
