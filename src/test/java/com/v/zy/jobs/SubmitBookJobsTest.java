/*
 * Walks the book-submission flows: the newer cover, CIP and barcode chain, the older grade,
 * subject and version forms, the upload hub with its lists of unfinished and uploaded books, and
 * the answer-page editor with its image picker. Photos go in as one-colour JPEGs through photo()
 * and gallery(). colour() decodes a stored file back to a pure colour, so pages() can assert page
 * order as a list of colours. Barcodes are checked both by typing a bad code and through scan(),
 * which shows digits to the capture screen and hands its result back to the form.
 */
package com.v.zy.jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vzy.server.VZyStore.m;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.*;
import com.v.zy.mobile.batchSelection.ImageActivity;
import com.v.zy.mobile.dialog.*;

import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Submitting books and their answers (colour() reads back a stored JPEG). */
public class SubmitBookJobsTest extends VZyJobTest {
	/**
	 * Six distinct colours for the picker test; with three gallery colours the picker shows four
	 * cells, so each gallery photo gets a cell after the first.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.BLACK };

	/** Taps the cover button and answers the photo picker's row with a JPEG of the colour. */
	private void coverPhoto(Activity host, int source, int colour) throws Exception {
		click(host, R.id.btn_cover_photo);
		photo(host, source, colour);
	}

