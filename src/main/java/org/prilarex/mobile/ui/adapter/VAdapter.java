/*
 * The delegate is asked for every count and type on each call. Each row view maps to the
 * AVAdapterItem that built it in a weak map, so a recycled view reuses its item and item clicks
 * can find it. Dropped row views leave no entry behind.
 */
package org.prilarex.mobile.ui.adapter;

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
	private final AbsListView mAdapterView;
	private final IVAdapterDelegate mDelegate;
	private final WeakHashMap<View, AVAdapterItem> mItems = new WeakHashMap<View, AVAdapterItem>();
	/**
	 * Type count last reported to the list; it stays 0 until getViewTypeCount has run.
	 */
	private int mTypeCount;

	/** Also routes the view's item clicks (performItemClick) to the row's IVItemClickDelegate. */
	public VAdapter(AbsListView adapterView, IVAdapterDelegate delegate) {
		mAdapterView = adapterView;
		mDelegate = delegate;
		adapterView.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		// Negative counts are clamped to zero.
		return Math.max(0, mDelegate.getAdapterItemCount(mAdapterView));
	}

	@Override
	public int getViewTypeCount() {
		// At least 1; a plain delegate has one type.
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
		// Example: with 3 types, a raw 5 or -2 gives ITEM_VIEW_TYPE_IGNORE, and the list does not
		// recycle such rows.
		return raw >= 0 && raw < count ? raw : AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int raw = rawType(position);
		AVAdapterItem item = convertView == null ? null : mItems.get(convertView);
		// A recycled view is reused only when its item has the wanted raw type; otherwise a new
		// item and view are made.
		if (item == null || item.getItemType() != raw) {
			item = mDelegate.createAdapterItem(mAdapterView, position, raw);
			if (item == null)
				return new View(mAdapterView.getContext());
			convertView = item.createItemView(mAdapterView.getContext(), parent, raw);
			mItems.put(convertView, item);
		}
		// Binding runs for new and reused rows alike.
		item.bindItem(position);
		return convertView;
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
		// Only rows built by this adapter are found; other rows, and items without
		// IVItemClickDelegate, ignore the click.
		AVAdapterItem item = mItems.get(view);
		if (item instanceof IVItemClickDelegate)
			((IVItemClickDelegate) item).onItemClick(position, view);
	}
}
