package org.prilarex.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VHttpUtil {

	/** An uncached POST connection with both timeouts and the Content-Type set, not yet connected. */
	public static HttpURLConnection openPost(String address, String contentType, int timeoutMillis) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
		con.setConnectTimeout(timeoutMillis);
		con.setReadTimeout(timeoutMillis);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestProperty("Content-Type", contentType);
		return con;
	}

	/** POSTs a form-encoded body; returns the connection with the response not yet read. */
	public static HttpURLConnection doPost(String address, String body, String charset, int timeoutMillis)
			throws IOException {
		byte[] data = body.getBytes(charset);
		HttpURLConnection con = openPost(address, "application/x-www-form-urlencoded; charset=" + charset, timeoutMillis);
		con.setFixedLengthStreamingMode(data.length);
		OutputStream out = con.getOutputStream();
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return con;
	}

	/** Reads the whole response body (an HTTP error status throws IOException) and decodes it. */
	public static String readHttpResult(HttpURLConnection con, int bufferSize, String charset) throws IOException {
		InputStream in = con.getInputStream();
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[bufferSize];
			for (int n; (n = in.read(b)) != -1;)
				buf.write(b, 0, n);
			return buf.toString(charset);
		} finally {
			in.close();
		}
	}
}
