/*
 * Robolectric tests for reading a book: opening it with openBook(), following and unfollowing,
 * unlocking with energy, reading standard and user answer pages, reporting errors, and browsing a
 * chapter's questions. Server images are awaited by polling until an ImageView holds a bitmap of
 * the expected width, and built-in icons are recognised by the resource id Robolectric's shadow
 * records. Assertions on sent(...) being empty check that nothing was recorded under that code for
 * the step. commit() fills in and submits the app's dialogs and then settles, so the effects can
 * be checked straight after.
 */
package com.v.zy.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.dialog.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import vzy.server.VZyStore;

/** Open a book, follow, unlock, read answers and questions. */
public class ReadBookJobsTest extends VZyJobTest {
	/**
	 * Set by each test; it hosts the dialogs looked up on it.
	 */
	private VZyMainActivity main;

	/** First chapter row (of book 1: chapter 1 made a row) → question grid. */
	private VZyQuestionListActivity grid(VZyPracticePageActivity p) {
		// Taps the first chapter row, which opens that chapter's question grid.
		tapRow(list(p, R.id.list_chapter), 0);
		return next(VZyQuestionListActivity.class);
	}

	/**
	 * The number of pages the answer viewer lists.
	 */
	private static int pages(Activity a) {
		return ((AdapterView<?>) a.findViewById(R.id.list_page)).getAdapter().getCount();
	}

