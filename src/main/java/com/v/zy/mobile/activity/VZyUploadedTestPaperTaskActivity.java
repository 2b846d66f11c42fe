/*
 * Lists the test papers held in the global VZyGlobal test-paper map as a read-only list.
 * onLoadingView copies the map's values into mTestPaperList, and the adapter delegate methods
 * serve items by position from that list. Each item shows the paper name, the subject name
 * coloured by subject id, and the uploader nickname. Tapping an item opens
 * VZyShowTestPaperActivity with the paper at that position.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZySubject;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyTestPaperList;
import com.v.zy.other.VZyTitle2Activity;

import java.util.Iterator;
import java.util.Map;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * 已上传试卷的Activity
 */
@VLayoutTag(value = R.layout.uploaded_task_list, initParent = true)
public class VZyUploadedTestPaperTaskActivity extends VZyTitle2Activity implements IVAdapterDelegate {

    @VViewTag(R.id.list_book)
    private ListView mListTestPaper;
    VZyTestPaperList mTestPaperList;

    @Override
    protected void onLoadingView() {

        // 初始化数据
        mTestPaperList = new VZyTestPaperList();
        // When the global map is null the list stays empty, so getAdapterItemCount reports 0 and
        // no rows are shown.
        if (VZyGlobal.getTestPaper() != null) {

            // 循环遍历所有的数据
            for (Iterator<Map.Entry<Long, VZyTestPaper>> iter = VZyGlobal.getTestPaper().entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<Long, VZyTestPaper> entry = iter.next();
                // Rows follow the map's iteration order, not any sort.
                mTestPaperList.add((entry.getValue()));
            }
        }

        // The list is filled before the superclass call, so any adapter query made during it finds
        // a non-null list.
        super.onLoadingView();
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        updateTitle("已完成答案");
    }

    @Override
    public AVAdapterItem createAdapterItem(View adapterView, int position, int type) {
        return new VZyTestPaperItem();
    }

    @Override
    public int getAdapterItemCount(View anchor) {
        // Positions passed to update and onItemClick index this same list, so the count must come
        // from it.
        return mTestPaperList.getCount();
    }

    @VLayoutTag(R.layout.test_paper_item)
    private class VZyTestPaperItem extends AVAdapterItem implements IVItemClickDelegate {

        @VViewTag(R.id.test_paper_name)
        private TextView mTxtPaperName;
        @VViewTag(R.id.txt_subject)
        private TextView mTxtSubject;
        @VViewTag(R.id.txt_uploader)
        private TextView mTxtUpload;

        @Override
        public void update(int position) {
            VZyTestPaper bean = mTestPaperList.get(position);

            // 设置试卷名称
            mTxtPaperName.setText(bean.getName());

            // 设置试卷学科
            for (VZySubject subject : VZyGlobal.getSubjectList()) {
                // The subject list is scanned in full, so if several subjects share the id the
                // last one wins; with no match the text is not set here.
                if (subject.getId() == bean.getSubject()) {
                    mTxtSubject.setText(subject.getName());
                }
            }

            // 改变背景
            VZySubjectColorUtil.changeTextBackground(bean.getSubject(), mTxtSubject);

            // 设置上传者
            mTxtUpload.setText(bean.getUploadNickname());
        }

        /**
         * viewId is used as the list position of the tapped row.
         */
        @Override
        public void onItemClick(int viewId, View v) {
            // 跳转到试卷展示页
            VParams params = VZyUploadedTestPaperTaskActivity.this.createTransmitData(VZyShowTestPaperActivity.KEY_TEST_PAPER,
                    mTestPaperList.get(viewId));
            VZyUploadedTestPaperTaskActivity.this.startActivity(
                    VZyUploadedTestPaperTaskActivity.this.createIntent(VZyShowTestPaperActivity.class, params));
        }
    }
}
