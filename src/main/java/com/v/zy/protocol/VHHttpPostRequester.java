/*
 * Posts a request string to a fixed address and hands the response text to taskFinished, or an
 * error code and message to taskFailed. When the context has files, the multipart/form-data body
 * is written by hand: a "req" text part, one part per file streamed in 4096-byte chunks, then a
 * closing delimiter. An optional listener is told the file count, the 1-based index of the current
 * file and the bytes sent so far. Without files, the request is posted as a URL-encoded "req="
 * form through VHttpUtil. On both paths an unsupported charset becomes -5003 and any other IO
 * error becomes -5004.
 */
package com.v.zy.protocol;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.VFileData;
import org.prilarex.comm.VFilesData;
import org.prilarex.comm.request.AVRequester;
import org.prilarex.comm.request.VReqContext;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.net.VHttpUtil;

/**     
 * 文件上传器
 */
public class VHHttpPostRequester extends AVRequester{
	private String mAddress;
	private IVZyUploadFileListener mListener;
	/**
	 * This is an instance field, so the 100 ms progress throttle carries over between files and
	 * between requests on the same requester.
	 */
	private long mLastUpdateTime = 0L;
	
	/**
	 * The same address is used for both the multipart and the plain-form path.
	 */
	public VHHttpPostRequester(String address) {
		mAddress=address;
	}
	
	/**
	 * The listener is optional; with null, uploads run without progress callbacks.
	 */
	public void setUploadFileListener(IVZyUploadFileListener listener) {
		mListener=listener;
	}

	/**
	 * Each part delimiter is STR_LONG_HYPHENS followed by this value and must match the boundary
	 * in the Content-Type header, so changing one means changing the other.
	 */
	private static final String STR_BOUNDARY="7dd1cd141f0e7a";
	private static final String STR_LONG_HYPHENS="-----------------------------";
	private static final String STR_SORT_HYPHENS="--";
	private static final String STR_END="\r\n";
	/**
	 * The filename field is filled with the file's full path, not just its name.
	 */
	private static final String STR_FILE="Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"";
	private static final String STR_TEXT="Content-Disposition: form-data; name=\"%s\"";
	
	
	@Override
	protected void requestContext(VReqContext context) {
		if (context.hasFiles()) {//带有文件传输
			HttpURLConnection con = null;
			DataOutputStream ds = null;
			FileInputStream fis = null;
			try{
				String charset=context.getConfig(VCommConfig.CHARSET);
				URL url=new URL(mAddress);
				con=(HttpURLConnection)url.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);//不使用缓存
				// The configured timeout is in seconds and is converted to milliseconds; only the
				// read timeout is set.
				con.setReadTimeout(context.getConfig(VCommConfig.REQUEST_TIME_OUT).intValue()*1000);//设置超时
				con.setRequestMethod("POST");
				con.setRequestProperty("Connection", "Keep-Alive");//持续连接
				con.setRequestProperty("Charset", charset);
				con.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------7dd1cd141f0e7a");
				
				int bufferSize=4096;
			    byte[] buffer = new byte[bufferSize];
			    
			    ds = new DataOutputStream(con.getOutputStream());
				// The req part holds the raw request string in the charset, with no URL encoding,
				// unlike the path without files.
				ds.write((STR_LONG_HYPHENS+STR_BOUNDARY+STR_END).getBytes(charset));
				ds.write((String.format(STR_TEXT,"req")+STR_END+STR_END).getBytes(charset));
				ds.write(context.getReqStr().getBytes(charset));
				ds.write(STR_END.getBytes(charset));
				
				
				if(context.hasFiles()){
					VFilesData files=context.getFiles();
					int fileNum=files.getCount();
					if(mListener!=null)mListener.updateTotal(fileNum);
					
					// cur counts from 1 and is reported before each file's bytes are written.
					int cur=1;
					Iterator<Map.Entry<String, VFileData>> iterator = files.iterator();
					while(iterator.hasNext()){
						Map.Entry<String, VFileData> next = iterator.next();
						if(mListener!=null)mListener.updateCur(cur);
						File file=next.getValue().getFile();
						long fileTotalLength=file.length();
						ds.write((STR_LONG_HYPHENS+STR_BOUNDARY+STR_END).getBytes(charset));
						ds.write((String.format(STR_FILE,next.getKey(),next.getValue().getFile().getPath())+STR_END).getBytes(charset));
						ds.write(("Content-Type: application/octet-stream"+STR_END+STR_END).getBytes(charset));
						
						// The stream is held in the outer variable so that finally can close it if
						// a write fails partway through a file.
						fis = new FileInputStream(file);
						int totalUploadedLength=0;
						int uploadedLength=0;
						
						while ((uploadedLength = fis.read(buffer)) != -1) {
							ds.write(buffer, 0, uploadedLength);
							ds.flush();
							totalUploadedLength+=uploadedLength;
							long curTime=VTimeUtil.getTimeMillis();
							// report progress at most every 100 ms, and always at the end of the file
							if(curTime-mLastUpdateTime>100||totalUploadedLength==fileTotalLength){
								// The timestamp changes only when a report fires: with chunks at
								// 50 and 120 ms after the last report, only the 120 ms chunk
								// reports.
								mLastUpdateTime=curTime;
								System.out.println("update "+totalUploadedLength+"   "+fileTotalLength);
								if(mListener!=null)mListener.updateCurFileProgress(totalUploadedLength,fileTotalLength);
							}
						}
						// CRLF ends the file's data before the next delimiter or the closing one.
						ds.writeBytes(STR_END);
						fis.close();
						// It is nulled after closing so that finally does not close it again.
						fis=null;
						cur++;
					}
				}
				// The closing delimiter adds "--" after the boundary, which ends the multipart
				// body.
				ds.write((STR_LONG_HYPHENS+STR_BOUNDARY+STR_SORT_HYPHENS+STR_END).getBytes(charset));
				ds.flush();
				// The body stream is closed before the response is read; nulling it keeps finally
				// from closing it a second time.
				ds.close();
				ds=null;
				String resultData = VHttpUtil.readHttpResult(con, bufferSize, charset);
				taskFinished(context, resultData);
			} catch (UnsupportedEncodingException e) {
				taskFailed(context, -5003, "不支持的字符集:" + e.getMessage());
			} catch (IOException e) {
				taskFailed(context, -5004, "发生IO异常:" + e.getMessage());
			}finally{
				// Cleanup runs on success and on failure alike, and each close error is only
				// printed.
				if(fis!=null){
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(ds!=null){
					try {
						ds.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(con!=null){
					con.disconnect();
				}
			}
		} else {
			try {
				String charset = context.getConfig(VCommConfig.CHARSET);
				// Only this path URL-encodes the request string, as it is sent as a form value.
				String req = URLEncoder.encode(context.getReqStr(), charset);
				HttpURLConnection con = VHttpUtil.doPost(mAddress, "req=" + req, charset, context.getConfig(VCommConfig.REQUEST_TIME_OUT).intValue()*1000);
				String resultData = VHttpUtil.readHttpResult(con, 1024*4, charset);
				taskFinished(context, resultData);
			} catch (UnsupportedEncodingException e) {
				taskFailed(context, -5003, "不支持的字符集:" + e.getMessage());
			} catch (IOException e) {
				taskFailed(context, -5004, "发生IO异常:" + e.getMessage());
			}
		}
	}
}
