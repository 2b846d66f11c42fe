/*
 * Base for virtual activities whose title bar has message and setting images and a title text,
 * with the two clicks passed to abstract handlers. It calls interruptOnCreate when the app is not
 * marked running, ends the process if the base view creation throws a null pointer, and on detach
 * clears the support Fragment's child manager by reflection.
 */
package com.v.zy.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import java.lang.reflect.Field;

import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * <h3>标题1Activity</h3>
 * <p/>
 * 带消息、设置按钮的标题
 */
@VLayoutTag(value = -1)
public abstract class VZyTitle1Activity extends AVVirtualActivity implements IVClickDelegate {

    @VViewTag(R.id.image_message)
    private ImageView mImageMessage;
    @VViewTag(R.id.image_setting)
    private ImageView mImageSetting;
    @VViewTag(R.id.txt_title)
    private TextView mTextTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // IS_RUNNING is checked ahead of super.onCreate, and super.onCreate is still called
        // afterward either way.
        if (!VZyGlobal.IS_RUNNING)
            interruptOnCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // Only a NullPointerException from the base view creation is caught; any other
            // exception passes on.
            view = super.onCreateView(inflater, container, savedInstanceState);
        } catch (NullPointerException e) {
            //加载layout为NULL，所以退出应用
            System.exit(0);
        }

        return view;
    }


    @Override
    public void onClick(View view) {
        if (mImageSetting == view) {
            onBtnSettingClick();
        } else if (mImageMessage == view) {
            onBtnMessageClick();
        }
    }

    protected abstract void onBtnMessageClick();

    protected abstract void onBtnSettingClick();

    /**
     * 用于更改标题
     */
    public void updateTitle(String title) {
        mTextTitle.setText(title);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Relies on the support Fragment keeping a private field with exactly this name. If
            // the field is absent or cannot be written, interruptOnCreate is called instead.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            interruptOnCreate();
        }
    }
}
