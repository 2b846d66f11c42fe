/*
 * Drives the test-paper screens end to end against the store behind the local server, seeding rows
 * with helpers before the app starts as user 1. One test browses a school's approved papers
 * through the three filter panels and the answer viewer, then switches school. Another uploads a
 * new paper through both upload screens and edits its pages before submitting. A third opens the
 * page picker with an empty media store, and the last resumes or deletes unfinished uploads. Tests
 * check the app's writes by reading the store directly.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vzy.server.VZyStore.m;

import android.app.AlertDialog;
import android.graphics.*;
import android.graphics.drawable.*;
import android.widget.*;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.batchSelection.ImageTestPaperActivity;
import com.v.zy.mobile.dialog.*;

import java.util.Map;

import org.junit.Test;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vzy.server.VZyStore;

/** Test papers (and picking their school). */
public class TestPaperJobsTest extends VZyJobTest {
	/** An approved paper of academic year 14-15 uploaded by 学生甲, with answer pages p1.png, p2.png... */
	private void paper(String name, long month, long grade, long subject, long type, long school, int pages) {
		// The added row is returned, and its id ties each answer row below to this paper.
		Object id = store.add("test_papers", m("name", name, "academic_year", "14-15", "month", month, "grade", grade, "subject",
				subject, "type", type, "school_id", school, "uploader", 2L, "upload_nickname", "学生甲")).get("id");
		// Pages count from 1, so 2 gives p1.png and p2.png with num 1 and 2, and 0 adds no
		// answers; file names repeat across papers, so a later call replaces an image of the same
		// name.
		for (int i = 1; i <= pages; i++) {
			store.files.put("p" + i + ".png", VZyStore.png(i));
			store.add("test_paper_answers", m("paper_id", id, "answer", "p" + i + ".png", "answer_thumbnail", "p" + i + ".png", "num", (long) i));
		}
	}

	/**
	 * Seeds an upload by user 1 at school 2; pages is the |-separated answer list, and state 0
	 * leaves it unfinished while 1 counts it as submitted.
	 */
	private void pending(String name, long subject, String pages, long state) {
		store.add("pending_test_papers", m("name", name, "academic_year", "14-15", "month", 9L, "grade", 7L, "subject", subject,
				"type", 1L, "school_id", 2L, "uploader", 1L, "upload_nickname", "小互同学", "answer", pages, "answer_thumbnail", pages,
				"_state", state));
	}

	/**
	 * Waits instead of asserting, because the list reloads from the server after each filter.
	 */
	private void only(AbsListView l, String name) {
		waitUntil("only " + name, () -> rows(l) == 1 && name.equals(text(row(l, 0), R.id.test_paper_name)));
	}

	/** Opens a filter panel and taps a row of its right-hand list (the left-hand row first, if given). */
	private void filter(VZyTestPaperActivity a, int panel, int left, int right) {
		a.getView().findViewById(panel).performClick();
		if (left >= 0) tapRow((ListView) a.getView().findViewById(R.id.list_pre), left);
		tapRow((ListView) a.getView().findViewById(R.id.list_next), right);
		// Lets the filtered request return before the caller reads labels or rows.
		settle();
	}

	@Test
	public void browseSchoolPapersWithFiltersAndViewAnswers() {
		// The first two papers share school 2; the third, at school 3, is expected only after the
		// school switch at the end.
		paper("七年级数学月考", 10, 7, 2, 2, 2, 2);
		paper("八年级英语期中", 11, 8, 3, 3, 2, 0);
		paper("海淀高中数学月考", 10, 7, 2, 2, 3, 0);
		VZyMainActivity main = launchAsUser1();
		VZyTestPaperActivity tp = hostPage(main, new VZyTestPaperActivity());
		assertEquals("海淀实验中学试卷", text(tp, R.id.txt_title));
		ListView list = tp.getView().findViewById(R.id.list_test_paper);
		waitRows(list, 2);
		// Grade panel: left row 7 and right row 2 give 七年级 and 数学, leaving one row.
		filter(tp, R.id.btn_condition_2, 7, 2);
		assertEquals("七年级", text(tp, R.id.txt_grade));
		assertEquals("数学", text(tp, R.id.txt_subject));
		waitRows(list, 1);
		// Year row 1 and month row 11 give 15-16 and 11月份; the expected paper is not among those
		// seeded above.
		filter(tp, R.id.btn_condition_1, 1, 11);
		assertEquals("15-16学年 11月份", text(tp, R.id.txt_academic) + " " + text(tp, R.id.txt_month));
		only(list, "七年级数学期中测试");
		// Year row 0 with month row 10 brings back the seeded 14-15 paper.
		filter(tp, R.id.btn_condition_1, 0, 10);
		only(list, "七年级数学月考");
		// The type panel has no left list, so -1 skips it; 期中考试 matches none of the remaining
		// papers.
		filter(tp, R.id.btn_condition_3, -1, 3);
		assertEquals("期中考试", text(tp, R.id.txt_type));
		waitRows(list, 0);
		filter(tp, R.id.btn_condition_3, -1, 2);
		only(list, "七年级数学月考");
		tapRow(list, 0);
		VZyShowTestPaperActivity show = next(VZyShowTestPaperActivity.class);
		assertEquals("1/2", text(show, R.id.txt_num));
		VViewPager pager = show.findViewById(R.id.pager);
		Bitmap loading = BitmapFactory.decodeResource(show.getResources(), R.drawable.img_loading_type_1);
		// Done once any page image is empty or no longer the loading placeholder, meaning a page
		// image has finished loading.
		waitUntil("first page shown", () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				Drawable d = ((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable();
				if (d == null || !((BitmapDrawable) d).getBitmap().sameAs(loading)) return true;
			}
			return false;
		});
		pager.setCurrentItem(1);
		settle();
		assertEquals("2/2", text(show, R.id.txt_num));
		// School change runs through a local confirm, two taps on the school chooser (each on a
		// newly started copy), then the first school.
		click(tp, R.id.btn_select_school);
		VZySelectLocalActivity local = next(VZySelectLocalActivity.class);
		click(dialog(local, VZyLocalConfirmDialog.class), R.id.btn_commit);
		tapRow(list(next(VZyChooseUserSchoolActivity.class), R.id.list), 0);
		tapRow(list(next(VZyChooseUserSchoolActivity.class), R.id.list), 2);
		VZySelectSchoolActivity schools = next(VZySelectSchoolActivity.class);
		tapRow(list(schools, R.id.list), 0);
		settle();
		assertEquals("海淀高级中学试卷", text(tp, R.id.txt_title));
		only(list, "海淀高中数学月考");
		// The switch finishes the picker and saves the school id on both the global user and the
		// store row.
		assertTrue(schools.isFinishing());
		assertEquals(2L, VZyGlobal.getUser().getSchoolId());
		assertEquals(2L, VZyStore.n(store.get("users", 1).get("school_id")));
	}

