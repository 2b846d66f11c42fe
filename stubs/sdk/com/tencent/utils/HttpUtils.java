// Stand-in for the QQ SDK: the request exception types named by IRequestListener.
package com.tencent.utils;

public class HttpUtils {
	public static class HttpStatusException extends Exception {
	}

	public static class NetworkUnavailableException extends Exception {
	}
}
