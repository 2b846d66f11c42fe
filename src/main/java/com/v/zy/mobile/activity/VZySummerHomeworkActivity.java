package com.v.zy.mobile.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyScrollView;
import com.v.zy.mobile.util.VZyGetLoginInfoUtil;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Main page 0: search shortcuts above two sub-pages, the recommended summer homework
 * (VZyRecentOperateActivity) and the followed books (VZyConcernListActivity), which get this
 * page under their KEY_ACTIVITY. The header scrolls away until the tab bar reaches the top.
 */
@VLayoutTag(value = R.layout.summer_homework, initParent = true)
public class VZySummerHomeworkActivity extends VZyMainFindActivity {
	/** The reference lists (grades, subjects, ...) are loaded once per process, from here. */
	private static boolean sLoginInfoLoaded;

	@VViewTag(R.id.layout_scroll)
	private VZyScrollView mScrollView;
	@VViewTag(R.id.layout_move)
	private LinearLayout mLayoutMove;
	@VViewTag(R.id.layout_stop)
	private LinearLayout mLayoutStop;
	@VViewTag(R.id.view_pager)
	private ViewPager mViewPager;
	@VViewTag(value = R.id.search_bg, clickable = true)
	private LinearLayout mSearchBar;
	@VViewTag(value = R.id.btn_keyword, clickable = true)
	private View mBtnKeyword;
	@VViewTag(value = R.id.btn_barcode, clickable = true)
	private View mBtnBarcode;
	@VViewTag(value = R.id.btn_new_book, clickable = true)
	private View mBtnNewBook;
	@VViewTag(value = R.id.txt_recent, clickable = true)
	private TextView mTxtRecent;
	@VViewTag(value = R.id.txt_concern, clickable = true)
	private TextView mTxtConcern;

	private Fragment[] mPages;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("暑假作业");
		if (!sLoginInfoLoaded) {
			sLoginInfoLoaded = true;
			VZyGetLoginInfoUtil.getLoginInfo(this);
		}
		mPages = new Fragment[] {
				startVirtualActivity(new VZyRecentOperateActivity(),
						createTransmitData(VZyRecentOperateActivity.KEY_ACTIVITY, this)),
				startVirtualActivity(new VZyConcernListActivity(),
						createTransmitData(VZyConcernListActivity.KEY_ACTIVITY, this)) };
		mViewPager.setAdapter(new SubPageAdapter(getFragmentManager(), mPages));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(0);
		// Once laid out: the pager fills the view below the tab bar, and the scroll view stops
		// when the header has scrolled away (notice 9039 lets it scroll again).
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				if (mScrollView.getHeight() == 0) return;
				mScrollView.setOnScrollChangedListener(mLayoutMove.getHeight());
				mViewPager.getLayoutParams().height = mScrollView.getHeight() - mLayoutStop.getHeight();
				mViewPager.requestLayout();
			}
		});
	}

	private void selectTab(int index) {
		mTxtRecent.setTextColor(Color.parseColor(index == 0 ? "#0576f6" : "#666666"));
		mTxtConcern.setTextColor(Color.parseColor(index == 1 ? "#0576f6" : "#666666"));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == mTxtRecent) {
			mViewPager.setCurrentItem(0);
		} else if (view == mTxtConcern) {
			mViewPager.setCurrentItem(1);
		} else if (view == mSearchBar) {
			startActivity(VZySearchListActivity.class);
		} else if (view == mBtnKeyword) {
			openKeywordSearch();
		} else if (view == mBtnBarcode) {
			startActivity(VZySearchBarCodeActivity.class);
		} else if (view == mBtnNewBook) {
			openAddBook();
		}
	}

	/** The sub-pages live only as long as this page's view: they are dropped with it. */
	@Override
	public void onDestroyView() {
		FragmentManager fm = getFragmentManager();
		if (mPages != null && fm != null) {
			android.support.v4.app.FragmentTransaction t = fm.beginTransaction();
			for (Fragment f : mPages)
				if (f.isAdded()) t.remove(f);
			t.commitAllowingStateLoss();
		}
		mPages = null;
		super.onDestroyView();
	}

	/** Each sub-page goes into its own frame, added through the host activity's fragment manager. */
	private static class SubPageAdapter extends PagerAdapter {
		private final FragmentManager mFm;
		private final Fragment[] mFragments;

		SubPageAdapter(FragmentManager fm, Fragment[] fragments) {
			mFm = fm;
			mFragments = fragments;
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FrameLayout frame = new FrameLayout(container.getContext());
			frame.setId(View.generateViewId());
			container.addView(frame);
			Fragment f = mFragments[position];
			if (!f.isAdded()) mFm.beginTransaction().add(frame.getId(), f).commitAllowingStateLoss();
			return frame;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			if (mFragments[position].isAdded()) mFm.beginTransaction().remove(mFragments[position]).commitAllowingStateLoss();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
