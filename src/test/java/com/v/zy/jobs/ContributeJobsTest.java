/*
 * Covers contributing answer and question photos and reading the energy record, each test starting
 * from the book 数学 七年级上册, either its page or its chapter-1 question grid reached through
 * questionList. Photos are fed through the inherited photo helper with CAMERA, GALLERY or -1 and a
 * colour; in every case here a colour of 0 is followed by a cancel toast. After an upload the test
 * reads the pending or official row from the store and splits its pipe-joined file list to count
 * the photos kept.
 */
package com.v.zy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.common.VZyScoreOperation;
import com.v.zy.mobile.activity.VZyPracticePageActivity;
import com.v.zy.mobile.activity.VZyPracticeUploadAnswerActivity;
import com.v.zy.mobile.activity.VZyQuestionListActivity;
import com.v.zy.mobile.activity.VZyScoreRecordListActivity;
import com.v.zy.mobile.activity.VZyShowNoUploadImageActivity;
import com.v.zy.mobile.activity.VZyUploadAnswerNewActivity;
import com.v.zy.mobile.activity.VZyUploadQuestionActivity;

import java.util.Map;

import org.junit.Test;

/** Contributing answers and questions, and the energy record. */
public class ContributeJobsTest extends VZyJobTest {
	@Test
	public void uploadAnswerPhotosForAQuestion() throws Exception {
		VZyQuestionListActivity list = questionList(true);
		// Grid row 3 is question 4 (第4题), so the row index is the question number minus one; row 4
		// below is 第5题.
		row(list(list, R.id.list_question), 3).findViewById(R.id.img_answer).performClick();
		VZyUploadAnswerNewActivity up = next(VZyUploadAnswerNewActivity.class);
		assertEquals("当前题目：第一章 有理数/第4题", text(up, R.id.txt_num));
		click(up, R.id.btn_upload);
		// Uploading before any photo is taken is refused.
		assertToast("请先将答案照片拍完再提交！");
		row(list(up, R.id.list_item), 0).performClick();
		photo(up, CAMERA, 0xff3366cc);
		row(list(up, R.id.list_item), 1).performClick();
		photo(up, GALLERY, 0xff66cc33);
		// Row 0 takes the first photo and row 1, the add cell that then appears, takes the second;
		// two rows remain after both.
		assertEquals(2, list(up, R.id.list_item).getAdapter().getCount());
		click(up, R.id.btn_upload);
		assertToast("你的答案已提交审核，请等待审核结果.");
		Map<String, Object> p = store.first("pending_questions", "number", 4L);
		assertEquals(1L, p.get("answerer_id"));
		assertEquals("answers", p.get("_kind"));
		// Every file name in the pipe-joined answers field must resolve to non-empty bytes in the
		// store's files.
		for (String f : ((String) p.get("answers")).split("\\|"))
			assertTrue(store.files.get(f).length > 0);
		assertEquals(2, ((String) p.get("answers")).split("\\|").length);
		assertTrue(up.isFinishing());
	}

	@Test
	public void uploadAnswerPhotosForAWholeBook() throws Exception {
		VZyPracticePageActivity book = openBook(launchAsUser1(), "数学 七年级上册");
		click(book, R.id.btn_upload);
		VZyPracticeUploadAnswerActivity up = next(VZyPracticeUploadAnswerActivity.class);
		click(up, R.id.btn_upload);
		assertToast("请先拍几张答案");
		row(list(up, R.id.grid_upload), 0).performClick();
		photo(up, -1, 0);
		// A colour of 0 is treated as a cancelled capture and adds no cell.
		assertToast("您取消了拍照");
		for (int colour : new int[] {0xff112233, 0xff445566, 0xff778899}) {
			AbsListView g = list(up, R.id.grid_upload);
			// The last cell is always the add cell, so each pass adds one photo; three photos
			// minus the one deleted at cell 1 leaves the two checked below.
			row(g, g.getAdapter().getCount() - 1).performClick();
			photo(up, -1, colour);
		}
		row(list(up, R.id.grid_upload), 1).findViewById(R.id.btn_delete).performClick();
		click(up, R.id.btn_upload);
		assertToast("您提交的答案正等待审核！");
		Map<String, Object> a = store.first("official_answers", "book_id", 1L);
		assertEquals(1L, a.get("answer_id"));
		assertEquals(2, ((String) a.get("answers")).split("\\|").length);
		assertTrue(up.isFinishing());
	}

