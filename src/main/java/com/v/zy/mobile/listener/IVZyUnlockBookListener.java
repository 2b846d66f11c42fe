/*
 * A single no-argument callback that asks the receiver to unlock a book.
 */
package com.v.zy.mobile.listener;

/**
 *  解锁课本回调事件
 * */
public interface IVZyUnlockBookListener {

	void unlockBook();
}
