/*
 * Lets the user pick a share target, reports it to the listener as an integer code, and closes
 * after any choice. The two-argument constructor keeps all four targets visible. The
 * three-argument constructor sets mTag to 1, so onLoadedView hides the pair of targets that does
 * not match isQQ. The title is applied once the views are loaded and is left as laid out when it
 * is null.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyShareListener;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 分享对话框
 */
@VLayoutTag(R.layout.share_dialog)
public class VZyShareDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_full)
    private LinearLayout mBtnFull;
    @VViewTag(R.id.txt_title)
    private TextView mTextTitle;
    @VViewTag(R.id.lay_qq_friends)
    private LinearLayout mBtnQQFriends;
    @VViewTag(R.id.lay_wechat_friends)
    private LinearLayout mBtnWechatFriends;
    @VViewTag(R.id.lay_qq_friend)
    private LinearLayout mBtnQQFriend;
    @VViewTag(R.id.lay_wechat_friend)
    private LinearLayout mBtnWechatFriend;
    @VViewTag(R.id.btn_cancel)
    private Button mBtnCancel;
    private VZyShareListener mControl;
    /**
     * Read only when mTag is 1.
     */
    private boolean mIsQQ;
    private String mTitle;
    /**
     * 0 shows every share option, and 1 limits them according to mIsQQ.
     */
    private int mTag = 0;

    public VZyShareDialog(String title, VZyShareListener control) {
        mTitle = title;
        mControl = control;
        mTag = 0;
    }

    public VZyShareDialog(boolean isQQ, String title, VZyShareListener control) {
        mTitle = title;
        mControl = control;
        mIsQQ = isQQ;
        mTag = 1;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!VZyGlobal.IS_RUNNING) {
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        if (mTitle != null) {
            mTextTitle.setText(mTitle);
        }
        // With isQQ true only the two QQ entries stay visible. With isQQ false only the two WeChat
        // entries do.
        if (mTag == 1) {
        	if(mIsQQ) {
        		mBtnWechatFriends.setVisibility(View.GONE);
        		mBtnWechatFriend.setVisibility(View.GONE);
        	} else {
        		mBtnQQFriend.setVisibility(View.GONE);
        		mBtnQQFriends.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        // The outer layout and cancel close the dialog with no callback. Each share entry sends a
        // fixed code before closing: mBtnQQFriends 0, mBtnQQFriend 1, mBtnWechatFriends 2,
        // mBtnWechatFriend 3. The listener acts on these numbers, so changing one changes the
        // target it uses.
        if (view == mBtnFull || view == mBtnCancel) {
            close();
        } else if (view == mBtnQQFriend) {
            mControl.onShareItemClick(1);
            close();
        } else if (view == mBtnQQFriends) {
        	mControl.onShareItemClick(0);
            close();
        } else if (view == mBtnWechatFriends) {
        	mControl.onShareItemClick(2);
            close();
        } else if(view == mBtnWechatFriend) {
            mControl.onShareItemClick(3);
        	close();
        }
    }
}
