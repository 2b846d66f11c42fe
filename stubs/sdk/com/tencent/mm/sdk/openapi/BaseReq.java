// Stand-in for the WeChat SDK: base of a request sent to WeChat.
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	public String transaction;
}
