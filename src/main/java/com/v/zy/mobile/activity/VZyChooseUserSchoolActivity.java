/*
 * Shows a list of choices handed in by the caller and passes the tapped one back through a
 * caller-supplied listener. onLoadingView reads the items, listener and title from the transmitted
 * data before the view loads, and onLoadedView puts up the title. Each row shows an item's "name"
 * and, when the item has one, its "num" as a student count. Tapping a row does not close the
 * screen; it closes when notification "9000" arrives.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.model.VArrayModel;
import org.prilarex.model.VObjectModel;
import org.prilarex.utils.base.VParamKey;

@VNotificationTag({ "9000" })
@VLayoutTag(value = R.layout.choose_user_school_list, initParent = true)
public class VZyChooseUserSchoolActivity extends VZyTitle2Activity implements IVAdapterDelegate, IVNotificationDelegate {
	// Keys the caller uses to hand in the listener, the item list and the title.
	public static final VParamKey<IVZyChooseListener> KEY_LISTENER = new VParamKey<VZyChooseUserSchoolActivity.IVZyChooseListener>(null);
	public static final VParamKey<VArrayModel> KEY_ITEMS = new VParamKey<VArrayModel>(null);
	public static final VParamKey<String> KEY_TITLE = new VParamKey<String>(null);
	private String mTxtTitle;
	private VArrayModel mArrayModel;
	private IVZyChooseListener mListener;
	@VViewTag(R.id.list)
	private ListView mList;

	@Override
	public void onNotifyListener(String code, Object data) {
		if (code.equals("9000")) {
			finish();
		}
	}

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Read before the view loads, so the title and list data are ready when onLoadedView runs.
		mArrayModel = getTransmitData(KEY_ITEMS);
		mListener = getTransmitData(KEY_LISTENER);
		mTxtTitle = getTransmitData(KEY_TITLE);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle(mTxtTitle);
	}

	@Override
	public AVAdapterItem createAdapterItem(View listView, int position, int type) {
		return new VZyListItem();
	}

	@Override
	public int getAdapterItemCount(View listView) {
		return mArrayModel.getCount();
	}

	@VLayoutTag(R.layout.list_item)
	private class VZyListItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.txt_item)
		private TextView mTextView;
		@VViewTag(R.id.txt_sum)
		private TextView mTextSum;

		@Override
		public void update(int position) {
			mTextView.setText(mArrayModel.getObjectModel(position).getString("name"));
			// Both branches set the visibility, so the count view depends only on the current
			// item.
			if (mArrayModel.getObjectModel(position).has("num")) {
				mTextSum.setVisibility(View.VISIBLE);
				// An item with num 35 shows "35位同学".
				mTextSum.setText(mArrayModel.getObjectModel(position).getLong("num") + "位同学");
			} else {
				mTextSum.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int idx, View v) {
			// Passes the clicked index and its object to the caller's listener.
			mListener.onChoose(idx, mArrayModel.getObjectModel(idx));
		}
	}

	public interface IVZyChooseListener {
		public void onChoose(int position, VObjectModel item);
	}
}
