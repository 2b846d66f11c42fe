/*
 * Back-and-title base like VZyTitle2Activity, except that the title TextView is public, so callers
 * can reach it directly as well as through updateTitle.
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
public abstract class VZyTitle3Activity extends AVUMActivity implements IVClickDelegate {

    @VViewTag(R.id.btn_back)
    private ImageView mImageBack;
    @VViewTag(R.id.txt_title)
    public TextView mTextTitle;

    @Override
    public void onClick(View view) {
        // Only the back image is handled, and it closes the screen with finish.
        if (mImageBack == view) {
            finish();
        }
    }

    public void updateTitle(String title) {
        mTextTitle.setText(title);
    }

}
