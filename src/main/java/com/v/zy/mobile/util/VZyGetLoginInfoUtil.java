/*
 * Fills VZyGlobal with startup reference data: grades, subjects, book types, volumes and book
 * versions. It also shows an ad dialog when an ad URL is present. Cached login info, if there is
 * any, is applied at once, and then the server copy overwrites it and is saved to the cache. Both
 * paths send the activity "9012" after grades and "9029" after subjects. Both also put an "all"
 * entry with id -1 at the front of the volumes and versions lists. The adShown flag stops a cached
 * ad from being shown a second time when the server answers.
 */
package com.v.zy.mobile.util;

import android.os.Handler;
import android.os.Looper;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyShowADDialog;
import com.v.zy.model.VZyAD;
import com.v.zy.model.VZyBookTypeList;
import com.v.zy.model.VZyBookVersion;
import com.v.zy.model.VZyBookVersionList;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZySubjectList;
import com.v.zy.model.VZyVolumes;
import com.v.zy.model.VZyVolumesList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

/**
 * 取得登录信息的task
 */
public class VZyGetLoginInfoUtil 
{
	// 失败后重新请求前等待的毫秒数
	private static final long RETRY_DELAY = 3000;

	//取得登陆信息的TASK（不管是不是已经登录都需要取得）
	public static void getLoginInfo(final AVVirtualActivity activity)
	{
		final boolean hasInfo = VZyGlobal.getCacheDB().hasLoginInfo();
		// A one-element array is used so the anonymous listener can read a flag this method sets,
		// since it can capture only final locals.
		final boolean[] adShown = {false};
		
		//先取得本地存储的缓存数据
		if(hasInfo)
		{
			String sInfos = VZyGlobal.getCacheDB().getLoginInfo();
			// The cached info is read by position: 0 grades, 1 subjects, 2 book types, 4 ad, 5
			// volumes, 6 book versions. Position 3 is not read.
			VArgsModel infos = VJSONSerializeFactory.getInstance().deserialize(sInfos,new VArgsModel());
			VZyGradeList gradeList = infos.getModel(0, new VZyGradeList());
			VZyGlobal.setGradeList(gradeList);
			activity.notifyListener("9012", null);
			VZySubjectList subjectList = infos.getModel(1, new VZySubjectList());
			VZyGlobal.setSubjectList(subjectList);
			activity.notifyListener("9029", null);
			VZyBookTypeList bookTypeList = infos.getModel(2, new VZyBookTypeList());
			VZyGlobal.setBookTypeList(bookTypeList);

			VZyAD ad = infos.getModel(4,new VZyAD());
			if(ad.hasUrl())
			{
				VZyShowADDialog d = new VZyShowADDialog(ad.getUrl());
				activity.showDialog(d);
				adShown[0] = true;
			}

			VZyVolumesList list = infos.getModel(5, new VZyVolumesList());
			VZyVolumes volumes = new VZyVolumes();
			volumes.setId(-1);
			volumes.setName("全部");
			// The entry is inserted at index 0, so the list shown always begins with the "全部"
			// choice, whose id is -1.
			list.insert(0, volumes);
			VZyGlobal.setVolumesList(list);

			VZyBookVersionList versionList = infos.getModel(6, new VZyBookVersionList());
			VZyBookVersion bookVersion = new VZyBookVersion();
			bookVersion.setId("-1");
			bookVersion.setName("全部版本");
			versionList.insert(0, bookVersion);
			VZyGlobal.setBookVersionList(versionList);

		}
		
		VZyGlobal.getRequester().getLoginInfo("h", new AVMobileTaskListener(activity) 
		{
			
			@Override
			protected void taskSucceed(VReqResultContext context) 
			{
				VArgsModel args = context.getArgs();
				// The full result is cached before any model is read, so the next call can start
				// from the cached data even if a later step throws.
				VZyGlobal.getCacheDB().addUserLoginInfo(args);
				//取得年级信息
				VZyGradeList gradeList = context.getModelArg(0, new VZyGradeList());
				VZyGlobal.setGradeList(gradeList);
				activity.notifyListener("9012", null);
				//取得科目信息
				VZySubjectList subjectList = context.getModelArg(1, new VZySubjectList());
				VZyGlobal.setSubjectList(subjectList);
				activity.notifyListener("9029", null);
				//取得图书类型信息
				VZyBookTypeList bookTypeList = context.getModelArg(2, new VZyBookTypeList());
				VZyGlobal.setBookTypeList(bookTypeList);
				//取得广告信息,如果没有广告则不显示Dialog,有广告才显示
				VZyAD ad = context.getModelArg(4,new VZyAD());
				// The check on adShown means that, when a cached ad was already shown, the ad from
				// the server is not shown again.
				if(ad.hasUrl() && !adShown[0])
				{
					VZyShowADDialog d = new VZyShowADDialog(ad.getUrl());
					activity.showDialog(d);
				}
				//取得Volumes数据
				VZyVolumesList list = context.getModelArg(5, new VZyVolumesList());
				VZyVolumes volumes = new VZyVolumes();
				volumes.setId(-1);
				volumes.setName("全部");
				list.insert(0, volumes);
				VZyGlobal.setVolumesList(list);

				VZyBookVersionList versionList = context.getModelArg(6, new VZyBookVersionList());
				VZyBookVersion bookVersion = new VZyBookVersion();
				bookVersion.setId("-1");
				bookVersion.setName("全部版本");
				versionList.insert(0, bookVersion);
				VZyGlobal.setBookVersionList(versionList);

			}


			@Override
			protected void taskFailed(int iCode, String sMsg,
                                      VReqResultContext context)
			{
				// 没有缓存时稍后重新请求
				if(!hasInfo)
				{
					// The retry runs on the main thread after RETRY_DELAY, 3000 ms, and calls
					// getLoginInfo again. While failures continue and nothing is cached, it
					// repeats every 3 seconds with no limit.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
					{
						public void run()
						{
							getLoginInfo(activity);
						}
					}, RETRY_DELAY);
				}
			}

			@Override
			public void taskStarted()
			{
				
			}
		});
	}
}
