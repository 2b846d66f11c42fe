/*
 * Robolectric tests for the older screens in the nouse package, which are either started directly
 * with open() or hosted as a page of Main with hostPage(), as the app would host them. Most flows
 * first check the input-validation toasts, then submit and check the row the app wrote into the
 * store. Several tests start from the energy hub through fromHub(), which also sets the shared
 * main field.
 */
package com.v.zy.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.dialog.*;
import com.v.zy.mobile.nouse.*;

import java.util.Map;

import org.junit.Test;

import vzy.server.VZyStore;

/** The old screens of nouse, started by intent or hosted as pages, as the host would. */
public class OldScreenJobsTest extends VZyJobTest {
	/**
	 * Set by each test or by fromHub(); it hosts the pages and owns the dialogs the tests look up.
	 */
	private VZyMainActivity main;

	@Test
	public void giftsAskForLoginThenLoginChecksInput() {
		main = launchToMain();
		VZyExchangeGiftActivity gift = open(VZyExchangeGiftActivity.class);
		// A guest's coin line shows "not logged in", and any gift button sends them to the login
		// screen.
		assertEquals("没有登录", text(gift, R.id.txt_coin));
		click(gift, R.id.btn_phone_30);
		VZyLoginActivity login = next(VZyLoginActivity.class);
		click(login, R.id.btn_login);
		assertToast("请输入登陆信息");
		type(login, R.id.edit_account, "student01");
		type(login, R.id.edit_password, "wrong99");
		click(login, R.id.btn_login);
		// Input is checked locally first (empty fields); a wrong password is rejected by the
		// server.
		assertToast("帐号或密码错误");
		type(login, R.id.edit_password, "pass1234");
		click(login, R.id.btn_login);
		waitUntil("login", () -> login.isFinishing());
		// After login the account name is kept in the "Account" preferences, but the password is
		// not stored.
		assertEquals("学生甲 student01", VZyGlobal.getUser().getNickname() + " " + login.getSharedPreferences("Account", 0).getString("account", null));
		assertFalse(login.getSharedPreferences("Account", 0).contains("password"));
		// The coin line refreshes to the user's score of 5, which is too little for the 30-yuan
		// phone card.
		assertEquals("5", text(gift, R.id.txt_coin));
		click(gift, R.id.btn_phone_30);
		assertToast("积分不足");
		try {
			// The back key on the login screen exits the app, which the test harness turns into
			// ExitException.
			open(VZyLoginActivity.class).onBackPressed();
			fail("back key should exit");
		} catch (ExitException e) {
		}
	}

	@Test
	public void registerChecksInputThenAsksTheServer() {
		main = launchToMain();
		VZyRegisterActivity reg = open(VZyRegisterActivity.class);
		// Each case is account, password, nickname and the expected toast. Each row breaks one
		// rule: an account that is too short, a five-digit password, an empty nickname.
		String[][] cases = { { "abc", "123456", "新同学", "请输入长度大于4位英文或2位中文的帐户名" },
				{ "新人", "12345", "新同学", "请输入长度大于6位英文或数字的密码" }, { "新人", "123456", "", "请输入正确的昵称" } };
		for (String[] c : cases) {
			type(reg, R.id.edit_account, c[0]);
			type(reg, R.id.edit_password, c[1]);
			type(reg, R.id.edit_nickname, c[2]);
			click(reg, R.id.btn_choose_school);
			assertToast(c[3]);
		}
		type(reg, R.id.edit_account, "student01");
		type(reg, R.id.edit_nickname, "新同学");
		click(reg, R.id.btn_choose_school);
		// With valid input the server is asked. The existing account student01 shows the error
		// line, and a new account hides it again while the screen stays open.
		View error = reg.findViewById(R.id.txt_register);
		waitUntil("error line", () -> error.isShown());
		type(reg, R.id.edit_account, "newkid01");
		click(reg, R.id.btn_choose_school);
		waitUntil("error line hidden", () -> !error.isShown());
		settle();
		assertFalse(reg.isFinishing());
		// The catalog upload screen, opened while still a guest, asks for a login when submitting.
		click(open(VZyUploadCatalogActivity.class), R.id.btn_upload);
		next(VZyLoginActivity.class);
	}

