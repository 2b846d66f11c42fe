package org.prilarex.mobile.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * One row of a VAdapter list: its @VLayoutTag layout is inflated once, its @VViewTag fields injected, and the
 * item is rebound through update(position) for whatever row the view shows.
 */
public abstract class AVAdapterItem {
	private View mItemView;
	private int mItemPosition = -1;
	private int mItemType;

	/** Called on every bind, for new and recycled rows. */
	public void update(int position) {
	}

	public Context getContext() {
		return mItemView == null ? null : mItemView.getContext();
	}

	/** The raw item type this item was created for. */
	public int getItemType() {
		return mItemType;
	}

	/**
	 * Inflates the layout under parent (not attached), injects the fields and, for an IVItemClickDelegate,
	 * wires the row and its clickable injected children to onItemClick(current position, view).
	 */
	public final View createItemView(Context context, ViewGroup parent, int itemType) {
		mItemType = itemType;
		int layout = VSurfaceCore.layout(this);
		LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : context);
		final View root = layout == -1 ? new View(context) : inflater.inflate(layout, parent, false);
		mItemView = root;
		View.OnClickListener click = null;
		if (this instanceof IVItemClickDelegate) {
			click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((IVItemClickDelegate) AVAdapterItem.this).onItemClick(mItemPosition, v);
				}
			};
			root.setOnClickListener(click);
		}
		for (Class<?> c = getClass(); c != null && c != AVAdapterItem.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				VViewTag tag = f.getAnnotation(VViewTag.class);
				if (tag == null)
					continue;
				View v = root.findViewById(tag.value());
				VSurfaceCore.set(f, this, v);
				if (v == null || v == root || v instanceof AdapterView)
					continue;
				if (tag.clickable())
					v.setClickable(true);
				if (click != null && v.isClickable())
					v.setOnClickListener(click);
			}
		}
		return root;
	}

	/** Records the position and calls update. */
	public final void bindItem(int position) {
		mItemPosition = position;
		update(position);
	}
}
