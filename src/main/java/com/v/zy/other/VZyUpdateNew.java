/*
 * Checks the server for a newer app build as soon as it is constructed, then downloads the APK on
 * a worker thread and opens the system installer. The constructor calls checkUpdate, whose
 * callback reports a result code to the listener and, for a newer build, shows a confirm dialog
 * whose button calls doNewVersionUpdate. downFile streams the file into a fixed path and posts
 * progress to mHandler, which updates the dialog and, on DOWN_OVER, calls setupApp. downNum and
 * mFilePath are written by the worker thread and read by the handler and setupApp.
 */
package com.v.zy.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.batchSelection.Util;
import com.v.zy.mobile.dialog.VZyIsUpdateDialog;
import com.v.zy.mobile.dialog.VZyUpdateDialog;
import com.v.zy.mobile.listener.IVZyUpdateListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVSurface;

public class VZyUpdateNew {
	private static final int SHOW_PROGRESS = 0;
	private static final int DOWN_OVER = 1;

	/**
	 * Bytes received so far, reset at the start of each download.
	 */
	private int downNum = 0;

	private VZyVersion mVersion;
	private IVZyUpdateListener mListener;
	private IVSurface ACTIVITY;

	/**
	 * Set only inside downFile, so setupApp needs a download to have started first.
	 */
	private String mFilePath;

	public VZyUpdateNew(IVZyUpdateListener listener, IVSurface activity) {
		mListener = listener;
		ACTIVITY = activity;
		checkUpdate();
	}

	private void checkUpdate() {
		VZyVersion versionRequest = new VZyVersion();
		versionRequest.setType(VZyGlobal.VERSION_MANAGER.getType());
		VZyGlobal.getRequester().getMaxVersionByTypeWithTask(VZyGlobal.HTTP_PROTOCOL, versionRequest,
				new VZyWaitingDialogTaskListener(ACTIVITY) {
					@Override
					protected void taskSucceed(
							VReqResultContext context) {
						if (context.hasArgs()) {
							mVersion = context.getModelArg(
									0, new VZyVersion());
							// Only a strictly higher server version counts as an update: a server
							// version of 12 against an installed 11 reports code 0, while an equal
							// version reports code 2.
							if (mVersion != null
									&& mVersion.getVersion() > VZyGlobal.VERSION_MANAGER
											.getVersionCode()) {
								// Code 0 reports that a newer build exists; the flag is true only
								// when getForceUpdate returns 0, and the dialog gets the same
								// flag.
								mListener
										.onUpdateResult(
												0,
												mVersion.getForceUpdate() == 0);
								VZyIsUpdateDialog dialog = new VZyIsUpdateDialog(
										mListener, mVersion.getVersionName(),
										new View.OnClickListener() {

											@Override
											public void onClick(View view) {
												doNewVersionUpdate(VZyGlobal.UPDATE_PATH
														+ mVersion.getUrl());
											}
										},
										mVersion.getForceUpdate() == 0);
								ACTIVITY.showDialog(dialog);
							} else {
								// Code 2 means no newer build, or no model was returned in the
								// reply.
								mListener.onUpdateResult(2, null);
							}
						} else {
							mListener.onUpdateResult(2, null);
						}
					}

					@Override
					protected void taskFailed(int code, String msg,
							VReqResultContext context) {
						// Code 3 means the version request itself failed.
						mListener.onUpdateResult(3, null);
					}
				});
	}

	/**
	 * Uses mVersion, so it needs an earlier successful checkUpdate; the dialog is shown before the
	 * thread starts so the worker can report progress into it.
	 */
	public void doNewVersionUpdate(String site) {
		VZyUpdateDialog dialog = new VZyUpdateDialog(mListener,
				mVersion.getForceUpdate() == 0);
		ACTIVITY.showDialog(dialog);
		downFile(site, dialog);
	}

