package com.alipay.sdk.pay;

/**
 * Reports an Alipay payment as succeeded, failed or still being confirmed.
 */
public interface IVZyAlipayPayListener {
	/**
	 * 支付成功
	 */
	void paySucceed(String tradeNo);
	
	/**
	 * 支付失败
	 */
	void payFailed(String code);
	
	/**
	 * 支付确认中
	 * @param result 返回结果
	 */
	void payConfirming(String result);
}
