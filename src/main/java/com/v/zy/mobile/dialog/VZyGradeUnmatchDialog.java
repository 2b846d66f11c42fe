/*
 * Shows a fixed notice from its layout with no constructor data; tapping the full-screen layout
 * closes it, and onClick handles no other view.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 当你的年级不符合时候的提醒
 */

@VLayoutTag(R.layout.grade_unmatch_dialog)
public class VZyGradeUnmatchDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.lay_full)
    private LinearLayout                            mBtnFull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The running check precedes super.onCreate, so interruptOnCreate is called before the
        // base onCreate runs.
        if(!VZyGlobal.IS_RUNNING){
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onClick(View view) {
        if(view == mBtnFull){
            close();
            
        }
    }

}
