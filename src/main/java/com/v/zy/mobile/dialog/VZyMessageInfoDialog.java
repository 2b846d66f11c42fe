/*
 * Displays a message's name and body, which are passed to the constructor and written into the two
 * text views in onLoadedView. The close button and the full-area layout both simply close the
 * dialog; the caller gets no callback.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 查看消息详情
 */
@VLayoutTag(R.layout.message_item_dialog)
public class VZyMessageInfoDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.txt_name)
    private TextView            mTextName;
    @VViewTag(R.id.txt_info)
    private TextView            mTextInfo;
    @VViewTag(R.id.btn_close)
    private Button              mBtnClose;
    @VViewTag(R.id.btn_full)
    private LinearLayout        mBtnFull;
    private String              mName;
    private String              mInfo;

    public VZyMessageInfoDialog(String mName,String mInfo){
        this.mName = mName;
        this.mInfo = mInfo;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Evaluated before super.onCreate, so when VZyGlobal.IS_RUNNING is false,
        // interruptOnCreate is issued ahead of the base onCreate.
        if(!VZyGlobal.IS_RUNNING){
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        mTextName.setText(mName);
        mTextInfo.setText(mInfo);
    }

    @Override
    public void onClick(View view) {
        // Identity checks against the two tagged views; any other clicked view is ignored.
        if(view == mBtnClose || view == mBtnFull){
            close();
        }
    }
}
