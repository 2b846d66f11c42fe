/*
 * Shows an image fetched from the global ad base URL plus the given path, and closes when its
 * close button is tapped.
 */
package com.v.zy.mobile.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.show_ad)
public class VZyShowADDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_close)
    private Button mBtnClose;
    @VViewTag(R.id.img_ad)
    private ImageView mImageAD;
    private String mPath;

    public VZyShowADDialog(String path) {
        mPath = path;
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        // This runs after the layout is loaded, so mImageAD is available. The URL is
        // VZyGlobal.URL_AD with mPath appended directly, so mPath must carry any separator it
        // needs.
        BitmapUtils utils = BitmapUtils.create(getContext());
        utils.display(mImageAD, VZyGlobal.URL_AD + mPath, null, null);
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        if (view == mBtnClose) {
            close();
        }
    }
}
