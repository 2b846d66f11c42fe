/*
 * Drives the account screens end to end: logging in through the QQ login button, refusals,
 * registering with or without an invite code, completing a profile through the region and school
 * pickers, logging out, editing profile fields and checking answer-view permission. Each test
 * starts from launchToMain or launchAsUser1, acts through click, type and pick, then checks both
 * the global user state and the rows in the store. The static Tencent fields are shared by every
 * test: qq points the figure URL at a file the store holds before each test, and qqDefaults puts
 * the open id, both result codes and the figure URL back afterwards, so a test that changes them
 * does not leak into the next.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vzy.server.VZyStore.m;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tencent.tauth.Tencent;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.dialog.*;
import com.v.zy.mobile.util.VZyCheckUserPermissionUtil;
import com.v.zy.model.VZyUser;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Accounts and profile. */
public class AccountJobsTest extends VZyJobTest {
	@Before
	public void qq() {
		// A non-empty file named qq.png gives the avatar fetch during registration something to
		// download; registerAfterQqLoginWhenTheAvatarCannotBeFetched points at none.png instead,
		// which nothing puts here.
		store.files.put("qq.png", new byte[4]);
		Tencent.FIGURE_URL = server.url() + "/head_photo/qq.png";
	}

	@After
	public void qqDefaults() {
		Tencent.OPEN_ID = "QQOPENID0001";
		// The chained assignment resets both RET and OUTCOME to 0, the values under which login
		// and sharing succeed in these tests.
		Tencent.RET = Tencent.OUTCOME = 0;
		Tencent.FIGURE_URL = "http://localhost/qq/avatar.png";
	}

	/**
	 * The login screen opens from the third bottom button; settling after the tap lets the login
	 * reply be handled before returning, yet callers that need the screen closed still wait on
	 * isFinishing.
	 */
	private VZyOtherLoginActivity qqLogin(VZyMainActivity main) {
		click(main, R.id.btn_bottom_3);
		VZyOtherLoginActivity login = next(VZyOtherLoginActivity.class);
		click(login, R.id.btn_qq_login);
		settle();
		return login;
	}

	private static long num(Map<String, Object> row, String key) {
		// Going through Number lets the assertions compare against long literals such as 7L
		// whatever boxed numeric type the store row holds.
		return ((Number) row.get(key)).longValue();
	}

	private static void pick(Activity a, int list, int row) {
		tapRow((ListView) a.findViewById(list), row);
	}

	/** Pickers opened: located region confirmed, 海淀区, school level; returns the school list. */
	private VZySelectSchoolActivity toSchoolList(int level) {
		// The located region is accepted in the confirm dialog rather than picked by hand; the two
		// following screens share a class, the first taking row 0 and the second the row given by
		// level, which completeProfileThenShareToEnter passes as 1.
		VZySelectLocalActivity local = next(VZySelectLocalActivity.class);
		VZyLocalConfirmDialog confirm = dialog(local, VZyLocalConfirmDialog.class);
		assertEquals("北京市/北京市/海淀区", text(confirm, R.id.txt_local));
		click(confirm, R.id.btn_commit);
		pick(next(VZyChooseUserSchoolActivity.class), R.id.list, 0);
		pick(next(VZyChooseUserSchoolActivity.class), R.id.list, level);
		return next(VZySelectSchoolActivity.class);
	}

	@Test
	public void qqLoginOfAnExistingAccount() {
		// The default open id QQOPENID0001 belongs to an existing account, so login ends without
		// the complete-user screen and fills the global user, the cached password, the concern
		// list and the permission flag.
		VZyMainActivity main = launchToMain();
		VZyOtherLoginActivity login = qqLogin(main);
		waitUntil("login", login::isFinishing);
		assertEquals("小互同学", VZyGlobal.getUser().getNickname());
		assertEquals("123456", VZyGlobal.getCacheDB().getUser().getPassword());
		assertTrue(VZyGlobal.getUserConcernList().containsKey(1L));
		assertTrue(VZyGlobal.HAS_PERMISSION);
	}

