/*
 * Sets up a per-install device ID before the parent setup runs, then creates the Tencent SDK
 * instance and starts JPush. On first launch the ID is generated as a UUID and written to
 * device_id in the app's files directory; on later launches it is read back from that file. The
 * application itself and the ID are both stored in VZyGlobal.
 */
package com.v.zy.mobile;

import cn.jpush.android.api.JPushInterface;

import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.mobile.ui.VApplication;
import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.notification.VNotificationManager;

public class VZyApplication extends VApplication {
	
	@Override
	public void onCreate() {
		VZyGlobal.setApplication(this);
		File filesDir = getFilesDir();
		File deviceIDFile = new File(filesDir, "device_id");
		if(deviceIDFile.exists()){
			VZyGlobal.setDeviceId(readDeviceId(deviceIDFile));
		} else{
			String showId = VUUIDUtil.getUUID();
			VZyGlobal.setDeviceId(showId);
			writeDeviceId(deviceIDFile, showId);
		}
		super.onCreate();
        //初始化Tencent对象
        Tencent tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
        VZyGlobal.setTencent(tencent);
        JPushInterface.init(this);
	}
	
	private void writeDeviceId(File pFile, String pDeviceId){
		FileOutputStream fos = null;
		try {
			pFile.createNewFile();
			fos = new FileOutputStream(pFile);
			fos.write(pDeviceId.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private String readDeviceId(File pFile){
		FileInputStream fis = null;
		String res = null;
		try {
			fis = new FileInputStream(pFile);
			// available() is taken as the whole file size, so the ID is read in one call; the
			// bytes are decoded with the platform default charset, the same one getBytes uses when
			// writing.
			byte[] buffer = new byte[fis.available()];
			int len = fis.read(buffer);
			res = new String(buffer, 0, len);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null when opening or reading fails, and that null then becomes the device ID.
		return res;
	}

 	@Override
	public VNotificationManager getNotificationManager() {
		return VNotificationManager.getDefaultManager();
	}
	
}
