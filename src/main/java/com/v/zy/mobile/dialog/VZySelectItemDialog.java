/*
 * Shows a list picker whose rows come from one of several global lists in VZyGlobal, chosen by the
 * tag passed to the constructor. The base dialog gets the row count from getAdapterItemCount and
 * builds one VZyGradeDialogItem for each row. Each item's update fills its text from the same list
 * the count came from, so both methods must choose the list in the same way. Tapping a row sends
 * the row position and the tag to the listener and then closes the dialog. Tapping the outer
 * layout only closes it.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyGradeListener;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 选年级对话框
 */
@VLayoutTag(R.layout.grade_dialog)
public class VZySelectItemDialog extends AVDialog implements IVAdapterDelegate, IVClickDelegate {
    @VViewTag(R.id.layout_full)
    private LinearLayout mBtnFull;
    @VViewTag(R.id.list_grade)
    private ListView mListGrade;
    private VZyGradeListener mControl;
    /**
     * Each tag value picks a source list. The values are not in numeric order but are all
     * distinct, and the chosen value goes back to the listener with every clicked position.
     */
    public static final int TAG_GRADE = 0;
    public static final int TAG_GRADE_NO_ALL = 1;
    public static final int TAG_SUBJECT = 2;
    public static final int TAG_SUBJECT_NO_ALL = 5;
    public static final int TAG_VERSION = 3;
    public static final int TAG_TYPE = 4;
    public static final int TAG_COMPOSITION_TYPE = 6;
    public static final int TAG_ACADEMIC_YEAR = 7;
    public static final int TAG_MONTH = 8;
    public static final int TAG_TEST_TYPE = 9;
    public static final int TAG_TEST_TYPE_NO_ALL = 10;
    public static final int TAG_MONTH_NO_ALL = 11;
    public static final int TAG_BOOK_VERSION = 12;
    /**
     * Set once in the constructor. The row count, the row binding and the click callback all read
     * it.
     */
    private int mTag;

    public VZySelectItemDialog(VZyGradeListener control, int tag) {
        mControl = control;
        mTag = tag;
    }

    public void onCreate(Bundle savedInstanceState) {
        // When the global running flag is off, creation is interrupted before the base onCreate is
        // called.
        if (!VZyGlobal.IS_RUNNING) {
            interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    public AVAdapterItem createAdapterItem(View adapterView, int position, int type) {
        return new VZyGradeDialogItem();
    }

    public int getAdapterItemCount(View va) {
        int count = 0;
        // The _NO_ALL tags count one row fewer than the list size because update skips the list's
        // first entry. For example, a grade list of 10 entries gives 9 rows. For these tags the
        // list must hold at least one entry.
        if (mTag == TAG_GRADE_NO_ALL) {
            count = VZyGlobal.getGradeList().getCount() - 1;
        } else if (mTag == TAG_GRADE) {
            count = VZyGlobal.getGradeList().getCount();
        } else if (mTag == TAG_SUBJECT) {
            count = VZyGlobal.getSubjectList().getCount();
        } else if (mTag == TAG_TYPE) {
            count = VZyGlobal.getBookTypeList().getCount();
        } else if (mTag == TAG_SUBJECT_NO_ALL) {
            count = VZyGlobal.getSubjectList().getCount() - 1;
        } else if (mTag == TAG_COMPOSITION_TYPE) {
            count = VZyGlobal.getCompositionType().size();
        } else if (mTag == TAG_ACADEMIC_YEAR) {
            count = VZyGlobal.ACADEMIC_YEAR.size();
        } else if (mTag == TAG_MONTH) {
            count = VZyGlobal.MONTH.size();
        } else if (mTag == TAG_TEST_TYPE) {
            count = VZyGlobal.TEST_TYPE.size();
        } else if (mTag == TAG_TEST_TYPE_NO_ALL) {
            count = VZyGlobal.TEST_TYPE.size() - 1;
        } else if (mTag == TAG_MONTH_NO_ALL) {
            count = VZyGlobal.MONTH.size() - 1;
        } else if (mTag == TAG_BOOK_VERSION) {
            count = VZyGlobal.getBookVersionList().getCount();
        } else {
            count = VZyGlobal.VERSION.size();
        }
        return count;
    }

    @VLayoutTag(R.layout.grade_dialog_item)
    public class VZyGradeDialogItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.txt_grade_name)
        private TextView mTextName;

        /**
         * index is the row position. For the _NO_ALL tags it is shifted by one, so row 0 shows
         * list entry 1, and the last of 9 rows shows entry 9 of a 10-entry list.
         */
        public void update(int index) {
            String text = null;
            if (mTag == TAG_GRADE_NO_ALL) {
                text = VZyGlobal.getGradeList().get(index + 1).getName();
            } else if (mTag == TAG_GRADE) {
                text = VZyGlobal.getGradeList().get(index).getName();
            } else if (mTag == TAG_SUBJECT) {
                text = VZyGlobal.getSubjectList().get(index).getName();
            } else if (mTag == TAG_TYPE) {
                text = VZyGlobal.getBookTypeList().get(index).getName();
            } else if (mTag == TAG_SUBJECT_NO_ALL) {
                text = VZyGlobal.getSubjectList().get(index + 1).getName();
            } else if (mTag == TAG_COMPOSITION_TYPE) {
                text = VZyGlobal.getCompositionType().get(index);
            } else if (mTag == TAG_ACADEMIC_YEAR) {
                // Academic year and month rows add a fixed suffix to the stored value. Every other
                // list shows its value, or the entry's name, unchanged.
                text = VZyGlobal.ACADEMIC_YEAR.get(index) + "学年";
            } else if (mTag == TAG_MONTH) {
                text = VZyGlobal.MONTH.get(index) + "月份";
            } else if (mTag == TAG_TEST_TYPE) {
                text = VZyGlobal.TEST_TYPE.get(index);
            } else if (mTag == TAG_TEST_TYPE_NO_ALL) {
                text = VZyGlobal.TEST_TYPE.get(index + 1);
            } else if (mTag == TAG_MONTH_NO_ALL) {
                text = VZyGlobal.MONTH.get(index + 1) + "月份";
            } else if (mTag == TAG_BOOK_VERSION) {
                text = VZyGlobal.getBookVersionList().get(index).getName();
            } else {
                text = VZyGlobal.VERSION.get(index);
            }
            mTextName.setText(text);
        }

        /**
         * position is the displayed row, not the list index, so for the _NO_ALL tags it is one
         * less than the entry's index in the global list. The tag passed with it lets the listener
         * tell these cases apart.
         */
        public void onItemClick(int position, View view) {
            mControl.onGridItemClick(position, mTag);
            // The outer instance is named because this item is an inner class and it is the dialog
            // that must close.
            VZySelectItemDialog.this.close();
        }
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        // mBtnFull is the outer layout. A click on it dismisses the dialog without notifying the
        // listener, and clicks on other views are ignored here.
        if (view == mBtnFull) {
            close();
        }
    }

}
