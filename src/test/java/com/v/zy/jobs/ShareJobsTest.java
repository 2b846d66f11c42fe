/*
 * Drives the app's share, task-center, invite and scan screens under Robolectric and checks both
 * what the screens show and the rows the store records. Most tests begin with tasks(), which
 * launches main as user 1, keeps it in main and opens the task center. share() then taps an opener
 * and one row of the share dialog and settles. Static fields on Tencent and WXAPIFactory are set
 * before a share to steer the result that the test then asserts, and assertShare checks the newest
 * row of the shares table.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.v.junior.R;
import com.v.junior.wxapi.WXEntryActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyInviteActivity;
import com.v.zy.mobile.activity.VZyJobSetActivity;
import com.v.zy.mobile.activity.VZyMainActivity;
import com.v.zy.mobile.activity.VZyOtherLoginActivity;
import com.v.zy.mobile.activity.VZyPracticePageActivity;
import com.v.zy.mobile.activity.VZyQuestionActivity;
import com.v.zy.mobile.activity.VZyQuestionListActivity;
import com.v.zy.mobile.activity.VZyShowStandardAnswerActivity;
import com.v.zy.mobile.activity.VZySweepActivity;
import com.v.zy.mobile.dialog.VZyMoreOperatorDialog;
import com.v.zy.mobile.dialog.VZyShareDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import vzy.server.VZyStore;

/** Sharing, the WeChat answer, the task center, inviting and scanning. */
public class ShareJobsTest extends VZyJobTest {
	/**
	 * Main screen of the current test. tasks() and the shared-texts test assign it, and
	 * sidePanel(main), dialog(main, ...) and added(main, ...) read it, so it must be set before
	 * those calls.
	 */
	private VZyMainActivity main;

	@Test
	public void shareTheAppFromTheSidePanel() throws Exception {
		VZyJobSetActivity tasks = tasks();
		// With external storage reported as removed, the QQ share stops at the SD-card toast and
		// writes no share row, so the mounted retry below is the first one recorded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		share(sidePanel(main), R.id.lay_tell_friend, R.id.lay_qq_friend);
		assertToast("未检测到SD卡，无法使用该功能！");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		share(sidePanel(main), R.id.lay_tell_friend, R.id.lay_qq_friend);
		// The share row appears asynchronously, so the test polls the store instead of reading it
		// right after the click.
		waitUntil("share record", () -> !store.t("shares").isEmpty());
		assertEquals("作业小互", Tencent.LAST_SHARE.getString("title"));
		assertEquals("作业不会做？来作业小互看看", Tencent.LAST_SHARE.getString("summary"));
		// A side-panel share to a QQ friend is expected to be recorded as share type 3 with click
		// tag 1.
		assertShare(3, 1);
		// With WeChat reported as not installed, the WeChat row only shows a toast and stores
		// nothing.
		WXAPIFactory.INSTALLED = false;
		share(sidePanel(main), R.id.lay_tell_friend, R.id.lay_wechat_friend);
		assertToast("你未安装微信");
		// OUTCOME 1 is the setting under which the QQ-zone row is expected to report a cancel.
		Tencent.OUTCOME = 1;
		share(sidePanel(main), R.id.lay_tell_friend, R.id.lay_qq_friends);
		assertToast("用户取消了分享");
		settle();
		// Only the one successful share is stored; the no-WeChat attempt and the cancelled attempt
		// add no rows.
		assertEquals(1, store.t("shares").size());
	}

