/*
 * Shows a confirmation dialog whose title and body text come from the constructor, and reports
 * only a confirm back to the caller. The strings are stored at construction and copied into the
 * title and content views in onLoadedView. onClick then matches the tapped view by reference:
 * either button closes the dialog, and the commit button also calls the listener's onBtnOKClick.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyConfirmListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 带标题和内容的确认Dialog
 */
@VLayoutTag(R.layout.confirm)
public class VZyConfirmDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.txt_local)
    private TextView                                mTxtLocal;
    @VViewTag(R.id.btn_commit)
    private Button                                  mBtnCommit;
    @VViewTag(R.id.btn_choice)
    private Button                                  mBtnChoice;
    @VViewTag(R.id.txt_title)
    private TextView                                mTxtViewTitle;
    private IVZyConfirmListener                     mListener;
    private String                                  mTxtTitle;
    private String                                  mTxtContent;
    
    public VZyConfirmDialog(IVZyConfirmListener listener,String txtTitle,String txtContent){
        mListener = listener;
        mTxtTitle = txtTitle;
        mTxtContent = txtContent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The running check sits before super.onCreate, so interruptOnCreate is called ahead of
        // the base class's creation work.
        if(!VZyGlobal.IS_RUNNING){
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        mTxtViewTitle.setText(mTxtTitle);
        mTxtLocal.setText(mTxtContent);
    }

    @Override
    public void onClick(View view) {
        if(view == mBtnChoice){
            close();
        }else if(view == mBtnCommit){
            close();
            // This runs after close(). The listener must be non-null, and a tap on the choice
            // button never reaches it.
            mListener.onBtnOKClick();
        }
    }
}
