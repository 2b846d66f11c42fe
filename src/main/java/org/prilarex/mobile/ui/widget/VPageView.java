package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.prilarex.mobile.ui.delegate.IVPageViewAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVPageViewChangeDelegate;

/**
 * Container that shows one of its page fragments at a time, swapping the same instances in with
 * FragmentTransaction.replace on the hosting FragmentActivity's support FragmentManager.
 */
public class VPageView extends FrameLayout {
	private Fragment[] mPages;
	private IVPageViewChangeDelegate mChangeDelegate;
	private int mCurrent = -1;

	public VPageView(Context context) {
		super(context);
	}

	public VPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * For the core's injection, once all of owner's fields are set: takes the pages from an
	 * IVPageViewAdapterDelegate owner and shows page 0 (reporting (-1, 0) to an IVPageViewChangeDelegate owner).
	 */
	public void attach(Object owner) {
		if (!(owner instanceof IVPageViewAdapterDelegate))
			return;
		mPages = ((IVPageViewAdapterDelegate) owner).createPageViewFragments(this);
		mChangeDelegate = owner instanceof IVPageViewChangeDelegate ? (IVPageViewChangeDelegate) owner : null;
		mCurrent = -1;
		setCurrentItem(0);
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	public void setCurrentItem(int page) {
		if (mPages == null || page < 0 || page >= mPages.length || page == mCurrent)
			return;
		if (getId() == NO_ID)
			setId(generateViewId());
		Context c = getContext();
		while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper)
			c = ((ContextWrapper) c).getBaseContext();
		((FragmentActivity) c).getSupportFragmentManager().beginTransaction().replace(getId(), mPages[page])
				.commitAllowingStateLoss();
		int old = mCurrent;
		mCurrent = page;
		if (mChangeDelegate != null)
			mChangeDelegate.onPageViewChanged(this, old, page);
	}
}
