/*
 * Edits either the nickname or the real name, chosen by the constructor tag, and submits the
 * trimmed text to the control. onLoadedView changes the title and hint only for tag 1. On commit,
 * onClick validates the input and, when it is rejected, shows a toast and keeps the dialog open.
 * The cancel button and the full-area layout close the dialog without a callback.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyModifyUserControl;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 修改昵称
 */
@VLayoutTag(R.layout.modify_nickname)
public class VZyModifyNicknameDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_commit)
    private Button                                  mBtnCommit;
    @VViewTag(R.id.btn_cancel)
    private Button                                  mBtnCancel;
    @VViewTag(R.id.edit_nickname)
    private EditText                                mEditNickname;
    @VViewTag(value=R.id.btn_full,clickable=true)
    private LinearLayout                           mLayoutFull;
    @VViewTag(R.id.txt_title)
    private TextView                                mTxtTitle;
    private IVZyModifyUserControl                   mListener;
    // 0: 昵称, 1: 真实姓名
    private int                                     mTag;
    
    public VZyModifyNicknameDialog(IVZyModifyUserControl listener,int tag){
        mListener = listener;
        mTag = tag;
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
        // Any tag other than 1 keeps the layout's own title and hint.
        if(mTag == 1){
            mTxtTitle.setText("更改真实姓名");
            mEditNickname.setHint("请输入真实姓名");
        }
    }

    @Override
    public void onClick(View view) {
        if(view == mBtnCommit){
            String nickname = mEditNickname.getText().toString().trim();
            if(mTag == 0){
                // Length is checked before emptiness, counting the UTF-16 chars of the trimmed
                // text: 44 chars pass, while 45 are rejected as too long.
                if(nickname.length() < 45){
                    if(!nickname.equals("")){
                        // The tag is passed back unchanged along with the text.
                        mListener.onModifyNicknameClick(nickname, mTag);
                        close();
                    }else{
                        showToast("请输入正确昵称");
                    }
                }else{
                    showToast("您输入的昵称太长，请重新输入");
                }
            }else{
                if(!nickname.equals("")){
                    mListener.onModifyNicknameClick(nickname, mTag);
                    close();
                }else{
                    showToast("请输入正确真实姓名");
                }
            }
            
        }else if(view == mBtnCancel || view == mLayoutFull){
            close();
        }
    }
}
