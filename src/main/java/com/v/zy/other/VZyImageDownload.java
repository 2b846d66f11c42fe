/*
 * Downloads an image URL into the app cache directory on a newly started thread. It then hands the
 * saved file's path, or null, to the listener's downloadSucceed.
 */
package com.v.zy.other;

import com.v.zy.mobile.listener.IVDownloadImageListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.VTimeUtil;

public class VZyImageDownload {
	/**
	 * Writes the image into the app cache directory and reports the path from a background thread,
	 * or null when the download failed, so UI work in the listener must be posted to the main
	 * thread.
	 */
	public static void downFileToDevice(AVActivity activity,
			final String url, final IVDownloadImageListener listener) {

		// The trailing slash lets the timestamped file name be appended directly.
		String pathD = activity.getCacheDir().getPath()+"/";

		File fileDic = new File(pathD);
		if (!fileDic.exists()) {
			// A failed mkdirs is reported to the listener through fileMKDirFail, and the method
			// then continues to the download.
			boolean s = fileDic.mkdirs();
			if (!s) {
				listener.fileMKDirFail();
			}
		}
		final String filename = pathD+VTimeUtil.getTimeMillis() + ".png";
		// A null or empty URL ends the call without starting a thread, so downloadSucceed is never
		// called.
		if(url == null || "".equals(url)){
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				URL uri;
				String path = null;
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					uri = new URL(url);
					URLConnection con = uri.openConnection();
					is = con.getInputStream();
					fos = new FileOutputStream(new File(filename));
					// Copies the stream in 1024-byte chunks until read returns -1 at end of
					// stream.
					byte[] buf = new byte[1024];
					while (true) {
						int len = is.read(buf);
						if (len == -1) {
							break;
						}
						fos.write(buf, 0, len);
					}
					// path is set only after the whole stream has been copied, so any exception
					// leaves it null.
					path = filename;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					 // Each stream is closed in its own try block, so a failure closing the input
					 // still lets the output be flushed and closed.
					 try {     
						 if(null != is){
							 is.close();
						 }
					 }catch (IOException e) {
						 e.printStackTrace();
					 }
					 try {     
						 if(null != fos){
							 fos.flush();   
							 fos.close();   
						 }
					 }catch (IOException e) {
						 e.printStackTrace();
					}
				}
				// Runs after cleanup on both success and failure, on the download thread.
				listener.downloadSucceed(path);
			}
		}).start();

	}
}
