/*
 * Logs a user in through Tencent QQ and turns the result into an app session. A click on the QQ
 * button starts Tencent authorization. On success the QQ profile is fetched into mUser and the
 * avatar URL into mImagePath, then otherLogin asks the app server to log that QQ account in. A
 * successful server reply fills global state, caches and notifications, then closes the screen.
 * Failure code 999 instead downloads the avatar, and downloadSucceed hands mUser to the
 * complete-user screen; notification 9021 routes to the next screen and closes this one.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.utils.HttpUtils;
import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVDownloadImageListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.model.VZyApplyBookList;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyMessageList;
import com.v.zy.model.VZyNotifierMessage;
import com.v.zy.model.VZyPendingResult;
import com.v.zy.model.VZyPendingResultList;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.model.VZyPendingTestPaperList;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyTestPaperList;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyImageDownload;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.z.listener.ZTencentListener;
import org.prilarex.z.model.ZTUserInfo;
import org.prilarex.z.utils.ZTencentUtil;

@VLayoutTag(R.layout.other_login)
@VNotificationTag("9021")
public class VZyOtherLoginActivity extends AVUMActivity implements IVDownloadImageListener, IVClickDelegate, IVNotificationDelegate,ZTencentListener {
	
	@VViewTag(R.id.btn_qq_login)
	private LinearLayout mBtnQQLogin;
	/**
	 * Profile built from the QQ user-info reply and read later by otherLogin, taskFailed and
	 * downloadSucceed; otherLogin is only called after it has been filled.
	 */
	private VZyUser mUser;
	/**
	 * Avatar URL from the QQ reply; it is downloaded only when the server answers with failure
	 * code 999.
	 */
	private String mImagePath;
	private ZTencentUtil mUtil;
	
	/**
	 * Created with the activity, so it is bound to the activity's thread; toasts raised from
	 * request callbacks are posted through it.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	

	@Override
	public void onClick(View v) {
		if (v == mBtnQQLogin) {
			// Two logins start here: one through ZTencentUtil, whose results arrive in success,
			// fail and cancel below, and one through the global Tencent instance with the listener
			// that follows.
			mUtil = new ZTencentUtil("YOUR_TENCENT_APP_ID", getContext());
			mUtil.login(this, "all", this);
			VZyGlobal.getTencent().login(this, "all", new IUiListener() {
				@Override
				public void onComplete(Object o) {
					Bundle params = new Bundle();
					params.putString("oauth_consumer_key", VZyGlobal.getTencent().getAppId());
					params.putString("access_token", VZyGlobal.getTencent().getAccessToken());
					params.putString("openid", VZyGlobal.getTencent().getOpenId());
					params.putString("format", "json");
					// Authorization succeeded, so the session's app id, access token and open id
					// are sent with the user-info request.
					VZyGlobal.getTencent().requestAsync("user/get_user_info", params, "GET", new IRequestListener() {
						@Override
						public void onComplete(JSONObject jsonObject) {
							mUser = new VZyUser();
							try {
								// ret 0 means the profile is usable, 100030 shows a
								// re-authorization toast, and any other value does nothing. A
								// missing nickname or avatar field throws JSONException, which is
								// only printed, so otherLogin is not reached.
								int ret = jsonObject.getInt("ret");
								if (ret == 0) {
									mUser.setAccount(VZyGlobal.getTencent().getOpenId());
									mUser.setNickname(jsonObject.getString("nickname"));
									// Sex is 1 only when gender is present and equals that exact
									// string; an absent or different gender gives 0.
									if (jsonObject.has("gender")) {
										if (jsonObject.getString("gender").equals("\u7537")) {
											mUser.setSex(1);
										} else {
											mUser.setSex(0);
										}
									} else {
										mUser.setSex(0);
									}
									
									mImagePath = jsonObject.getString("figureurl_qq_2");
									otherLogin();
								} else if (ret == 100030) {
									showToast("\u6388\u6743\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u6388\u6743");
								}
							
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Every transport and parsing failure ends in the same posted
						// network-error toast.
						@Override
						public void onConnectTimeoutException(ConnectTimeoutException arg0) {
							showRequestFailed();
						}

						@Override
						public void onHttpStatusException(HttpUtils.HttpStatusException arg0) {
							showRequestFailed();
						}

						@Override
						public void onIOException(IOException arg0) {
							showRequestFailed();
						}

						@Override
						public void onJSONException(JSONException arg0) {
							showRequestFailed();
						}

						@Override
						public void onMalformedURLException(MalformedURLException arg0) {
							showRequestFailed();
						}

						@Override
						public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException arg0) {
							showRequestFailed();
						}

						@Override
						public void onSocketTimeoutException(SocketTimeoutException arg0) {
							showRequestFailed();
						}

						@Override
						public void onUnknowException(Exception arg0) {
							showRequestFailed();
						}
					}, null);
				}

				// Authorization errors and cancellation are only printed to standard output.
				@Override
				public void onError(UiError arg0) {
					System.out.println("\u5931\u8d25");
				}

				@Override
				public void onCancel() {
					System.out.println("\u53d6\u6d88");
				}
			});
		}
	}

	@Override
	public void onNotifyListener(String action, Object params) {
		// params must be an Integer here. Type 0 opens the main screen and type 1 the enter page;
		// any type, including other values, closes this screen.
		if (action.equals("9021")) {
			int type = (Integer) params;
			if (type == 0) {
				startActivity(VZyMainActivity.class);
			} else if (type == 1) {
				startActivity(VZyEnterPageActivity.class);
			}
			finish();
		}
	}

	/** Third-party login */
	private void otherLogin() {
		// Only the account, which is the QQ open id, is sent; the rest of mUser is kept for the
		// complete-user flow.
		final VZyUser user = new VZyUser();
		user.setAccount(mUser.getAccount());

		VZyGlobal.getRequester().otherLogin("h", user, new VZyWaitingDialogTaskListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext context) {
				// The reply is read by position, 0 to 10; each model list is turned into an
				// id-keyed map before being stored globally.
				mUser.setPassword("123456");

				// 1. user
				VZyUser loginUser = context.getModelArg(0, new VZyUser());
				// uid is kept for the review-result messages built at the end.
				final long uid = loginUser.getId();
				loginUser.setAccount(user.getAccount());
				loginUser.setPassword("123456");
				
				VZyGlobal.setUser(loginUser);
				VZyGlobal.getCacheDB().addUser(loginUser);

				// 2. followed books
				HashMap<Long, VZyBook> hashList = new HashMap<Long, VZyBook>();
				VZyBookList bookList = context.getModelArg(1, new VZyBookList());
				// put overwrites, so if two followed books share an id the last one wins, while
				// every entry is still written to the cache DB.
				for (VZyBook book : bookList) {
					hashList.put(book.getId(), book);
					VZyGlobal.getCacheDB().addConcernBook(book);
				}
				VZyGlobal.setUserConcernList(hashList);

				// refresh the followed list
				notifyListener("9026", null);

				// 3. unlocked books
				HashMap<Long, VZyBook> unlockBookHashList = new HashMap<Long, VZyBook>();
				VZyBookList unlockBookList = context.getModelArg(2, new VZyBookList());
				for (VZyBook book : unlockBookList) {
					// Unlike the other maps, the first book for an id is kept: with two entries of
					// id 5, the map holds the first one, but both go to the cache DB.
					if (!unlockBookHashList.containsKey(book.getId())) {
						unlockBookHashList.put(book.getId(), book);
					}
					VZyGlobal.getCacheDB().addUnlockBook(book);
				}
				VZyGlobal.setUnlockBookList(unlockBookHashList);

				// 4. attendance today
				VZyGlobal.TODAY_HAS_ATTENDANCE = context.getBooleanArg(3);

				// 5. uploaded books
				VZyBookList uploadBookList = context.getModelArg(4, new VZyBookList());
				HashMap<Long, VZyBook> hashUploadBookList = new HashMap<Long, VZyBook>();
				for (VZyBook book : uploadBookList) {
					hashUploadBookList.put(book.getId(), book);
				}
				VZyGlobal.setUploadBookList(hashUploadBookList);

				// 6. applied books
				HashMap<Long, VZyApplyBook> hashApplyList = new HashMap<Long, VZyApplyBook>();
				VZyApplyBookList applyBooks = context.getModelArg(5, new VZyApplyBookList());
				for (VZyApplyBook book : applyBooks) {
					hashApplyList.put(book.getId(), book);
				}
				VZyGlobal.setUserApplyBookList(hashApplyList);

				// 7. shared today
				VZyGlobal.TODAY_HAS_SHARE = context.getBooleanArg(6);

				// 8. pending test papers
				VZyPendingTestPaperList pendingTestPaperList = context.getModelArg(7, new VZyPendingTestPaperList());
				HashMap<Long, VZyPendingTestPaper> hashPendingTestPaperList = new HashMap<Long, VZyPendingTestPaper>();
				for (VZyPendingTestPaper paperList : pendingTestPaperList) {
					hashPendingTestPaperList.put(paperList.getId(), paperList);
				}
				VZyGlobal.setEditingTestPaper(hashPendingTestPaperList);

				// 9. approved test papers
				VZyTestPaperList testPaperList = context.getModelArg(8, new VZyTestPaperList());
				HashMap<Long, VZyTestPaper> hashTestPaperList = new HashMap<Long, VZyTestPaper>();
				for (VZyTestPaper testPaper : testPaperList) {
					hashTestPaperList.put(testPaper.getId(), testPaper);
				}
				VZyGlobal.setTestPaper(hashTestPaperList);

				// 10. messages
				VZyMessageList msgList = context.getModelArg(9, new VZyMessageList());
				// Messages go straight to the message DB rather than into a global map.
				for (VZyMessage msg : msgList) {
					VZyGlobal.getMessageDB().addMessage(msg);
				}

				// 11. review results
				VZyPendingResultList resultList = context.getModelArg(10, new VZyPendingResultList());
				for (VZyPendingResult result : resultList) {
					// Each review result becomes a local notifier message for this uid.
					addMsg(uid, result.getReason());
				}
				
				

				// Listeners for these codes are told to refresh only after all global state is
				// set, then this screen closes.
				notifyListener("9001", null);
				notifyListener("9003", null);
				notifyListener("9046", null);
				finish();
			}

			@Override
			protected void taskFailed(int id, String msg, VReqResultContext context) {
				// On 999 the screen stays open: the avatar is downloaded and downloadSucceed
				// continues to the complete-user screen. 1003 shows a frozen-account toast, and
				// any other code uses the base handling.
				if (id == 999) {
					VZyImageDownload.downFileToDevice(VZyOtherLoginActivity.this, mImagePath, VZyOtherLoginActivity.this);
					mUser.setPassword("123456");
					
				} else if (id == 1003) {
					// The toast is posted through mHandler so it runs on the handler's thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showToast("\u4f60\u7684\u5e10\u53f7\u68c0\u6d4b\u5f02\u5e38\uff0c\u5df2\u88ab\u51bb\u7ed3!");
						}
						
					});
					
				} else {
					super.taskFailed(id, msg, context);
				}
			}
		});
	}

	/**
	 * Builds a type-0 notifier message with the current time, the given user id and a fixed title,
	 * and stores it in the message DB.
	 */
	private void addMsg(long uid, String content) {
		VZyNotifierMessage msg = new VZyNotifierMessage();
		msg.setTime(VTimeUtil.getTimeMillis());
		msg.setUserId(uid);
		msg.setContent(content);
		msg.setType(0);
		msg.setTitle("\u4f60\u7684\u95ee\u9898\u5ba1\u6838\u6709\u7ed3\u679c\u4e86!");
		VZyGlobal.getMessageDB().addNotifierMessage(msg);
	}

	/**
	 * Shared by all request-failure callbacks; posting keeps the toast on mHandler's thread
	 * whichever thread the callback uses.
	 */
	private void showRequestFailed() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showToast("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
			}
		});
	}



	@Override
	public void success(int type, Object obj) {
		// Type 1 chains to the user-info request with this same listener, whose reply comes back
		// here as type 2.
		if (type == 1) {// logged in
			mUtil.getUserInfo(this, "all", this);
		} else if (type == 2) {// user info received
			ZTUserInfo userInfo = (ZTUserInfo) obj;
			
		}
	}


	@Override
	public void fail(String msg) {}

	@Override
	public void cancel() {}



	/**
	 * Reached only after a 999 failure. The downloaded local path becomes the head portrait, and
	 * mUser is passed to VZyCompleteUserActivity under KEY_USER.
	 */
	@Override
	public void downloadSucceed(String imagePath) {
		mUser.setHeadPortrait(imagePath);
		Intent intent = createIntent(VZyCompleteUserActivity.class, createTransmitData(VZyCompleteUserActivity.KEY_USER, mUser));
		startActivity(intent);
	}


	@Override
	public void fileMKDirFail() {}
}
