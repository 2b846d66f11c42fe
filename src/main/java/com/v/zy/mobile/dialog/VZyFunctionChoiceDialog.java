/*
 * Shows an optional title above two list views: one with function entries and one with a single
 * cancel entry, each row built as an inner adapter item. The dialog acts as the adapter delegate.
 * getAdapterItemCount and createAdapterItem check which list is asking to decide how many rows it
 * has and whether each row is tagged as function or cancel. Function rows get their text from the
 * VZyFunctionListener and report taps to it before closing; the cancel row and the full-area
 * layout just close.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyFunctionListener;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 功能选择弹出Dialog
 */
@VLayoutTag(R.layout.function_choice_dialog)
public class VZyFunctionChoiceDialog extends AVDialog implements IVAdapterDelegate,IVClickDelegate {
    @VViewTag(R.id.list_function)
    private ListView                                    mListFunction;
    @VViewTag(R.id.list_cancel)
    private ListView                                    mListCancel;
    @VViewTag(R.id.btn_full)
    private LinearLayout                                mBtnFull;
    @VViewTag(R.id.txt_title)
    private TextView                                    mTextTitle;
    private VZyFunctionListener                         mControl;
    private String                                      mTitle;
    /**
     * Row tags kept in each item to tell the function list apart from the cancel list.
     */
    public static final int                             TAG_FUNCTION    = 1;
    public static final int                             TAG_CANCEL      = 2;

    public VZyFunctionChoiceDialog(String title,VZyFunctionListener control) {
        mTitle = title;
        this.mControl = control;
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
        // A null title hides the title view entirely; an empty string still shows the view with no
        // text.
        if(mTitle == null){
            mTextTitle.setVisibility(View.GONE);
        }else{
            mTextTitle.setText(mTitle);
        }
    }

    @VLayoutTag(R.layout.grade_dialog_item)
    public class VZyGradeDialogItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.txt_grade_name)
        private TextView    mTextName;
        private int         mTag;

        public VZyGradeDialogItem(int tag) {
            mTag = tag;
        }

        @Override
        public void update(int position) {
            if(mTag == TAG_CANCEL){
                mTextName.setText("取消");
            }else{
                // Passes the row position and this row's tag; with two function rows, the
                // positions are 0 and 1.
                mTextName.setText(mControl.getFunctionItemContent(position,mTag));
            }
        }

        @Override
        public void onItemClick(int position, View v) {
            if(mTag == TAG_CANCEL){
                VZyFunctionChoiceDialog.this.close();
            }else{
                mControl.onFunctionItemClick(position);
                VZyFunctionChoiceDialog.this.close();
            }
        }
    }

    @Override
    public AVAdapterItem createAdapterItem(View v, int position, int tag) {
        // Any view other than mListCancel yields a function row, so the tag depends only on
        // identity with the cancel list.
        return v == mListCancel ? new VZyGradeDialogItem(TAG_CANCEL) : new VZyGradeDialogItem(TAG_FUNCTION);
    }

    @Override
    public int getAdapterItemCount(View v) {
        // Fixed counts: the cancel list shows one row and every other list shows two.
        return v == mListCancel ? 1 : 2;
    }

    @Override
    public void onClick(View view) {
        if(view == mBtnFull){
            close();
        }
    }
}
