/*
 * Logs in with a user and, on success, spreads the positional result arguments 0 to 10 over
 * VZyGlobal, the cache database and the message database. These are the user, followed books,
 * unlocked books, an attendance flag, uploaded books, applied books, a share flag, pending and
 * submitted test papers, messages and pending review results. Each book or paper list becomes a
 * map keyed by id. The activity gets "9026" once the followed-book map is set. Failure code 1003
 * clears the global user and exits the process, and any other failure is only printed.
 */
package com.v.zy.mobile.util;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.model.VZyApplyBookList;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyMessageList;
import com.v.zy.model.VZyNotifierMessage;
import com.v.zy.model.VZyPendingResult;
import com.v.zy.model.VZyPendingResultList;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.model.VZyPendingTestPaperList;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyTestPaperList;
import com.v.zy.model.VZyUser;

import java.util.HashMap;
import java.util.Iterator;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.VTimeUtil;

/**
 * 处理登陆返回值的监听事件的Util类
 */
public class VZyLoginUtil
{
	/**
	 * 功能：使用任意的VZyUser实体处理登陆操作，其中必须含有account和password两个成员才能登陆
	 * @param user 要处理的登陆实体
	 * @param activity 在当前页面进行登陆操作
	 */
	public static void loginWithUser(final VZyUser user, final AVActivity activity)
	{
		VZyGlobal.getRequester().loginWithTask("h", user, new AVReqTaskListener()
		{
			protected void taskSucceed(VReqResultContext context)
			{
				//注意。此处的MODEL下标是根据返回结果来定制的，从0开始
				VZyUser result = context.getModelArg(0, new VZyUser());
				// The id is kept for the notifier messages built from the review results at the
				// end.
				long uid = result.getId();
				//将账号密码放进去一起保存
				result.setAccount(user.getAccount());
				result.setPassword(user.getPassword());

				VZyGlobal.setUser(result);
				VZyGlobal.getCacheDB().addUser(result);

				HashMap<Long, VZyBook> hashList = new HashMap<Long, VZyBook>();
				VZyBookList bookList = context.getModelArg(1, new VZyBookList());
				Iterator<VZyBook> it = bookList.iterator();
				while(it.hasNext())
				{
					VZyBook book = it.next();
					// If two books share an id, the later one wins in the map, but every book is
					// still written to the database.
					hashList.put(book.getId(), book);

					//将该记录保存到数据库中
					VZyGlobal.getCacheDB().addConcernBook(book);
				}
				VZyGlobal.setUserConcernList(hashList);
				// This notification fires before the unlocked, uploaded and applied lists and the
				// two flags are updated, so a listener reacting to "9026" may still see the
				// previous values.
				activity.notifyListener("9026", null);

				//添加已解锁图书列表
				HashMap<Long, VZyBook> unlockBookHashList = new HashMap<Long, VZyBook>();
				VZyBookList unlockBookList = context.getModelArg(2, new VZyBookList());
				Iterator<VZyBook> itUnlock = unlockBookList.iterator();
				while(itUnlock.hasNext())
				{
					VZyBook book = itUnlock.next();

					// Unlike the other loops, this keeps the first book for a repeated id, but
					// each book is still saved to the database.
					if(!unlockBookHashList.containsKey(book.getId()))
					{
						unlockBookHashList.put(book.getId(), book);
					}

					//将该记录保存到数据库中
					VZyGlobal.getCacheDB().addUnlockBook(book);
				}

				VZyGlobal.setUnlockBookList(unlockBookHashList);

				//添加今天是否签到的记录
				VZyGlobal.TODAY_HAS_ATTENDANCE = context.getBooleanArg(3);

				//添加上传图书列表记录
				VZyBookList uploadBookList = context.getModelArg(4, new VZyBookList());
				HashMap<Long, VZyBook> hashUploadBookList = new HashMap<Long,VZyBook>();
				Iterator<VZyBook> itUpload = uploadBookList.iterator();
				while(itUpload.hasNext())
				{
					VZyBook book = itUpload.next();
					hashUploadBookList.put(book.getId(), book);
				}

				VZyGlobal.setUploadBookList(hashUploadBookList);

				//添加用户申请的图书列表
				HashMap<Long, VZyApplyBook> hashApplyList = new HashMap<Long, VZyApplyBook>();
				VZyApplyBookList applyBooks = context.getModelArg(5, new VZyApplyBookList());
				Iterator<VZyApplyBook> itApply = applyBooks.iterator();
				while(itApply.hasNext())
				{
					VZyApplyBook book = itApply.next();
					hashApplyList.put(book.getId(), book);
				}

				VZyGlobal.setUserApplyBookList(hashApplyList);

				//添加用户今日是否已经分享
				VZyGlobal.TODAY_HAS_SHARE = context.getBooleanArg(6);

				//查找未结束的试卷列表
				VZyPendingTestPaperList pendingTestPaperList = context.getModelArg(7,new VZyPendingTestPaperList());
				HashMap<Long,VZyPendingTestPaper> hashPendingTestPaperList = new HashMap<Long, VZyPendingTestPaper>();
				Iterator<VZyPendingTestPaper> it1 = pendingTestPaperList.iterator();
				while(it1.hasNext())
				{
					VZyPendingTestPaper p = it1.next();
					hashPendingTestPaperList.put(p.getId(), p);
				}
				VZyGlobal.setEditingTestPaper(hashPendingTestPaperList);

				//查找未取得结果的试卷列表
				VZyTestPaperList testPaperList = context.getModelArg(8,new VZyTestPaperList());
				HashMap<Long,VZyTestPaper> hashTestPaperList = new HashMap<Long, VZyTestPaper>();
				Iterator<VZyTestPaper> it2 = testPaperList.iterator();
				while(it2.hasNext())
				{
					VZyTestPaper p = it2.next();
					hashTestPaperList.put(p.getId(),p);
				}
				VZyGlobal.setTestPaper(hashTestPaperList);

				//取得message列表并保存到消息数据库
				VZyMessageList msgList = context.getModelArg(9, new VZyMessageList());
				// Messages go only to the message database; no global list is kept.
				Iterator<VZyMessage> it3 = msgList.iterator();
				while(it3.hasNext())
				{
					VZyMessage msg = it3.next();
					VZyGlobal.getMessageDB().addMessage(msg);
				}

				//取得未显示的审核结果并添加通知消息
				VZyPendingResultList vPendingResultList = context.getModelArg(10,new VZyPendingResultList());
				Iterator<VZyPendingResult> it4 = vPendingResultList.iterator();
				while(it4.hasNext())
				{
					VZyPendingResult p = it4.next();
					// Each pending review result becomes one notifier message, with its reason as
					// the content.
					addMsg(uid, p.getReason());
				}
			}

			@Override
			protected void taskFailed(int iCode, String sMsg,
					VReqResultContext context)
			{
				// System.exit does not return, so for code 1003 the log line below never runs.
				if(iCode == 1003)
				{
					//清除用户并退出程序
					VZyGlobal.setUser(null);
					System.exit(0);
				}
				System.out.println("login task fail "+iCode + "   "+sMsg +"    "+context.getDescription());
			}
			public void taskStarted() {}
		});
	}

	/**
	 * 便捷添加信息方法
	 */
	private static void addMsg(long uid, String content)
	{
		// Builds a type 0 notifier message with the current time, the given user id, the given
		// content and a fixed title, then stores it in the message database.
		VZyNotifierMessage msg = new VZyNotifierMessage();
		msg.setTime(VTimeUtil.getTimeMillis());
		msg.setUserId(uid);
		msg.setContent(content);
		msg.setType(0);
		msg.setTitle("你的问题审核有结果了!");
		VZyGlobal.getMessageDB().addNotifierMessage(msg);
	}
}
