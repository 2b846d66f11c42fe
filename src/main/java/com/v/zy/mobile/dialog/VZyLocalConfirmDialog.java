/*
 * Shows the located province, city and district and lets the user accept or choose otherwise.
 * onLoadedView reads the location from VZyGlobal once the layout is ready. onClick then calls the
 * matching listener callback, onBtnChoiceClick or onBtnOKClick, before closing the dialog.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyLocalConfirmListener;
import com.v.zy.other.VZyLocalInfo;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 主要用于当定位到本省时的Dialog
 */
@VLayoutTag(R.layout.location_confirm)
public class VZyLocalConfirmDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.txt_local)
    private TextView                                mTxtLocal;
    @VViewTag(R.id.btn_commit)
    private Button                                  mBtnCommit;
    @VViewTag(R.id.btn_choice)
    private Button                                  mBtnChoice;
    private IVZyLocalConfirmListener                mListener;
    public VZyLocalConfirmDialog(IVZyLocalConfirmListener listener){
        mListener = listener;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!VZyGlobal.IS_RUNNING){
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        VZyLocalInfo info = VZyGlobal.getLocalInfo();
        // getLocalInfo() must be non-null. The parts are joined with slashes, so province A, city
        // B and district C show as "A/B/C", and a null part appears as "null".
        mTxtLocal.setText(info.getProvince()+"/"+info.getCity()+"/"+info.getDistrict());
    }

    @Override
    public void onClick(View view) {
        if(view == mBtnChoice){
            // Unlike in the plain confirm dialogs, the listener is called here before close().
            mListener.onBtnChoiceClick();
            close();
        }else if(view == mBtnCommit){
            mListener.onBtnOKClick();
            close();
        }
    }
}
