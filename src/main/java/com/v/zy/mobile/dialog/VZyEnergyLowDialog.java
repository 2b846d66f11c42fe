/*
 * Shows the user's current score when it is too low and offers either to dismiss or to leave.
 * onLoadedView reads the score from the global user once the layout is ready. In onClick, the
 * full-screen layout and the cancel button just close the dialog. The commit button finishes the
 * hosting activity passed to the constructor, notifies listeners with the code 9033 and no data,
 * then closes.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 当活力值不够时,这个窗口弹出来
 */

@VLayoutTag(R.layout.energy_low_box)
public class VZyEnergyLowDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_commit)
    private Button                                  mBtnCommit;
    @VViewTag(R.id.txt_enery_now)
    private TextView                                mTxtEneryNow;
    @VViewTag(R.id.btn_layout_full)
    private RelativeLayout                          mBtnLayoutFull;
    @VViewTag(R.id.btn_cancel)
    private Button                                  mBtnCancel;
    private AVUMActivity                            mActivity;
   
    public VZyEnergyLowDialog(AVUMActivity mActivity) {
        this.mActivity = mActivity;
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
        // VZyGlobal.getUser() must return a user here; the score is appended to the label by
        // string concatenation.
        mTxtEneryNow.setText("你目前的活力："+VZyGlobal.getUser().getScore());
    }

    @Override
    public void onClick(View view) {
        if(view == mBtnLayoutFull || view == mBtnCancel){
            close();
        }else if(view == mBtnCommit){
            mActivity.finish();
            notifyListener("9033", null);
            close();
        }
    }
}
