/*
 * Announces a new version and lets the user update or decline. The version string fills the
 * message in onLoadedView. The force flag decides both the close button's label and its action: in
 * forced mode it exits the process, otherwise the listener gets a result and the dialog closes.
 * The update button closes the dialog and forwards the click to the View.OnClickListener given at
 * construction.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyUpdateListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 是否需要更新
 */
@VLayoutTag(R.layout.is_update_dialog)
public class VZyIsUpdateDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_update)
    private Button                              mBtnUpdate;
    @VViewTag(R.id.btn_close)
    private Button                              mBtnClose;
    @VViewTag(R.id.txt_info)
    private TextView                            mTextInfo;
    private String                              mVersion;
    private View.OnClickListener                mOnClickListener;
    private boolean                             mIsForceUpdate;
    private IVZyUpdateListener                  mListener;

    public VZyIsUpdateDialog(IVZyUpdateListener updateListener,String version,View.OnClickListener l,boolean isForceUpdate){
        this.mListener = updateListener;
        this.mVersion = version;
        this.mOnClickListener = l;
        this.mIsForceUpdate = isForceUpdate;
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
        mTextInfo.setText("发现新版本" + mVersion + "，您可以更新到新版本，获得更好的体验！");
        if(mIsForceUpdate){
            mBtnClose.setText("不想升级，就不给你用");
        }else{
            mBtnClose.setText("不升级，继续用");
        }
    }

    @Override
    public void onClick(View view) {
        if(view == mBtnClose){
            if(mIsForceUpdate){
                // Ends the whole process with status 0 without closing the dialog or notifying
                // mListener.
                System.exit(0);
            }else{
                // Reports result code 1 with no data before closing; only the non-forced path
                // reaches this call.
                mListener.onUpdateResult(1, null);
                close();
            }
          
        }else if(view == mBtnUpdate){
            close();
            // Called after close(), passing the update button itself as the clicked view.
            mOnClickListener.onClick(mBtnUpdate);
        }
    }
}
