/*
 * Tells the user that a book cannot be shown without logging in, and passes the login choice to
 * the listener before closing.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyTellBookNoLoginControl;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 提示未登录后无法显示书籍的提示框
 */
@VLayoutTag(R.layout.tell_book_no_login)
public class VZyTellBookNoLoginDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_full)
    private LinearLayout mLayoutFull;
    @VViewTag(R.id.btn_commit)
    private Button mBtnCommit;
    @VViewTag(R.id.btn_cancel)
    private Button mBtnCancel;
    private IVZyTellBookNoLoginControl mControl;

    public VZyTellBookNoLoginDialog(IVZyTellBookNoLoginControl control) {
        mControl = control;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Creation is interrupted before the base onCreate when the global running flag is off.
        if (!VZyGlobal.IS_RUNNING) {
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        // The listener is called before close, so it runs while the dialog is still showing.
        // Cancel closes the dialog with no callback.
        if (view == mBtnCommit) {
            mControl.onBtnLoginClick();
            close();
        } else if (view == mBtnCancel) {
            close();
        }
    }
}
