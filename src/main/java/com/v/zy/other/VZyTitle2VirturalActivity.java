/*
 * Same back-and-title bar as VZyTitle2Activity but built on AVVirtualActivity. onCreate first
 * checks VZyGlobal.IS_RUNNING and calls interruptOnCreate when it is false, then continues to
 * super.onCreate.
 */
package com.v.zy.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(value = -1)
public abstract class VZyTitle2VirturalActivity extends AVVirtualActivity implements IVClickDelegate {

    @VViewTag(R.id.btn_back)
    private ImageView mBtnBack;
    @VViewTag(R.id.txt_title)
    private TextView mTextTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!VZyGlobal.IS_RUNNING)
            interruptOnCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if (mBtnBack == view) {
            finish();
        }
    }

    /**
     * mTextTitle has no assignment in this class; it is filled only through its VViewTag binding.
     */
    public void updateTitle(String title) {
        mTextTitle.setText(title);
    }

}