	private void scan(Activity host, String digits) throws Exception {
		click(host, R.id.btn_scan);
		// The form starts the capture screen for a result; the test opens that screen itself with
		// the same intent.
		ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
		VZyMipcaActivityCapture cam = open(VZyMipcaActivityCapture.class, r.intent);
		showBarcode(digits);
		waitUntil("scan", () -> cam.isFinishing());
		// Hands the capture screen's result code and intent back to the form, as Android does when
		// a result activity finishes.
		shadowOf(host).receiveResult(r.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
		settle();
	}

	private static GridView grid(Activity a) {
		return a.findViewById(R.id.grid_upload);
	}

	private VZyUploadTaskActivity hub(VZyMainActivity main) {
		// Opening the task center first puts the upload-book button in main's view.
		tasks(main);
		click(main, R.id.btn_upload_book);
		return next(VZyUploadTaskActivity.class);
	}

	private static int cells(Activity a) {
		// The count includes the trailing "+" tile, so two pages show as three cells.
		return grid(a).getAdapter().getCount();
	}

	private int colour(Object file) {
		byte[] d = store.files.get(String.valueOf(file));
		// Samples pixel (5, 5) of the decoded JPEG, away from the edge.
		int p = BitmapFactory.decodeByteArray(d, 0, d.length).getPixel(5, 5);
		// Integer division snaps each channel to 0 or 255 and removes JPEG rounding: a pixel of
		// (250, 3, 130) gives 1*255, 0 and 1*255, which is magenta.
		return Color.rgb(Color.red(p) / 128 * 255, Color.green(p) / 128 * 255, Color.blue(p) / 128 * 255);
	}

	private List<Integer> pages(Map<String, Object> book) {
		// Splits catalogs on "|" and maps each file name to its colour, in stored page order.
		return java.util.Arrays.stream(String.valueOf(book.get("catalogs")).split("\\|")).map(this::colour).collect(Collectors.toList());
	}

	private Notification notice(Context c) {
		// Advances the main looper six minutes so the delayed work that posts the reply
		// notification has run, then reads notification id 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private VZyAddBookCoverActivity faqAddBook(VZyMainActivity main) {
		// Reaches the add-book cover screen through bottom tab 5, the advice screen and the first
		// common question.
		click(main, R.id.btn_bottom_5);
		click(next(VZyAdviceActivity.class), R.id.btn_question1);
		VZyCommonQuestion1Activity faq = next(VZyCommonQuestion1Activity.class);
		click(faq, R.id.btn_add_book);
		return next(VZyAddBookCoverActivity.class);
	}

	@Test
	public void submitMissingTextbook() throws Exception {
		VZyMainActivity main = launchAsUser1();
		VZyAddBookCoverActivity cover = faqAddBook(main);
		assertEquals("新建教材", text(cover, R.id.txt_title));
		coverPhoto(cover, GALLERY, Color.GREEN);
		// Opening the cover again shows the preview, whose delete clears the photo, so the upload
		// below asks for a photo.
		click(cover, R.id.btn_cover_photo);
		click(next(VZyShowNoUploadImageActivity.class), R.id.btn_delete);
		click(cover, R.id.btn_upload);
		assertToast("请先拍照");
		coverPhoto(cover, CAMERA, Color.RED);
		click(cover, R.id.btn_upload);
		VZyAddBookCIPActivity cip = next(VZyAddBookCIPActivity.class);
		click(cip, R.id.image_example);
		next(VZyShowExampleImageActivity.class);
		coverPhoto(cip, GALLERY, Color.YELLOW);
		click(cip, R.id.btn_cover_photo);
		click(next(VZyShowNoUploadImageActivity.class), R.id.btn_delete);
		coverPhoto(cip, GALLERY, Color.BLUE);
		click(cip, R.id.btn_upload);
		VZyAddBookBarcodeActivity code = next(VZyAddBookBarcodeActivity.class);
		// This code fails the EAN-13 check: the weighted sum of the first twelve digits is 103, so
		// the check digit must be 7, not 3.
		type(code, R.id.edit_QR_Code, "9787407123453");
		click(code, R.id.btn_upload);
		assertToast("您的书的条形码输入有问题，请重新扫描或输入");
		// The scanned twelve digits come back with check digit 2 appended, from their weighted sum
		// of 98.
		scan(code, "978730312345");
		assertEquals("9787303123452", text(code, R.id.edit_QR_Code));
		click(code, R.id.btn_upload);
		click(dialog(code, VZyUploadTeachingMaterialRemindDialog.class), R.id.btn_commit);
		settle();
		// Confirming closes all three screens of the chain.
		assertTrue(cover.isFinishing() && cip.isFinishing() && code.isFinishing());
		Map<String, Object> b = store.first("apply_books", "bar_code", "9787303123452");
		// The cover is the red camera retake and the CIP is the blue photo that replaced the
		// deleted yellow one; state 1 marks a submitted book.
		assertEquals(asList(1L, 1L, Color.RED, Color.BLUE), asList(b.get("apply_user_id"), b.get("_state"), colour(b.get("cover_photo")), colour(b.get("cip"))));
		Notification n = notice(main);
		String says = "您提交的书我们已经收到并已经开始去寻找答案了。请您耐心等待，找到答案后我们会第一时间进行上传的";
		assertEquals("作业小互回复 " + says, shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
		assertEquals(says, VZyGlobal.getMessageDB().getMessageList().get(0).getContent());
		// Firing the notification's intent opens the message screen.
		n.contentIntent.send();
		next(VZyMessageActivity.class);
	}

	@Test
	public void manageMyBookUploads() {
		// Seeds two unfinished books (state 0) for user 1, one with two catalog pages and one
		// empty, and marks book 1 as uploaded by user 1.
		store.add("apply_books", m("apply_user_id", 1L, "grade_id", 7L, "subject_id", 2L, "version", "2014", "cover_photo", "b1.png",
				"catalogs", "b1.png|b3.png", "catalogs_thumbnail", "b1.png|b3.png", "_state", 0L));
		store.add("apply_books", m("apply_user_id", 1L, "grade_id", 8L, "subject_id", 1L, "version", "2015", "cover_photo", "b3.png",
				"catalogs", "", "catalogs_thumbnail", "", "_state", 0L));
		store.get("books", 1).put("uploader", 1L);
		VZyMainActivity main = launchAsUser1();
		// Unfinished books make main ask on launch whether to continue uploading.
		VZyConfirmDialog ask = dialog(main, VZyConfirmDialog.class);
		assertEquals("你有未完成上传的书，你要继续上传吗？", text(ask.getView(), R.id.txt_local));
		click(ask, R.id.btn_commit);
		VZyUploadingTaskActivity list = next(VZyUploadingTaskActivity.class);
		ListView books = list.findViewById(R.id.list_book);
		View r0 = row(books, 0);
		assertEquals("已完成2页 数学 七年级 2014版", text(r0, R.id.txt_book_name) + " " + text(r0, R.id.txt_subject) + " " + text(r0, R.id.txt_grade) + " " + text(r0, R.id.txt_press));
		assertEquals("已完成0页", text(row(books, 1), R.id.txt_book_name));
		// Confirming delete with no book checked shows no alert.
		click(list, R.id.btn_delete);
		click(list, R.id.btn_confirm_delete);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Checks only the second row, so the alert counts one book.
		row(books, 1).findViewById(R.id.check_delete).performClick();
		click(list, R.id.btn_confirm_delete);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除这1本未完成的书吗？", shadowOf(sure).getMessage().toString());
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitRows(books, 1);
		assertEquals(1, store.t("apply_books").size());
		list.finish();
		click(main, R.id.btn_upload_book);
		VZyUploadTaskActivity hub = next(VZyUploadTaskActivity.class);
		// One unfinished book is left and one uploaded book is listed.
		assertEquals("共1册 共1册", text(hub, R.id.txt_uploading_num) + " " + text(hub, R.id.txt_uploaded_num));
		click(hub, R.id.btn_uploaded);
		ListView done = next(VZyUploadedTaskActivity.class).findViewById(R.id.list_book);
		assertEquals("数学 七年级上册", text(row(done, 0), R.id.txt_book_name));
		// Tapping an uploaded book opens its practice page.
		tapRow(done, 0);
		assertEquals("数学 七年级上册", text(next(VZyPracticePageActivity.class), R.id.txt_name));
	}

	@Test
	public void createBookAndEditItsAnswers() throws Exception {
		gallery(Color.RED, Color.GREEN, Color.BLUE);
		VZyMainActivity main = launchAsUser1();
		VZyUploadTaskActivity hub = hub(main);
		click(hub, R.id.btn_upload_answer);
		VZyAddBookCoverWorkActivity cover = next(VZyAddBookCoverWorkActivity.class);
		click(cover, R.id.btn_upload);
		assertToast("请先拍照");
		coverPhoto(cover, GALLERY, Color.GREEN);
		click(cover, R.id.btn_upload);
		VZyAddBookCIPWorkActivity cip = next(VZyAddBookCIPWorkActivity.class);
		coverPhoto(cip, CAMERA, Color.YELLOW);
		click(cip, R.id.btn_upload);
		VZyAddBookBarcodeWorkActivity code = next(VZyAddBookBarcodeWorkActivity.class);
		type(code, R.id.edit_QR_Code, "9787407123453");
		click(code, R.id.btn_upload);
		assertToast("您的书的条形码输入有问题，请重新扫描或输入");
		// An empty barcode is accepted and stored as "", which lets the chain go on to the answer
		// editor.
		type(code, R.id.edit_QR_Code, "");
		click(code, R.id.btn_upload);
		VZyAddBookAnswerWorkActivity edit = next(VZyAddBookAnswerWorkActivity.class);
		// The chain screens close while the hub stays open and counts the new unfinished book.
		assertTrue(cover.isFinishing() && cip.isFinishing() && code.isFinishing() && !hub.isFinishing());
		assertEquals("共1册", text(hub, R.id.txt_uploading_num));
		Map<String, Object> b = store.t("apply_books").get(0);
		assertEquals(asList("", 0L, Color.GREEN, Color.YELLOW), asList(b.get("bar_code"), b.get("_state"), colour(b.get("cover_photo")), colour(b.get("cip"))));
		click(edit, R.id.btn_upload);
		assertToast("请先拍几张答案");
		// With no pages yet, cell 0 is the "+" tile and opens the picker.
		tapRow(grid(edit), 0);
		ImageActivity picker = next(ImageActivity.class);
		GridView grid = picker.findViewById(R.id.gridView1);
		// Three gallery photos plus the picker's first cell.
		assertEquals(4, grid.getAdapter().getCount());
		// Tapping a photo rather than its check box opens a preview, closed here.
		tapRow(grid, 1);
		next(VZyShowCameraActivity.class).finish();
		pickPages(picker, 3, 1);
		// Two picked pages plus the "+" tile make three cells.
		waitUntil("two pages", () -> cells(edit) == 3);
		assertEquals(asList(Color.RED, Color.BLUE), pages(b));
		tapRow(grid(edit), 2);
		ImageActivity camera = next(ImageActivity.class);
		// Cell 0 of the picker takes a camera photo, answered with cyan.
		tapRow((GridView) camera.findViewById(R.id.gridView1), 0);
		photo(camera, -1, Color.CYAN);
		waitUntil("camera page", () -> cells(edit) == 4);
		// Deleting page 0 and then inserting one pick before page 1 leaves three pages.
		operate(edit, 0, R.id.btn_delete);
		waitUntil("deleted", () -> cells(edit) == 3);
		operate(edit, 1, R.id.btn_pre);
		pickPages(next(ImageActivity.class), 2);
		waitUntil("inserted", () -> cells(edit) == 4);
		settle(); // the "+" tile keeps its plus image once the page loads are done
		assertEquals(R.drawable.btn_answer_plus, shadowOf(((ImageView) grid(edit).getChildAt(3).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
		assertEquals(asList(Color.BLUE, Color.GREEN, Color.CYAN), pages(b));
		click(edit, R.id.btn_upload);
		VZyUploadRemindDialog done = dialog(edit, VZyUploadRemindDialog.class);
		// Uploading asks for confirmation; committing closes the editor and the hub, sets the book
		// to state 1 and leaves no unfinished book in VZyGlobal.
		assertEquals("审核通过后，你可以获得50活力哦！", text(done.getView(), R.id.txt_content));
		click(done, R.id.btn_commit);
		settle();
		assertTrue(edit.isFinishing() && hub.isFinishing() && !main.isFinishing());
		assertEquals(1L, b.get("_state"));
		assertTrue(VZyGlobal.getApplyBookList().isEmpty());
	}

	@Test
	public void pickerKeepsFivePicksInTheirOrder() throws Exception {
		gallery(COLORS);
		// An empty unfinished book for user 1, opened through the hub's unfinished list.
		store.add("apply_books", m("apply_user_id", 1L, "catalogs", "", "catalogs_thumbnail", "", "_state", 0L));
		VZyMainActivity main = launchAsUser1();
		click(hub(main), R.id.btn_uploading);
		tapRow((ListView) next(VZyUploadingTaskActivity.class).findViewById(R.id.list_book), 0);
		VZyAddBookAnswerWorkActivity edit = next(VZyAddBookAnswerWorkActivity.class);
		tapRow(grid(edit), 0);
		ImageActivity picker = next(ImageActivity.class);
		GridView grid = picker.findViewById(R.id.gridView1);
		// Checks gallery cells 1 to 6 in order; there are five page labels, and the sixth cell
		// gets none.
		for (int c = 1; c <= 6; c++)
			row(grid, c).findViewById(R.id.check_little).performClick();
		assertEquals("第4页  第5页", text(row(grid, 4), R.id.checkBox1) + " " + text(row(grid, 5), R.id.checkBox1) + " " + text(row(grid, 6), R.id.checkBox1));
		// Unchecking cell 2 frees a slot, after which cell 6 is expected to show page 4.
		row(grid, 2).findViewById(R.id.check_little).performClick();
		assertEquals("第4页", text(row(grid, 6), R.id.checkBox1));
		pickPages(picker);
		waitUntil("four pages", () -> cells(edit) == 5);
		Map<String, Object> b = store.t("apply_books").get(0);
		assertEquals(asList(Color.BLACK, Color.YELLOW, Color.BLUE, Color.RED), pages(b));
		// Tapping the "+" tile and picking nothing adds no cell and no page.
		tapRow(grid(edit), 4);
		pickPages(next(ImageActivity.class));
		assertEquals(5, cells(edit));
		assertEquals(4, pages(b).size());
	}

	@Test
	public void submitTextbookWithTheOldForm() throws Exception {
		VZyMainActivity main = launchAsUser1();
		VZyAddBookActivity form = open(VZyAddBookActivity.class);
		// Picks by list index; the stored ids are one higher, so grade index 6 becomes grade_id 7
		// and subject index 1 becomes subject_id 2.
		choose(form, R.id.btn_select_grade, 6);
		choose(form, R.id.btn_select_subject, 1);
		// Leaving out the version gives the incomplete-form toast.
		click(form, R.id.btn_upload);
		assertToast("请先完善以上信息");
		choose(form, R.id.btn_version, 1);
		assertEquals("七年级 数学 2014", text(form, R.id.btn_grade) + " " + text(form, R.id.btn_subject) + " " + text(form, R.id.txt_version));
		type(form, R.id.edit_QR_Code, "9787407123453");
		click(form, R.id.btn_upload);
		assertToast("您的书的条形码输入有问题，请重新扫描或输入");
		scan(form, "978710712345");
		// The scanned digits get check digit 0 appended, from their weighted sum of 100.
		assertEquals("9787107123450", text(form, R.id.edit_QR_Code));
		click(form, R.id.btn_upload);
		VZyAddBookSecondActivity second = next(VZyAddBookSecondActivity.class);
		coverPhoto(second, GALLERY, Color.MAGENTA);
		click(second, R.id.btn_upload);
		click(dialog(second, VZyUploadTeachingMaterialRemindDialog.class), R.id.btn_commit);
		settle();
		assertTrue(form.isFinishing() && second.isFinishing());
		Map<String, Object> b = store.first("apply_books", "bar_code", "9787107123450");
		assertEquals(asList(7L, 2L, "2014", 1L, Color.MAGENTA), asList(b.get("grade_id"), b.get("subject_id"), b.get("version"), b.get("_state"), colour(b.get("cover_photo"))));
		assertEquals("作业小互回复", shadowOf(notice(main)).getContentTitle());
	}

	@Test
	public void uploadBookAndAnswersWithTheOldForm() throws Exception {
		gallery(Color.RED, Color.GREEN);
		VZyMainActivity main = launchAsUser1();
		VZyUploadTaskActivity hub = hub(main);
		VZyUploadBookActivity form = open(VZyUploadBookActivity.class);
		// By the same index-plus-one rule, grade 7 and subject 2 are stored as grade_id 8 and
		// subject_id 3, and version index 0 is stored as "2015".
		choose(form, R.id.btn_select_grade, 7);
		choose(form, R.id.btn_select_subject, 2);
		click(form, R.id.btn_upload);
		assertToast("请先完善以上信息");
		choose(form, R.id.btn_version, 0);
		// Choosing no barcode lets the form continue and stores bar_code as "".
		click(form, R.id.btn_has_not_code);
		click(form, R.id.btn_upload);
		VZyUploadBookSecondNextActivity second = next(VZyUploadBookSecondNextActivity.class);
		coverPhoto(second, CAMERA, Color.GREEN);
		click(second, R.id.btn_upload);
		VZyUploadBookThirdNextActivity third = next(VZyUploadBookThirdNextActivity.class);
		// Moving to the answer step closes the form and cover screens, and the hub counts one
		// unfinished book.
		assertTrue(form.isFinishing() && second.isFinishing());
		assertEquals("共1册", text(hub, R.id.txt_uploading_num));
		Map<String, Object> b = store.first("apply_books", "grade_id", 8L);
		assertEquals(asList(3L, "2015", "", 0L, Color.GREEN), asList(b.get("subject_id"), b.get("version"), b.get("bar_code"), b.get("_state"), colour(b.get("cover_photo"))));
		tapRow(grid(third), 0);
		pickPages(next(ImageActivity.class), 1, 2);
		waitUntil("two pages", () -> cells(third) == 3);
		// bth_next_page on page 0 inserts one more pick, giving three pages and the "+" tile.
		operate(third, 0, R.id.bth_next_page);
		pickPages(next(ImageActivity.class), 2);
		waitUntil("inserted", () -> cells(third) == 4);
		assertEquals(asList(Color.GREEN, Color.RED, Color.RED), pages(b));
		click(third, R.id.btn_upload);
		click(dialog(third, VZyUploadRemindDialog.class), R.id.btn_commit);
		settle();
		assertTrue(third.isFinishing() && hub.isFinishing() && !main.isFinishing());
		assertEquals(1L, b.get("_state"));
	}
}