	@Test
	public void oldHomeShowsKeywordsAndSpeedsUpMyWishBySharing() {
		// A blank keyword makes the grid's third item. Tapping it is refused with a toast; a real
		// keyword opens the search.
		store.add("keywords", VZyStore.m("keyword", " ", "num", 0L));
		main = launchAsUser1();
		View home = hostPage(main, new VZyFindAnswerActivity()).getView();
		AbsListView grid = (AbsListView) home.findViewById(R.id.grid_keyword);
		waitRows(grid, 3);
		row(grid, 2).findViewById(R.id.txt_gv_item).performClick();
		assertToast("请先输入关键词 ");
		View kw = row(grid, 0).findViewById(R.id.txt_gv_item);
		assertEquals("数学", ((TextView) kw).getText().toString());
		kw.performClick();
		next(VZyKeyWordSearchActivity.class);
		home.findViewById(R.id.btn_my).performClick();
		AbsListView wishes = (AbsListView) home.findViewById(R.id.list_wish);
		waitUntil("wish list", () -> wishes.isShown());
		View r = row(wishes, 0);
		// The wish row shows 2 of 50 wishes and the speed-up label; tapping its image opens the
		// share dialog.
		assertEquals("物理 八年级上册 练习 2/50 物理 八年级 加速", text(r, R.id.txt_book_name) + " " + text(r, R.id.txt_wish_num) + " "
				+ text(r, R.id.txt_subject) + " " + text(r, R.id.txt_grade) + " " + text(r, R.id.txt_item));
		r.findViewById(R.id.img_item).performClick();
		click(dialog(main, VZyShareDialog.class), R.id.lay_qq_friend);
		// Sharing to a QQ friend from the wish list is recorded for user 1 with click_tag 3.
		waitUntil("share record", () -> store.first("shares", "user_id", 1L, "click_tag", 3L) != null);
	}

	@Test
	public void oldSettingsChangeNicknameSexAndLogOut() {
		main = launchAsUser1();
		hostPage(main, new VZyScoreRewardActivity()).getView().findViewById(R.id.image_setting).performClick();
		VZySettingActivity set = next(VZySettingActivity.class);
		assertEquals("设置 小互同学 七年级 北京市/北京市 海淀实验中学", text(set, R.id.txt_title) + " " + text(set, R.id.txt_name) + " "
				+ text(set, R.id.txt_user_grade) + " " + text(set, R.id.txt_user_local) + " " + text(set, R.id.txt_user_school));
		click(set, R.id.lay_nickname);
		View d = dialog(set, VZyModifyNicknameDialog.class).getView();
		// Committing an empty nickname is refused.
		d.findViewById(R.id.btn_commit).performClick();
		assertToast("请输入正确昵称");
		((EditText) d.findViewById(R.id.edit_nickname)).setText("小互");
		d.findViewById(R.id.btn_commit).performClick();
		waitUntil("new nickname", () -> text(set, R.id.txt_name).equals("小互"));
		assertEquals("小互", store.get("users", 1L).get("nickname"));
		click(set, R.id.lay_sex);
		click(dialog(set, VZyModifySexDialog.class), R.id.btn_female);
		// Choosing female stores sex 0 on the user row.
		waitUntil("sex", () -> VZyStore.n(store.get("users", 1L).get("sex")) == 0);
		click(set, R.id.lay_school);
		VZySelectLocalActivity local = next(VZySelectLocalActivity.class);
		assertEquals("请选择省市", text(local, R.id.txt_title));
		// The location confirm dialog comes up first. Province row 2 and city row 1 give
		// Guangdong/Shenzhen, then the school choosers follow; the result is grade 8, school 8 and
		// "南山中学".
		click(dialog(local, VZyLocalConfirmDialog.class), R.id.btn_choice);
		tapRow(list(local, R.id.list_province), 2);
		settle();
		tapRow(list(local, R.id.list_local), 1);
		settle();
		click(local, R.id.btn_upload);
		tapRow(list(next(VZyChooseUserSchoolActivity.class), R.id.list), 0);
		tapRow(list(next(VZyChooseUserSchoolActivity.class), R.id.list), 1);
		tapRow(list(next(VZySelectSchoolActivity.class), R.id.list), 0);
		tapRow(list(next(VZyChooseUserSchoolActivity.class), R.id.list), 1);
		waitUntil("school shown", () -> "南山中学".equals(text(set, R.id.txt_user_school)));
		assertEquals("八年级 广东省/深圳市", text(set, R.id.txt_user_grade) + " " + text(set, R.id.txt_user_local));
		assertEquals(8L, VZyStore.n(store.get("users", 1L).get("school_id")));
		// Logging out leaves no current user and opens the login choice screen.
		click(set, R.id.btn_logout);
		next(VZyOtherLoginActivity.class);
		assertFalse(VZyGlobal.hasUser());
	}