	@Test
	public void shareTheAppAfterTheShareTextsFailedOnce() throws Exception {
		// Swaps in a copy of share_infos whose first size() call throws, so the first read of the
		// share texts fails and every later read sees the copied rows.
		store.tables.put("share_infos", new ArrayList<Map<String, Object>>(store.t("share_infos")) {
			private boolean failed;

			@Override
			public int size() {
				if (!failed) {
					failed = true;
					throw new IllegalStateException("share texts unavailable");
				}
				return super.size();
			}
		});
		// Starts with no user signed in, then signs in with QQ from bottom tab 3 so the share
		// texts are read during this run.
		main = launchToMain();
		click(main, R.id.btn_bottom_3);
		VZyOtherLoginActivity login = next(VZyOtherLoginActivity.class);
		click(login, R.id.btn_qq_login);
		waitUntil("login", login::isFinishing);
		settle();
		// Advances the main looper clock five seconds, so delayed work posted after the failed
		// read runs before the share is tried.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		share(sidePanel(main), R.id.lay_tell_friend, R.id.lay_qq_friend);
		waitUntil("share record", () -> !store.t("shares").isEmpty());
		assertEquals("作业小互", Tencent.LAST_SHARE.getString("title"));
		// The share records the same title and row as a normal side-panel share, which shows the
		// texts were loaded after the failure.
		assertShare(3, 1);
	}