	@Test
	public void qqLoginRefusals() {
		VZyMainActivity main = launchToMain();
		// A non-zero RET makes the login reply a refusal with its own toast; RET is then reset and
		// open id QQOPENID0009 gives a second, different refusal.
		Tencent.RET = 100030;
		VZyOtherLoginActivity login = qqLogin(main);
		assertToast("\u6388\u6743\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u6388\u6743");
		Tencent.RET = 0;
		Tencent.OPEN_ID = "QQOPENID0009";
		click(login, R.id.btn_qq_login);
		assertToast("\u4f60\u7684\u5e10\u53f7\u68c0\u6d4b\u5f02\u5e38\uff0c\u5df2\u88ab\u51bb\u7ed3!");
		// Neither refusal may leave a user logged in or close the login screen.
		assertFalse(VZyGlobal.hasUser() || login.isFinishing());
	}

	@Test
	public void registerAfterQqLogin() {
		Tencent.OPEN_ID = "QQOPENIDNEW1";
		qqLogin(launchToMain());
		VZyCompleteUserActivity complete = next(VZyCompleteUserActivity.class);
		// A wrong invite code is refused with a toast and the screen stays; clearing the field and
		// retrying registers without a code.
		type(complete, R.id.edit_invite, "ZYBAD000");
		click(complete, R.id.btn_complete);
		assertToast("错误信息：您填写的邀请码有误");
		type(complete, R.id.edit_invite, "");
		click(complete, R.id.btn_complete);
		waitUntil("registered", complete::isFinishing);
		Map<String, Object> u = store.first("users", "account", "QQOPENIDNEW1");
		// The new row gets the default nickname, grade 7 and a head_portrait because the avatar
		// file from qq could be fetched.
		assertEquals("QQ用户", u.get("nickname"));
		assertEquals(7L, num(u, "grade_id"));
		assertTrue(u.containsKey("head_portrait"));
		assertEquals(u.get("id"), VZyGlobal.getUser().getId());
		assertEquals("恭喜注册成功!", VZyGlobal.getMessageDB().getMessageList().get(0).getTitle());
		// User 1's score stays at 20 because the invite code was cleared;
		// energyRecordShowsGainsAndLosses starts from the same 20 (20 + 1 - 3 = 18), and
		// completeProfileThenShareToEnter raises it to 25 with a code.
		assertEquals(20L, num(store.get("users", 1), "score"));
		next(VZyMainActivity.class);
	}

	@Test
	public void registerAfterQqLoginWhenTheAvatarCannotBeFetched() {
		Tencent.OPEN_ID = "QQOPENIDNEW1";
		// none.png was never put in the store, so the avatar fetch fails; registration still
		// completes, only without a head_portrait key.
		Tencent.FIGURE_URL = server.url() + "/head_photo/none.png";
		qqLogin(launchToMain());
		VZyCompleteUserActivity complete = next(VZyCompleteUserActivity.class);
		click(complete, R.id.btn_complete);
		waitUntil("registered", complete::isFinishing);
		assertFalse(store.first("users", "account", "QQOPENIDNEW1").containsKey("head_portrait"));
	}

	@Test
	public void completeProfileThenShareToEnter() {
		VZyMainActivity main = launchToMain();
		click(main, R.id.btn_bottom_3);
		VZyOtherLoginActivity login = next(VZyOtherLoginActivity.class);
		VZyUser user = new VZyUser();
		user.setAccount("QQOPENIDNEW2");
		user.setPassword("123456");
		user.setNickname("新同学");
		user.setSex(0);
		// The new-profile screen is opened directly with an intent built by the login screen
		// around a prepared user, skipping a real login.
		VZyCompleteUserNewActivity complete = open(VZyCompleteUserNewActivity.class,
				login.createIntent(VZyCompleteUserNewActivity.class, login.createTransmitData(VZyCompleteUserNewActivity.KEY_USER, user)));
		click(complete, R.id.btn_complete);
		// Completing before a school is chosen is refused.
		assertToast("请选择学校");
		click(complete, R.id.btn_sex);
		click(dialog(complete, VZySexSelectDialog.class), R.id.btn_boy);
		// The sex dialog's boy button shows 男 and is stored as sex 1 (editPersonalInfo shows
		// female stored as 0).
		assertEquals("男", text(complete, R.id.txt_sex));
		click(complete, R.id.btn_local);
		VZySelectSchoolActivity schools = toSchoolList(1);
		pick(schools, R.id.list, 0);
		pick(next(VZyChooseUserSchoolActivity.class), R.id.list, 0);
		// Settling lets the chosen school travel back to the profile screen, after which the
		// school list has finished and the region text ends with a slash.
		settle();
		assertTrue(schools.isFinishing());
		assertEquals("北京市/北京市/海淀区/", text(complete, R.id.txt_local));
		assertEquals("海淀实验中学", text(complete, R.id.txt_school));
		assertEquals("七年级", text(complete, R.id.txt_grade));
		type(complete, R.id.edit_invite, "ZYQQ0001");
		click(complete, R.id.btn_complete);
		waitUntil("registered", complete::isFinishing);
		Map<String, Object> u = store.first("users", "account", "QQOPENIDNEW2");
		assertEquals(2L, num(u, "school_id"));
		assertEquals(1L, num(u, "sex"));
		// The invite code ZYQQ0001 lifts user 1's score from 20 to 25.
		assertEquals(25L, num(store.get("users", 1), "score"));
		VZyEnterPageActivity enter = next(VZyEnterPageActivity.class);
		// The flag is cleared first so the later check proves the successful share sets it.
		VZyGlobal.HAS_PERMISSION = false;
		((CheckBox) enter.findViewById(R.id.check_tell_friend)).setChecked(true);
		// OUTCOME 2 makes the share fail with a toast and the enter screen stays open; with 0 the
		// second try records exactly one share and finishes.
		Tencent.OUTCOME = 2;
		click(enter, R.id.btn_enter);
		assertToast("QQ空间分享失败!");
		Tencent.OUTCOME = 0;
		click(enter, R.id.btn_enter);
		waitUntil("share recorded", enter::isFinishing);
		assertTrue(VZyGlobal.HAS_PERMISSION);
		assertEquals(1, store.t("shares").size());
		next(VZyMainActivity.class);
	}

