/*
 * Shows the message list stored in the global message database, marking every message read when
 * the screen loads and hiding the list when it is empty. The adapter callbacks read the list
 * directly from that database on each call, map each message type to one of four row classes, and
 * dispatch row clicks. Audit-pass rows fetch the book and open its practice page, using cached
 * chapters when present and fetching and caching them otherwise. Test-paper rows fetch the test
 * paper and open its viewer. The "clear" title button asks for confirmation, and OK deletes all
 * messages. Notification "9003" refreshes the list through mHandler.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyConfirmDialog;
import com.v.zy.mobile.listener.IVZyConfirmListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.other.VZyTitleBackOtherSpecialFirstActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVComplexAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.message, initParent = true)
@VNotificationTag("9003")
public class VZyMessageActivity extends VZyTitleBackOtherSpecialFirstActivity
		implements IVZyConfirmListener, IVComplexAdapterDelegate, 
		IVNotificationDelegate{
	@VViewTag(R.id.list_message)
	private ListView mListMessage;
	@VViewTag(R.id.txt_no_message)
	private TextView mTxtMsg;
	/**
	 * Created in the constructor, so it posts to the thread that built the activity; callbacks use
	 * it to run UI work there.
	 */
	private Handler mHandler;
	
	public VZyMessageActivity() {
		mHandler = new Handler();
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("消息中心");
		setOtherBtn(true, "清空");
		VZyGlobal.getMessageDB().readAllMessage();
		showHasMessage();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the extra value "clearMessage" marks everything read; any other value, or a missing
		// extra, is ignored.
		String clear = intent.getStringExtra("extra");
		if(clear != null && clear.equals("clearMessage")) {
			VZyGlobal.getMessageDB().readAllMessage();
		}
	}
	
	/**
	 * Only the list's visibility changes here; when the list is empty it is set to GONE.
	 */
	private void showHasMessage() {
		if(VZyGlobal.getMessageDB().getMessageList().size() == 0){
			mListMessage.setVisibility(View.GONE);
		}else{
			mListMessage.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onBtnOtherClick() {
		VZyConfirmDialog dialog = new VZyConfirmDialog(this, "删除消息", "你确定要清空所有消息吗？");
		showDialog(dialog);
	}

	@Override
	protected void onBtnBackClick() {
		// VZyMainActivity registers itself globally when its view loads, so this finishes back to
		// it when it exists and starts it otherwise.
		if(VZyGlobal.hasMainActivity()) {
			finish();
		}else {
			startActivity(VZyMainActivity.class);
		}
	}
	private void onTestPaperItemClick(int position) {
		VZyMessage msg = new VZyMessage();
		msg = getMessageByIndex(position).convert(msg);
		// The message's book id is passed as the test paper id; on success the returned paper is
		// handed to VZyShowTestPaperActivity under its KEY_TEST_PAPER key.
		VZyGlobal.getRequester().getUserSingleTestPaper("h", 
				msg.getBookId(), new VZyWaitingDialogTaskListener(this) {
			
			@Override
			protected void taskSucceed(VReqResultContext resultContext) {
				VZyTestPaper testPaper = resultContext.getModelArg(0, new VZyTestPaper());
				VParams tp = createTransmitData(VZyShowTestPaperActivity.KEY_TEST_PAPER, testPaper);
				startActivity(createIntent(VZyShowTestPaperActivity.class, tp));
			}
		});
	}
	
	private void onMessageItemClick(int position) {
		final VZyMessage msg = getMessageByIndex(position).convert(new VZyMessage());
		VZyBook book = new VZyBook();
		book.setId(msg.getBookId());
		// Holds the request book, which has only its id set; the chapter fetch below receives this
		// object, while the book returned by the server becomes the selected book.
		final VZyBook book_temp = book;
		VZyGlobal.getRequester().getBookById("h", book, 
				new VZyWaitingDialogTaskListener(this) {
					
					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						final VZyBook book = resultContext.getModelArg(0, new VZyBook());
						final long bid = msg.getBookId();
						// A cached chapter list for this book id lets the practice page open
						// without a second request.
						if(VZyGlobal.getCacheDB().hasChapterList(bid)) {
							VZyGlobal.setSelectedBook(book);
							VZyChapterList cList = VZyGlobal.getCacheDB().getChapterListByBid(bid);//当前书存在，无需打开对话框进行搜索
							VParams myPrams = createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, cList).set(VZyPracticePageActivity.KEY_BOOK, book);
							startActivity(createIntent(VZyPracticePageActivity.class, myPrams));
						}else {
							//获取章节
							VZyGetChapterListUtil.getChapterList(book_temp, VZyMessageActivity.this, new VZyGetChapterListUtil.IGetChapterListListener() {
								
								public void getChapterSucceed(VZyChapterList chapters) {
									//成功获取章节
									VZyGlobal.setSelectedBook(book);
									// Fetched chapters are cached under the book id, so the next
									// click on any message for this book takes the cached branch
									// above.
									VZyGlobal.getCacheDB().addChapter(chapters, bid);
									VParams myPrams = createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, chapters).set(VZyPracticePageActivity.KEY_BOOK, book);
									startActivity(createIntent(VZyPracticePageActivity.class, myPrams));
								}
								
								public void getChapterFailed(int code, String msg_t, VReqResultContext context) {
									// The toast is posted through mHandler so it runs on the
									// thread that created the activity, whatever thread calls this
									// callback.
									mHandler.post(new Runnable() {
										
										@Override
										public void run() {
											showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
										}
									});
								}
							});	
						}
					}
				});
	}
	@Override
	public int getAdapterItemType(View convertView, int position) {
		// Types 0, 1, 2, 4 and 6 map to themselves and any other type gives -1; for example, a
		// message of type 6 gets view type 6, which fits under the count of 7 below.
		return getMessageByIndex(position).getType() == 0 ? 0 :
			  (getMessageByIndex(position).getType() == 1 ? 1 : 
			  (getMessageByIndex(position).getType() == 2 ? 2 : 
			  (getMessageByIndex(position).getType() == 4 ? 4 :
			  (getMessageByIndex(position).getType() == 6 ? 6 : -1))));
	}

	@Override
	public int getAdapterItemTypeCount(View convertView) {
		// Seven view types cover the indices 0 to 6 returned above, including the unused values 3
		// and 5.
		return 7;
	}

	@Override
	public AVAdapterItem createAdapterItem(View convertView, int position,
			int itemViewType) {
		// Types 0 and 4 share the plain notifier row; a view type outside the mapped set yields
		// null.
		return itemViewType == 0 ? new VZyMessageItemNotifier() :
			   itemViewType == 1 ? new VZyMessageItemAuditPass() : 
			   itemViewType == 2 ? new VZyMessageItemAuditNoPass() : 
			   itemViewType == 4 ? new VZyMessageItemNotifier() :
			   itemViewType == 6 ? new VZyMessageItemTestPaperAuditPass() : null;
	}

	@Override
	public int getAdapterItemCount(View convertView) {
		// The size is read from the database on every call, so notifyDataSetChanged reflects
		// deletions and new messages without a separate copy.
		return VZyGlobal.getMessageDB().getMessageList().size();
	}
	
	private VZyMessage getMessageByIndex(int position) {
		return VZyGlobal.getMessageDB().getMessageList().get(position);
	}
	
	private String getTextTime(long time) {
		// Formats a timestamp as month-day hour:minute, for example "03-07 14:05".
		return VTimeUtil.getTimeText(time, "MM-dd HH:mm");
	}

	@VLayoutTag(R.layout.message_item_new)
	public class VZyMessageItemNotifier extends AVAdapterItem implements IVItemClickDelegate{
		@VViewTag(R.id.txt_time)
		private TextView mTxtTime;
		@VViewTag(R.id.txt_title)
		private TextView mTxtTitle;
		@VViewTag(R.id.txt_content)
		private TextView mTxtContent;
		@Override
		public void update(int position) {
			VZyMessage message = getMessageByIndex(position);
			mTxtTime.setText(getTextTime(message.getTime()));
			mTxtTitle.setText(message.getTitle());
			mTxtContent.setText(message.getContent());
		}
		@Override
		public void onItemClick(int position, View v) {
			
		}
	}
	
	@VLayoutTag(R.layout.message_item_audit_pass)
	public class VZyMessageItemAuditPass extends AVAdapterItem implements IVItemClickDelegate{
		@VViewTag(R.id.txt_time)
		private TextView mTxtTime;
		@VViewTag(R.id.txt_message)
		private TextView mTxtMessage;
		@Override
		public void update(int position) {
			VZyMessage msg_obj = getMessageByIndex(position);
			mTxtMessage.setText(msg_obj.getContent() + "，可以去关注等答案啦！");
			mTxtTime.setText(getTextTime(msg_obj.getTime()));
		}
		@Override
		public void onItemClick(int position, View v) {
			onMessageItemClick(position);
		}
	}
	
	
	
	@VLayoutTag(R.layout.message_item_audit_pass)
	public class VZyMessageItemTestPaperAuditPass extends AVAdapterItem implements IVItemClickDelegate{
		@VViewTag(R.id.txt_time)
		private TextView mTxtTime;
		@VViewTag(R.id.txt_message)
		private TextView mTxtMessage;
		@VViewTag(R.id.txt_title)
		private TextView mTxtTitle;
		@Override
		public void update(int position) {
			VZyMessage msg_obj = getMessageByIndex(position);
			mTxtMessage.setText(msg_obj.getContent() + "，可以去关注等答案啦！");
			mTxtTime.setText(getTextTime(msg_obj.getTime()));
			mTxtTitle.setText("队友，你提交的试卷审核通过！");
		}
		@Override
		public void onItemClick(int position, View v) {
			onTestPaperItemClick(position);
		}
	}
	
	@VLayoutTag(R.layout.message_item_audit_no_pass)
	public class VZyMessageItemAuditNoPass extends AVAdapterItem implements IVItemClickDelegate{
		@VViewTag(R.id.txt_time)
		private TextView mTxtTime;
		@VViewTag(R.id.txt_message)
		private TextView mTxtMessage;
		@VViewTag(R.id.txt_reason)
		private TextView mTxtReason;
		@Override
		public void update(int position) {
			VZyMessage msg_obj = getMessageByIndex(position);
			mTxtReason.setText("没通过原因:"+msg_obj.getContent());
			mTxtTime.setText(getTextTime(msg_obj.getTime()));
		}
		@Override
		public void onItemClick(int position, View v) {

		}
	}
	@Override
	public void onNotifyListener(String name, Object data) {
		if(name.equals("9003")){
			// The refresh is posted to mHandler so the adapter and visibility change on the
			// activity's thread, whichever thread sent the notification.
			mHandler.post(() -> {
				((BaseAdapter)mListMessage.getAdapter()).notifyDataSetChanged();
				showHasMessage();
			});
		}
	}

	@Override
	public void onBtnOKClick() {
		// The confirmation dialog here is opened only by the clear button, so OK always means
		// deleting every message.
		VZyGlobal.getMessageDB().deleteAllMessage();
		((BaseAdapter)mListMessage.getAdapter()).notifyDataSetChanged();
		showHasMessage();
	}
	
	@Override
	protected boolean onBackKeyClick() {
		// The main screen is started before the default back handling runs.
		startActivity(VZyMainActivity.class);
		return super.onBackKeyClick();
	}
}