	@Test
	public void uploadQuestionPhotoButNotCancelledOrDeletedOnes() throws Exception {
		VZyQuestionListActivity list = questionList(true);
		row(list(list, R.id.list_question), 4).findViewById(R.id.img_question).performClick();
		VZyUploadQuestionActivity up = next(VZyUploadQuestionActivity.class);
		assertEquals("当前题目：第一章 有理数/第5题", text(up, R.id.txt_num));
		click(up, R.id.btn_photo1);
		// Cancelling the first photo leaves nothing to upload, so the next upload is refused.
		photo(up, CAMERA, 0);
		assertToast("您取消了拍照");
		click(up, R.id.btn_upload);
		assertToast("请先拍照");
		click(up, R.id.btn_photo2);
		photo(up, GALLERY, 0xff0000ff);
		click(up, R.id.btn_photo1);
		photo(up, CAMERA, 0xff00ff00);
		click(up, R.id.btn_photo1);
		// Tapping an already taken photo opens its preview, whose delete removes it; of two photos
		// taken one remains.
		click(next(VZyShowNoUploadImageActivity.class), R.id.btn_delete);
		click(up, R.id.btn_upload);
		assertToast("题目已提交审核");
		Map<String, Object> p = store.first("pending_questions", "number", 5L);
		assertEquals("question", p.get("_kind"));
		assertEquals(1, ((String) p.get("question")).split("\\|").length);
		assertTrue(up.isFinishing());
	}

	@Test
	public void failedAnswerUploadKeepsThePhotoAndTheAddCell() throws Exception {
		VZyQuestionListActivity list = questionList(true);
		row(list(list, R.id.list_question), 3).findViewById(R.id.img_answer).performClick();
		VZyUploadAnswerNewActivity up = next(VZyUploadAnswerNewActivity.class);
		row(list(up, R.id.list_item), 0).performClick();
		photo(up, GALLERY, 0);
		assertToast("您取消了选择图片");
		// A cancelled gallery pick leaves only the single add cell.
		assertEquals(1, list(up, R.id.list_item).getAdapter().getCount());
		row(list(up, R.id.list_item), 0).performClick();
		photo(up, CAMERA, 0xff808080);
		// With the server stopped the upload fails with the overload toast; the screen stays open,
		// the photo and the add cell stay, and the add cell shows no close button.
		server.stop();
		click(up, R.id.btn_upload);
		assertToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
		assertFalse(up.isFinishing());
		assertEquals(2, list(up, R.id.list_item).getAdapter().getCount());
		assertEquals(View.GONE, row(list(up, R.id.list_item), 1).findViewById(R.id.btn_close).getVisibility());
	}

	@Test
	public void energyRecordShowsGainsAndLosses() throws Exception {
		Map<String, Object> u1 = store.get("users", 1);
		// +1 and -3 bring user 1 from 20 to 18, the figure both screens must show.
		store.score(u1, 1, VZyScoreOperation.ATTENDANCE, "签到");
		store.score(u1, -3, VZyScoreOperation.UNLOCK_BOOK, "解锁");
		VZyQuestionListActivity list = questionList(true);
		assertEquals("18", text(list, R.id.txt_coin));
		click(list, R.id.txt_coin);
		VZyScoreRecordListActivity rec = next(VZyScoreRecordListActivity.class);
		assertEquals("18", text(rec, R.id.txt_score));
		AbsListView rows = list(rec, R.id.list_score_record);
		assertEquals(2, rows.getAdapter().getCount());
		String[] intro = new String[2];
		// Row order is not relied on: each row's icon must be the plus or minus drawable according
		// to a '+' in its text, and the texts are sorted before the final comparison.
		for (int i = 0; i < 2; i++) {
			View r = row(rows, i);
			intro[i] = ((TextView) r.findViewById(R.id.txt_intro)).getText().toString();
			int icon = shadowOf(((ImageView) r.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId();
			assertEquals(intro[i].contains("+") ? R.drawable.icon_plus : R.drawable.icon_minus, icon);
		}
		java.util.Arrays.sort(intro);
		assertEquals("[签到+1分, 解锁-3分]", java.util.Arrays.toString(intro));
	}

	@Test
	public void guestSeesNoEnergy() throws Exception {
		VZyQuestionListActivity list = questionList(false);
		// Without a login the coin text shows 没有登录 instead of a number.
		assertEquals("没有登录", text(list, R.id.txt_coin));
	}

	/** The question grid of chapter 1 of book 1. */
	private VZyQuestionListActivity questionList(boolean user) throws Exception {
		// The flag chooses between a logged-in and a guest launch; chapter row 0 opens the
		// question grid.
		VZyPracticePageActivity book = openBook(user ? launchAsUser1() : launchToMain(), "数学 七年级上册");
		row(list(book, R.id.list_chapter), 0).performClick();
		return next(VZyQuestionListActivity.class);
	}
}