	/**
	 * 在子线程中请求http下载apk,保存apk到本地文件夹
	 * @param url：下载地址
	 * @param dialog：更新的dialog
	 */
	public void downFile(final String url, final VZyUpdateDialog dialog) {
		downNum = 0;
		new Thread() {
			public void run() {
				HttpURLConnection connection = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL apkurl = new URL(url);

					// 得到连接对象
					connection = (HttpURLConnection) apkurl
							.openConnection();
					// getContentLength gives -1 when the server sends no length, and that value is
					// passed to setTotal unchanged.
					connection.connect();
					// 获取文件大小
					int length = connection.getContentLength();
					// 设置dialog总进度
					dialog.setTotal(length);
					// 获取输入流
					is = connection.getInputStream();

					// 判断文件目录是否存在
					mFilePath = VZyGlobal.FILES_IN_PHONE + "/vzy/";
					File files = new File(mFilePath);
					// 如果不存在，则创建文件夹
					if (files.exists() || files.mkdir()) {
						File apkfile = new File(files, "UpdateVZy.apk");

						if (!apkfile.exists()) {
							apkfile.createNewFile();
						}

						fos = new FileOutputStream(apkfile);
						byte buf[] = new byte[1024];
						int num_read;
						boolean isCanceled;
						// The loop ends either when the dialog's interrupt flag is set or when
						// read returns -1 at end of stream.
						while (true) {
							// 判断是结束线程
							isCanceled = dialog.mIsInterrupt;
							if (isCanceled) {
								break;
							}

							// 读数据
							num_read = is.read(buf);

							// 更新进度的数值
							downNum += Math.max(num_read, 0);
							// 通知handler
							Message msg = mHandler.obtainMessage(SHOW_PROGRESS);
							// A progress message is sent for every chunk, including the final read
							// that returns -1.
							msg.obj = dialog;
							msg.sendToTarget();
							// At end of stream DOWN_OVER is queued after the last progress
							// message. On cancel, neither message is sent, so the dialog stays
							// open and the partial file is kept.
							if (num_read <= 0) {
								msg = mHandler.obtainMessage(DOWN_OVER);
								msg.obj = dialog;
								msg.sendToTarget();
								break;
							}
							// 写数据
							fos.write(buf, 0, num_read);
						}
						fos.close();
						is.close();
					} else {
						// The toast has to run on the handler's thread, so it is posted instead of
						// being called here.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								ACTIVITY.showToast("创建下载文件夹失败");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					// After any failure the dialog is closed and checkUpdate runs again, which can
					// show the update offer once more.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ACTIVITY.showToast("下载失败");
							dialog.close();
							checkUpdate();
						}
					});
				} finally {
					// closeQuietly also covers the exception and cancel paths, where the explicit
					// closes above are skipped.
					Util.closeQuietly(fos);
					Util.closeQuietly(is);
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();
	}

	/**
	 * 安装apk
	 */
	public void setupApp() {
		// Builds a VIEW intent that points at the downloaded file with the APK MIME type; request
		// code 10000 lets the surface recognise the installer's result.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(mFilePath + "UpdateVZy.apk")),
				"application/vnd.android.package-archive");
		intent.setAction(Intent.ACTION_VIEW);
		ACTIVITY.startActivityForResult(intent, 10000);
	}

	/**
	 * Created with the no-argument Handler constructor, so it belongs to the Looper of the thread
	 * that builds VZyUpdateNew, and worker messages are handled there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VZyUpdateDialog dialog;
			switch (msg.what) {
			case SHOW_PROGRESS:
				dialog = (VZyUpdateDialog) msg.obj;
				// Reads the shared counter when the message is handled, so the value shown may
				// already be ahead of the chunk that sent the message.
				dialog.setProgressState(downNum);
				break;

			case DOWN_OVER:
				VZyUpdateDialog dialog1 = (VZyUpdateDialog) msg.obj;
				dialog1.close();
				setupApp();
				break;

			default:
				break;
			}
		}
	};
}