	@Test
	public void logout() {
		VZyMainActivity main = launchToMain();
		// Waiting for the login screen to close ensures the user is logged in before the side
		// panel is opened.
		waitUntil("login", qqLogin(main)::isFinishing);
		VZyMoreOperatorDialog panel = sidePanel(main);
		click(panel, R.id.btn_logout);
		settle();
		assertFalse(VZyGlobal.hasUser());
		assertFalse(VZyGlobal.getCacheDB().hasUser());
		assertTrue(VZyGlobal.getUserConcernList().isEmpty());
		assertFalse(VZyGlobal.HAS_PERMISSION);
		// After logout the side panel is no longer attached to an activity.
		assertNull(panel.getActivity());
	}

	private VZyPersonalInfoActivity personalInfo() {
		VZyMainActivity main = launchAsUser1();
		// Grades and subjects must be loaded before the profile screen opens; more than 7 grades
		// means index 7 exists, which FindBookJobsTest reads as 七年级.
		waitUntil("grades and subjects", () -> VZyGlobal.getGradeList().getCount() > 7 && VZyGlobal.getSubjectList().getCount() > 0);
		click(sidePanel(main), R.id.img_head);
		return next(VZyPersonalInfoActivity.class);
	}

	@Test
	public void editPersonalInfo() {
		VZyPersonalInfoActivity info = personalInfo();
		assertEquals("你还没补全呢，点击以修改", text(info, R.id.txt_realname));
		click(info, R.id.btn_nickname);
		VZyModifyNicknameDialog d = dialog(info, VZyModifyNicknameDialog.class);
		// A name of only spaces is refused like an empty one.
		type(d, R.id.edit_nickname, "  ");
		click(d, R.id.btn_commit);
		assertToast("请输入正确昵称");
		// new char[45] holds 45 null chars, so the replace yields 45 copies of one character,
		// which the dialog rejects as too long.
		type(d, R.id.edit_nickname, new String(new char[45]).replace('\0', '长'));
		click(d, R.id.btn_commit);
		assertToast("您输入的昵称太长，请重新输入");
		type(d, R.id.edit_nickname, "小互新名");
		click(d, R.id.btn_commit);
		waitUntil("nickname", () -> "小互新名".equals(text(info, R.id.txt_nickname)));
		click(info, R.id.btn_realname);
		// The real-name field reuses the nickname dialog class with its own empty-input message.
		d = dialog(info, VZyModifyNicknameDialog.class);
		type(d, R.id.edit_nickname, "");
		click(d, R.id.btn_commit);
		assertToast("请输入正确真实姓名");
		type(d, R.id.edit_nickname, "张小互");
		click(d, R.id.btn_commit);
		waitUntil("real name", () -> "张小互".equals(text(info, R.id.txt_realname)));
		click(info, R.id.btn_sex);
		click(dialog(info, VZyModifySexDialog.class), R.id.btn_female);
		waitUntil("sex", () -> "女".equals(text(info, R.id.txt_sex)));
		// The store row must reflect all three edits; choosing female stores sex 0.
		Map<String, Object> u = store.get("users", 1);
		assertEquals("小互新名", u.get("nickname"));
		assertEquals("张小互", u.get("real_name"));
		assertEquals(0L, num(u, "sex"));
	}