	@Test
	public void uploadANewPaperAndPublishIt() throws Exception {
		// Two photos make the picker grid three cells, with the camera at cell 0.
		gallery(0xff3366aa, 0xffaa6633);
		launchAsUser1();
		VZyUploadTestPaperTaskActivity hub = open(VZyUploadTestPaperTaskActivity.class);
		assertEquals("共0册", text(hub, R.id.txt_uploading_num));
		click(hub, R.id.btn_upload_answer);
		VZyUploadTestPaper1Activity up = next(VZyUploadTestPaper1Activity.class);
		click(up, R.id.btn_upload);
		assertToast("请先选择以上参数");
		choose(up, R.id.btn_select_grade, 6);
		choose(up, R.id.btn_select_subject, 1);
		choose(up, R.id.btn_select_year, 1);
		choose(up, R.id.btn_select_month, 9);
		// Without the reset, the earlier identical toast would satisfy the next assertToast at
		// once.
		ShadowToast.reset();
		click(up, R.id.btn_upload);
		assertToast("请先选择以上参数");
		choose(up, R.id.btn_type, 1);
		// Grade row 6, year row 1, month row 9 and type row 1 give these labels.
		assertEquals("七年级 数学 15-16学年 10月份 月考", text(up, R.id.txt_grade) + " " + text(up, R.id.txt_subject) + " "
				+ text(up, R.id.txt_year) + " " + text(up, R.id.txt_month) + " " + text(up, R.id.txt_type));
		click(up, R.id.btn_upload);
		assertToast("请输入名字");
		((EditText) up.findViewById(R.id.edit_name)).setText("七年级数学十月月考");
		click(up, R.id.btn_upload);
		VZyUploadTestPaper2Activity edit = next(VZyUploadTestPaper2Activity.class);
		// The pending row exists once the first screen is left; p is read again below without
		// fetching, so later checks see the app's updates to it.
		Map<String, Object> p = store.first("pending_test_papers", "name", "七年级数学十月月考");
		assertEquals("15-16 10 7 2 2 2 1", p.get("academic_year") + " " + p.get("month") + " " + p.get("grade") + " "
				+ p.get("subject") + " " + p.get("type") + " " + p.get("school_id") + " " + p.get("uploader"));
		waitUntil("count", () -> "共1册".equals(text(hub, R.id.txt_uploading_num)));
		click(edit, R.id.btn_upload);
		assertToast("请先拍几张答案");
		AbsListView grid = list(edit, R.id.grid_upload);
		tapRow(grid, 0);
		ImageTestPaperActivity gallery = next(ImageTestPaperActivity.class);
		assertEquals(3, rows(list(gallery, R.id.gridView1)));
		// Cells 1 and 2 are the two DCIM photos; two pages give three grid rows.
		pickPages(gallery, 1, 2);
		waitRows(grid, 3);
		String[] two = p.get("answer").toString().split("\\|");
		assertEquals(2, two.length);
		// Inserting before page 1 puts the new page in the middle, so three[0] and three[2] are
		// the earlier two.
		operate(edit, 1, R.id.btn_pre);
		pickPages(next(ImageTestPaperActivity.class), 1);
		waitRows(grid, 4);
		String[] three = p.get("answer").toString().split("\\|");
		assertEquals(two[0] + " " + two[1], three[0] + " " + three[2]);
		// Deleting page 0 leaves the new page and the old second one.
		operate(edit, 0, R.id.btn_delete);
		waitRows(grid, 3);
		assertEquals(three[1] + "|" + three[2], p.get("answer"));
		// Next-page opens the picker, whose cell 0 starts the camera itself (source -1); colour 0
		// cancels it.
		operate(edit, 1, R.id.bth_next_page);
		gallery = next(ImageTestPaperActivity.class);
		tapRow(list(gallery, R.id.gridView1), 0);
		photo(gallery, -1, 0);
		assertToast("您取消了拍照");
		tapRow(list(gallery, R.id.gridView1), 0);
		// The captured photo is appended after the existing pages.
		photo(gallery, -1, 0xff22aa44);
		waitRows(grid, 4);
		assertTrue(p.get("answer").toString().startsWith(three[1] + "|" + three[2] + "|"));
		// Submitting marks the row state 1, empties the editing list and resets the hub count; the
		// dialog's commit closes both editor and hub.
		click(edit, R.id.btn_upload);
		VZyUploadRemindDialog done = dialog(edit, VZyUploadRemindDialog.class);
		assertEquals("审核通过后，你可以获得2活力哦！", text(done.getView(), R.id.txt_content));
		assertEquals(1L, p.get("_state"));
		assertEquals(0, VZyGlobal.getEditingTestPaper().size());
		waitUntil("count", () -> "共0册".equals(text(hub, R.id.txt_uploading_num)));
		click(done, R.id.btn_commit);
		assertTrue(edit.isFinishing() && hub.isFinishing());
	}

