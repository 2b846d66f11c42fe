/*
 * Base for activities with a back image that finishes the activity and a title text that
 * subclasses change through updateTitle.
 */
package com.v.zy.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(value = -1)
public abstract class VZyTitle2Activity extends AVUMActivity implements IVClickDelegate {

    @VViewTag(R.id.btn_back)
    private ImageView mBtnBack;
    @VViewTag(R.id.txt_title)
    private TextView mTextTitle;

    /**
     * Any other clicked view is ignored unless a subclass overrides this method.
     */
    @Override
    public void onClick(View view) {
        if (mBtnBack == view) {
            finish();
        }
    }

    public void updateTitle(String title) {
        mTextTitle.setText(title);
    }
}
