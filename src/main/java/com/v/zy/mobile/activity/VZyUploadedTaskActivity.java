/*
 * Lists the books from the global upload book map with name, cover, subject, grade and version,
 * and opens a book's practice page when tapped. The map values are copied into mBookList when the
 * view loads, so the list is a snapshot. Each row hands a Runnable to LoadImageUtil that probes
 * the cover URL, then posts a BitmapUtils display of the primary or fallback URL to mHandler. A
 * tap uses chapters from the cache database if present; otherwise it fetches them, caches them,
 * and then opens the page. finish destroys the image loader.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.util.LoadImageUtil;
import com.v.zy.mobile.util.VZyGetChapterListUtil;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZySubject;
import com.v.zy.other.VZyTitle2Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.uploaded_task_list, initParent = true)
public class VZyUploadedTaskActivity extends VZyTitle2Activity implements IVAdapterDelegate {

	@VViewTag(R.id.list_book)
	private ListView mListBook;
	VZyBookList mBookList;
	private LoadImageUtil mLoadImageUtil;
	private Handler mHandler = new Handler();
	@Override
	protected void onLoadingView() {
		mBookList = new VZyBookList();
		// A null map leaves the list empty, so the screen shows no rows.
		if(VZyGlobal.getUploadBookList() != null){
			Iterator<Map.Entry<Long, VZyBook>> iter = VZyGlobal.getUploadBookList().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Long, VZyBook> entry = iter.next();
				mBookList.add(entry.getValue());
			}
		}
		super.onLoadingView();
		mLoadImageUtil = new LoadImageUtil();
	}
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("已完成答案");
	}
	@Override
	public AVAdapterItem createAdapterItem(View container, int position, int type) {
		return new VZyUploadingTaskItem();
	}
	@Override
	public int getAdapterItemCount(View container) {
		return mBookList.getCount();
	}
	@VLayoutTag(R.layout.uploaded_task_list_item)
	public class VZyUploadingTaskItem extends AVAdapterItem implements IVItemClickDelegate{
		@VViewTag(R.id.img_head)
		private ImageView mImgHead;
		@VViewTag(R.id.txt_subject)
		private TextView mTextSubject;
		@VViewTag(R.id.txt_grade)
		private TextView mTextGrade;
		@VViewTag(R.id.txt_press)
		private TextView mTextPress;
		@VViewTag(R.id.txt_book_name)
		private TextView mTxtBookName;
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		@Override
		public void update(final int position) {
			
			final VZyBook book = mBookList.get(position);
			
			mTxtBookName.setText(book.getName());//设置书籍名称
			
			//下载图片(书籍的封面图)
			if(LOAD_BITMAP == null)
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);;
			if(NO_LOAD_BITMAP == null)
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);;
			// The probe Runnable is handed to mLoadImageUtil under this row's position; the
			// display itself is posted back to mHandler.
			mLoadImageUtil.loadImage(position, new Runnable() {
				public void run() {
					URL url;
					try {
						String imageUrl;
						String imageURLTest;
						//先看是否有封面图缩略图
						if(book.hasCoverPhotoThumbnail()){
							imageUrl = VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhotoThumbnail();
							imageURLTest = VZyGlobal.URL_BOOK_PHOTO1 + book.getCoverPhotoThumbnail();
						}else{
							imageUrl = VZyGlobal.URL_BOOK_PHOTO + book.getCoverPhoto();
							imageURLTest = VZyGlobal.URL_BOOK_PHOTO1 + book.getCoverPhoto();
						}
						// The connection is opened only to read the response code, and the finally
						// block disconnects even if that read throws.
						url = new URL(imageUrl);
						HttpURLConnection conection = (HttpURLConnection) url.openConnection();
						int responseCode;
						try {
							responseCode = conection.getResponseCode();
						} finally {
							conection.disconnect();
						}
						// Only code 200 uses the primary URL; any other code goes to the
						// URL_BOOK_PHOTO1 address without probing it.
						if(responseCode == 200){
							mHandler.post(new Runnable() {
								public void run() {
									BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
									bitmapUtils.display(mImgHead, imageUrl, LOAD_BITMAP, NO_LOAD_BITMAP);
								}
							});
						}else{
							mHandler.post(new Runnable() {
								public void run() {
									BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
									bitmapUtils.display(mImgHead, imageURLTest, LOAD_BITMAP, NO_LOAD_BITMAP);
								}
							});
						}
					} catch (MalformedURLException e) {
						// On a bad URL or an I/O error the trace is printed and nothing is
						// displayed, so the view keeps its current image.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			//查询出subject的文本用于显示，颜色随之变化
			for (VZySubject subject : VZyGlobal.getSubjectList()) {
				if(subject.getId() == book.getSubjectId()){
					mTextSubject.setText(subject.getName());
				}
			}
			VZySubjectColorUtil.changeTextBackground(book.getSubjectId(), mTextSubject);
			mTextGrade.setText(getGradeNameByPosition(position));
			// Books with a version show it with the "版" suffix; the rest show a no-information
			// text.
			if(book.hasVersion()){
				mTextPress.setText(book.getVersion() + "版");
			}else{
				mTextPress.setText("暂无信息");
			}
		}
		
		@Override
		public void onItemClick(int position, View view) {
			final VZyBook book = mBookList.get(position);
			final long bid = book.getId();
			// The request book carries only the id.
			VZyBook b = new VZyBook();
			b.setId(book.getId());
			//先读取数据库是否存在这本书的章节
			if(VZyGlobal.getCacheDB().hasChapterList(bid)){
				VZyGlobal.setSelectedBook(book);
				VZyChapterList cList = VZyGlobal.getCacheDB().getChapterListByBid(bid);
				VParams params = VZyUploadedTaskActivity.this.createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, cList).set(VZyPracticePageActivity.KEY_BOOK, book);
				VZyUploadedTaskActivity.this.startActivity(VZyUploadedTaskActivity.this.createIntent(VZyPracticePageActivity.class, params));
			}else{
				VZyGetChapterListUtil.getChapterList(b, VZyUploadedTaskActivity.this, new VZyGetChapterListUtil.IGetChapterListListener() {
					public void getChapterSucceed(VZyChapterList chapters) {
						VZyGlobal.setSelectedBook(book);
						// Fetched chapters are stored under the book id, so the next tap takes the
						// cache path.
						VZyGlobal.getCacheDB().addChapter(chapters, bid);
						VParams params = VZyUploadedTaskActivity.this.createTransmitData(VZyPracticePageActivity.KEY_CHAPTER_LIST, chapters).set(VZyPracticePageActivity.KEY_BOOK, book);
						VZyUploadedTaskActivity.this.startActivity(VZyUploadedTaskActivity.this.createIntent(VZyPracticePageActivity.class, params));
					}
					public void getChapterFailed(int code, String msg, VReqResultContext context) {
						// The failure toast is posted through mHandler so it runs on the
						// activity's thread.
						mHandler.post(new Runnable() {
							public void run() {
								VZyUploadedTaskActivity.this.showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
							}
						});
						
					}
				});
			}
		}
		
	}
	/**
	 * Linear search of the global grade list by the book's grade id, stopping at the first match;
	 * e.g. a grade id missing from the list gives "全部年级".
	 */
	private String getGradeNameByPosition(int position){
		VZyGradeList gList = VZyGlobal.getGradeList();
		long selectedId = mBookList.get(position).getGradeId();
		String result = "全部年级";
		for (VZyGrade grade : gList) {
			if(grade.getId() == selectedId){
				result = grade.getName();
				break;
			}
		}
		return result;
	}
	@Override
	public void finish() {
		// The image loader is destroyed before the activity finishes.
		mLoadImageUtil.destroy();
		super.finish();
	}

}
