/*
 * Shows a test paper's standard answers as a swipeable pager of zoomable images, one page per
 * answer. The paper passed in is read in onLoadingView, which must run before onLoadedView because
 * onLoadedView builds the pages from it. The page-change listener downloads each page's image
 * through DownloadImageUtil and caches it in an array indexed by page. To limit memory, each page
 * change recycles the bitmap of the page left one change earlier and shows the loading placeholder
 * there.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VLoadBitmapDB;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyLoadListener;
import com.v.zy.mobile.util.DownloadImageUtil;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyTestPaperAnswer;

import java.util.ArrayList;
import java.util.HashMap;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.IVViewPagerOnInterceptTouchListener;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.widget.VScaleImageView;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.threading.VRunLoop;

//标准答案页，支持放大缩小
@VLayoutTag(R.layout.show_test_paper)
public class VZyShowTestPaperActivity extends AVUMActivity implements IVClickDelegate {
	/**
	 * Key for handing the test paper to this activity; it is read once in onLoadingView.
	 */
	public final static VParamKey<VZyTestPaper> KEY_TEST_PAPER = new VParamKey<VZyTestPaper>(null);
	private VZyTestPaper mTestPaper;
	
	@VViewTag(R.id.pager)
	private VViewPager mPager;
	
	@VViewTag(R.id.txt_num)
	private TextView mTxtNum;
	
	@VViewTag(R.id.btn_back)
	private ImageButton mBtnBack;
	
	private PagerAdapter mPagerAdapter;
    ArrayList<View> viewList;
    private int mCur;
    private int mNum;
    /**
     * Decoded image per page, index for index with viewList and mPaths; an entry is null until
     * loaded or after it is recycled.
     */
    private Bitmap[] mBitmaps;
    private ArrayList<String> mPaths;
    private DownloadImageUtil mDownloadImageUtil;
    private HashMap<String, Runnable> mActions;
    /**
     * Page whose bitmap is recycled on the next page change; -1 means none.
     */
    private int mRecycleIndex = -1;
    /**
     * Placeholder shown on any page without a decoded image; the null check decodes it only once
     * per instance.
     */
    private Bitmap LOAD_BITMAP;
    
    private VRunLoop mRunLoop;
    private VLoadBitmapDB mDB;
    
    @Override
    protected void onLoadingView() {
    	super.onLoadingView();
    	mTestPaper = getTransmitData(KEY_TEST_PAPER);
    	if (LOAD_BITMAP == null)
    		LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading_type_1);
    	mDownloadImageUtil = new DownloadImageUtil(this, "test_paper");
    }
    
    @Override
    protected void onLoadedView() {
    	super.onLoadedView();
    	mActions = new HashMap<String, Runnable>();
    	mRunLoop = new VRunLoop();
    	mRunLoop.start();
    	mDB = VLoadBitmapDB.getLoadBitmapDBInstance(this);
		viewList = new ArrayList<View>();
		mPagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager treat every page as removed and recreate it
				// whenever the data set changes.
				return POSITION_NONE;
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = viewList.get(position);
		        container.addView(view, 0);
		        // A freshly added page always starts with the placeholder; the real image is set
		        // later by the page-change listener.
		        updateImageWithBitmap(LOAD_BITMAP, position);
		        return view;
			}

		};
		mPager.setOnInterceptTouchListener(new IVViewPagerOnInterceptTouchListener() {
			
			@Override
			public boolean isInterceptTouch(boolean toRight) {
				// For a rightward swipe the pager intercepts only when the current image's
				// isLeftOver is false, and for a leftward swipe only when isRightOver is false.
				VScaleImageView img = (VScaleImageView) viewList.get(mPager.getCurrentItem()).findViewById(R.id.image);
				if (toRight)
					return !img.isLeftOver();
				return !img.isRightOver();
			}
		});
		getStandardAnswer();
		// Keeps the screen awake while the answers are shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    private void updateImageWithBitmap(Bitmap bitmap, int position) {
    	// A negative position, such as the -1 "nothing to recycle" marker, is ignored.
    	if (position >= 0) {
			VScaleImageView image = (VScaleImageView) viewList.get(position).findViewById(R.id.image);
			if (image != null) {
				image.setImageBitmap(bitmap);
				image.setBackgroundColor(getResources().getColor(R.color.black));
			}
    	}
    }
    

    private void getStandardAnswer() {
    	mPaths = new ArrayList<String>();
		// Bitmaps from an earlier call are recycled before the array is replaced.
		if (mBitmaps != null) {
			for (Bitmap bitmap : mBitmaps) {
				if (bitmap != null)
					bitmap.recycle();
			}
		}
		mRecycleIndex = -1;
		mBitmaps = new Bitmap[mTestPaper.getAnswerList().getCount()];
		LayoutInflater inflater = LayoutInflater.from(this);
		viewList.clear();
		for (VZyTestPaperAnswer answer : mTestPaper.getAnswerList()) {
			View view = inflater.inflate(R.layout.layout_image, null);
			viewList.add(view);
			mPaths.add(answer.getAnswer());
		}
    	mPager.setAdapter(mPagerAdapter);
    	mPager.setOnPageChangeListener(new VOnViewPagerChangeListener(new IVViewPagerChangeDelegate() {
			
			@Override
			public void onPageChanged(VViewPager viewPager, final int old, final int cur) {
				// The counter is 1-based: page index 0 of 5 shows "1/5".
				mTxtNum.setText((cur + 1) + "/" + mNum);
				// old is -1 on the first selection, so nothing is recycled or cancelled.
				if (old != -1) {
					// Example, paging 0→1→2: at 0→1 nothing is recycled and mRecycleIndex becomes
					// 0; at 1→2 page 0 is recycled and mRecycleIndex becomes 1; paging back 2→1
					// keeps page 1, since it equals cur.
					if (mRecycleIndex != -1 && mRecycleIndex != cur) {
						updateImageWithBitmap(LOAD_BITMAP, mRecycleIndex);
						if (mBitmaps[mRecycleIndex] != null) {
							mBitmaps[mRecycleIndex].recycle();
							mBitmaps[mRecycleIndex] = null;
						}
					}
					mRecycleIndex = old;
					// Cancels any pending download for the page just left.
					mDownloadImageUtil.removeLoad(VZyGlobal.URL_TEST_PAPER + mPaths.get(old));
				}
				if (mBitmaps[cur] != null) {
					updateImageWithBitmap(mBitmaps[cur], cur);
				} else {
					mDownloadImageUtil.loadBitmap(VZyGlobal.URL_TEST_PAPER + mPaths.get(cur), new VZyLoadListener() {
						
						@Override
						public void onLoadSucceed(final Bitmap bitmap) {
							// The result is applied on the UI thread, because Android views must
							// be changed there.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									mBitmaps[cur] = bitmap;
									updateImageWithBitmap(mBitmaps[cur], cur);
								}
							});
						}
						
						@Override
						public boolean needLoad(String url) {
							// Loads only if the URL's path maps to the page now shown. Requests
							// for pages already swiped past are dropped. indexOf takes the first
							// match, so duplicate paths count as the earlier page.
							return mPaths.indexOf(url.substring(VZyGlobal.URL_TEST_PAPER.length())) == mPager.getCurrentItem();
						}
						
						@Override
						public void onLoadFailed(int code, String message) {
							System.out.println(code + "   " + message);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									showToast("下载图片失败，请确保手机连接网络！（也可能是小互服务器压力太大）");
								}
							});
						}
					});
				}
			}
		}, mPager));
    	// mNum is read by the listener only when a page change fires, so setting it here is in
    	// time.
    	mNum = mPaths.size();
    	mCur = 1;
    	// The counter starts at "1/N"; with no answers it reads "1/0".
    	mTxtNum.setText(mCur + "/" + mNum);
    }
    
    @Override
    public void onClick(View v) {
    	if (v == mBtnBack) {
    		finish();
    	}
    }
}
