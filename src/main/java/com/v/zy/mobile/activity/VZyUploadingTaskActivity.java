/*
 * Lists the user's unfinished books, taken from the global apply-book map, and lets the user
 * delete several at once. Each row shows a page count from the catalog thumbnails, a cover image,
 * the subject, the grade and the version. A delete mode controlled by isShowDelete shows per-row
 * checkboxes and a confirm button, and checked positions are collected in mCheckIndex. On
 * confirmation the ids go to the server. On success the books are removed from both the local and
 * the global lists, delete mode is toggled, and notification "9023" is raised. That notification's
 * handler rebuilds mBookList from the global map and refreshes the adapter through mHandler.
 */
package com.v.zy.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.LoadImageUtil;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.model.VZyApplyBookList;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZySubject;
import com.v.zy.other.VZyTitle2Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * 未完成答案的Activity
 */
@VLayoutTag(value = R.layout.uploading_task_list, initParent = true)
@VNotificationTag("9023")
public class VZyUploadingTaskActivity extends VZyTitle2Activity implements IVAdapterDelegate, IVNotificationDelegate {

    @VViewTag(R.id.list_book)
    private ListView mListBook;
    VZyApplyBookList mBookList;
    private LoadImageUtil mLoadImageUtil;
    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper,
     * where view updates are done.
     */
    private Handler mHandler = new Handler();

    @VViewTag(R.id.btn_delete)
    private ImageButton mImageDelete;

    @VViewTag(R.id.btn_confirm_delete)
    private Button mBtnConfirmDelete;
    /**
     * Starts true only because onLoadedView immediately flips it, so the screen opens with the
     * confirm button hidden and checkboxes gone.
     */
    private boolean isShowDelete = true;

    //记录要删除item的位置
    private ArrayList<Integer> mCheckIndex = new ArrayList<>();

    @Override
    protected void onLoadingView() {

        // 初始化数据
        mBookList = new VZyApplyBookList();
        // Positions stored in mCheckIndex and passed to items are indexes into this copy.
        for (Iterator<Map.Entry<Long, VZyApplyBook>> iter = VZyGlobal.getApplyBookList().entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<Long, VZyApplyBook> entry = iter.next();
            mBookList.add(entry.getValue());
        }

        super.onLoadingView();
        // Created after the superclass call, and used by every row's update and released in
        // finish.
        mLoadImageUtil = new LoadImageUtil();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Identity comparison against the injected views; other clicks are left to the superclass
        // call above.
        if (v == mImageDelete) {

            //弹出item删除布局
            switchShowDelete();

        } else if (v == mBtnConfirmDelete) {

            //弹出对话框删除item
            showConfirmDialog();
        }
    }

