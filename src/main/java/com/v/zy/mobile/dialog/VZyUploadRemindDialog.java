/*
 * Tells the user that an upload succeeded and shows the reward count passed in. On confirm it
 * closes and calls finishTo(VZyMainActivity.class) on the activity it was given.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyMainActivity;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 上传成功后的提示对话框
 */
@VLayoutTag(R.layout.upload_remind)
public class VZyUploadRemindDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_layout_full)
    private RelativeLayout mBtnLayoutFull;
    @VViewTag(R.id.txt_content)
    private TextView mTxtContent;
    @VViewTag(R.id.btn_commit)
    private Button mBtnCommit;
    private AVActivity mActivity;
    /**
     * Inserted into the message text as the reward amount.
     */
    private int mNum;

    public VZyUploadRemindDialog(AVActivity activity, int num) {
        mActivity = activity;
        mNum = num;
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
        // The count is built into the message once the views are loaded.
        mTxtContent.setText("审核通过后，你可以获得" + mNum + "活力哦！");
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        if (view == mBtnLayoutFull || view == mBtnCommit) {
            // The outer layout and the commit button behave the same way. The dialog closes before
            // finishTo is called on the activity passed to the constructor.
            close();
            mActivity.finishTo(VZyMainActivity.class);
        }
    }
}