	private static int vis(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/**
	 * The resource id the row's image drawable was created from, used to tell which icon a row
	 * shows.
	 */
	private static int resOf(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * True only for a bitmap of that width: 48 as served, 64 once rotated, since the images are
	 * 48x64.
	 */
	private static boolean shows(View v, int width) {
		return ((ImageView) v).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == width;
	}

	/** Server images are 48x64. */
	private void waitImage(View v, int width) {
		waitUntil("image", () -> shows(v, width));
	}

	/**
	 * The pager keeps several pages as children, so any child showing a served image counts as
	 * loaded.
	 */
	private void waitPage(Activity a) { // a page of the answer pager
		ViewGroup pager = a.findViewById(R.id.pager);
		waitUntil("page image", () -> {
			for (int i = 0; i < pager.getChildCount(); i++)
				if (shows(pager.getChildAt(i).findViewById(R.id.image), 48)) return true;
			return false;
		});
	}

	/** Answer lists loaded: the first chapter of the answer books has a standard answer. */
	private void waitAnswerLists(VZyPracticePageActivity p) {
		// The lists count as loaded once the first chapter row shows the correct-answer icon.
		waitUntil("answer lists", () -> resOf(row(list(p, R.id.list_chapter), 0), R.id.btn_check) == R.drawable.icon_correct);
	}

	/**
	 * Finds the dialog of that class on the activity, optionally fills edit_info, presses commit
	 * and settles; returns the dialog's view so fields can be read after the commit.
	 */
	private View commit(Activity a, Class<? extends org.prilarex.mobile.ui.AVDialog> cls, String text) {
		View d = dialog((FragmentActivity) a, cls).getView();
		if (text != null) ((EditText) d.findViewById(R.id.edit_info)).setText(text);
		d.findViewById(R.id.btn_commit).performClick();
		settle();
		return d;
	}

	@Test
	public void guestOpensBooksAndIsAskedToLogInForALockedOne() {
		main = launchToMain();
		VZyPracticePageActivity p = openBook(main, "数学 七年级上册");
		assertEquals("数学 七年级上册|七年级|数学|人民教育出版社|关注此书", text(p, R.id.txt_name) + "|" + text(p, R.id.txt_grade)
				+ "|" + text(p, R.id.txt_subject) + "|" + text(p, R.id.txt_press) + "|" + text(p, R.id.btn_concern));
		// The first chapter row shows 2 solved questions; the second row is a heading and has no
		// such field.
		assertEquals("2", text(row(list(p, R.id.list_chapter), 0), R.id.txt_solve_num));
		assertNull(row(list(p, R.id.list_chapter), 1).findViewById(R.id.txt_solve_num)); // a heading
		assertEquals(View.GONE, vis(p, R.id.list_user_answer));
		assertEquals(View.VISIBLE, vis(p, R.id.img_first));
		assertTrue(sent(2090).isEmpty());
		p.finish();
		p = openBook(main, "英语 七年级上册 同步练习");
		// A locked book offers "unlock" in place of "follow".
		assertEquals("解锁此书", text(p, R.id.btn_concern));
		assertEquals(View.GONE, vis(p, R.id.img_first));
		waitAnswerLists(p);
		AbsListView chapters = list(p, R.id.list_chapter);
		assertEquals(R.drawable.icon_correct, resOf(row(chapters, 0), R.id.btn_check));
		assertEquals(R.drawable.icon_error_1, resOf(row(chapters, 1), R.id.btn_check));
		assertEquals("学生甲", text(row(list(p, R.id.list_user_answer), 0), R.id.txt_user_name));
		// A guest tapping a chapter or the unlock button of a locked book is sent to the login
		// choice screen.
		tapRow(chapters, 0);
		next(VZyOtherLoginActivity.class);
		click(p, R.id.btn_concern);
		next(VZyOtherLoginActivity.class);
	}

	@Test
	public void followAndUnfollowABook() {
		main = launchAsUser1();
		VZyPracticePageActivity p5 = openBook(main, "数学 高一 必修一");
		click(p5, R.id.btn_concern);
		waitUntil("followed", () -> text(p5, R.id.btn_concern).equals("取消关注"));
		VZyPracticePageActivity p = openBook(main, "语文 八年级下册");
		click(p, R.id.btn_concern);
		waitUntil("followed", () -> text(p, R.id.btn_concern).equals("取消关注"));
		ListView f = dialog(main, VZyConcernListActivity.class).getView().findViewById(R.id.list);
		// The follow dialog lists the newest follow first: the Chinese book, then the maths book
		// followed before it.
		waitRows(f, 3);
		assertEquals("语文 八年级下册 数学 高一 必修一", text(row(f, 0), R.id.txt_name) + " " + text(row(f, 1), R.id.txt_name));
		assertNotNull(store.first("concerns", "uid", 1L, "book_id", 3L));
		assertTrue(VZyGlobal.getUserConcernList().containsKey(3L));
		click(p, R.id.btn_concern);
		waitUntil("unfollowed", () -> text(p, R.id.btn_concern).equals("关注此书"));
		// Unfollowing removes the concern row for book 3.
		assertNull(store.first("concerns", "uid", 1L, "book_id", 3L));
	}

	@Test
	public void unlockALockedBookWithThreeEnergyThenTheTappedRowOpens() {
		main = launchAsUser1();
		VZyPracticePageActivity p = openBook(main, "英语 七年级上册 同步练习");
		waitAnswerLists(p);
		tapRow(list(p, R.id.list_chapter), 0);
		View d = dialog(p, VZyUnlockBookDialog.class).getView();
		// The unlock dialog shows the current energy, 20, along with the book's volume and
		// versions.
		assertEquals("你目前的活力：20 上册 北师大版 2015", text(d, R.id.txt_enery_now) + " " + text(d, R.id.txt_volume) + " "
				+ text(d, R.id.txt_mating_version) + " " + text(d, R.id.txt_version));
		commit(p, VZyUnlockBookDialog.class, null);
		next(VZyShowStandardAnswerActivity.class);
		// Unlocking costs 3 energy (20 - 3 = 17), both on the app's user and in the store. The
		// book also switches to followed, and the tapped row opens.
		assertEquals(17, VZyGlobal.getUser().getScore());
		assertEquals(17L, VZyStore.n(store.get("users", 1).get("score")));
		assertNotNull(store.first("unlocks", "uid", 1L, "book_id", 2L));
		assertEquals("取消关注", text(p, R.id.btn_concern));
	}

	@Test
	public void tooLittleEnergyOpensTheLowEnergyDialogWhichLeadsToTasks() {
		// An energy of 2 is below the unlock price of 3.
		store.get("users", 1).put("score", 2L);
		main = launchAsUser1();
		VZyPracticePageActivity p = openBook(main, "英语 七年级上册 同步练习");
		click(p, R.id.btn_concern);
		assertEquals("你目前的活力：2", text(commit(p, VZyEnergyLowDialog.class, null), R.id.txt_enery_now));
		// Committing the low-energy dialog closes the book page and switches Main to its tasks
		// page.
		assertTrue(p.isFinishing());
		assertFalse(main.findViewById(R.id.btn_bottom_3).isEnabled()); // Tasks is the current page
		assertTrue(sent(2142).isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void readStandardAndUserAnswerPagesWithImagesFromTheServer() {
		// Book 2 is unlocked beforehand, and one user-answer image is removed so its page fails to
		// download.
		store.add("unlocks", VZyStore.m("uid", 1L, "book_id", 2L, "time", "2015-09-01 10:00:00"));
		store.files.remove("ua2.png");
		main = launchAsUser1();
		VZyPracticePageActivity p = openBook(main, "语文 八年级下册");
		waitAnswerLists(p);
		tapRow(list(p, R.id.list_chapter), 1);
		// A chapter without a standard answer only shows a toast.
		assertToast("还没有人传答案");
		tapRow(list(p, R.id.list_chapter), 0);
		VZyShowStandardAnswerActivity s = next(VZyShowStandardAnswerActivity.class);
		assertEquals(View.GONE, vis(s, R.id.lay_no_permission));
		waitPage(s);
		assertEquals(1, pages(s));
		s.finish();
		p.finish();
		VZyPracticePageActivity p2 = openBook(main, "英语 七年级上册 同步练习");
		waitAnswerLists(p2);
		tapRow(list(p2, R.id.list_user_answer), 0);
		VZyShowUserAnswerActivity u = next(VZyShowUserAnswerActivity.class);
		assertEquals(2, pages(u));
		waitPage(u);
		((android.support.v4.view.ViewPager) u.findViewById(R.id.pager)).setCurrentItem(1);
		assertToast("下载图片失败，请确保手机连接网络！（也可能是小互服务器压力太大）");
		assertFalse(sent(2136).isEmpty());
	}

	@Test
	public void reportAnErrorInAnAnswerButNotABlankOne() {
		main = launchAsUser1();
		VZyPracticePageActivity p = openBook(main, "语文 八年级下册");
		waitAnswerLists(p);
		tapRow(list(p, R.id.list_chapter), 0);
		VZyShowStandardAnswerActivity s = next(VZyShowStandardAnswerActivity.class);
		click(s, R.id.btn_error_correction);
		// A report of spaces only sends nothing.
		commit(s, VZyErrorCorrectionDialog.class, "   ");
		assertTrue(sent(2179).isEmpty());
		click(s, R.id.btn_error_correction);
		commit(s, VZyErrorCorrectionDialog.class, "第2页答案错了 ");
		assertToast("你的意见已提交，我们会尽快核实回复！");
		java.util.Map<String, Object> e = store.t("error_corrections").get(0);
		// The trailing space of the report is trimmed; it is filed for book 3 by user 1.
		assertEquals("3 1 第2页答案错了", e.get("book_id") + " " + e.get("user_id") + " " + e.get("info"));
	}

	@Test
	public void browseAChaptersQuestionGrid() {
		main = launchAsUser1();
		VZyQuestionListActivity g = grid(openBook(main, "数学 七年级上册"));
		AbsListView l = list(g, R.id.list_question);
		// The title, a coin count of 20, and 5 questions in the first chapter.
		assertEquals("第一章 有理数 20 5", text(g, R.id.txt_title) + " " + text(g, R.id.txt_coin) + " " + l.getAdapter().getCount());
		View r0 = row(l, 0), r2 = row(l, 2), r3 = row(l, 3);
		assertEquals("第1题", text(r0, R.id.view_index));
		ImageView a0 = r0.findViewById(R.id.img_answer); // the first of its two answer thumbnails
		// The served thumbnail's colour is 0xff000000 ORed with the file name's hashCode, so
		// matching that pixel proves which file was shown.
		waitUntil("answer thumbnail", () -> a0.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) a0.getDrawable()).getBitmap().getPixel(5, 5) == (0xff000000 | "a1t.png".hashCode()));
		assertEquals(R.drawable.question_no_answer, resOf(r2, R.id.img_answer));
		assertEquals(R.drawable.question_no_question, resOf(r3, R.id.img_question));
		// A missing question opens the question upload, and a missing answer opens the new answer
		// upload.
		r3.findViewById(R.id.img_question).performClick();
		next(VZyUploadQuestionActivity.class);
		r2.findViewById(R.id.img_answer).performClick();
		next(VZyUploadAnswerNewActivity.class);
	}

	@Test
	public void viewAQuestionItsAnswersAndTheImageViewer() {
		main = launchAsUser1();
		tapRow(list(grid(openBook(main, "数学 七年级上册")), R.id.list_question), 0);
		VZyQuestionActivity q = next(VZyQuestionActivity.class);
		waitUntil("uploader", () -> text(q, R.id.txt_nickname).equals("学生甲"));
		assertEquals("第1题|第一章 有理数 第1题|2015-06-03", text(q, R.id.txt_title) + "|" + text(q, R.id.txt_question) + "|"
				+ text(q, R.id.txt_answer_time));
		assertEquals(View.VISIBLE, vis(q, R.id.img_answer2));
		// On the first question Previous is disabled; two answers make the second thumbnail
		// visible.
		assertFalse(q.findViewById(R.id.btn_last).isEnabled());
		click(q, R.id.img_answer2);
		VZyShowImageActivity img = next(VZyShowImageActivity.class);
		assertEquals("1题", text(img, R.id.txt_title));
		waitImage(img.findViewById(R.id.image_view2), 48);
		click(img, R.id.btn_rotate);
		// Rotating swaps the 48x64 image's sides, so the width becomes 64.
		waitImage(img.findViewById(R.id.image_view2), 64);
		click(img, R.id.btn_image1);
		waitImage(img.findViewById(R.id.image_view1), 48);
		click(q, R.id.btn_next);
		waitUntil("uploader", () -> text(q, R.id.txt_nickname).equals("小互同学"));
		assertEquals("第2题", text(q, R.id.txt_title));
		assertEquals(View.GONE, vis(q, R.id.img_answer2));
		// Three more steps from question 2 reach question 5, the last one, which has no question
		// image, and Next is disabled there.
		for (int i = 0; i < 3; i++)
			click(q, R.id.btn_next);
		assertEquals("第5题", text(q, R.id.txt_title));
		assertEquals(View.VISIBLE, vis(q, R.id.lay_no_question));
		assertFalse(q.findViewById(R.id.btn_next).isEnabled());
	}

	/** A guest has no view permission; the grid is reached from a keyword search (a search entry). */
	@Test
	public void withoutViewPermissionAnswersStayHidden() {
		main = launchToMain();
		VZyPracticePageActivity p = openBook(main, "语文 八年级下册");
		waitAnswerLists(p);
		tapRow(list(p, R.id.list_chapter), 0);
		VZyShowStandardAnswerActivity s = next(VZyShowStandardAnswerActivity.class);
		// The guest sees the no-permission layer in place of the answer flipper.
		assertEquals(View.VISIBLE, vis(s, R.id.lay_no_permission));
		assertEquals(View.GONE, vis(s, R.id.layout_flipper));
		assertTrue(sent(2091).isEmpty());
		s.finish();
		p.finish();
		// The question grid is reached here through keyword search, a second way into a book.
		click(main, R.id.btn_keyword);
		VZyKeyWordSearchActivity k = next(VZyKeyWordSearchActivity.class);
		((EditText) k.findViewById(R.id.edit_key_word)).setText("数学 七年级");
		click(k, R.id.btn_search);
		AbsListView found = list(k, R.id.list_search_result);
		waitUntil("search", () -> found.getAdapter().getCount() > 0);
		tapRow(found, 0);
		tapRow(list(grid(next(VZyPracticePageActivity.class)), R.id.list_question), 0);
		VZyQuestionActivity q = next(VZyQuestionActivity.class);
		// Without view permission the question hides its answers and offers sharing; tapping an
		// answer opens the choice dialog.
		assertEquals(View.GONE, vis(q, R.id.lay_answer));
		assertEquals(View.VISIBLE, vis(q, R.id.lay_share));
		click(q, R.id.img_answer1);
		View d = dialog(q, VZyFunctionChoiceDialog.class).getView();
		assertEquals("今日无权查看答案，你可以通过以下方法获得今日答案查看权:", text(d, R.id.txt_title));
		assertTrue(sent(2014).isEmpty() && sent(2136).isEmpty());
	}
}
