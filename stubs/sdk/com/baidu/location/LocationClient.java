// Stand-in for the Baidu location SDK: after start() delivers a fixed address on the main thread, then every scan span, until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** The address delivered. */
	public static String PROVINCE = "北京市", CITY = "北京市", DISTRICT = "海淀区";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mDeliver = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			// Every fix carries the static PROVINCE, CITY and DISTRICT values rather than the
			// device's real location, which the Baidu client reports.
			BDLocation loc = new BDLocation(PROVINCE, CITY, DISTRICT);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
				l.onReceiveLocation(loc);
			}
			if (mStarted && mOption.scanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mDeliver);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mDeliver);
	}
}
