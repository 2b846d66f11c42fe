/*
 * Requests a book's standard answers and the user's answers for it. On success both lists are
 * cached under the book id and then passed to the listener. On failure the listener only learns
 * that the request failed, without a code or message.
 */
package com.v.zy.mobile.util;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyStandardAnswerList;
import com.v.zy.model.VZyUserAnswerList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class VZyGetBookAnswerUtil 
{
	/**
	 * 取得书本答案的task
	 */
	public static void getBookAnswer(VZyBook b,final IGetBookAnswerListener listener,IVSurface surface)
	{
		// The id is read before the asynchronous request, so the cache entries use the book's id
		// as it was when the call was made.
		final long bid = b.getId();
		VZyGlobal.getRequester().getBookStandardAnswer("h",b,new AVMobileTaskListener(surface)
		{

			@Override
			protected void taskSucceed(VReqResultContext context) 
			{
				// Argument 0 holds the standard answers and argument 1 holds the user's answers.
				// Both are written to the cache before the listener runs, so code in the listener
				// can already read them from the cache.
				VZyStandardAnswerList sList = context.getModelArg(0,new VZyStandardAnswerList());
				VZyUserAnswerList uList = context.getModelArg(1, new VZyUserAnswerList());
				VZyGlobal.getCacheDB().addStandardAnswerList(sList,bid);
				VZyGlobal.getCacheDB().addUserAnswer(uList, bid);
				listener.getBookAnswerSucceed(sList,uList);
			}

			@Override
			protected void taskFailed(int iCode, String sMsg,
                                      VReqResultContext context)
			{
				listener.getBookAnswerFailed();
			}

			@Override
			public void taskStarted()
			{
				
			}
		});
	}
	
	/**
	 * 专门获取图书答案列表的监听事件接口
	 */
	public interface IGetBookAnswerListener
	{
		public void getBookAnswerSucceed(VZyStandardAnswerList sList,VZyUserAnswerList uList);
		
		public void getBookAnswerFailed();
	}

}
