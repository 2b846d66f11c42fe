/*
 * Exercises the ways of finding a book (typed or scanned barcode, keyword search with filters and
 * paging, grade and subject grids) plus the home lists, the announcement dialog and the offline
 * cache. Local helpers count result rows, tap grid cells, force end-of-list loading and read the
 * class of the next started activity. Tests clear the started-activity queue just before tapping a
 * book, so startedName sees only what that tap started.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.dialog.VZyShowADDialog;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vzy.server.VZyStore;

/** Finding books, the home lists and the reference lists. */
public class FindBookJobsTest extends VZyJobTest {
	/** Taps the radio button of a grid cell. */
	private void radio(AbsListView grid, int pos) {
		row(grid, pos).findViewById(R.id.txt_gv_item).performClick();
	}

	/** Scrolls the list to its end and lets it come to rest. */
	private void scrollToEnd(ListView l) {
		// Selecting the last row and then reporting SCROLL_STATE_IDLE to the list's context, which
		// the cast requires to be an OnScrollListener, makes the screen react as at the end of the
		// list; keywordSearchFiltersAndPages relies on it to grow from 200 to 400 rows.
		l.setSelection(l.getAdapter().getCount() - 1);
		settle();
		((AbsListView.OnScrollListener) l.getContext()).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	private String startedName() {
		// Null when no activity has been started since the queue was last cleared.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Main page 1 ("找答案") and one of its ways to find a book. */
	private <T extends Activity> T fromPage1(VZyMainActivity main, int button, Class<T> cls) {
		// Settling after the tab switch lets page 1 show before its button is tapped.
		click(main, R.id.btn_bottom_2);
		settle();
		click(main, button);
		return next(cls);
	}

	private static ListView list(FragmentActivity host, Class<? extends Fragment> page) {
		// The list is looked up inside the fragment of the given class added to the host, not in
		// the activity's own layout.
		return added(host, page).getView().findViewById(R.id.list);
	}

	private static int shown(Activity a) {
		return rows(list(a, R.id.list_search_result));
	}

	@Test
	public void barcodeTypedScannedOrUnknown() throws Exception {
		VZyMainActivity main = launchToMain();
		VZySearchBarCodeActivity s = fromPage1(main, R.id.lay_barcode, VZySearchBarCodeActivity.class);
		EditText code = s.findViewById(R.id.edit_QR_Code);
		code.setText("97874071766821");
		// Fourteen digits typed leave only the first thirteen in the field.
		assertEquals("9787407176682", code.getText().toString());
		click(s, R.id.btn_search);
		assertToast("您输入的条形码有误，请重新扫描或输入");
		code.setText("9787500000001");
		// The editor's send action searches like the button; an accepted code with no book opens
		// keyword search with the no-book layout.
		code.onEditorAction(EditorInfo.IME_ACTION_SEND);
		VZyKeyWordSearchActivity none = next(VZyKeyWordSearchActivity.class);
		assertEquals(View.VISIBLE, none.findViewById(R.id.layout_no_book).getVisibility());
		code.setText("9787107176685");
		click(s, R.id.btn_search);
		waitUntil("typed code", () -> shown(s) == 1);
		click(s, R.id.btn_scan);
		VZyMipcaActivityCapture cam = next(VZyMipcaActivityCapture.class);
		// The 12-digit scan ends up in the field as a 13-digit code, and the camera screen
		// finishes.
		showBarcode("978710712345");
		waitUntil("scan", () -> cam.isFinishing() && "9787107123450".equals(code.getText().toString()));
		ListView list = s.findViewById(R.id.list_search_result);
		waitUntil("scanned book", () -> list.getAdapter().getCount() == 1
				&& "语文 八年级下册".equals(text(row(list, 0), R.id.txt_book_name)));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		tapRow(list, 0);
		waitUntil("book page", () -> "com.v.zy.mobile.activity.VZyPracticePageActivity".equals(startedName()));
	}

	@Test
	public void keywordSearchFiltersAndPages() {
		// 405 books: 395 with subject 1 and 10 with subject 2 (i from 395 to 404); book_version_id
		// alternates between 1 and 2 with i, so 5 of those 10 have version 2.
		for (long i = 0; i < 405; i++)
			store.add("books", VZyStore.m("name", "练习 " + i, "subject_id", i < 395 ? 1L : 2L, "grade_id", 7L,
					"volumes_id", 1L, "book_version_id", 1 + i % 2, "type", 0L, "book_type", 1L, "press", "人民教育出版社"));
		VZyMainActivity main = launchToMain();
		VZyKeyWordSearchActivity k = fromPage1(main, R.id.lay_keyworks, VZyKeyWordSearchActivity.class);
		assertFalse(k.findViewById(R.id.btn_subject).isShown()); // no filter to pick before a search
		assertTrue(k.findViewById(R.id.txt_no_book_pre).isShown());
		click(k, R.id.btn_search);
		assertToast("请输入关键词");
		((EditText) k.findViewById(R.id.edit_key_word)).setText(" 练习 ");
		click(k, R.id.btn_search);
		// Results arrive 200 at a time: 200 first, 400 after scrolling to the end.
		waitUntil("first page", () -> shown(k) == 200);
		assertTrue(k.findViewById(R.id.btn_subject).isShown());
		ListView list = k.findViewById(R.id.list_search_result);
		scrollToEnd(list);
		waitUntil("second page", () -> shown(k) == 400);
		choose(k, R.id.btn_subject, 2);
		// Subject row 2 (数学) narrows to the 10 books with subject 2; scrolling further only toasts
		// that the end is reached.
		waitUntil("pages until more than 10 pass", () -> shown(k) == 10);
		assertEquals("数学", text(k, R.id.txt_subject));
		scrollToEnd(list);
		assertToast("已到底了");
		choose(k, R.id.btn_type, 2);
		// Version row 2 (北师大版) keeps the 5 of those 10 with version 2.
		assertEquals(5, shown(k));
		assertEquals("北师大版", text(k, R.id.txt_type));
		click(k, R.id.btn_grade);
		tapRow((ListView) k.findViewById(R.id.list_pre), 7);
		tapRow((ListView) k.findViewById(R.id.list_next), 2);
		assertEquals("七年级 下册", text(k, R.id.txt_grade) + " " + text(k, R.id.txt_volumes));
		// Every added book has volumes_id 1, and after choosing 七年级 下册 the no-book layout shows.
		assertEquals(View.VISIBLE, k.findViewById(R.id.layout_no_book).getVisibility());
	}

	@Test
	public void gradeAndSubjectSearch() {
		VZyMainActivity main = launchToMain();
		VZySearchGradeActivity g = fromPage1(main, R.id.lay_sort, VZySearchGradeActivity.class);
		AbsListView subjects = g.findViewById(R.id.gv_subjects), grades = g.findViewById(R.id.gv_grids);
		radio(subjects, 1);
		// Tapping the same subject cell twice leaves no choice, so the search is refused; a third
		// tap plus grade 6 leads to 七年级 数学 with one book.
		radio(subjects, 1);
		click(g, R.id.btn_book);
		assertToast("请先选择一个关键词!");
		radio(subjects, 1);
		radio(grades, 6);
		click(g, R.id.btn_book);
		VZyKeyWordSearchActivity k = next(VZyKeyWordSearchActivity.class);
		assertTrue(g.isFinishing());
		assertEquals("七年级 数学", text(k, R.id.txt_grade) + " " + text(k, R.id.txt_subject));
		assertEquals(1, shown(k));
		assertEquals("数学 七年级上册", text(row((ListView) k.findViewById(R.id.list_search_result), 0), R.id.txt_book_name));
	}

	@Test
	public void homeListsReferenceListsAndAnnouncement() {
		store.add("concerns", VZyStore.m("uid", 1L, "book_id", 5L, "time", "2015-09-01 10:00:00"));
		store.add("concerns", VZyStore.m("uid", 1L, "book_id", 3L, "time", "2015-07-01 10:00:00"));
		VZyMainActivity main = launchToMain();
		VZyShowADDialog ad = dialog(main, VZyShowADDialog.class);
		// Index 0 of every global list is its 全部 entry, and grade index 7 is 七年级.
		assertEquals("全部年级 七年级 全部学科 全部类别 全部 全部版本", VZyGlobal.getGradeList().get(0).getName() + " "
				+ VZyGlobal.getGradeList().get(7).getName() + " " + VZyGlobal.getSubjectList().get(0).getName() + " "
				+ VZyGlobal.getBookTypeList().get(0).getName() + " " + VZyGlobal.getVolumesList().get(0).getName() + " "
				+ VZyGlobal.getBookVersionList().get(0).getName());
		click(ad, R.id.btn_close);
		settle();
		assertNull(added(main, VZyShowADDialog.class));
		ListView recent = list(main, VZyRecentOperateActivity.class), followed = list(main, VZyConcernListActivity.class);
		waitRows(recent, 5);
		// The followed list stays hidden until login, then holds three rows including the two
		// concerns added above.
		assertEquals(View.GONE, followed.getVisibility());
		click(main, R.id.btn_bottom_3);
		click(next(VZyOtherLoginActivity.class), R.id.btn_qq_login);
		waitUntil("followed", () -> followed.getVisibility() == View.VISIBLE && followed.getAdapter().getCount() == 3);
		assertEquals("数学 高一 必修一 数学 七年级上册 语文 八年级下册", text(row(followed, 0), R.id.txt_name) + " "
				+ text(row(followed, 1), R.id.txt_name) + " " + text(row(followed, 2), R.id.txt_name));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		tapRow(recent, 0);
		waitUntil("book page", () -> "com.v.zy.mobile.activity.VZyPracticePageActivity".equals(startedName()));
	}

	@Test
	public void announcementOfTheCachedLoginInfoShowsOnceAtTheNextStart() throws Exception {
		dialog(launchToMain(), VZyShowADDialog.class);
		// Running onCreate again and resetting the process flags lets the second launch behave
		// like a new start of the app.
		RuntimeEnvironment.getApplication().onCreate();
		freshProcessFlags();
		Robolectric.buildActivity(VZyJumpActivity.class).setup();
		VZyMainActivity again = next(VZyMainActivity.class);
		// Two entries of sent(2114), one per start, show the login info was requested again before
		// the announcement is expected to reappear.
		waitUntil("login info answered again", () -> sent(2114).size() == 2);
		settle();
		click(dialog(again, VZyShowADDialog.class), R.id.btn_close);
		settle();
		assertNull(added(again, VZyShowADDialog.class));
	}

	@Test
	public void homeListFallsBackToCacheOffline() throws Exception {
		VZyMainActivity main = launchToMain();
		waitUntil("recommended", () -> list(main, VZyRecentOperateActivity.class).getAdapter().getCount() == 5);
		// After five recommended rows were loaded online, the server stops; the next launch toasts
		// a network error and still shows five rows from the local cache.
		server.stop();
		Robolectric.buildActivity(VZyJumpActivity.class).setup();
		VZyMainActivity again = next(VZyMainActivity.class);
		assertToast("网络异常，尝试本地数据！");
		assertEquals(5, list(again, VZyRecentOperateActivity.class).getAdapter().getCount());
	}
}
