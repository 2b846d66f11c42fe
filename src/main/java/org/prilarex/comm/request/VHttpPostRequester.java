/*
 * Sends the request text by HTTP POST. With no files it goes as the form field req, URL-encoded in
 * the configured charset. With files it goes as a multipart body: the req part first, then one
 * part per file, streamed from disk. The whole reply is read as text and passed to taskFinished;
 * charset and IO errors become -5003 and -5004.
 */
package org.prilarex.comm.request;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.VFileData;
import org.prilarex.utils.net.VHttpUtil;

/**
 * POSTs the request as the form field "req", or as multipart/form-data ("req" part, then one part per file) when
 * it has files.
 */
public class VHttpPostRequester extends AVRequester {
	private static final String BOUNDARY = "---------------------------7dd1cd141f0e7a";
	private final String mAddress;

	public VHttpPostRequester(String address) {
		mAddress = address;
	}

	@Override
	protected void requestContext(VReqContext context) {
		try {
			String charset = context.getConfig(VCommConfig.CHARSET);
			// The config value is in seconds, so 30 becomes 30000 ms.
			int timeout = context.getConfig(VCommConfig.REQUEST_TIME_OUT).intValue() * 1000;
			HttpURLConnection con = context.hasFiles() ? postFiles(context, charset, timeout)
					: VHttpUtil.doPost(mAddress, "req=" + URLEncoder.encode(context.getReqStr(), charset), charset, timeout);
			taskFinished(context, VHttpUtil.readHttpResult(con, 4096, charset));
		} catch (UnsupportedEncodingException e) {
			taskFailed(context, -5003, "不支持的字符集:" + e.getMessage());
		} catch (IOException e) {
			taskFailed(context, -5004, "发生IO异常:" + e.getMessage());
		}
	}

	private HttpURLConnection postFiles(VReqContext context, String charset, int timeout) throws IOException {
		HttpURLConnection con = VHttpUtil.openPost(mAddress, "multipart/form-data; boundary=" + BOUNDARY, timeout);
		con.setRequestProperty("Charset", charset);
		OutputStream os = con.getOutputStream();
		try {
			byte[] buf = new byte[4096];
			// The req part comes first; its trailing CRLF ends the value before the next boundary
			// line.
			os.write((part("req") + "\r\n\r\n" + context.getReqStr() + "\r\n").getBytes(charset));
			Iterator<Map.Entry<String, VFileData>> it = context.getFiles().iterator();
			while (it.hasNext()) {
				Map.Entry<String, VFileData> e = it.next();
				// The filename is the file's path as given, not just its last name.
				os.write((part(e.getKey()) + "; filename=\"" + e.getValue().getFile().getPath()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
				FileInputStream in = new FileInputStream(e.getValue().getFile());
				try {
					// Copies in 4096-byte chunks, so a large file is not held in memory whole.
					for (int n; (n = in.read(buf)) != -1;)
						os.write(buf, 0, n);
				} finally {
					in.close();
				}
				// A CRLF must end the file bytes before the next boundary line.
				os.write("\r\n".getBytes(charset));
			}
			// A boundary followed by -- closes the body; without it the server cannot tell the
			// last part has ended.
			os.write(("--" + BOUNDARY + "--\r\n").getBytes(charset));
		} catch (IOException e) {
			// On failure the connection is dropped before rethrowing, and finally still closes the
			// stream. A missing file throws an IOException here, which requestContext reports as
			// -5004.
			con.disconnect();
			throw e;
		} finally {
			os.close();
		}
		return con;
	}

	/**
	 * Builds the boundary line and the Content-Disposition header without the blank line; callers
	 * append it, after a filename when there is one.
	 */
	private static String part(String name) {
		return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"";
	}
}
