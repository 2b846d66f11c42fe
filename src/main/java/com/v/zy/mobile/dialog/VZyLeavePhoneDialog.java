/*
 * Asks for a phone number and submits it together with a gift id to the control. The gift id must
 * be set through updateGiftId before the commit button is tapped, otherwise the default of 0 is
 * sent. On commit, isMobileNO checks the trimmed input. A match clears the field, calls the
 * control and closes the dialog; a mismatch shows a toast and keeps the dialog open.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyLeavePhoneControl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 这个窗口主要用于当你中奖以后要提交电话
 */

@VLayoutTag(R.layout.leave_phone)
public class VZyLeavePhoneDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_commit)
    private Button                                  mBtnCommit;
    @VViewTag(R.id.edit_phone)
    private EditText                                mEditPhone;
    @VViewTag(value=R.id.btn_full,clickable=true)
    private LinearLayout                          mLayoutFull;
    private IVZyLeavePhoneControl                   mControl;
    private long                                            mGiftId;
    // 验证手机号码
    private static boolean isMobileNO(String mobiles) {
        // matches() requires the whole string to fit, so the input must be exactly 11 characters
        // starting with 1; a 10-digit or 12-digit entry fails.
        Pattern p = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    
    public VZyLeavePhoneDialog(IVZyLeavePhoneControl control){
        mControl = control;
    }
    
    public void updateGiftId(long gid){
        mGiftId = gid;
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
        if(view == mLayoutFull){
            // The field is cleared on dismiss as well as after a successful commit.
            mEditPhone.setText("");
            close();
        }else if(view == mBtnCommit){
            String phone = mEditPhone.getText().toString().trim();
            if(isMobileNO(phone)){
                mEditPhone.setText("");
                mControl.onLeavePhoneCommitClick(phone, mGiftId);
                close();
            }else{
                showToast("请输入正确手机号");
            }
        }
    }
}