    /**
     * 删除作业
     */
    private void showConfirmDialog() {

        //获取要删除的书的本数
        final int mCheckCount = mCheckIndex.size();

        //如果要删除的书的数量不为0 弹出确认框
        if (mCheckCount != 0) {
            // The dialog appears only when at least one row is checked; with none, pressing
            // confirm does nothing.
            new AlertDialog.Builder(this)
                    .setTitle("确认")
                    .setMessage("你确定要删除这" + mCheckCount + "本未完成的书吗？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //被删除的书的集合
                            final VZyApplyBookList tempDeleteList = new VZyApplyBookList();

                            //组合要删除的书的集合
                            VZyApplyBookList mApplyBookList = new VZyApplyBookList();

                            //要删除的id集合
                            for (final int i : mCheckIndex) {
                                // The request gets fresh objects that carry only the id, not the
                                // full book.
                                VZyApplyBook bean = new VZyApplyBook();

                                //每删除一本书就add一本
                                tempDeleteList.add(mBookList.get(i));

                                bean.setId(mBookList.get(i).getId());
                                mApplyBookList.add(bean);
                            }

                            //删除书的请求
                            VZyGlobal.getRequester().deleteUserApplyBook("h",mApplyBookList,
                                    new VZyWaitingDialogTaskListener(VZyUploadingTaskActivity.this) {

                                        // Runs only when the delete request succeeds; on failure
                                        // both lists and delete mode stay as they were.
                                        @Override
                                        protected void taskSucceed(VReqResultContext context) {

                                            // Each book is removed from mBookList by object and
                                            // from the global map by its boxed Long key, matching
                                            // the map's key type. The notification fires once per
                                            // book and once more after the loop, so deleting 2
                                            // books triggers 3 rebuilds.
                                            for (VZyApplyBook bean : tempDeleteList) {

                                                //删除 未完成的 书
                                                mBookList.remove(bean);

                                                //删除 未完成的 书
                                                VZyGlobal.getApplyBookList().remove(Long.valueOf(bean.getId()));
                                                VZyUploadingTaskActivity.this.notifyListener("9023", null);
                                            }

                                            //刷洗结束后，删除隐藏
                                            switchShowDelete();

                                            VZyUploadingTaskActivity.this.notifyListener("9023", null);
                                        }
                                    });
                        }

                    })
                    .setNegativeButton("否", null)
                    .show();
        }
    }

    /**
     * 弹出编辑布局或隐藏编辑布局
     */
    private void switchShowDelete() {
        // Leaving delete mode only hides the button. Entering it shows the button and clears
        // mCheckIndex, so checks from an earlier session never carry over.
        if (isShowDelete) {
            //设置状态
            isShowDelete = false;

            //隐藏确认删除按钮
            mBtnConfirmDelete.setVisibility(View.GONE);
        } else {
            //设置状态
            isShowDelete = true;

            //显示确认删除按钮
            mBtnConfirmDelete.setVisibility(View.VISIBLE);

            //清空要删除的集合
            mCheckIndex.clear();
        }

        //刷新适配器，刷新编辑item
        ((BaseAdapter) mListBook.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onLoadedView() {
        // Calls switchShowDelete after the title is set, turning the initial true state into the
        // hidden state.
        super.onLoadedView();
        updateTitle("未完成答案");

        // 在展示试卷的时候，让删除隐藏
        switchShowDelete();
    }

    @Override
    public AVAdapterItem createAdapterItem(View adapterView, int position, int type) {
        return new VZyUploadingTaskItem();
    }

    @Override
    public int getAdapterItemCount(View anchor) {
        return mBookList.getCount();
    }


    /**
     * 通知更新数据
     */
    @Override
    public void onNotifyListener(String id, Object data) {
        // The list is replaced by a fresh copy of the global map instead of being edited, so row
        // positions are renumbered after a deletion.
        if (id.equals("9023")) {
            // 刷洗适配器
            mBookList = new VZyApplyBookList();
            for (Iterator<Map.Entry<Long, VZyApplyBook>> iter = VZyGlobal.getApplyBookList().entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<Long, VZyApplyBook> entry = iter.next();
                mBookList.add((entry.getValue()));
            }
            // The thread only posts to mHandler, so notifyDataSetChanged itself runs on the
            // handler's looper.
            new Thread() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseAdapter) mListBook.getAdapter()).notifyDataSetChanged();
                        }
                    });
                }
            }.start();
        }
    }

    //根据 position 获取年级的名字
    private String getGradeNameByPosition(int position) {
        // This is a linear search of the global grade list by the book's grade id; when no grade
        // matches, the fixed "all grades" label is returned.
        VZyGradeList gradeList = VZyGlobal.getGradeList();
        long gradeId = mBookList.get(position).getGradeId();
        for (VZyGrade bean : gradeList) {
            if (bean.getId() == gradeId) {
                return bean.getName();
            }
        }
        return "全部年级";
    }

    @Override
    public void finish() {
        // The image loader is released before the activity closes.
        mLoadImageUtil.destroy();
        super.finish();
    }

    @VLayoutTag(R.layout.uploading_task_list_delete_item)
    public class VZyUploadingTaskItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.txt_book_name)
        private TextView mTxtBookName;
        @VViewTag(R.id.txt_subject)
        private TextView mTextSubject;
        @VViewTag(R.id.txt_grade)
        private TextView mTextGrade;
        @VViewTag(R.id.txt_press)
        private TextView mTextPress;
        @VViewTag(R.id.img_head)
        private ImageView mImgHead;

        @VViewTag(R.id.check_delete)
        private CheckBox mCheckDelete;

        /**
         * Decoded lazily on the first update and reused afterwards; both placeholders come from
         * the same drawable.
         */
        private Bitmap LOAD_BITMAP;
        private Bitmap NO_LOAD_BITMAP;

        @Override
        public void update(final int position) {
            final VZyApplyBook bean = mBookList.get(position);

            // The count is the number of '|'-separated entries, so "a|b|c" gives 3. The
            // empty-string check is needed because splitting "" yields one element and would
            // report 1 page; books without thumbnails also get 0.
            int pageCount = 0;
            if (bean.hasCatalogsThumbnail()) {
                if (bean.getCatalogsThumbnail().equals("")) {
                    pageCount = 0;
                } else {
                    pageCount = bean.getCatalogsThumbnail().split("\\|").length;
                }
            }
            mTxtBookName.setText("已完成" + pageCount + "页");

            if (LOAD_BITMAP == null) {
                LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
            }
            if (NO_LOAD_BITMAP == null) {
                NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_answer);
            }
            // The runnable makes a blocking HTTP request, then hands the chosen URL to mHandler
            // for the actual image display.
            mLoadImageUtil.loadImage(position, new Runnable() {
                @Override
                public void run() {
                    try {
                        String imageUrl;

                        // The thumbnail is preferred over the full cover photo, and the same file
                        // name is reused for the fallback host.
                        if (bean.hasCoverThumbnail()) {
                            imageUrl = VZyGlobal.URL_BOOK_PHOTO + bean.getCoverThumbnail();
                        } else {
                            imageUrl = VZyGlobal.URL_BOOK_PHOTO + bean.getCoverPhoto();
                        }

                        URL url = new URL(imageUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                        // 主地址不可用时改用备用地址
                        int responseCode;
                        // The connection is opened only to read the status and is always
                        // disconnected; an IOException is mapped to -1 so that it also triggers
                        // the fallback.
                        try {
                            responseCode = conn.getResponseCode();
                        } catch (IOException e) {
                            responseCode = -1;
                        } finally {
                            conn.disconnect();
                        }
                        // Any status other than 200, such as 404 or -1, switches to
                        // URL_BOOK_PHOTO1.
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            if (bean.hasCoverThumbnail()) {
                                imageUrl = VZyGlobal.URL_BOOK_PHOTO1 + bean.getCoverThumbnail();
                            } else {
                                imageUrl = VZyGlobal.URL_BOOK_PHOTO1 + bean.getCoverPhoto();
                            }
                        }

                        final String finalImageUrl = imageUrl;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the handler's thread so mImgHead is updated there, with
                                // the two placeholder bitmaps passed along.
                                BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
                                bitmapUtils.display(mImgHead, finalImageUrl, LOAD_BITMAP, NO_LOAD_BITMAP);
                            }
                        });
                    } catch (MalformedURLException e) {
                        // A malformed URL or I/O failure leaves the image unchanged apart from a
                        // logged stack trace.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            // 设置学科
            if (bean.hasSubjectId()) {
                // The background is coloured only when a subject id is present; with several
                // matches, the last subject name is shown.
                for (VZySubject subject : VZyGlobal.getSubjectList()) {
                    if (subject.getId() == bean.getSubjectId()) {
                        mTextSubject.setText(subject.getName());
                    }
                }
                // 改变背景
                VZySubjectColorUtil.changeTextBackground(bean.getSubjectId(), mTextSubject);
            }

            // 设置年级
            if (bean.hasGradeId()) {
                mTextGrade.setText(getGradeNameByPosition(position));
            }

            if (bean.hasVersion())
                mTextPress.setText(bean.getVersion() + "版");

            //判断是否弹出多选按钮
            if (isShowDelete) {
                // Checkbox state is rebuilt from mCheckIndex on every update, so a reused row
                // reflects its current position rather than whichever row it showed before.
                mCheckDelete.setVisibility(View.VISIBLE);
                //判断当前按钮是否被选中
                if (mCheckIndex.contains(position)) {
                    mCheckDelete.setChecked(true);
                } else {
                    mCheckDelete.setChecked(false);
                }
            } else {
                mCheckDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(int viewId, View v) {

            // viewId is treated as the row's position in mBookList.
            if (v == mCheckDelete) {
                //添加选中item
                if (mCheckDelete.isChecked()) {
                    //把当前被点击的item放入到集合中
                    mCheckIndex.add(viewId);
                    mCheckDelete.setChecked(true);
                } else {
                    // Boxing makes this remove the matching value; passing the plain int would
                    // remove by index instead.
                    mCheckIndex.remove(Integer.valueOf(viewId));
                    mCheckDelete.setChecked(false);
                }
            } else {
                // 跳转到添加答案页面
                VParams params = VZyUploadingTaskActivity.this.createTransmitData(
                        VZyAddBookAnswerWorkActivity.KEY_BOOK, mBookList.get(viewId));
                // Outside the checkbox, a tap opens the add-answer page for the book at this
                // position.
                VZyUploadingTaskActivity.this.startActivity(
                        VZyUploadingTaskActivity.this.createIntent(VZyAddBookAnswerWorkActivity.class, params));
            }
        }
    }
}
