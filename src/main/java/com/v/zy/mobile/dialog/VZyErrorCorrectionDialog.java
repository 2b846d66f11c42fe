/*
 * Collects a free-text correction from the user and hands it to a listener. onClick routes by the
 * tapped view. The cancel button closes the dialog. The commit button reads and trims the text,
 * closes, and forwards the text only if something remains. The full-area layout hides the soft
 * keyboard and leaves the dialog open.
 */
package com.v.zy.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyErrorCorrectionListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 错误纠察Dialog
 */
@VLayoutTag(R.layout.error_correction_dialog)
public class VZyErrorCorrectionDialog extends AVDialog implements IVClickDelegate {

    @VViewTag(R.id.btn_commit)
    private Button                                      mBtnCommit;
    /**
     * This field is bound to the layout's btn_choice id, not a cancel id.
     */
    @VViewTag(R.id.btn_choice)
    private Button                                      mBtnCancel;
    @VViewTag(R.id.btn_layout_full)
    private RelativeLayout                              mBtnFull;
    @VViewTag(R.id.edit_info)
    private EditText                                    mEditInfo;
    private IVZyErrorCorrectionListener                 mListener;

    public VZyErrorCorrectionDialog(IVZyErrorCorrectionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!VZyGlobal.IS_RUNNING){
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnCancel) {
            close();
        } else if (view == mBtnCommit) {
            // The text is trimmed before close(): "  typo " becomes "typo". An all-space entry
            // becomes empty, so no callback fires, yet the dialog still closes.
            String info = mEditInfo.getText().toString().trim();
            close();
            if(!info.equals("")){
                mListener.onErrorCorrectionCommitClick(info);
            }
        } else if(view == mBtnFull){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is currently active for the edit
            // field.
            if(imm.isActive(mEditInfo)){
                imm.hideSoftInputFromWindow(mEditInfo.getWindowToken(), 0);
            }
        }
    }
}
