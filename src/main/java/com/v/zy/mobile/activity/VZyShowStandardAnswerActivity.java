/*
 * Shows the standard-answer images for one chapter entry as a swipeable pager, with a horizontal
 * strip of page-number buttons underneath. After the view loads it requests the answer by id and
 * caches the result. On two error codes it falls back to that cache. The answer string is split on
 * "|" into image URLs, one pre-inflated page per URL. Bitmaps are downloaded as pages are shown,
 * and a page left two swipes ago goes back to the placeholder and has its bitmap recycled. The
 * 1-based mCur ties the pager and the strip together, and a "9022" notification reruns the
 * request.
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
import com.v.zy.mobile.listener.VZyTaskListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.DownloadImageUtil;
import com.v.zy.mobile.view.HorizontalListView;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyErrorCorrection;
import com.v.zy.model.VZyStandardAnswer;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyWechatSendStandard;

import java.util.ArrayList;
import java.util.HashMap;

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
public class VZyShowStandardAnswerActivity extends AVUMActivity implements
		IVZyErrorCorrectionListener,VZyShareListener,IVClickDelegate,
		IVNotificationDelegate,ZTencentListener{
	/**
	 * onLoadingView reads all three keys; getStandardAnswer takes the chapter at KEY_POSITION and
	 * uses its id as the key into the KEY_STANDARD_ANSWER map.
	 */
	public static final VParamKey<VZyChapterList> KEY_CHAPTER_LIST = new VParamKey<VZyChapterList>(null);
	public static final VParamKey<HashMap<Long, VZyStandardAnswer>> KEY_STANDARD_ANSWER = new VParamKey<HashMap<Long, VZyStandardAnswer>>(null);
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);
	
	private VZyChapterList mChapterList;
	private HashMap<Long, VZyStandardAnswer> mMap;
	private int mPosition;
	/**
	 * 1-based selected page, matching the strip labels (position + 1); mNum is the strip's item
	 * count and stays 0 until showImage runs.
	 */
	private int mCur;
	private int mNum=0;
	/**
	 * Placeholder set on every page when it is instantiated, and again on a page whose bitmap gets
	 * recycled.
	 */
	private Bitmap LOAD_BITMAP;
	private Handler mHandler=null;
	private PagerAdapter mPagerAdapter;
	private ArrayList<String> mPaths;
	/**
	 * One slot per page, null until downloaded or after recycling; showImage recycles the old
	 * array and allocates a new one.
	 */
	private Bitmap[] mBitmaps;
	private DownloadImageUtil mDownloadImageUtil;
	/**
	 * Index of the page left on the previous swipe, or -1; it is released on the next page change
	 * unless that change returns to it.
	 */
	private int mRecycleIndex = -1;

	@VViewTag(R.id.pager)private VViewPager mPager;
	@VViewTag(R.id.list_page)private HorizontalListView mListPage;
	@VViewTag(R.id.btn_back)private ImageButton mBtnBack;
	@VViewTag(R.id.btn_error_correction)private Button mBtnError;
	@VViewTag(R.id.btn_share_tencent)private RelativeLayout mBtnShare;
	@VViewTag(R.id.btn_upload)private Button mBtnUpload;
	@VViewTag(R.id.lay_no_permission)private LinearLayout mLinearLayout;
	
	@VViewTag(R.id.layout_flipper)private LinearLayout mLayFlipper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDownloadImageUtil = new DownloadImageUtil(this, "standard_answer");
	}
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mChapterList = getTransmitData(KEY_CHAPTER_LIST);
		mMap = getTransmitData(KEY_STANDARD_ANSWER);
		// The passed Integer is unboxed here, so a position must have been passed.
		mPosition = getTransmitData(KEY_POSITION);
		mHandler=new Handler();
		if(LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.img_loading_type_1);
		}
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		// Shared by the pager adapter, the touch-intercept listener and updateImageWithBitmap;
		// showImage fills it.
		viewList = new ArrayList<View>();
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
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager treat every existing page as gone when it
				// refreshes, so pages from an earlier answer are not kept after viewList is
				// rebuilt.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Views already exist, so instantiating only attaches one and resets it to the
				// placeholder; the page-change listener sets the real bitmap.
				View v = viewList.get(position);
				container.addView(v, 0);
				updateImageWithBitmap(LOAD_BITMAP, position);
				return v;
			}

		};
		mPager.setOnInterceptTouchListener(new IVViewPagerOnInterceptTouchListener() {
			
			@Override
			public boolean isInterceptTouch(boolean toRight) {
				// Relies on the current page's layout having a VScaleImageView with id image;
				// swipe direction selects which edge check is negated.
				VScaleImageView img = (VScaleImageView) viewList.get(mPager.getCurrentItem()).findViewById(R.id.image);
				return toRight? !img.isLeftOver():!img.isRightOver();
			}
		});
		mListPage.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				Button txt;
				// The button is stored as the row tag, so recycled rows skip findViewById.
				if(convertView == null){
					convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.answer_page, null);
					convertView.measure(0, 0);
					txt = (Button) convertView.findViewById(R.id.txt_page);
					convertView.setTag(txt);
				}else{
					txt = (Button) convertView.getTag();
				}
				txt.setText(String.valueOf(position+1));
				// Highlights the button whose label equals mCur; e.g. mCur 3 selects position 2.
				if(mCur == position + 1){
					txt.setSelected(true);
				}else{
					txt.setSelected(false);
				}
				
				txt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the already-selected page does nothing; otherwise the pager
						// moves, and its page-change listener also refreshes and scrolls the
						// strip.
						if(mCur != position + 1){
							mCur = position + 1;
							mPager.setCurrentItem(position);
							listPageNotifyChange();
						}
					}
				});
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return mNum;
			}
		});
		// Runs after both adapters exist, because showImage attaches the pager adapter and
		// notifies the strip adapter.
		getStandardAnswer();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void finish() {
		mDownloadImageUtil.destroy();
		super.finish();
	}
	
	private void updateImageWithBitmap(Bitmap b, int position) {
		if(position >= 0) {
			View v = viewList.get(position);
			VScaleImageView image = (VScaleImageView) v.findViewById(R.id.image);
			if(image != null) {
				image.setImageBitmap(b);
			}
			((TextView)v.findViewById(R.id.txt_advice)).setVisibility(View.GONE);
		}
	}
	private void loadImageFail(int position) {
		if(position >= 0) {
			((TextView)viewList.get(position).findViewById(R.id.txt_advice)).setVisibility(View.VISIBLE);
		}
	}
	
	private void getStandardAnswer(){
		// If the map has no entry for this chapter id, nothing is requested and the views stay as
		// they are.
		long id = mChapterList.get(mPosition).getId();
		if(mMap.containsKey(id)){
			if (VZyGlobal.HAS_PERMISSION) {
				showNoPermission(false);
				VZyStandardAnswer sta = mMap.get(id);
				// Fresh request model that carries only the answer id.
				final VZyStandardAnswer s = new VZyStandardAnswer();
				final long aid = sta.getId();
				s.setId(aid);
				VZyGlobal.getRequester().getStandardAnswerById("h", s, new VZyTaskListener() {
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						final VZyStandardAnswer t = context.getModelArg(0, new VZyStandardAnswer());
						// Cached under the answer id, so a later failure with code -5004 or -5001
						// can still show this answer.
						VZyGlobal.getCacheDB().addStandardAnswer(t, aid);
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								showImage(t.getAnswers());
							}
						});
					}
					
					@Override
					protected void taskFailed(int code, final String msg, VReqResultContext context) {
						// Fall back to the cached answer when the server reports these errors
						if(code == -5004 || code == -5001){
							// Other codes, or no cached copy, end in the overload toast.
							if(VZyGlobal.getCacheDB().hasStandardAnswer(aid)){
								final VZyStandardAnswer st = VZyGlobal.getCacheDB().getStandardAnswer(aid);
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										showImage(st.getAnswers());
									}
								});
								return;
							}
						}
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								showToast("当前用户过多，超过了小互的负荷，稍等下再登陆吧！");
							}
						});
					}
				});
			} else {
				showNoPermission(true);
			}
		}
	}
	
	private void showNoPermission(boolean show){
		if(show){
			mLinearLayout.setVisibility(View.VISIBLE);
			mLayFlipper.setVisibility(View.GONE);
		}else{
			mLinearLayout.setVisibility(View.GONE);
			mLayFlipper.setVisibility(View.VISIBLE);
		}
	}

	private void showImage(String s){
		// E.g. "a.jpg|b.jpg|c.jpg" gives three pages whose paths are URL_STANDARD_ANSWER plus each
		// name, then mNum 3 and mCur 1; an empty string still splits into one empty name, giving
		// one page.
		mPaths = new ArrayList<String>();
		String[] strs = s.split("\\|");

		if(mBitmaps != null) {
			for(Bitmap b:mBitmaps) {
				if(b != null) {
					b.recycle();
				}
			}
		}
		// Old indices refer to the recycled array, so none may be released again.
		mRecycleIndex = -1;
		mBitmaps = new Bitmap[strs.length];

		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);
		View view;
		viewList.clear();
		for(String url:strs){
			view = lf.inflate(R.layout.layout_image, null);
			viewList.add(view);
			mPaths.add(VZyGlobal.URL_STANDARD_ANSWER + url);
		}
		
		// Attached only after viewList is filled, so getCount matches the new URLs.
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new VOnViewPagerChangeListener(new IVViewPagerChangeDelegate() {
			@Override
			public void onPageChanged(VViewPager vPager, final int old, final int cur) {
				mCur = cur + 1;
				listPageNotifyChange();
				mListPage.scrollTo(cur);

				// Release the bitmap of the page before the previous one
				if(old != -1) {
					if(mRecycleIndex != -1 && mRecycleIndex != cur) {
						updateImageWithBitmap(LOAD_BITMAP,  mRecycleIndex);
						if(mBitmaps[mRecycleIndex] != null) {
							mBitmaps[mRecycleIndex].recycle();
							mBitmaps[mRecycleIndex] = null;
						}
					}
					mRecycleIndex = old;
					// Drops any pending download for the page just left.
					mDownloadImageUtil.removeLoad(mPaths.get(old));
				}

				// Reuses a bitmap already held for this page instead of downloading again.
				if(mBitmaps[cur] != null) {
					updateImageWithBitmap(mBitmaps[cur], cur);
				} else {
					mDownloadImageUtil.loadBitmap(mPaths.get(cur), new VZyLoadListener() {
						@Override
						public void onLoadSucceed(final Bitmap bitmap) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Stored on the UI thread; the page keeps this bitmap until a
									// later page change recycles it.
									mBitmaps[cur] = bitmap;
									updateImageWithBitmap(mBitmaps[cur], cur);
								}
							});
						}

						@Override
						public boolean needLoad(String url) {
							// Lets the helper skip a URL once the user has moved to another page;
							// indexOf returns the first match, so duplicate URLs map to the
							// earliest page.
							return mPaths.indexOf(url) == mPager.getCurrentItem();
						}

						@Override
						public void onLoadFailed(int code, String msg) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// Shows the advice text on the page, which
									// updateImageWithBitmap hides again.
									loadImageFail(cur);
									showToast("下载图片失败，请确保手机连接网络！（也可能是小互服务器压力太大）");
								}
							});
						}
					});
				}
			}
		},mPager));

	
		// Resets the strip to the new page count, with the first page selected.
		mNum = mPaths.size();
		mCur = 1;
		listPageNotifyChange();
	}
	
	private void listPageNotifyChange(){
		// Cast relies on the strip's adapter being the BaseAdapter set in onLoadedView.
		BaseAdapter adapter = (BaseAdapter) mListPage.getAdapter();
		adapter.notifyDataSetChanged();
	}
	
	ArrayList<View> viewList;
	
	@Override
	public void onClick(View v) {
		// Share and upload both open the same share dialog, which reports back through
		// onShareItemClick.
		if(v == mBtnShare) {
			VZyShareDialog dialog = new VZyShareDialog(null, this);
			showDialog(dialog);
		} else if (v == mBtnUpload){
			VZyShareDialog dialog = new VZyShareDialog(null, this);
			showDialog(dialog);
		} else if(v == mBtnBack) {
				finish();
		}else if (v == mBtnError) {
			showDialog(new VZyErrorCorrectionDialog(this));
		}
	}

	Runnable mRunUI=new Runnable() {
		@Override
		public void run() {
			getStandardAnswer();
		}
	};

	@Override
	public void onNotifyListener(String key, Object value) {
		// The key matches the class's notification tag; the thread only posts mRunUI, so
		// getStandardAnswer runs through mHandler.
		if(key.equals("9022")) {
			new Thread() {
				public void run() {
					mHandler.post(mRunUI);
				}
			}.start();
		}
	}

	@Override
	public void onShareItemClick(int doWhich) {
		long id = mChapterList.get(mPosition).getId();
		// 0-based index of the shown page; e.g. mCur 3 gives picIndex 2. doWhich 0 and 1 go to
		// Qzone and QQ, 2 and 3 to the WeChat sender, and any other value does nothing.
		int picIndex = mCur - 1;
		if (doWhich == 0) {
			MobclickAgent.onEvent(getContext(), "qzone_share_standard_answer");
			VZyGlobal.TENCENT_UTIL
					.shareToQzone(this,
							VZyManagerShare.getShareManagerInstance()
									.getTencentShareStandardAnswerInfo(true, id,
											picIndex), this);
		} else if (doWhich == 1) {
			MobclickAgent.onEvent(getContext(), "qq_share_standard_answer");
			VZyGlobal.TENCENT_UTIL
					.shareToQQ(this, VZyManagerShare.getShareManagerInstance()
							.getTencentShareStandardAnswerInfo(false, id, picIndex),
							this);
		} else if (doWhich == 2) {
			MobclickAgent.onEvent(getContext(), "moments_share_standard_answer");
			// Static share state is set before the sender is constructed; moments uses TYPE_SHARE
			// 2 with last argument 0, chat uses 0 with 1.
			VZyManagerShare.TAG_SHARE = 5;
			VZyManagerShare.TYPE_SHARE=2;
			new VZyWechatSendStandard(this, id, picIndex, 0);
		} else if (doWhich == 3) {
			MobclickAgent.onEvent(getContext(), "wechat_share_standard_answer");
			VZyManagerShare.TAG_SHARE = 5;
			VZyManagerShare.TYPE_SHARE=0;
			new VZyWechatSendStandard(this, id, picIndex, 1);
		}
	}

	@Override
	public void success(int which, Object obj) {
		// Only which values 4 and 3 add a share record; other values are ignored.
		if (which == 4) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(2, 5);
		} else if (which == 3) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(3, 5);
		}
	}

	@Override
	public void fail(String errMsg) {
		showToast("error: " + errMsg);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}

	@Override
	public void onErrorCorrectionCommitClick(String info) {
		// Needs a selected book and a logged-in user; only success is handled here, with a
		// confirmation toast.
		VZyErrorCorrection e = new VZyErrorCorrection();
		e.setBookId(VZyGlobal.getSelectedBook().getId());
		e.setUserId(VZyGlobal.getUser().getId());
		e.setInfo(info);
		VZyGlobal.getRequester().addErrorCorrection("h", e, new VZyWaitingDialogTaskListener(this) {
			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				showToast("你的意见已提交，我们会尽快核实回复！");
			}
			
		});
	}
}
