package com.v.zy.mobile.listener;

public interface IVZyLeavePhoneControl {

	/**
	 * phone is a long, so leading zeros in the number are not kept.
	 */
	public void onLeavePhoneCommitClick(String bookId, long phone);
}
