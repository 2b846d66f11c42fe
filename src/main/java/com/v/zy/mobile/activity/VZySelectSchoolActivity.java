/*
 * Lists schools passed in by the caller, each with its name and a count of classmates, and reports
 * the tapped school back through the caller's choose listener. Every input arrives as transmit
 * data read in onLoadingView. The error layout opens VZyAddSchoolActivity with the same parent id
 * and type, and the "9000" notification closes the screen.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.model.VZySchoolList;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.model.VObjectModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.select_school, initParent = true)
@VNotificationTag(value = "9000")
public class VZySelectSchoolActivity extends VZyTitle2Activity implements IVAdapterDelegate, IVNotificationDelegate {

    @VLayoutTag(R.layout.list_item)
    private class VZyListItem extends AVAdapterItem implements IVItemClickDelegate {

        @VViewTag(R.id.txt_item)
        private TextView mTextView;

        @VViewTag(R.id.txt_sum)
        private TextView mTextSum;

        @Override
        public void update(int position) {

            mTextView.setText(mSchoolList.get(position).getName());

            mTextSum.setVisibility(View.VISIBLE);
            // The count is shown on every row, followed by the fixed classmates suffix.
            mTextSum.setText(mSchoolList.get(position).getNum() + "位同学");
        }

        @Override
        public void onItemClick(int position, View view) {
            // The school is turned into a generic VObjectModel by serializing it to JSON and
            // deserializing into a new model, so the listener gets the position plus a key-value
            // copy rather than the list entry itself.
            mListener.onChoose(position, VJSONSerializeFactory.getInstance().deserialize(VJSONSerializeFactory.getInstance().serialize(mSchoolList.get(position)), new VObjectModel()));
        }
    }

    public static final VParamKey<VZySchoolList> KEY_ITEMS = new VParamKey<>(null);
    public static final VParamKey<VZyChooseUserSchoolActivity.IVZyChooseListener> KEY_LISTENER = new VParamKey<>(null);
    public static final VParamKey<String> KEY_TITLE = new VParamKey<>(null);
    public static final VParamKey<Long> KEY_PARENT = new VParamKey<>(null);
    public static final VParamKey<Integer> KEY_TYPE = new VParamKey<>(null);

    @VViewTag(R.id.list)
    private ListView mList;

    private String mTxtTitle;

    /**
     * Supplied by the caller; getAdapterItemCount reads it directly.
     */
    private VZySchoolList mSchoolList;
    private VZyChooseUserSchoolActivity.IVZyChooseListener mListener;
    private long mParentId;
    private int mType;

    @VViewTag(R.id.lay_error)
    private LinearLayout mBtnError;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // All five values come from the caller; mParentId and mType are used only to open the
        // add-school screen.
        mSchoolList = getTransmitData(KEY_ITEMS);
        mListener = getTransmitData(KEY_LISTENER);
        mTxtTitle = getTransmitData(KEY_TITLE);
        mParentId = getTransmitData(KEY_PARENT);
        mType = getTransmitData(KEY_TYPE);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();

        updateTitle(mTxtTitle);

    }

    @Override
    public void onNotifyListener(String action, Object arg) {
        if (action.equals("9000")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the error layout gets special handling here; other clicks are left to the parent
        // class.
        if (v == mBtnError) {
            VParams params = createTransmitData(VZyAddSchoolActivity.KEY_PARENT, mParentId);
            params.set(VZyAddSchoolActivity.KEY_TYPE, mType);

            startActivity(createIntent(VZyAddSchoolActivity.class, params));
        }
    }

    @Override
    public AVAdapterItem createAdapterItem(View view, int index, int subIndex) {
        // One row type serves every position.
        return new VZyListItem();
    }

    @Override
    public int getAdapterItemCount(View view) {
        return mSchoolList.getCount();
    }
}
