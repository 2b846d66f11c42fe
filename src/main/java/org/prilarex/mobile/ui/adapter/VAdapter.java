package org.prilarex.mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.WeakHashMap;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVComplexAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;

/**
 * Adapter of an injected list or grid: counts, types and rows come from the owner's IVAdapterDelegate,
 * asked afresh on every call.
 */
public class VAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final Context mContext;
	private final View mAdapterView;
	private final IVAdapterDelegate mDelegate;
	private final WeakHashMap<View, AVAdapterItem> mItems = new WeakHashMap<View, AVAdapterItem>();
	private int mTypeCount;

	/**
	 * Also routes the view's item clicks (performItemClick) to the row's IVItemClickDelegate.
	 */
	public VAdapter(Context context, View adapterView, IVAdapterDelegate delegate) {
		mContext = context != null ? context : adapterView.getContext();
		mAdapterView = adapterView;
		mDelegate = delegate;
		if (adapterView instanceof AbsListView)
			((AbsListView) adapterView).setOnItemClickListener(this);
	}

	/**
	 * For the core's injection: gives an AbsListView a new VAdapter when owner is an IVAdapterDelegate, and a
	 * VPageView its pages when owner is an IVPageViewAdapterDelegate. Returns whether anything was attached.
	 */
	public static boolean attach(Object owner, View view) {
		if (view instanceof AbsListView && owner instanceof IVAdapterDelegate) {
			((AbsListView) view).setAdapter(new VAdapter(view.getContext(), view, (IVAdapterDelegate) owner));
			return true;
		}
		if (view instanceof org.prilarex.mobile.ui.widget.VPageView)
			return ((org.prilarex.mobile.ui.widget.VPageView) view).attach(owner);
		return false;
	}

	public View getAdapterView() {
		return mAdapterView;
	}

	@Override
	public int getCount() {
		return Math.max(0, mDelegate.getAdapterItemCount(mAdapterView));
	}

	@Override
	public int getViewTypeCount() {
		mTypeCount = mDelegate instanceof IVComplexAdapterDelegate
				? Math.max(1, ((IVComplexAdapterDelegate) mDelegate).getAdapterItemTypeCount(mAdapterView)) : 1;
		return mTypeCount;
	}

	private int rawType(int position) {
		return mDelegate instanceof IVComplexAdapterDelegate
				? ((IVComplexAdapterDelegate) mDelegate).getAdapterItemType(mAdapterView, position) : 0;
	}

	/** The raw type when it lies in [0, type count reported to the list), else ITEM_VIEW_TYPE_IGNORE. */
	@Override
	public int getItemViewType(int position) {
		int raw = rawType(position);
		int count = mTypeCount > 0 ? mTypeCount : getViewTypeCount();
		return raw >= 0 && raw < count ? raw : AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int raw = rawType(position);
		AVAdapterItem item = convertView == null ? null : mItems.get(convertView);
		if (item == null || item.getItemType() != raw) {
			item = mDelegate.createAdapterItem(mAdapterView, position, raw);
			if (item == null)
				return new View(mContext);
			convertView = item.createItemView(mContext, parent, raw);
			mItems.put(convertView, item);
		}
		item.bindItem(position);
		return convertView;
	}

	/** The item bound to the row's view, or null. */
	public AVAdapterItem getAdapterItem(View rowView) {
		return rowView == null ? null : mItems.get(rowView);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AVAdapterItem item = getAdapterItem(view);
		if (item instanceof IVItemClickDelegate)
			((IVItemClickDelegate) item).onItemClick(position, view);
	}
}
