/*
 * Requests a book's chapter list and forwards the result to the listener: on success the list from
 * result argument 0, and on failure the code, message and context unchanged. Nothing is cached
 * here.
 */
package com.v.zy.mobile.util;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyChapterList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class VZyGetChapterListUtil 
{
	/**
	 * 取得图书章节信息的Task
	 */
	public static void getChapterList(VZyBook b,IVSurface surface,final IGetChapterListListener listener)
	{
		VZyGlobal.getRequester().getChapterListWithTask("h",b,new AVMobileTaskListener(surface) {
			
			@Override
			protected void taskSucceed(VReqResultContext context) 
			{
				// The chapter list is expected at model argument 0 of the result.
				VZyChapterList cList = context.getModelArg(0, new VZyChapterList());
				listener.getChapterSucceed(cList);
			}

			@Override
			protected void taskFailed(int iCode, String sMsg,
                                      VReqResultContext context)
			{
				listener.getChapterFailed(iCode, sMsg, context);
			}

			@Override
			public void taskStarted()
			{
				
			}
		});
	}
	
	/**
	 * 专门获取图书章节信息列表的监听事件接口
	 */
	public interface IGetChapterListListener
	{
		public void getChapterSucceed(VZyChapterList cList);
		
		public void getChapterFailed(int iCode, String sMsg, VReqResultContext context);
	}
}
