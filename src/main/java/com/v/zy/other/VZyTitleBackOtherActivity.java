/*
 * Base with a back image, a title text and an extra button bound to R.id.btn_upload, whose click
 * goes to the onBtnOtherClick hook, which is empty by default.
 */
package com.v.zy.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * <h3>后退可定制按钮</h3>
 */
@VLayoutTag(value = -1)
public abstract class VZyTitleBackOtherActivity extends AVUMActivity implements IVClickDelegate {

    @VViewTag(R.id.btn_back)
    private ImageView mBtnBack;
    @VViewTag(R.id.txt_title)
    private TextView mTextTitle;
    @VViewTag(R.id.btn_upload)
    private Button mBtnOther;

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            finish();
        } else if (view == mBtnOther) {
            onBtnOtherClick();
        }
    }

    protected void onBtnOtherClick() {
    }

    public void updateTitle(String title) {
        mTextTitle.setText(title);
    }

    /**
     * The text is set even when flag hides the button, so it shows once the button is made visible
     * again. GONE also frees the button's space in the layout.
     */
    public void setOtherBtn(boolean flag, String title) {
        if (flag) {
            mBtnOther.setVisibility(View.VISIBLE);
        } else {
            mBtnOther.setVisibility(View.GONE);
        }

        mBtnOther.setText(title);
    }

    /**
     * INVISIBLE keeps the title's space in the layout, unlike GONE.
     */
    protected void hideTitle() {
        mTextTitle.setVisibility(View.INVISIBLE);
    }
}
