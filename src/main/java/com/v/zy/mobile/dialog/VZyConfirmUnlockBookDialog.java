/*
 * Runs the same title-plus-content confirmation flow on the shared confirm layout. The constructor
 * arguments are held until onLoadedView writes them into the two text views, and a tap on either
 * button closes the dialog. Only the commit button goes on to call onBtnOKClick on the listener;
 * dismissing through the choice button gives the caller no callback.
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
 * 解锁书本时的确认Dialog
 */
@VLayoutTag(R.layout.confirm)
public class VZyConfirmUnlockBookDialog extends AVDialog implements IVClickDelegate {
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
    
    public VZyConfirmUnlockBookDialog(IVZyConfirmListener listener,String txtTitle,String txtContent){
        mListener = listener;
        mTxtTitle = txtTitle;
        mTxtContent = txtContent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is checked before super.onCreate, so when the global running flag is false,
        // interruptOnCreate is requested before any base creation runs.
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
        // Views are compared by identity against the tagged fields; a click on any other view
        // falls through and does nothing.
        if(view == mBtnChoice){
            close();
        }else if(view == mBtnCommit){
            close();
            mListener.onBtnOKClick();
        }
    }
}
