/*
 * Lets the user look up books by a barcode that is typed into a field capped at 13 characters, or
 * that arrives as a String through notification "9042", and lists the matches. searchTextInEdit
 * checks the text with VZyQRCodeChecker before searchBarcode sends the request. A successful
 * search replaces mBookList, which the adapter delegate methods and each VZyBookItem read by
 * position. An empty result opens VZyKeyWordSearchActivity instead of refreshing the list. Tapping
 * a book opens VZyPracticePageActivity with its chapter list, taken from the local cache database
 * or fetched and then cached. Notification "9024" closes the screen.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.VZyQRCodeChecker;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.other.VZyTitle2Activity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.search_bar_code, initParent = true)
@VNotificationTag(value = { "9024", "9042" })
public class VZySearchBarCodeActivity extends VZyTitle2Activity implements
		IVAdapterDelegate, IVNotificationDelegate {

	@VViewTag(R.id.edit_QR_Code)
	private EditText mTextQRCode;// 输入条码的地方
	private static final int SCANNIN_GREQUEST_CODE = 1;// 识别结果的请求码
	@VViewTag(R.id.list_search_result)
	private ListView mListResult; // 查找到书本的列表
	@VViewTag(R.id.btn_search)
	private ImageButton mBtnSearch;// 输入完条码后查询的按键
	@VViewTag(R.id.btn_scan)
	private Button mBtnScan;// 扫描识别的按键
	// Starts empty, so the list shows no rows before the first search; each successful search
	// replaces it as a whole.
	private VZyBookList mBookList = new VZyBookList();// 查询到的书本列表
	// Bound to the looper of the thread that creates the activity; getChapterFailed posts its
	// toast through it.
	private Handler mHandler = new Handler();

	@SuppressWarnings("deprecation")
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mTextQRCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// event is null when the action comes from the soft keyboard's action button, so
				// it is checked before reading the key code. Returning false leaves the default
				// handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchTextInEdit();
				}
				return false;
			}
		});

		mTextQRCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable textEdit = mTextQRCode.getText();
				int editLen = textEdit.length();
				// Keeps at most 13 characters. Example: pasting 15 characters with the cursor at
				// 15 cuts the text to 13 and clamps the cursor to 13. The setText call runs this
				// watcher again, but at length 13 this branch is skipped, so it does not loop.
				if (editLen > 13) {
					int selEndIndex = Selection.getSelectionEnd(textEdit);
					String str = textEdit.toString();
					// 截取新字符串
					String newStr = str.substring(0, 13);
					mTextQRCode.setText(newStr);
					// setText installs new text, so the Editable is fetched again before the
					// cursor is placed in it.
					textEdit = mTextQRCode.getText();
					int newLen = textEdit.length();
					if (selEndIndex > newLen) {
						selEndIndex = textEdit.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(textEdit, selEndIndex);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The search button is shown only while the field holds text; clearing the field
				// hides it.
				if (s.length() > 0) {
					mBtnSearch.setVisibility(View.VISIBLE);
				} else {
					mBtnSearch.setVisibility(View.GONE);
				}
			}
		});
		updateTitle("条码搜索");

	}

	private void searchTextInEdit() {
		String bar_code = mTextQRCode.getText().toString();
		// Invalid input only shows a toast, and no request is sent.
		if (!VZyQRCodeChecker.checkQRCode(bar_code)) {
			showToast("您输入的条形码有误，请重新扫描或输入");
		} else {
			searchBarcode(bar_code);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == mBtnScan) {
			Intent intent = new Intent();
			// Opens the scan screen with the extra "upload" set to false. This class reads no
			// activity result from it.
			intent.putExtra("upload", false);
			intent.setClass(this, VZyMipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (view == mBtnSearch) {
			searchTextInEdit();
		}
	}

	private void searchBarcode(String qR_Code) {
		// Writing the code back into the field makes a barcode that arrived by notification
		// visible too. It also runs the watchers, which cut it to 13 characters and show the
		// search button.
		mTextQRCode.setText(qR_Code);
		VZyBook book = new VZyBook();
		book.setBarCode(qR_Code);
		// The user id is sent when someone is logged in, and -1 otherwise.
		VZyGlobal
				.getRequester()
				.searchBookWishBarCode(
						book,
						VZyGlobal.hasUser() ? VZyGlobal.getUser().getId() : -1,
						"h", new VZyWaitingDialogTaskListener(this) {

							@Override
							protected void taskSucceed(VReqResultContext rrc) {
								mBookList = rrc
										.getModelArg(0, new VZyBookList());

								// An empty result switches to keyword search, passing a map that
								// holds only a blank VZyBook under "BOOK" together with the empty
								// list. Any other result only refreshes the list, so the rows read
								// the new mBookList.
								if (mBookList.getCount() == 0) { // 如果没有查找到书本
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									hashMap.put("BOOK", new VZyBook());
									VParams data = createTransmitData(
											VZyKeyWordSearchActivity.KEY_DATA,
											hashMap).set(
											VZyKeyWordSearchActivity.KEY_BOOK,
											mBookList);
									startActivity(createIntent(
											VZyKeyWordSearchActivity.class,
											data));
								} else { // 如果查找到了书本
									((BaseAdapter) mListResult.getAdapter())
											.notifyDataSetChanged();
								}
							}

						});

	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position,
			int type) {
		return new VZyBookItem();
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		return mBookList.getCount();
	}

	private String getBookImage(int position) {
		VZyBook book = mBookList.get(position);
		// The thumbnail is preferred over the full cover. With neither, the result is null, and
		// update then shows the img_answer drawable.
		String url = book.hasCoverPhotoThumbnail() ? VZyGlobal.URL_BOOK_PHOTO_THUMBNAIL
				+ book.getCoverPhotoThumbnail()
				: book.hasCoverPhoto() ? VZyGlobal.URL_BOOK_PHOTO
						+ book.getCoverPhoto() : null;
		return url;
	}

	private String getGradeNameByPosition(int position) {
		VZyGradeList grades = VZyGlobal.getGradeList();
		// This label is kept when no grade in the global list has the book's grade id. The scan
		// stops at the first matching id.
		String grade_name = "全部年级";
		long grade_id = mBookList.get(position).getGradeId();

		for (VZyGrade grade : grades) {
			if (grade.getId() == grade_id) {
				grade_name = grade.getName();
				break;
			}
		}
		return grade_name;
	}

	@VLayoutTag(R.layout.book_item)
	public class VZyBookItem extends AVAdapterItem implements
			IVItemClickDelegate {

		@VViewTag(R.id.img_head)
		private ImageView mImgHead; // 封面
		@VViewTag(R.id.txt_book_name)
		private TextView mTextBookName; // 书名
		@VViewTag(R.id.txt_grade)
		private TextView mTextGrade; // 年级
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;

		public void update(int position) {
			// Both bitmaps are decoded on this item's first update and reused on its later
			// updates, instead of being decoded for each row.
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.img_answer);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.img_answer);
			}
			String url = getBookImage(position);
			if (url != null) {
				BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
				bitmapUtils.display(mImgHead, url, LOAD_BITMAP, NO_LOAD_BITMAP);
			} else {
				mImgHead.setImageResource(R.drawable.img_answer);
			}
			mTextBookName.setText(mBookList.get(position).getName());
			mTextGrade.setText(getGradeNameByPosition(position));
		}

		@Override
		public void onItemClick(int position, View itemView) {
			// book is final so the callback can pass it on. b carries only the id and is what the
			// fetch receives.
			final VZyBook book = mBookList.get(position);
			final long bid = book.getId();
			VZyBook b = new VZyBook();
			b.setId(book.getId());
			// Cache hit: the cached chapters are sent at once. Both branches set the selected book
			// and pass the same three keys to the practice page.
			if (VZyGlobal.getCacheDB().hasChapterList(bid)) { // 如果本地的缓存数据库里面有chapterList
				VZyGlobal.setSelectedBook(book);
				VZyChapterList chapterList = VZyGlobal.getCacheDB()
						.getChapterListByBid(bid);
				VParams data = createTransmitData(
						VZyPracticePageActivity.KEY_CHAPTER_LIST, chapterList)
						.set(VZyPracticePageActivity.KEY_BOOK, book).set(
								VZyPracticePageActivity.KEY_IS_SEARCH_BOOK,
								"hehe");
				startActivity(createIntent(VZyPracticePageActivity.class, data));
			} else { // 若本地缓存数据库中没有chapterList
				VZyGetChapterListUtil.getChapterList(b,
						VZySearchBarCodeActivity.this,
						new VZyGetChapterListUtil.IGetChapterListListener() {

							@Override
							public void getChapterSucceed(
									VZyChapterList chapters) {
								VZyGlobal.setSelectedBook(book);
								// Stores the fetched chapters under bid, so the next tap on the
								// same book takes the cache branch.
								VZyGlobal.getCacheDB().addChapter(chapters, bid);
								VParams data = createTransmitData(
										VZyPracticePageActivity.KEY_CHAPTER_LIST,
										chapters)
										.set(VZyPracticePageActivity.KEY_BOOK,
												book)
										.set(VZyPracticePageActivity.KEY_IS_SEARCH_BOOK,
												"hehe");
								startActivity(createIntent(
										VZyPracticePageActivity.class, data));
							}

							@Override
							public void getChapterFailed(int errorID,
									String msg, VReqResultContext rrc) {
								// Posted through mHandler so the toast runs on the handler's
								// thread, whichever thread delivers the failure.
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

	}

	@Override
	public void onNotifyListener(String notificationName, Object tag) {
		if (notificationName.equals("9024")) {
			finish();
		} else if (notificationName
				.equals("9042")) {
			// The tag for "9042" has to be a String barcode, or this cast throws.
			searchBarcode((String) tag);
		}
	}

}
