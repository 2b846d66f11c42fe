/*
 * First step of uploading a test paper. The user picks grade, subject, academic year, month and
 * type from selection dialogs and types a name. The "next" button checks these inputs and sends a
 * VZyPendingTestPaper to the requester. On success the returned id is stored on the paper, and the
 * paper is cached in the global editing map under that id. The screen then notifies "9036", opens
 * step two with the paper, and finishes. Each selection field holds an index into a global list,
 * and -1 means nothing has been chosen yet.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZySelectItemDialog;
import com.v.zy.mobile.listener.VZyGradeListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.other.VZyTitleBackOtherActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(initParent = true, value = R.layout.add_test_paper_1)
public class VZyUploadTestPaper1Activity extends VZyTitleBackOtherActivity implements VZyGradeListener {
    /**
     * Grade, subject, month and type store dialog position + 1, skipping element 0 of their lists;
     * year stores the position unchanged.
     */
    private int mGradeItemSelected = -1;
    private int mSubjectItemSelected = -1;
    private int mYearItemSelected = -1;
    private int mMonthItemSelected = -1;
    private int mTestTypeItemSelected = -1;

    @VViewTag(R.id.btn_select_grade)
    private LinearLayout mBtnGrade;
    @VViewTag(R.id.btn_select_subject)
    private LinearLayout mBtnSubject;
    @VViewTag(R.id.btn_select_year)
    private LinearLayout mBtnYear;
    @VViewTag(R.id.btn_select_month)
    private LinearLayout mBtnMonth;
    @VViewTag(R.id.btn_type)
    private LinearLayout mBtnType;
    @VViewTag(R.id.edit_name)
    private EditText mEditName;
    @VViewTag(R.id.txt_grade)
    private TextView mTxtGrade;
    @VViewTag(R.id.txt_subject)
    private TextView mTxtSubject;
    @VViewTag(R.id.txt_year)
    private TextView mTxtYear;
    @VViewTag(R.id.txt_month)
    private TextView mTxtMonth;
    @VViewTag(R.id.txt_type)
    private TextView mTxtType;

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        updateTitle("上传试卷");
        setOtherBtn(true, "下一步");
    }

    @Override
    protected void onBtnOtherClick() {
        super.onBtnOtherClick();
        // All five selections must be set before the name is checked; otherwise the toast asks to
        // choose the parameters above first.
        if (checkIsNotDefault(mGradeItemSelected) && checkIsNotDefault(mSubjectItemSelected) && checkIsNotDefault(mYearItemSelected) && checkIsNotDefault(mMonthItemSelected) && checkIsNotDefault(mTestTypeItemSelected)) {
            // Trimmed, so a whitespace-only name is rejected like an empty one.
            if (mEditName.getText().toString().trim().equals("")) {
                showToast("请输入名字");
            } else {
                final VZyPendingTestPaper paper = new VZyPendingTestPaper();
                paper.setName(mEditName.getText().toString().trim());
                paper.setAcademicYear(VZyGlobal.ACADEMIC_YEAR.get(mYearItemSelected));
                paper.setGrade(VZyGlobal.getGradeList().get(mGradeItemSelected).getId());
                paper.setSubject(VZyGlobal.getSubjectList().get(mSubjectItemSelected).getId());
                // MONTH holds strings, so the chosen entry is parsed to an int; Integer.parseInt
                // throws on non-numeric text.
                paper.setMonth(Integer.parseInt(VZyGlobal.MONTH.get(mMonthItemSelected)));
                paper.setUploader(VZyGlobal.getUser().getId());
                // Type is sent as the stored index itself (position + 1), not as a value looked up
                // from TEST_TYPE.
                paper.setType(mTestTypeItemSelected);
                paper.setSchoolId(VZyGlobal.getUser().getSchoolId());

                VZyGlobal.getRequester().addEditingTestPaper("h", paper, new VZyWaitingDialogTaskListener(this) {
                    @Override
                    protected void taskSucceed(VReqResultContext result) {
                        // The paper gets its id from the first long argument of the result, so the
                        // cache key below is the id from the response.
                        paper.setId(result.getLongArg(0));
                        paper.setUploadNickname(VZyGlobal.getUser().getNickname());
                        // The same paper object is cached here and passed to step two.
                        VZyGlobal.getEditingTestPaper().put(paper.getId(), paper);
                        VZyUploadTestPaper1Activity.this.notifyListener("9036", null);
                        VParams params = VZyUploadTestPaper1Activity.this.createTransmitData(VZyUploadTestPaper2Activity.KEY_TEST_PAPER, paper);
                        VZyUploadTestPaper1Activity.this.startActivity(VZyUploadTestPaper1Activity.this.createIntent(VZyUploadTestPaper2Activity.class, params));
                        // Finishing means going back from step two does not return to this form.
                        VZyUploadTestPaper1Activity.this.finish();
                    }
                });
            }
        } else {
            showToast("请先选择以上参数");
        }
    }

    /**
     * Returns true for any index except the unset marker -1.
     */
    private boolean checkIsNotDefault(int pos) {
        if (pos != -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnGrade) {
            VZySelectItemDialog mGradeDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_GRADE_NO_ALL);
            showDialog(mGradeDialog);
        } else if (v == mBtnSubject) {
            VZySelectItemDialog mSubjectDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_SUBJECT_NO_ALL);
            showDialog(mSubjectDialog);
        } else if (v == mBtnMonth) {
            VZySelectItemDialog mMonthDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_MONTH_NO_ALL);
            showDialog(mMonthDialog);
        } else if (v == mBtnYear) {
            VZySelectItemDialog mYearDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_ACADEMIC_YEAR);
            showDialog(mYearDialog);
        } else if (v == mBtnType) {
            VZySelectItemDialog mTypeDialog = new VZySelectItemDialog(this, VZySelectItemDialog.TAG_TEST_TYPE_NO_ALL);
            showDialog(mTypeDialog);
        }
    }

    @Override
    public void onGridItemClick(int position, int tag) {
        // tag is the dialog type: 1 grade, 5 subject, 11 month, 7 year, 10 test type
        if (tag == VZySelectItemDialog.TAG_GRADE_NO_ALL) {
            // E.g. tapping the first grade (position 0) stores 1 and shows getGradeList().get(1).
            mGradeItemSelected = position + 1;
            mTxtGrade.setText(VZyGlobal.getGradeList().get(mGradeItemSelected).getName());
        } else if (tag == VZySelectItemDialog.TAG_SUBJECT_NO_ALL) {
            mSubjectItemSelected = position + 1;
            mTxtSubject.setText(VZyGlobal.getSubjectList().get(mSubjectItemSelected).getName());
        } else if (tag == VZySelectItemDialog.TAG_MONTH_NO_ALL) {
            mMonthItemSelected = position + 1;
            mTxtMonth.setText(VZyGlobal.MONTH.get(mMonthItemSelected) + "月份");
        } else if (tag == VZySelectItemDialog.TAG_ACADEMIC_YEAR) {
            // Year has no offset, so the first row maps to ACADEMIC_YEAR.get(0).
            mYearItemSelected = position;
            mTxtYear.setText(VZyGlobal.ACADEMIC_YEAR.get(mYearItemSelected) + "学年");
        } else if (tag == VZySelectItemDialog.TAG_TEST_TYPE_NO_ALL) {
            mTestTypeItemSelected = position + 1;
            // The label comes from TEST_TYPE at the same index that is later sent as the paper's
            // type.
            mTxtType.setText(VZyGlobal.TEST_TYPE.get(mTestTypeItemSelected));
        }
    }
}
