/*
 * Extends the student record with a WebRTC id string and an int WebRTC status, following the same
 * absent-when-null and presence-flag rules as WStudent. Its field hooks handle positions 12 and
 * 13, which continue after WStudent's 0 to 11, and pass every other mark up to WStudent. convert
 * copies its two fields and then lets WStudent's convert copy the inherited ones.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

public class WWebRTCStudent extends WStudent {

	public static final String S_WEBRTC_ID = "webRTC_id";
	public static final String S_WEBRTC_STATUS = "webRTC_status";

	public static final int WEBRTC_ID = -1200227283;
	public static final int WEBRTC_STATUS = 1773266436;

	private String mWebRTCId;
	private int mWebRTCStatus;
	/**
	 * Presence flag for mWebRTCStatus, since an int cannot be null; only setWebRTCStatus sets it.
	 */
	private boolean mHasWebRTCStatus;

	public String getWebRTCId() {
		if (mWebRTCId == null)
			throw new VModelAccessException(this, S_WEBRTC_ID);
		return mWebRTCId;
	}

	public int getWebRTCStatus() {
		if (!mHasWebRTCStatus)
			throw new VModelAccessException(this, S_WEBRTC_STATUS);
		return mWebRTCStatus;
	}

	public void setWebRTCId(String webRTCId) {
		mWebRTCId = webRTCId;
	}

	public void setWebRTCStatus(int webRTCStatus) {
		mWebRTCStatus = webRTCStatus;
		mHasWebRTCStatus = true;
	}

	public boolean hasWebRTCId() {
		return (mWebRTCId != null);
	}

	public boolean hasWebRTCStatus() {
		return mHasWebRTCStatus;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case WEBRTC_ID:
		// Position 12 follows WStudent's last position 11, so the index ranges of the two classes
		// do not overlap.
		case 12:
			setter.setStringValue(S_WEBRTC_ID, mWebRTCId);
			break;
		case WEBRTC_STATUS:
		case 13:
			setter.setIntValue(mHasWebRTCStatus, S_WEBRTC_STATUS, mWebRTCStatus);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean ret = true;
		switch (mark) {
		case WEBRTC_ID:
		case 12:
			setWebRTCId(getter.getStringValue());
			break;
		case WEBRTC_STATUS:
		case 13:
			setWebRTCStatus(getter.getIntValue());
			break;
		default:
			ret = super.onAssignField(mark, getter);
			break;
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof WWebRTCStudent) {
			WWebRTCStudent m = (WWebRTCStudent) model;
			m.mWebRTCId = mWebRTCId;
			m.mWebRTCStatus = mWebRTCStatus;
			m.mHasWebRTCStatus = mHasWebRTCStatus;
		}
		// A WWebRTCStudent target is also a WStudent, so this super call copies the twelve
		// inherited fields as well.
		return super.convert(model);
	}
	
	@Override
	public int getMemberCount() {
		// Two more than WStudent's count, matching positions 12 and 13.
		return super.getMemberCount() + 2;
	}
}
