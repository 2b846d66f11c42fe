/*
 * Offers previous, next and delete actions for an uploaded exercise page. Each action calls its
 * listener method and then closes the dialog. Cancel or the outer layout close it without a
 * callback.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyUploadAnswerOperateListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 练习册上传题目操作弹出的对话框
 */
@VLayoutTag(R.layout.upload_answer_operate)
public class VZyUploadAnswerOperateDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_full)
    private LinearLayout mBtnFull;
    @VViewTag(R.id.btn_cancel)
    private Button mBtnCancel;
    @VViewTag(R.id.bth_next_page)
    private LinearLayout mBtnNext;
    @VViewTag(R.id.btn_pre)
    private LinearLayout mBtnPre;
    @VViewTag(R.id.btn_delete)
    private LinearLayout mBtnDelete;
    private IVZyUploadAnswerOperateListener mListener;

    public VZyUploadAnswerOperateDialog(IVZyUploadAnswerOperateListener listener) {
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
        // Each action notifies the listener first and closes afterwards, so the listener runs
        // while the dialog is still open. mBtnNext is bound to the id bth_next_page as spelled in
        // the layout.
        if (view == mBtnPre) {
            mListener.onBtnPreClick();
            close();
        } else if (view == mBtnNext) {
            mListener.onBtnNextClick();
            close();
        } else if (view == mBtnDelete) {
            mListener.onBtnDeleteClick();
            close();
        } else if (view == mBtnCancel || view == mBtnFull) {
            close();
        }
    }
}
