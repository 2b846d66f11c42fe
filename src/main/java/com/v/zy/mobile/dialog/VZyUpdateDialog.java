/*
 * Shows download progress for an app update and lets the user cancel it. The caller must call
 * setTotal before any setProgressState, because progress is computed as a share of mTotal and the
 * label reuses mTxtTotal. Cancel sets the public mIsInterrupt flag and reports a result code that
 * depends on whether the update is forced. It then closes the dialog.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyUpdateListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:自动更新提示框
 */
@VLayoutTag(R.layout.update_dialog)
public class VZyUpdateDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_cancel_update)
    private Button mBtnCancel;
    @VViewTag(R.id.pro_bar)
    private ProgressBar mProgressBar;
    @VViewTag(R.id.txt_progress)
    private TextView mTextDownLoad;
    private String mTxtTotal;
    private int mTotal;
    /**
     * Public, and set to true only by the cancel button. Nothing in this class resets it.
     */
    public boolean mIsInterrupt = false;
    private IVZyUpdateListener mListener;
    private boolean isForceUpdate;

    public VZyUpdateDialog(IVZyUpdateListener listener, boolean sign) {
        mListener = listener;
        isForceUpdate = sign;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!VZyGlobal.IS_RUNNING) {
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgressState(int progress) {
        // The value is cast to float before dividing, so the share is not cut off by integer
        // division. For example, 512 of 2048 gives 0.25, which is set as 25.
        int currentProgress = (int) (((float) progress / mTotal) * 100);
        mProgressBar.setProgress(currentProgress);
        mTextDownLoad.setText(lengthToString(progress) + "/" + mTxtTotal);
    }

    private String lengthToString(int length) {
        if (length >= 10000) {
            return String.valueOf(Math.round(length / 10000) / 100.0) + "M";
        } else if (length >= 10) {
            return String.valueOf(Math.round(length / 10) / 100.0) + "K";
        } else {
            return String.valueOf(Math.round(length / 0.01) / 100.0) + "B";
        }
    }

    /**
     * 设置总进度
     *
     * @param total
     */
    public void setTotal(int total) {
        mTotal = total;
        mTxtTotal = lengthToString(total);
    }

    @Override
    public boolean isCancelable() {
        // Reports the dialog as not cancelable, so the cancel button is the only way this class
        // closes it.
        return false;
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        if (view == mBtnCancel) {
            mIsInterrupt = true;
            // Code 3 is sent for a forced update and 4 otherwise, both with a null second
            // argument. The flag is set before the callback, so the listener already sees it as
            // true.
            if (isForceUpdate) {
                mListener.onUpdateResult(3, null);
            } else {
                mListener.onUpdateResult(4, null);
            }
            close();
        }
    }

}