	@Test
	public void shareAQuestionToWeChatAndAnAnswerToQZone() throws Exception {
		main = launchAsUser1();
		// Reaches a question through the book, the first chapter row and the first question row.
		VZyPracticePageActivity book = openBook(main, "数学 七年级上册");
		row(list(book, R.id.list_chapter), 0).performClick();
		VZyQuestionListActivity list = next(VZyQuestionListActivity.class);
		row(list(list, R.id.list_question), 0).performClick();
		VZyQuestionActivity q = next(VZyQuestionActivity.class);
		share(q, R.id.btn_upload, R.id.lay_wechat_friend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.LAST_REQ;
		// WXSceneSession is the WeChat SDK scene for sending to a single chat.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("第一章 有理数第1题的答案", req.message.title);
		// The WeChat answer screen opens for the reply and finishes itself.
		assertTrue(next(WXEntryActivity.class).isFinishing());
		assertShare(0, 2);
		// A question shared to WeChat is expected to push user 1's _perm_until past the current
		// time.
		assertTrue((Long) store.get("users", 1).get("_perm_until") > System.currentTimeMillis());
		// Closes the question, list and book screens so the second openBook starts again from
		// main.
		q.finish();
		list.finish();
		book.finish();
		book = openBook(main, "语文 八年级下册");
		row(list(book, R.id.list_chapter), 0).performClick();
		// In this book a chapter row opens the standard-answer screen directly instead of a
		// question list.
		VZyShowStandardAnswerActivity answer = next(VZyShowStandardAnswerActivity.class);
		share(answer, R.id.btn_upload, R.id.lay_qq_friends);
		// Waits for a second row, because the WeChat share above already stored the first.
		waitUntil("share record", () -> store.t("shares").size() == 2);
		assertEquals("语文 八年级下册标准答案第一单元", Tencent.LAST_SHARE.getString("title"));
		assertEquals("作业小互上有答案", Tencent.LAST_SHARE.getString("summary"));
		assertShare(2, 5);
	}

	@Test
	public void weChatAnswerCreditsTheDailyShareOnlyOnSuccess() throws Exception {
		VZyJobSetActivity tasks = tasks();
		// In the WeChat SDK's BaseResp, -2 is user-cancel and -4 is auth-denied; neither may
		// credit the daily share.
		for (int code : new int[] {-2, -4}) {
			WXAPIFactory.ERR_CODE = code;
			share(tasks, R.id.btn_share_wechat, R.id.lay_wechat_friend);
			assertTrue(next(WXEntryActivity.class).isFinishing());
			assertFalse(VZyGlobal.IS_SHARE_WECHAT_BANZEN);
		}
		settle();
		assertTrue(store.t("shares").isEmpty());
		// Energy stays at user 1's starting value of 20 after both failed answers.
		assertEquals("20", text(tasks, R.id.txt_coin_num));
		WXAPIFactory.ERR_CODE = 0;
		share(tasks, R.id.btn_share_wechat, R.id.lay_wechat_friend);
		next(WXEntryActivity.class);
		// Error code 0 credits the share: energy goes from 20 to 25, and the store's score for
		// user 1 matches.
		waitUntil("credit", () -> "25".equals(text(tasks, R.id.txt_coin_num)));
		// Both daily-share labels change, because one share per day covers WeChat and QQ together.
		assertEquals("已分享", text(tasks, R.id.txt_energy_1_wechat));
		assertEquals("已分享", text(tasks, R.id.txt_energy_1));
		assertEquals(25L, store.get("users", 1).get("score"));
		assertShare(0, 6);
		// Once the daily share is used, the QQ button opens no share dialog.
		click(tasks, R.id.btn_share_tencent);
		settle();
		assertNull(added(main, VZyShareDialog.class));
	}

	@Test
	public void weChatAnswerWithNoUserSignedInClosesTheScreen() throws Exception {
		VZyJobSetActivity tasks = tasks();
		// Logs out from the side panel, then opens the share dialog from the task center's
		// settings dialog.
		click(sidePanel(main), R.id.btn_logout);
		settle();
		click(tasks, R.id.image_setting);
		share(dialog(main, VZyMoreOperatorDialog.class), R.id.lay_tell_friend, R.id.lay_wechat_friend);
		assertTrue(next(WXEntryActivity.class).isFinishing());
		settle();
		// The answer screen closes and no share row is written without a signed-in user.
		assertTrue(store.t("shares").isEmpty());
	}

	@Test
	public void taskCenterShowsEnergyAndSignsInOncePerDay() throws Exception {
		VZyJobSetActivity tasks = tasks();
		// User 1 starts with 20 energy and one unread message shown as a visible badge.
		assertEquals("20", text(tasks, R.id.txt_coin_num));
		assertEquals(View.VISIBLE, tasks.getView().findViewById(R.id.txt_msg_num).getVisibility());
		assertEquals("1", text(tasks, R.id.txt_msg_num));
		click(tasks, R.id.btn_sign_in);
		// The first sign-in of the day adds one energy, from 20 to 21.
		waitUntil("sign-in", () -> "已签到".equals(text(tasks, R.id.txt_energy)));
		assertEquals("21", text(tasks, R.id.txt_coin_num));
		// A second tap on the same day changes nothing: there is still one attendance row, and
		// only one request of kind 2143 is sent.
		click(tasks, R.id.btn_sign_in);
		settle();
		assertEquals("21", text(tasks, R.id.txt_coin_num));
		assertEquals(1, store.t("attendances").size());
		assertEquals(1, sent(2143).size());
	}

	@Test
	public void signInAndShareOfAnEarlierRunTodayBlockRepeats() throws Exception {
		// Formats today as yyyy-MM-dd for the seeded attendance and share_works rows.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		store.add("attendances", VZyStore.m("uid", 1L, "date", today));
		store.add("share_works", VZyStore.m("uid", 1L, "date", today, "score", 1L));
		VZyJobSetActivity tasks = tasks();
		assertEquals("已签到", text(tasks, R.id.txt_energy));
		assertEquals("已分享", text(tasks, R.id.txt_energy_1));
		assertEquals("已分享", text(tasks, R.id.txt_energy_1_wechat));
		// With both rows already present, neither tap opens a dialog or sends a sign-in request.
		click(tasks, R.id.btn_sign_in);
		click(tasks, R.id.btn_share_wechat);
		settle();
		assertNull(added(main, VZyShareDialog.class));
		assertTrue(sent(2143).isEmpty());
	}

	@Test
	public void dailyQQShareGivesOneEnergyOncePerDay() throws Exception {
		VZyJobSetActivity tasks = tasks();
		// The daily QQ share dialog carries a one-per-day title and hides both WeChat rows.
		click(tasks, R.id.btn_share_tencent);
		VZyShareDialog d = dialog(main, VZyShareDialog.class);
		assertEquals("每天微信或QQ分享只能分享一种，你要分享到：", text(d, R.id.txt_title));
		assertEquals(View.GONE, d.getView().findViewById(R.id.lay_wechat_friend).getVisibility());
		assertEquals(View.GONE, d.getView().findViewById(R.id.lay_wechat_friends).getVisibility());
		// OUTCOME 2 is the setting under which the QQ call reports an error, shown as the error
		// toast.
		Tencent.OUTCOME = 2;
		click(d, R.id.lay_qq_friend);
		assertToast("error: QQ error");
		Tencent.OUTCOME = 0;
		// A successful QQ-zone share adds one energy, from 20 to 21, and stores score 1 in
		// share_works for user 1.
		share(tasks, R.id.btn_share_tencent, R.id.lay_qq_friends);
		waitUntil("credit", () -> "21".equals(text(tasks, R.id.txt_coin_num)));
		assertEquals("每天分享领活力", Tencent.LAST_SHARE.getString("summary"));
		assertEquals("已分享", text(tasks, R.id.txt_energy_1));
		assertEquals(1L, store.first("share_works", "uid", 1L).get("score"));
		// After the QQ share, the WeChat daily button is blocked as well.
		click(tasks, R.id.btn_share_wechat);
		settle();
		assertNull(added(main, VZyShareDialog.class));
	}

	@Test
	public void inviteFriendsWithTheInviteCode() throws Exception {
		tasks();
		// Calls tasks() first only to sign in user 1, whose invite code ZYQQ0001 the invite screen
		// shows.
		VZyInviteActivity invite = open(VZyInviteActivity.class);
		assertEquals("邀请好友", text(invite, R.id.txt_title));
		assertEquals("ZYQQ0001", text(invite, R.id.txt_verification_code));
		// OUTCOME 1 gives the cancel toast and 2 the failure toast, and neither stores a row.
		Tencent.OUTCOME = 1;
		click(invite, R.id.btn_qzone_invite);
		assertToast("取消分享");
		Tencent.OUTCOME = 2;
		click(invite, R.id.btn_qq_invite);
		assertToast("分享失败");
		Tencent.OUTCOME = 0;
		click(invite, R.id.btn_qq_invite);
		waitUntil("share record", () -> !store.t("shares").isEmpty());
		// A successful invite puts the invite code into the share summary and is recorded like an
		// app share to a QQ friend.
		assertEquals("参加活动赢礼品ZYQQ0001", Tencent.LAST_SHARE.getString("summary"));
		assertShare(3, 1);
	}

	@Test
	public void scanOpensFromTheSidePanelAndTheTaskCenter() throws Exception {
		VZyJobSetActivity tasks = tasks();
		// The side panel's scan button opens the scan screen.
		sidePanel(main).getView().findViewById(R.id.btn_scan).performClick();
		assertEquals("扫一扫", text(next(VZySweepActivity.class), R.id.txt_title));
		// The task center's invite button is expected to open the scan screen too.
		click(tasks, R.id.btn_invite);
		next(VZySweepActivity.class);
	}

	/** Main → Tasks with user 1 logged in. */
	private VZyJobSetActivity tasks() {
		// Also stores the launched main screen in main for the helpers and assertions that follow.
		return tasks(main = launchAsUser1());
	}

	/** Taps the control that opens the share dialog, then the dialog's row. */
	private void share(Object screen, int opener, int target) {
		// A fragment is searched through its own view and an activity through its decor view, so
		// either kind of screen can host the opener.
		View root = screen instanceof Fragment ? ((Fragment) screen).getView() : ((android.app.Activity) screen).getWindow().getDecorView();
		root.findViewById(opener).performClick();
		// The share dialog is looked up on the host activity, since a fragment does not own it.
		FragmentActivity host = screen instanceof Fragment ? ((Fragment) screen).getActivity() : (FragmentActivity) screen;
		dialog(host, VZyShareDialog.class).getView().findViewById(target).performClick();
		// Settles after the row click so share callbacks and store writes run before the caller
		// asserts.
		settle();
	}

	private void assertShare(long type, long tag) {
		// Reads the last row of shares, so after several shares it checks the most recent one;
		// user 1 and app_type 2 are the same for every share these tests make.
		Map<String, Object> s = store.t("shares").get(store.t("shares").size() - 1);
		assertEquals(1L, s.get("user_id"));
		assertEquals(2L, s.get("app_type"));
		assertEquals(type, s.get("share_type"));
		assertEquals(tag, s.get("click_tag"));
	}
}
