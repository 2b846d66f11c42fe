/*
 * Gets a bitmap for a string key and hands it to a VZyLoadListener, reading a local file when one
 * is on record and downloading it otherwise. loadBitmap chooses the path: it asks VLoadBitmapDB
 * for a stored path and falls back to downloadBitmap when there is none or the file is gone. Both
 * load methods wrap their work in a Runnable, store it in mActions under the key and queue it on
 * mRunLoop, so removeLoad can take a queued action off the loop. A finished download saves the
 * file under a UUID name, records key to path in the database and then decodes it, so the next
 * call finds it locally.
 */
package com.v.zy.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.v.zy.mobile.VLoadBitmapDB;
import com.v.zy.mobile.listener.VZyLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.threading.VRunLoop;

/**
 * 下载图片工具类
 *
 */
public class DownloadImageUtil
{
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * 所需要操作的Action集合
	 */
	private HashMap<String, Runnable> mActions;
	
	/**
	 * 下载图片的文件目录（在应用目录下）
	 */
	private String mFileDir;
	
	/**
	 * 操作动作循环线程
	 */
	private VRunLoop mRunLoop;
	
	/**
	 * 记录本地图片数据库
	 */
	private VLoadBitmapDB mDB;
	
	/**
	 * The run loop starts here, so actions can be queued as soon as the object exists; destroy
	 * stops it.
	 */
	public DownloadImageUtil(Context context, String fileDir)
	{
		mContext = context;
		mFileDir = fileDir;
		mActions = new HashMap<String, Runnable>();
		
		mRunLoop = new VRunLoop();
		mRunLoop.start();
		mDB = VLoadBitmapDB.getLoadBitmapDBInstance(mContext);
	}
	
	public void destroy()
	{
		mRunLoop.stop();
	}
	
	/**
	 * 功能：停止下载操作
	 * @param uniqueKey 调用写操作所传的第一个参数
	 */
	public void removeLoad(String uniqueKey)
	{
		// Only one runnable is kept per key, because put replaces the earlier one. If the same key
		// was loaded twice, only the later action is removed from the loop.
		Runnable runnable = mActions.remove(uniqueKey);
		
		if (runnable != null)
			mRunLoop.removeAction(runnable);
	}
	
	/**
	 * 功能：加载图片
	 * @param uniqueKey 用一个唯一的key从本地取得图片，如果本地没有，则用key进行下载图片，此key可为图片的下载路径
	 * @param listener 加载后的回调事件
	 */
	public void loadBitmap(final String uniqueKey, VZyLoadListener listener)
	{
		// A null path means the key was never recorded. A path whose file was deleted also leads
		// to a new download, as if there were no record.
		String path = mDB.getPath(uniqueKey);
		
		if (path == null)
		{
			downloadBitmap(uniqueKey, listener);
		}
		else
		{
			File file = new File(path);
			
			if (file.exists())
			{
				loadLocalBitmap(uniqueKey, path, listener);
			}
			else
			{
				downloadBitmap(uniqueKey, listener);
			}
		}
	}
	
	/**
	 * 功能：直接加载本地指定路径的图片
	 */
	public void loadLocalBitmap(final String uniqueKey, final String localPath, final VZyLoadListener listener)
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				// needLoad is asked when the action runs, not when it is queued, so the listener
				// can still decline a load it asked for earlier; if it declines, nothing is
				// decoded and no callback is made.
				if (listener.needLoad(uniqueKey))
				{
					Bitmap bitmap = BitmapFactory.decodeFile(localPath);
					listener.onLoadSucceed(bitmap);
				}
			}
		};
		
		mActions.put(uniqueKey, runnable);
		mRunLoop.addAction(runnable);
	}
	
	/**
	 * 功能：下载指定URL的图片，并保存到本地指定的位置<br>
	 * 如果文件存在，则不会去下载，如果不存在，会去下载，下载完成后，会在本地数据库里添加一条记录
	 */
	public void downloadBitmap(final String uniqueKey, final VZyLoadListener listener)
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				try
				{
					// The key itself is used as the URL, so a key that is not a valid URL fails
					// here and is reported below with code 2.
					URL url = new URL(uniqueKey);
					HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
					try
					{
					//判断连接是否正确
					int code = urlConnect.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK)
					{
						//如果正确，开始下载图片文件
						String fileName = VUUIDUtil.getUUID();
						File filePath = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), mFileDir);
						if (!filePath.exists())
							filePath.mkdir();
						File file = new File(filePath, fileName);
						
						// If the file already exists, createNewFile returns false and this run
						// ends with no record and no listener callback.
						if (file.createNewFile())
						{
							FileOutputStream fileOutStream = new FileOutputStream(file);
							InputStream inputStream = null;
							try
							{
							inputStream = urlConnect.getInputStream();
							
							int len = 0;
							byte[] buffer = new byte[4096];
							
							// read returns -1 at end of stream, which ends the loop; each pass
							// copies up to 4096 bytes.
							while((len = inputStream.read(buffer)) > 0)
							{
								fileOutStream.write(buffer, 0, len);
								fileOutStream.flush();
							}
							
							}
							finally
							{
								// The nested finally makes sure the input stream is still closed
								// if closing the output stream throws.
								try
								{
									fileOutStream.close();
								}
								finally
								{
									if (inputStream != null)
										inputStream.close();
								}
							}
							
							// The record is added only after the whole body has been copied, so a
							// download that throws partway never gets a database entry.
							mDB.addRecord(uniqueKey, file.getPath());
							
							if (listener.needLoad(uniqueKey))
							{
								Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
								listener.onLoadSucceed(bitmap);
							}
						}
					}
					else
					{
						listener.onLoadFailed(1, "文件不存在");
					}
					}
					finally
					{
						// The connection is released after both the success path and the non-200
						// path.
						urlConnect.disconnect();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					listener.onLoadFailed(2, e.getMessage());
				}
			}
		};
		
		mActions.put(uniqueKey, runnable);
		mRunLoop.addAction(runnable);
	}
}
