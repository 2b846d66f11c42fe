/*
 * Robolectric job tests that drive the message centre, JPush notifications, feedback, FAQ and
 * about screens through the real activities. Each test seeds rows in the store, launches Main,
 * navigates with clicks and next(), and then checks both the views and the message DB held by
 * VZyGlobal. A notification is simulated by broadcasting an intent shaped like JPush's, and push()
 * settles the looper so the receiver's effects are visible to the next assertion. The helpers
 * latest() and indexOfType() read VZyGlobal's message list, so they only work after a launch has
 * loaded it.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vzy.server.VZyStore.m;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.dialog.VZyConfirmDialog;
import com.v.zy.mobile.nouse.VZyCommonQuestion3Activity;
import com.v.zy.model.VZyMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Messages, push, feedback, FAQ, about. */
public class MessageJobsTest extends VZyJobTest {
	/**
	 * The Robolectric application, used as the context for sending broadcasts and for looking up
	 * system services.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The tests treat element 0 as the newest message, since each push is followed by a check on
	 * latest(); it throws on an empty list.
	 */
	private static VZyMessage latest() {
		return VZyGlobal.getMessageDB().getMessageList().get(0);
	}

	/**
	 * Linear scan that returns the position of the first message with this type, or -1 if there is
	 * none. Rows are found by type because the tests never assert the order of the seeded
	 * messages.
	 */
	private static int indexOfType(int type) {
		for (int i = 0; i < VZyGlobal.getMessageDB().getMessageList().size(); i++)
			if (VZyGlobal.getMessageDB().getMessageList().get(i).getType() == type) return i;
		return -1;
	}

