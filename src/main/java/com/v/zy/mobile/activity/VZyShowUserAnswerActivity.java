/*
 * Shows one entry of a transmitted answer list as swipeable answer images, with a horizontal strip
 * of page-number buttons kept in step with the pager. onLoadingView reads the list and position
 * and decodes a placeholder bitmap, and onLoadedView then builds both adapters and calls
 * getUserAnswer. That call inflates one view per answer path and builds the matching URLs. Page
 * changes update the 1-based mCur, download or reuse the current page's bitmap, and recycle older
 * ones. A "9022" notification reruns getUserAnswer on the main thread, and the share and
 * error-correction dialogs call back into this activity.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyErrorCorrectionDialog;
import com.v.zy.mobile.dialog.VZyShareDialog;
import com.v.zy.mobile.listener.IVZyErrorCorrectionListener;
import com.v.zy.mobile.listener.VZyLoadListener;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.DownloadImageUtil;
import com.v.zy.mobile.view.HorizontalListView;
import com.v.zy.model.VZyErrorCorrection;
import com.v.zy.model.VZyUserAnswerList;
import com.v.zy.model.VZyUserAnswerPath;
import com.v.zy.model.VZyUserAnswerPathList;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyWechatSendStandard;

import java.util.ArrayList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.IVViewPagerOnInterceptTouchListener;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.mobile.ui.widget.VScaleImageView;
import org.prilarex.mobile.ui.widget.VViewPager;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.z.listener.ZTencentListener;

@VLayoutTag(R.layout.show_standard_answer)
@VNotificationTag("9022")
public class VZyShowUserAnswerActivity extends AVUMActivity implements IVZyErrorCorrectionListener, VZyShareListener, IVClickDelegate, IVNotificationDelegate, ZTencentListener{
	/**
	 * Both keys are read in onLoadingView through getTransmitData; the position picks which entry
	 * of the list supplies the pages.
	 */
	public static final VParamKey<VZyUserAnswerList> KEY_ANSWER_LIST= new VParamKey<VZyUserAnswerList>(null);
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);


	@VViewTag(R.id.btn_back)
	private ImageButton mBtnBack;
	@VViewTag(R.id.btn_upload)
	private Button mBtnUpload;
	@VViewTag(R.id.btn_error_correction)
	private Button mBtnError;

	@VViewTag(R.id.lay_no_permission)
	private LinearLayout mLinearLayout;
	
	@VViewTag(R.id.layout_flipper)
	private LinearLayout mLayFlipper;
	
	
	@VViewTag(R.id.pager)
	private VViewPager mPager;
	@VViewTag(R.id.list_page)
	private HorizontalListView mListPage;


	private int mPosition;
	private Handler mHandler = null;
	/**
	 * One slot per page, sized in getUserAnswer; a slot is null until its download succeeds and
	 * again after recycling.
	 */
	private Bitmap[] mBitmaps;
	private VZyUserAnswerList mAnswerList;
	/**
	 * Index of the page most recently left; it becomes the recycling candidate on the next page
	 * change, and -1 means none.
	 */
	private int mRecycleIndex = -1;
	/**
	 * 1-based number of the shown page, compared with list position + 1 to mark the selected
	 * button; mNum is the page count the number strip reports.
	 */
	private int mCur;
	private int mNum;
	private ArrayList<String> mPaths;

	//滑屏组件继承
	private PagerAdapter mPagerAdapter;
	private DownloadImageUtil mDownloadImageUtil;
	/**
	 * Placeholder shown while a page loads and after its bitmap is recycled; decoded only when
	 * still null.
	 */
	private Bitmap LOAD_BITMAP;
	@VViewTag(R.id.btn_share_tencent)
	private RelativeLayout mBtnShare;
	
	/**
	 * One inflated page layout per answer, indexed like mPaths and mBitmaps, and shared by the
	 * pager adapter, the touch listener and the image helpers.
	 */
	ArrayList<View> viewList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mAnswerList = getTransmitData(KEY_ANSWER_LIST);
		mPosition = getTransmitData(KEY_POSITION);

		mHandler = new Handler();

		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading_type_1);
		}
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mDownloadImageUtil = new DownloadImageUtil(this, "user_answer");
		viewList = new ArrayList<View>();
		// Serves the prebuilt views; POSITION_NONE makes the pager drop and re-instantiate every
		// page whenever the data set is refreshed.
		mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = viewList.get(position);
				// Each attached page starts on the placeholder; the real bitmap is set later by
				// the page-change listener.
				container.addView(v, 0);
				updateImageWithBitmap(LOAD_BITMAP, position);
				return v;
			}
		};
		// The pager takes a swipe only when the zoomable image on the current page cannot move
		// further that way, so panning inside a zoomed image does not turn the page.
		mPager.setOnInterceptTouchListener(new IVViewPagerOnInterceptTouchListener() {
			@Override
			public boolean isInterceptTouch(boolean right) {
				VScaleImageView img= (VScaleImageView) viewList.get(mPager.getCurrentItem()).findViewById(R.id.image);
				/**
				 * 判断是否移动到边界
				 */
				return right ? !img.isLeftOver() : !img.isRightOver();
			}
		});
		mListPage.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				return mNum;
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				Button txt;
				if (convertView == null) {
					convertView = LayoutInflater.from(
							getApplicationContext()).inflate(
									R.layout.answer_page, null);
					txt = (Button) convertView
							.findViewById(R.id.txt_page);
					convertView.setTag(txt);
				} else {
					txt = (Button) convertView.getTag();
				}
				txt.setText(String.valueOf(position + 1));
				// For example, with mCur 3 only the button at position 2 (labelled "3") is
				// selected.
				if(mCur == position + 1) {
					txt.setSelected(true);
				} else {
					txt.setSelected(false);
				}

				txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps on the current page's button do nothing; otherwise the pager jumps
						// and the strip redraws its selection.
						if(mCur != position + 1) {
							mCur = position + 1;
							mPager.setCurrentItem(position);
							listPageNotifyChange();
						}
					}
				});
				return convertView;
			}});

		//获取答案
		getUserAnswer();
		// Keeps the screen on while answers are viewed.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	
	@Override
	public void finish()
	{
		// The download helper is destroyed before the activity finishes.
		mDownloadImageUtil.destroy();
		super.finish();
	}
	
	/**
	 * Shows the advice text on the given page; negative indices are ignored.
	 */
	private void loadImageFail(int curIndex) {
		if(curIndex >= 0){
			TextView v = (TextView) viewList.get(curIndex).findViewById(R.id.txt_advice);
			v.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Puts the bitmap into the page's image, if present, and hides the advice text that
	 * loadImageFail may have shown.
	 */
	private void updateImageWithBitmap(Bitmap b, int curIndex) {
		if(curIndex >= 0){
			View v = viewList.get(curIndex);
			VScaleImageView image = (VScaleImageView) v.findViewById(R.id.image);
			if (image != null) {
				image.setImageBitmap(b);
				image.setBackgroundColor(getResources().getColor(R.color.black));
			}
			TextView txt = (TextView) v.findViewById(R.id.txt_advice);
			txt.setVisibility(View.GONE);
		}
	}

	/**
	 * 	     <pre>获取用户答案</pre>
	 */
	private void getUserAnswer() {
		showNoPermission(false);
		mPaths = new ArrayList<String>();
		// On a rerun, bitmaps from the previous load are recycled before the array is replaced.
		if (mBitmaps != null) {
			for (Bitmap b : mBitmaps) {
				if (b != null) {
					b.recycle();
				}
			}
		}
		mRecycleIndex = -1;
		VZyUserAnswerPathList list = mAnswerList.get(mPosition).getAnswerList();
		mBitmaps = new Bitmap[list.getCount()];
		LayoutInflater lf = getLayoutInflater();
		lf= LayoutInflater.from(this);

		viewList.clear();
		for (VZyUserAnswerPath answer : list) {
			View view = lf.inflate(R.layout.layout_image, null);
			viewList.add(view);
			// Each URL is VZyGlobal.URL_OFFICIAL_ANSWER followed by the answer path, kept at the
			// same index as its view.
			mPaths.add(VZyGlobal.URL_OFFICIAL_ANSWER + answer.getAnswer());
		}
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new VOnViewPagerChangeListener(new IVViewPagerChangeDelegate() {
			@Override
			public void onPageChanged(VViewPager pager, int old, final int cur) {
				mCur = cur + 1;
				listPageNotifyChange();
				mListPage.scrollTo(cur);
				// When old is -1 the recycling step is skipped and only the current page is
				// loaded.
				if(old != -1) {
					// 回收上上一页的图片，只保留相邻页
					if (mRecycleIndex != -1 && mRecycleIndex != cur) {
						updateImageWithBitmap(LOAD_BITMAP, mRecycleIndex);
						if (mBitmaps[mRecycleIndex] != null) {
							mBitmaps[mRecycleIndex].recycle();
							mBitmaps[mRecycleIndex] = null;
						}
					}
					mRecycleIndex = old;
					// Cancels any pending download for the page just left.
					mDownloadImageUtil.removeLoad(mPaths.get(old));
				}
				// A cached bitmap is shown directly; otherwise a download is started.
				if (mBitmaps[cur] != null) {
					updateImageWithBitmap(mBitmaps[cur], cur);
				} else {
					mDownloadImageUtil.loadBitmap(mPaths.get(cur), new VZyLoadListener() {
						@Override
						public void onLoadSucceed(final Bitmap bitmap) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The result is stored and shown on the UI thread, since the
									// callback may arrive on another thread.
									mBitmaps[cur] = bitmap;
									updateImageWithBitmap(mBitmaps[cur], cur);
								}
							});
						}

						@Override
						public boolean needLoad(String url) {
							// A queued URL is fetched only if it belongs to the page now shown, so
							// pages swiped past are skipped.
							return mPaths.indexOf(url) == mPager.getCurrentItem();
						}

						@Override
						public void onLoadFailed(int resultCode, String path) {
							// Failure shows the advice text on that page and a toast, run through
							// the main-thread handler.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									loadImageFail(cur);
									showToast("下载图片失败，请确保手机连接网络！（也可能是小互服务器压力太大）");
								}
							});
						}
					});
				}
			}
		}, mPager));
		// After a rebuild the strip shows every page and marks page 1 as current.
		mNum = mPaths.size();
		mCur=1;
		listPageNotifyChange();
	}
	
	private void listPageNotifyChange() {
		((BaseAdapter) mListPage.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 	          <pre>需要显示或者隐藏内容</pre>
	 *
	 * @param 	  show
	 */
	private void showNoPermission(boolean show) {
		// true shows the no-permission layout and hides the pager area; false does the opposite,
		// which is what getUserAnswer always passes.
		if (show) {
			mLinearLayout.setVisibility(View.VISIBLE);
			mLayFlipper.setVisibility(View.GONE);
		}else {
			mLinearLayout.setVisibility(View.GONE);
			mLayFlipper.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onClick(View v) {
		// The share button and the upload button open the same share dialog.
		if (v==mBtnShare) {
			VZyShareDialog dialog = new VZyShareDialog(null, this);
			showDialog(dialog);
		} else if (v==mBtnUpload) {
			VZyShareDialog dialog = new VZyShareDialog(null, this);
			showDialog(dialog);
		}else if (v == mBtnBack) {
			finish();

		} else if (v == mBtnError) {
			VZyErrorCorrectionDialog d = new VZyErrorCorrectionDialog(this);
			showDialog(d);
		}
	}

	Runnable mRunUI = new Runnable() {
		@Override
		public void run() {
			// 更新UI
			getUserAnswer();
		}
	};

	@Override
	public void onNotifyListener(String name, Object obj) {
		// The name matches the class's notification tag; the worker thread only posts mRunUI, so
		// getUserAnswer itself runs on the main thread.
		if (name.equals("9022")) {
			new Thread(){
				public void run() {
					mHandler.post(mRunUI);
				};
			}.start();
		}
	}
	
	
	
	@Override
	public void onShareItemClick(int position) {
		// sid identifies the shown entry and mPage converts the 1-based mCur to a 0-based page
		// index.
		long sid=mAnswerList.get(mPosition).getId();
		int mPage=mCur-1;
		// Share-list positions 0 to 3 map to Qzone, QQ and the two WeChat sends, each logged as an
		// analytics event first.
		if (position == 0) {
			MobclickAgent.onEvent(getContext(), "qzone_share_standard_answer");
			VZyGlobal.TENCENT_UTIL.shareToQzone(this,VZyManagerShare.getShareManagerInstance().getTencentShareStandardAnswerInfo(true,sid,mPage ) , this);

		} else if (position == 1) {
			MobclickAgent.onEvent(getContext(), "qq_share_standard_answer");
			VZyGlobal.TENCENT_UTIL.shareToQQ(this,VZyManagerShare.getShareManagerInstance().getTencentShareStandardAnswerInfo(false,sid,mPage ) , this);

		} else if (position == 2) {
			MobclickAgent.onEvent(getContext(), "moments_share_standard_answer");
			// The static share markers are set before the WeChat send is built; the last argument
			// is 0 here and 1 for position 3.
			VZyManagerShare.TAG_SHARE = 5;
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSendStandard(this, sid, mPage, 0);
		} else if (position == 3) {
			MobclickAgent.onEvent(getContext(), "wechat_share_standard_answer");
			VZyManagerShare.TAG_SHARE = 5;
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSendStandard(this, sid, mPage, 1);
		}
	}
	
	@Override
	public void success(int tag, Object successContext) {
		// Tag 4 records a share as (2, 5) and tag 3 as (3, 5); other tags record nothing.
		if(tag==4){
			VZyManagerShare.getShareManagerInstance().addShareRecord(2,5);
		}else if(tag==3){
			VZyManagerShare.getShareManagerInstance().addShareRecord(3,5);
		}
	}

	@Override
	public void fail(String msg) {
		showToast("error: " + msg);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}

	@Override
	public void onErrorCorrectionCommitClick(String s) {
		// The report combines the selected book's id, the current user's id and the text typed in
		// the dialog, and a waiting dialog is shown while it is sent.
		VZyErrorCorrection ec = new VZyErrorCorrection();
		ec.setBookId(VZyGlobal.getSelectedBook().getId());
		ec.setUserId(VZyGlobal.getUser().getId());
		ec.setInfo(s);
		VZyGlobal.getRequester().addErrorCorrection("h", ec, new VZyWaitingDialogTaskListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext reqResultContext) {
				showToast("你的意见已提交，我们会尽快核实回复！");
			}
		});
	}
}