	@Test
	public void pickSchoolForProfileAndSuggestAMissingOne() {
		VZyPersonalInfoActivity info = personalInfo();
		// The province is added after launch; choosing province row 3 and uploading before a city
		// is chosen gives the not-yet-loaded toast.
		store.add("provinces", m("name", "台湾省", "type", 0L));
		click(info, R.id.btn_school);
		VZySelectLocalActivity local = next(VZySelectLocalActivity.class);
		// btn_choice declines the located region, so the province and city lists are used by hand
		// instead of the confirm path in toSchoolList.
		click(dialog(local, VZyLocalConfirmDialog.class), R.id.btn_choice);
		pick(local, R.id.list_province, 3);
		settle();
		click(local, R.id.btn_upload);
		assertToast("城市列表还没加载成功，请稍等。。。");
		pick(local, R.id.list_province, 2);
		settle();
		// Province row 2 and city row 1 lead to the county screen titled 深圳市.
		pick(local, R.id.list_local, 1);
		settle();
		click(local, R.id.btn_upload);
		VZyChooseUserSchoolActivity county = next(VZyChooseUserSchoolActivity.class);
		assertEquals("深圳市", text(county, R.id.txt_title));
		pick(county, R.id.list, 0);
		pick(next(VZyChooseUserSchoolActivity.class), R.id.list, 1);
		VZySelectSchoolActivity schools = next(VZySelectSchoolActivity.class);
		// The error row of the school list opens the add-school screen for a missing school.
		click(schools, R.id.lay_error);
		VZyAddSchoolActivity add = next(VZyAddSchoolActivity.class);
		// An empty school name is refused.
		click(add, R.id.btn_upload);
		assertToast("请输入正确的信息");
		type(add, R.id.edit_school, "南山外国语学校");
		click(add, R.id.btn_upload);
		assertToast("已成功提交了你的学校，一天内会完成审核，请稍等！");
		// The suggestion is stored as a pending school carrying the chosen county as parent_id,
		// type 1 and user 1.
		Map<String, Object> s = store.t("pending_schools").get(0);
		assertEquals(440305L, num(s, "parent_id"));
		assertEquals(1L, num(s, "type"));
		assertEquals(1L, num(s, "user_id"));
		// Back on the school list, picking school 0 and then row 1 saves the profile and finishes
		// both pickers, giving school_id 8.
		pick(schools, R.id.list, 0);
		pick(next(VZyChooseUserSchoolActivity.class), R.id.list, 1);
		waitUntil("profile saved", () -> "南山中学".equals(text(info, R.id.txt_school)));
		assertEquals("广东省/深圳市", text(info, R.id.txt_district));
		assertEquals("八年级", text(info, R.id.txt_grade));
		assertTrue(local.isFinishing() && schools.isFinishing());
		assertEquals(8L, num(store.get("users", 1), "school_id"));
	}

	@Test
	public void answerViewPermission() {
		// Starting from true shows the check itself clears the flag when neither device nor user
		// has a grant.
		VZyGlobal.HAS_PERMISSION = true;
		VZyCheckUserPermissionUtil.checkHasPermission();
		waitUntil("no device permission", () -> !VZyGlobal.HAS_PERMISSION);
		// A temporary_users row for this device with _perm_until at Long.MAX_VALUE grants
		// permission without a login.
		store.add("temporary_users", m("device_id", VZyGlobal.getDeviceId(), "_perm_until", Long.MAX_VALUE));
		VZyCheckUserPermissionUtil.checkHasPermission();
		waitUntil("device permission", () -> VZyGlobal.HAS_PERMISSION);
		launchAsUser1();
		VZyCheckUserPermissionUtil.checkHasPermission();
		// Once user 1 is logged in, the device grant no longer counts: the flag clears until the
		// user row gets its own _perm_until.
		waitUntil("no user permission", () -> !VZyGlobal.HAS_PERMISSION);
		store.get("users", 1).put("_perm_until", Long.MAX_VALUE);
		VZyCheckUserPermissionUtil.checkHasPermission();
		waitUntil("user permission", () -> VZyGlobal.HAS_PERMISSION);
	}
}
