/*
 * Offers boy and girl choices and forwards each one to the listener. The cancel button and the
 * outer layout close the dialog.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZySexSelectListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 选择性别对话框
 */
@VLayoutTag(R.layout.sex_select_dialog)
public class VZySexSelectDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_full)
    private LinearLayout mBtnFull;
    @VViewTag(R.id.btn_boy)
    private LinearLayout mBtnBoy;
    @VViewTag(R.id.btn_girl)
    private LinearLayout mBtnGirl;
    @VViewTag(R.id.btn_cancel)
    private Button mBtnCancel;
    private IVZySexSelectListener mListener;

    public VZySexSelectDialog(IVZySexSelectListener listener) {
        mListener = listener;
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
        // The boy and girl choices only notify the listener and leave the dialog open, so closing
        // it after a choice is left to the listener. Cancel and the outer layout close it with no
        // callback.
        if (view == mBtnBoy) {
            mListener.onBtnBoyClick();
        } else if (view == mBtnGirl) {
            mListener.onBtnGirlClick();
        } else if (view == mBtnCancel || view == mBtnFull) {
            close();
        }
    }
}