	@Test
	public void answerAnUnansweredQuestionForEnergy() throws Exception {
		VZyOneRewardAreaActivity area = fromHub(R.id.lay_question, VZyOneRewardAreaActivity.class);
		assertEquals("题目积分区", text(area, R.id.txt_title));
		AbsListView list = (AbsListView) area.findViewById(R.id.list_question);
		waitRows(list, 2);
		assertEquals("2.  第二章 整式的加减  第1题", text(row(list, 1), R.id.txt_book_name));
		tapRow(list, 0);
		VZyQuestionNew2Activity q = next(VZyQuestionNew2Activity.class);
		assertEquals("第3题", text(q, R.id.txt_title));
		// Answering the selected question needs a photo first; with one tile filled, the answer is
		// filed as a pending question for user 1 and the upload screen finishes.
		click(q, R.id.btn_upload_answer);
		VZyUploadAnswerActivity up = next(VZyUploadAnswerActivity.class);
		assertEquals("当前题目：第一章 有理数/第3题", text(up, R.id.txt_num));
		click(up, R.id.btn_upload);
		assertToast("请先将答案照片拍完再提交！");
		tile(up, 0, 0xff3366cc);
		click(up, R.id.btn_upload);
		assertToast("你的答案已提交审核，请等待审核结果.");
		assertEquals(1L, store.first("pending_questions", "chapter_id", 1L, "number", 3L).get("answerer_id"));
		assertTrue(up.isFinishing());
		// Next moves the question screen on to chapter 2, question 1, and a second upload is filed
		// for it.
		click(q, R.id.btn_next);
		click(q, R.id.btn_upload_answer);
		VZyUploadAnswerActivity up2 = next(VZyUploadAnswerActivity.class);
		assertEquals("当前题目：第二章 整式的加减/第1题", text(up2, R.id.txt_num));
		tile(up2, 0, 0xff3366cc);
		click(up2, R.id.btn_upload);
		waitUntil("answer filed", () -> store.first("pending_questions", "chapter_id", 2L, "number", 1L) != null);
	}