	@Test
	public void readApprovedRejectedAndNoticeMessagesThenClear() {
		store.message(1, 1, 1, "审核通过", "数学 七年级上册");
		store.message(1, 6, 1, "审核通过", "七年级数学期中测试");
		store.message(1, 2, 9, "审核未通过", "照片不清楚");
		VZyMainActivity main = launchAsUser1();
		tasks(main);
		// The badge reads 4: the three seeded messages plus the type-0 welcome message that is
		// checked below.
		waitUntil("badge", () -> "4".equals(text(main, R.id.txt_msg_num)));
		click(main, R.id.image_message);
		VZyMessageActivity msgs = next(VZyMessageActivity.class);
		assertEquals("消息中心", text(msgs, R.id.txt_title));
		// Opening the centre marks every message read at once; the badge on Main is hidden
		// afterwards, so that step is awaited rather than asserted.
		assertEquals(0, VZyGlobal.getMessageDB().getUnreadMsgCount());
		waitUntil("badge cleared", () -> main.findViewById(R.id.txt_msg_num).getVisibility() != View.VISIBLE);
		ListView list = msgs.findViewById(R.id.list_message);
		// Four rows: three seeded plus the welcome message.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("没通过原因:照片不清楚", text(row(list, indexOfType(2)), R.id.txt_reason));
		assertEquals("欢迎使用作业小互", text(row(list, indexOfType(0)), R.id.txt_content));
		View paper = row(list, indexOfType(6));
		assertEquals("队友，你提交的试卷审核通过！", text(paper, R.id.txt_title));
		// Tapping the approved-paper row (type 6) opens the paper viewer on page 1 of 2.
		tapRow(list, indexOfType(6));
		assertEquals("1/2", text(next(VZyShowTestPaperActivity.class), R.id.txt_num));
		assertEquals("数学 七年级上册，可以去关注等答案啦！", text(row(list, indexOfType(1)), R.id.txt_message));
		// The approved-book row (type 1) opens the practice page and selects book 1.
		tapRow(list, indexOfType(1));
		next(VZyPracticePageActivity.class);
		assertEquals(1L, VZyGlobal.getSelectedBook().getId());
		push(store.message(1, 0, 0, "通知", "新功能上线"));
		// The open list picks up the pushed notice in its top row without the screen being
		// reopened, so the test polls child 0.
		waitUntil("pushed message shown", () -> {
			TextView top = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.txt_content);
			return top != null && "新功能上线".equals(top.getText().toString());
		});
		// btn_upload acts as "clear all" here. btn_choice in the confirm dialog leaves the list
		// alone, giving 5 rows (4 plus the pushed notice); btn_commit then empties it.
		click(msgs, R.id.btn_upload);
		VZyConfirmDialog ask = dialog(msgs, VZyConfirmDialog.class);
		assertEquals("删除消息", text(ask.getView(), R.id.txt_title));
		assertEquals("你确定要清空所有消息吗？", text(ask.getView(), R.id.txt_local));
		click(ask, R.id.btn_choice);
		settle();
		assertEquals(5, list.getAdapter().getCount());
		click(msgs, R.id.btn_upload);
		settle();
		click(dialog(msgs, VZyConfirmDialog.class), R.id.btn_commit);
		settle();
		assertEquals(0, list.getAdapter().getCount());
		// An empty list is hidden with GONE rather than shown with no rows.
		assertEquals(View.GONE, list.getVisibility());
	}

	/**
	 * Builds a broadcast shaped like a JPush one. Its extras JSON carries MID unless mid is 0, in
	 * which case it is "{}". Negative mids pick special kinds (-1 refreshes the score, -2 is a
	 * local system notice). settle() runs the receiver before the method returns.
	 */
	private void push(String action, long mid, String title, String alert) {
		Intent i = new Intent(action);
		i.putExtra(JPushInterface.EXTRA_EXTRA, mid == 0 ? "{}" : "{\"MID\":" + mid + "}");
		i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
		i.putExtra(JPushInterface.EXTRA_ALERT, alert);
		i.putExtra(JPushInterface.EXTRA_MSG_ID, "m" + mid);
		app().sendBroadcast(i);
		settle();
	}

	private void push(Map<String, Object> message) {
		// Pushes a store message row as a received notification, using its id as MID, the app
		// title and an empty alert.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, ((Number) message.get("id")).longValue(), "作业小互", "");
	}

	/**
	 * Adds a row built from key/value pairs, then puts two answer photos, one catalog photo and
	 * _state 1 on the map the store returned, so the row looks like a finished submission.
	 */
	private Map<String, Object> submitted(String table, Object... kv) {
		Map<String, Object> r = store.add(table, m(kv));
		r.putAll(m("answer", "a1.jpg|a2.jpg", "answer_thumbnail", "a1.jpg|a2.jpg", "catalogs", "c1.jpg", "catalogs_thumbnail",
				"c1.jpg", "_state", 1L));
		return r;
	}

	@Test
	public void firstPushedMessageShowsTheHiddenList() {
		// With the messages table empty the user has no messages, so the centre opens with its
		// list hidden.
		store.t("messages").clear();
		VZyMainActivity main = launchAsUser1();
		tasks(main);
		click(main, R.id.image_message);
		ListView list = next(VZyMessageActivity.class).findViewById(R.id.list_message);
		assertEquals(View.GONE, list.getVisibility());
		push(store.message(1, 0, 0, "通知", "新功能上线"));
		waitUntil("list shown", () -> list.getVisibility() == View.VISIBLE);
		assertEquals(1, rows(list));
	}

	@Test
	public void pushMessagesOfEachTypeAndOpeningTheirNotification() {
		VZyMainActivity main = launchAsUser1();
		tasks(main);
		click(main, R.id.btn_upload_book);
		VZyUploadTaskActivity uploads = next(VZyUploadTaskActivity.class);
		store.get("users", 1).put("score", 33L);
		// MID -1 stores no message. It makes the app reload the user, so the score set in the
		// store just above (33) appears on VZyGlobal's user.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, -1, "活力", "");
		waitUntil("score", () -> VZyGlobal.getUser().getScore() == 33);
		// MID -2 is kept locally as a type-4 message, with the notification title as its title and
		// the alert as its content.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, -2, "系统通知", "今晚十点维护");
		assertEquals("4 系统通知 今晚十点维护", latest().getType() + " " + latest().getTitle() + " " + latest().getContent());

		Map<String, Object> apply = submitted("apply_books", "apply_user_id", 1L, "book_name", "物理 八年级下册", "subject_id", 4L, "grade_id", 8L);
		store.rejectApplyBook(((Number) apply.get("id")).longValue(), "封面不清楚");
		// The rejection created a type-2 message for user 1; pushing it makes the app load the
		// rejected application into its apply-book list and raise the unfinished count.
		push(store.first("messages", "type", 2, "user_id", 1));
		waitUntil("apply book", () -> VZyGlobal.getApplyBookList().containsKey(((Number) apply.get("id")).longValue()));
		assertEquals("2 封面不清楚", latest().getType() + " " + latest().getContent());
		waitUntil("unfinished count", () -> "共1册".equals(text(uploads, R.id.txt_uploading_num)));

		Map<String, Object> p1 = submitted("pending_test_papers", "name", "缺页试卷", "uploader", 1L, "subject", 2L, "grade", 7L);
		store.rejectTestPaper(((Number) p1.get("id")).longValue(), "答案缺页");
		push(store.first("messages", "type", 5));
		waitUntil("editing paper", () -> VZyGlobal.getEditingTestPaper().containsKey(((Number) p1.get("id")).longValue()));
		// A rejected paper arrives as type 5 but is stored as type 2, carrying the rejection
		// reason as its content.
		assertEquals("2 答案缺页", latest().getType() + " " + latest().getContent());

		Map<String, Object> p2 = submitted("pending_test_papers", "name", "好试卷", "uploader", 1L, "subject", 2L, "grade", 7L,
				"school_id", 2L, "academic_year", "14-15", "month", 10L, "type", 2L, "upload_nickname", "小互同学");
		// Approval returns the published paper, whose id is the one the app must load; the user's
		// score goes from 33 to 35.
		long paperId = ((Number) store.approveTestPaper(((Number) p2.get("id")).longValue()).get("id")).longValue();
		push(store.first("messages", "type", 6));
		waitUntil("approved paper", () -> VZyGlobal.getTestPaper().containsKey(paperId) && VZyGlobal.getUser().getScore() == 35);
		assertEquals(6, latest().getType());

		Map<String, Object> apply2 = submitted("apply_books", "apply_user_id", 1L, "book_name", "化学 九年级上册", "subject_id", 5L, "grade_id", 9L);
		long bookId = ((Number) store.approveApplyBook(((Number) apply2.get("id")).longValue(), "化学 九年级上册").get("id")).longValue();
		push(store.first("messages", "type", 1));
		waitUntil("uploaded book", () -> VZyGlobal.getUploadBookList().containsKey(bookId) && VZyGlobal.getUserConcernList().containsKey(bookId));
		assertEquals(1, latest().getType());
		waitUntil("finished count", () -> "共1册".equals(text(uploads, R.id.txt_uploaded_num)));

		push(store.message(1, 0, 0, "通知", "新功能上线"));
		assertEquals("0 新功能上线", latest().getType() + " " + latest().getContent());
		// Seven unread messages: the welcome message plus the six from pushes -2, the apply
		// rejection, the paper rejection, the paper approval, the book approval and this notice.
		// The -1 push adds none.
		assertEquals(7, VZyGlobal.getMessageDB().getUnreadMsgCount());

		// Opening a notification with no MID goes through the jump screen first, which then opens
		// the message centre.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, 0, null, null);
		next(VZyJumpActivity.class);
		assertEquals("消息中心", text(next(VZyMessageActivity.class), R.id.txt_title));
		assertEquals(7, VZyGlobal.getMessageDB().getMessageList().size()); // the new login brings none again

		// Reports Main as the top of the running task; with this in place, opening a notification
		// is expected to bring up the message centre directly.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(app(), VZyMainActivity.class);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, 0, null, null);
		assertEquals("消息中心", text(next(VZyMessageActivity.class), R.id.txt_title));
	}

	@Test
	public void notificationWithoutExtrasStoresNothing() {
		launchAsUser1();
		int before = VZyGlobal.getMessageDB().getMessageList().size();
		// No EXTRA_EXTRA at all, so the receiver has no JSON to read and the list size must not
		// change.
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "系统通知");
		i.putExtra(JPushInterface.EXTRA_ALERT, "今晚十点维护");
		app().sendBroadcast(i);
		settle();
		assertEquals(before, VZyGlobal.getMessageDB().getMessageList().size());
	}

	@Test
	public void sendFeedbackAndReadReplies() {
		VZyMainActivity main = launchToMain();
		click(main, R.id.btn_bottom_5);
		VZyAdviceActivity adv = next(VZyAdviceActivity.class);
		assertEquals("意见反馈", text(adv, R.id.txt_title));
		ListView list = adv.findViewById(R.id.list_advice);
		// One seeded piece of advice whose reply is shown with the reply prefix.
		waitRows(list, 1);
		assertEquals("学生甲 能多加一些高中的书吗 作业小互回复：正在陆续添加", text(row(list, 0), R.id.txt_name) + " "
				+ text(row(list, 0), R.id.txt_advice) + " " + text(row(list, 0), R.id.txt_reply));
		// Reports the list as scrolled to its end (first 0, one visible, one total); going idle
		// then asks for the next page, and there is none.
		adv.onScroll(list, 0, 1, 1);
		adv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertToast("已到底了");
		EditText edit = adv.findViewById(R.id.edit_advice);
		edit.setText("希望多加英语书");
		// A guest's commit opens the login screen; the QQ login button signs user 1 in and keeps
		// the typed text.
		click(adv, R.id.btn_commit);
		click(next(VZyOtherLoginActivity.class), R.id.btn_qq_login);
		waitUntil("login", VZyGlobal::hasUser);
		// Blank input and the two-character "好书" are refused before anything is sent.
		edit.setText("  ");
		click(adv, R.id.btn_commit);
		assertToast("请先输入意见!");
		edit.setText("好书");
		click(adv, R.id.btn_commit);
		assertToast("多写几个字吧!");
		edit.setText("希望多加英语书");
		click(adv, R.id.btn_commit);
		assertToast("感谢您提交的宝贵意见,请耐心等待回复！");
		assertEquals("", edit.getText().toString());
		Map<String, Object> sent = store.first("advices", "advice", "希望多加英语书");
		assertEquals(1L, ((Number) sent.get("uid")).longValue());
		// A second piece of advice right after the first is refused; idling the looper for 61
		// seconds lets the next one through.
		edit.setText("再提一个建议吧");
		click(adv, R.id.btn_commit);
		assertToast("休息会吧，稍等一会再发");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(adv, R.id.btn_commit);
		assertToast("感谢您提交的宝贵意见,请耐心等待回复！");
	}

	@Test
	public void failedFeedbackPageIsAskedForAgain() {
		VZyMainActivity main = launchToMain();
		// A null row makes the store fail the page request, and the app shows an error toast.
		store.t("advices").add(null);
		click(main, R.id.btn_bottom_5);
		VZyAdviceActivity adv = next(VZyAdviceActivity.class);
		waitUntil("failed page", () -> lastToast() != null && lastToast().startsWith("错误"));
		store.t("advices").remove(null);
		ListView list = adv.findViewById(R.id.list_advice);
		// Once the null is removed, scrolling to the end of the still-empty list asks for the
		// first page again.
		adv.onScroll(list, 0, 0, 0);
		adv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitRows(list, 1);
	}

	@Test
	public void readTheFaqAndAddABookFromIt() {
		VZyMainActivity main = launchToMain();
		click(main, R.id.btn_bottom_5);
		VZyAdviceActivity adv = next(VZyAdviceActivity.class);
		click(adv, R.id.btn_question2);
		assertEquals("常见问题", text(next(VZyCommonQuestion2Activity.class), R.id.txt_title));
		click(adv, R.id.btn_question1);
		VZyCommonQuestion1Activity q1 = next(VZyCommonQuestion1Activity.class);
		assertEquals("常见问题", text(q1, R.id.txt_title));
		// A guest's "add book" asks for a login first; after login the same button opens the cover
		// step.
		click(q1, R.id.btn_add_book);
		click(next(VZyOtherLoginActivity.class), R.id.btn_qq_login);
		waitUntil("login", VZyGlobal::hasUser);
		click(q1, R.id.btn_add_book);
		next(VZyAddBookCoverActivity.class);
		assertEquals("常见问题", text(open(VZyCommonQuestion3Activity.class), R.id.txt_title));
	}

	@Test
	public void aboutAndTermsOfService() {
		// The about link is reached through the side panel's view, not through a button on Main.
		sidePanel(launchAsUser1()).getView().findViewById(R.id.btn_about).performClick();
		VZyAboutActivity about = next(VZyAboutActivity.class);
		assertEquals("关于", text(about, R.id.txt_title));
		click(about, R.id.btn_service);
		assertEquals("服务条款", text(next(VZyTermOfServiceActivity.class), R.id.txt_title));
	}
}
