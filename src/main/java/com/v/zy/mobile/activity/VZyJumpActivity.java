/*
 * Launch screen that decides where the app starts. On load it begins an update check through
 * VZyUpdateNew, whose outcome arrives in onUpdateResult, and starts a location client whose first
 * fix is stored globally. Update results and returning activities schedule startApp after a short
 * delay. startApp shows the guide on first run; otherwise it restores a cached user, resets
 * per-day state, logs in again and opens the main or message screen. mIsChecking blocks retry taps
 * on the full-screen layout while a check is in progress.
 */
package com.v.zy.mobile.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.AVUMFirstActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.data.VZyCacheDB;
import com.v.zy.mobile.listener.IVZyUpdateListener;
import com.v.zy.mobile.util.VZyLoginUtil;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyLocalInfo;
import com.v.zy.other.VZyUpdateNew;

import java.io.File;
import java.util.HashMap;

import sdkvendor.core.setup.SdkConfig;
import sdkvendor.core.setup.SdkInit;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

import bootvendor.core.loader.Bootstrap;

/**
 * 跳转页
 * 
 */
@VLayoutTag(R.layout.start_old)
public class VZyJumpActivity extends AVUMFirstActivity implements
		IVZyUpdateListener, IVClickDelegate {

	@VViewTag(R.id.lay_full)
	private RelativeLayout mLayFull;
	
	private boolean isForceUpdate = false;
	private boolean isStartMessage;
	private boolean mIsLoginFail;
	private boolean mIsChecking;
	private Handler mHandler = new Handler();

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		VZyGlobal.IS_RUNNING = true;
		mIsLoginFail = false;
		MobclickAgent.setDebugMode(true);
		isStartMessage = getIntent().getBooleanExtra(
				"message", false);

		startLoad();
	}

	private void startLoad() {
		// Cleared only in startApp; until then taps on mLayFull are ignored.
		mIsChecking = true;
		new VZyUpdateNew(this, this);
		// Stops a client left from an earlier attempt, so a retry does not keep two clients
		// running.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Asks for a fix every 5000 ms with address data, because the listener reads province,
		// city and district from it.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	@Override
	protected void onStart() {
		// 获取消息通知管理器
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 取消通知
		notificationManager.cancel(0);
		super.onStart();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);

		// resultCode 0 is RESULT_CANCELED: with a forced update pending the check runs again,
		// otherwise the app starts after 1 s. requestCode 10000 with any other result first
		// deletes the vzy folder under the cache directory.
		if (resultCode == 0) {
			if (isForceUpdate) {
				new VZyUpdateNew(this, this);
			} else {
				postHandler();
			}
		} else if (requestCode == 10000) {
			File file = new File(VZyGlobal.getApplication().getCacheDir()
					.getPath() + "/vzy/");
			if (file.exists()) {
				deleteDir(file);
			}
			postHandler();
		}
	}

	private void postHandler() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startApp();
			}

		}, 1000);
	}

	/**
	 * Depth-first: children are removed before their parent, because File.delete removes only
	 * empty directories; listFiles returns null for plain files, which ends the recursion.
	 */
	private void deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
	}

	/**
	 * 启动程序，进入应用
	 */
	private void startApp() {
		mIsChecking = false;
		//判断是否是第一次加载应用     
		SharedPreferences spFirst = getSharedPreferences("isLoadFirst", MODE_PRIVATE);

		//取得相应的值，如果没有该值，说明还未写入，用true作为默认值     
		boolean sign = spFirst.getBoolean("isLoadFirst", true);
		
		
		//判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面     
		if(!sign){     
			VZyCacheDB cacheDB = VZyGlobal.getCacheDB();
			// The daily flags and per-user lists are reset on each start, so state from an earlier
			// session does not carry over.
			if (cacheDB.hasUser()) {
				VZyGlobal.setUser(cacheDB.getUser());
				VZyGlobal.setUserConcernList(cacheDB.getConcernBook());
				VZyGlobal.setUnlockBookList(cacheDB.getUnlockBook());
				VZyGlobal.TODAY_HAS_ATTENDANCE=false;
				VZyGlobal.setUploadBookList(new HashMap<>());
				VZyGlobal.setUserApplyBookList(new HashMap<>());
				VZyGlobal.TODAY_HAS_SHARE=false;
				VZyGlobal.setEditingTestPaper(new HashMap<>());
				VZyGlobal.setTestPaper(new HashMap<>());
				// A new VZyUser holding only the cached account and password is passed to the
				// login, and the next screen is started right after that call in this method.
				VZyUser user=new VZyUser();
				user.setAccount(VZyGlobal.getUser().getAccount());
				user.setPassword(VZyGlobal.getUser().getPassword());
				VZyLoginUtil.loginWithUser(user, this);
				if (isStartMessage) {
					startActivity(VZyMessageActivity.class);
				} else {
					startActivity(VZyMainActivity.class);
				}
			} else {
				startActivity(VZyMainActivity.class);
			}
		}else{
		    Editor e = spFirst.edit();     
		    e.putBoolean("isLoadFirst", false);
		    e.apply();
			 startActivity(VZyGuidePage1Activity.class);     
		}
	}

	@Override
	public void onClick(View btn) {
		if (btn == mLayFull && !mIsChecking) {
			startLoad();
		}

	}

	@Override
	public void onUpdateResult(int action, Object res) {
		// Action 0 only stores the force flag from res, which must be a Boolean. Action 1 clears
		// the flag and starts, 2 starts, 3 shows the offline-login toast and starts, and 4 starts
		// unless a forced update is pending.
		if (action == 2) {
			handlerStartApp();

		} else if (action == 3) {
			showToast("联网失败，尝试离线登录");
			mIsLoginFail = true;
			handlerStartApp();
		} else if (action == 0) {
			isForceUpdate = (Boolean) res;
		} else if (action == 1) {
			isForceUpdate = false;
			handlerStartApp();
		} else if (action == 4) {
			if (!isForceUpdate) {
				handlerStartApp();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkInit.init(this);
		SdkConfig.prepare();
		Bootstrap.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process, not just this activity.
		System.exit(0);
	}

	private void handlerStartApp() {
		// 800 ms here against 1000 ms in postHandler; both run startApp later on the handler's
		// thread.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startApp();
			}

		}, 800);
	}

	public LocationClient mLocationClient = null;

	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * 定位
	 * 
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				VZyLocalInfo mLocalInfo = new VZyLocalInfo();
				mLocalInfo.setProvince(location.getProvince());
				mLocalInfo.setCity(location.getCity());
				mLocalInfo.setDistrict(location.getDistrict());
				System.out.println("local province:"
						+ mLocalInfo.getProvince() + " city:"
						+ mLocalInfo.getCity() + " district:"
						+ mLocalInfo.getDistrict());
				VZyGlobal.setLocalInfo(mLocalInfo);
				// The client stops after the first non-null fix, so each startLoad stores one
				// location.
				mLocationClient.stop();
			}
		}
	}
}