	@Test
	public void pagePickerOpensOnAPhoneWithNoPhotos() {
		// With no paths the media query returns no rows; the picker must still stay open.
		Gallery.PATHS.clear();
		Robolectric.setupContentProvider(Gallery.class, "media");
		launchAsUser1();
		VZyUploadTestPaperTaskActivity hub = open(VZyUploadTestPaperTaskActivity.class);
		click(hub, R.id.btn_upload_answer);
		VZyUploadTestPaper1Activity up = next(VZyUploadTestPaper1Activity.class);
		choose(up, R.id.btn_select_grade, 6);
		choose(up, R.id.btn_select_subject, 1);
		choose(up, R.id.btn_select_year, 1);
		choose(up, R.id.btn_select_month, 9);
		choose(up, R.id.btn_type, 1);
		((EditText) up.findViewById(R.id.edit_name)).setText("七年级数学十月月考");
		click(up, R.id.btn_upload);
		tapRow(list(next(VZyUploadTestPaper2Activity.class), R.id.grid_upload), 0);
		assertFalse(next(ImageTestPaperActivity.class).isFinishing());
	}

	@Test
	public void resumeDeleteAndOpenFinishedPapers() {
		pending("未完成一", 2, "u1.jpg", 0);
		pending("未完成二", 3, "", 0);
		pending("已提交", 2, "s1.jpg|s2.jpg", 1);
		VZyMainActivity main = launchAsUser1();
		// Unfinished rows make launch ask to resume.
		VZyConfirmDialog ask = dialog(main, VZyConfirmDialog.class);
		assertEquals("你有未完成上传的试卷，你要继续上传吗？", text(ask.getView(), R.id.txt_local));
		click(ask, R.id.btn_commit);
		VZyUploadingTestPaperTaskActivity list = next(VZyUploadingTestPaperTaskActivity.class);
		assertEquals("未完成试卷", text(list, R.id.txt_title));
		ListView rows = list.findViewById(R.id.list_book);
		// Only the two state-0 uploads are listed.
		assertEquals(2, rows(rows));
		click(list, R.id.btn_delete);
		click(list, R.id.btn_confirm_delete);
		// Confirming with nothing checked shows no alert.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Row order isn't assumed, so the row of 未完成二 is looked up.
		int second = "未完成二".equals(text(row(rows, 0), R.id.test_paper_name)) ? 0 : 1;
		row(rows, second).findViewById(R.id.check_delete).performClick();
		click(list, R.id.btn_confirm_delete);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除这1本未完成的试卷吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitRows(rows, 1);
		assertNull(store.first("pending_test_papers", "name", "未完成二"));
		tapRow(rows, 0);
		VZyUploadTestPaper2Activity edit = next(VZyUploadTestPaper2Activity.class);
		// One stored page gives two grid rows, as two gave three in the upload test.
		assertEquals(2, rows(list(edit, R.id.grid_upload)));
		VZyUploadTestPaperTaskActivity hub = open(VZyUploadTestPaperTaskActivity.class);
		// The state-1 paper counts as uploaded and opens on the first of its two pages.
		assertEquals("共1册", text(hub, R.id.txt_uploaded_num));
		click(hub, R.id.btn_uploaded);
		VZyUploadedTestPaperTaskActivity done = next(VZyUploadedTestPaperTaskActivity.class);
		assertEquals("已完成答案", text(done, R.id.txt_title));
		tapRow(list(done, R.id.list_book), 0);
		assertEquals("1/2", text(next(VZyShowTestPaperActivity.class), R.id.txt_num));
	}
}