	@Test
	public void browseTheBountyRankingBySubjectAndOpenABook() {
		VZyTwoRewardAreaActivity area = fromHub(R.id.lay_practice, VZyTwoRewardAreaActivity.class);
		assertEquals("标准答案悬赏区", text(area, R.id.txt_title));
		AbsListView list = (AbsListView) area.findViewById(R.id.list_book);
		waitRows(list, 2);
		assertEquals("物理 八年级上册 练习", text(row(list, 0), R.id.txt_book_name));
		click(area, R.id.btn_select_subject);
		AbsListView subjects = (AbsListView) dialog(area, VZySelectItemDialog.class).getView().findViewById(R.id.list_grade);
		// Finds the row index of English in the subject dialog; it has no bound, so it fails if
		// English is missing.
		int english = 0;
		while (!"英语".equals(text(row(subjects, english), R.id.txt_grade_name)))
			english++;
		tapRow(subjects, english);
		settle();
		assertEquals("英语", text(area, R.id.btn_subject));
		// Filtering by English leaves one book, which opens as book 2.
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);
		next(VZyPracticePageActivity.class);
		assertEquals(2L, VZyGlobal.getSelectedBook().getId());
	}

	@Test
	public void exchangeEnergyForAGiftWithAPhoneNumber() {
		// The score is set before launch so the shop shows 300.
		store.get("users", 1L).put("score", 300L);
		VZyExchangeGiftActivity gift = fromHub(R.id.lay_shop, VZyExchangeGiftActivity.class);
		assertEquals("300", text(gift, R.id.txt_coin));
		click(gift, R.id.btn_phone_30);
		View d = dialog(gift, VZyLeavePhoneDialog.class).getView();
		EditText phone = (EditText) d.findViewById(R.id.edit_phone);
		// An 11-digit number that the dialog does not accept as a phone number.
		phone.setText("12345678901");
		d.findViewById(R.id.btn_commit).performClick();
		assertToast("请输入正确手机号");
		phone.setText("13812345678");
		d.findViewById(R.id.btn_commit).performClick();
		assertToast("兑换30元手机卡成功");
		// The 30-yuan card costs 80: 300 - 80 = 220. The 100-yuan item then costs more than 220
		// and is refused.
		assertEquals("220", text(gift, R.id.txt_coin));
		assertEquals("13812345678", store.first("gift_applies", "gift_id", 2L).get("phone"));
		click(gift, R.id.btn_money_100);
		assertToast("积分不足");
	}

	@Test
	public void uploadACompositionChecksGradeTypeTitleAndPhoto() throws Exception {
		VZyAddCompositionActivity add = fromHub(R.id.lay_composition, VZyAddCompositionActivity.class);
		// The checks run in a fixed order (grade, type, title, photo), each stopping the upload
		// with its own toast.
		click(add, R.id.btn_upload);
		assertToast("请先选择年级!");
		// Choice index 6 is stored as grade_id 7, and index 1 below as type 1.
		choose(add, R.id.lay_grade, 6);
		click(add, R.id.btn_upload);
		assertToast("请先选择类型!");
		choose(add, R.id.lay_type, 1);
		click(add, R.id.btn_upload);
		assertToast("请输入标题!");
		type(add, R.id.edit_title, "我的暑假");
		click(add, R.id.btn_upload);
		assertToast("请先拍照!");
		tile(add, 0, 0xff3366cc);
		tile(add, 1, 0xff66cc33);
		click(add, R.id.btn_upload);
		assertToast("您提交的作文正等待审核!");
		Map<String, Object> c = store.first("compositions", "title", "我的暑假");
		// The two photos are stored in content joined by "|", so splitting gives 2.
		assertEquals("7 1 2", c.get("grade_id") + " " + c.get("type") + " " + ((String) c.get("content")).split("\\|").length);
	}

	@Test
	public void uploadCatalogPagesOfTheSelectedBook() throws Exception {
		// That book is book 2 in the store; the catalog row is filed for it with user 1 as
		// uploader.
		openBook(launchAsUser1(), "英语 七年级上册 同步练习");
		VZyUploadCatalogActivity up = open(VZyUploadCatalogActivity.class);
		click(up, R.id.btn_upload);
		assertToast("请先将目录照片拍完再提交！");
		click(up, R.id.example_img);
		assertEquals("查看例图", text(next(VZyShowImgLocalActivity.class), R.id.txt_title));
		tile(up, 0, 0xff3366cc);
		tile(up, 1, 0xff66cc33);
		click(up, R.id.btn_upload);
		assertToast("已提交审核");
		Map<String, Object> c = store.first("catalogs", "book_id", 2L, "uploader", 1L);
		assertEquals(2, ((String) c.get("catalog")).split("\\|").length);
	}

	/** The energy hub hosted as a page of Main for user 1, then the screen its link opens. */
	private <T extends Activity> T fromHub(int id, Class<T> cls) {
		main = launchAsUser1();
		View hub = hostPage(main, new VZyScoreRewardActivity()).getView();
		assertEquals("积分悬赏", text(hub, R.id.txt_title));
		// The id picks which of the hub's links is clicked.
		hub.findViewById(id).performClick();
		return next(cls);
	}

	/** Taps the "+" tile at index and answers the camera with a JPEG. */
	private void tile(FragmentActivity a, int index, int colour) throws Exception {
		// The activity answers the tile tap with a camera request, which photo() fulfils with an
		// image of the given colour.
		tapRow(list(a, R.id.list_item), index);
		photo(a, CAMERA, colour);
	}
}
