/*
 * Hub screen that shows the size of two global book lists and links to the related screens. The
 * apply list is shown as "uploading" and the upload list as "uploaded", and both are written on
 * load. When notification "9023" arrives the uploading count is refreshed, and "9035" refreshes
 * the uploaded count. Each refresh goes through mHandler, so the TextView is updated on the
 * handler's thread rather than the worker thread.
 */
package com.v.zy.mobile.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.upload_task)
@VNotificationTag({"9023", "9035"})
public class VZyUploadTaskActivity extends AVUMActivity implements IVClickDelegate, IVNotificationDelegate {
    @VViewTag(R.id.btn_back)
    private ImageView mBtnBack;
    @VViewTag(R.id.btn_uploaded)
    private RelativeLayout mBtnUploaded;
    @VViewTag(R.id.btn_uploading)
    private RelativeLayout mBtnUploading;
    @VViewTag(R.id.btn_upload_answer)
    private Button mBtnUploadAnswer;
    @VViewTag(R.id.txt_uploading_num)
    private TextView mTxtUploadingNum;
    @VViewTag(R.id.txt_uploaded_num)
    private TextView mTxtUploadedNum;

    // The no-argument Handler binds to the looper of the thread that constructs the activity, and
    // the notification refreshes post to that thread.
    private Handler mHandler = new Handler();

    @Override
    protected void onLoadedView() {
        super.onLoadedView();

        // Format is "共N册" (N volumes in total), e.g. a list of 3 shows "共3册".
        mTxtUploadingNum.setText("共" + VZyGlobal.getApplyBookList().size() + "册");
        mTxtUploadedNum.setText("共" + VZyGlobal.getUploadBookList().size() + "册");
    }

    // Back finishes, and each of the other three buttons starts its own screen.
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnUploading) {
            startActivity(VZyUploadingTaskActivity.class);
        } else if (v == mBtnUploaded) {
            startActivity(VZyUploadedTaskActivity.class);
        } else if (v == mBtnUploadAnswer) {
            startActivity(VZyAddBookCoverWorkActivity.class);
        }
    }

    public void onNotifyListener(String flag, Object obj) {
        if (flag.equals("9023")){
            // The thread only posts. The list size is read inside the runnable when it runs, so it
            // reflects the list at that moment, not at notification time.
            new Thread(){
                public void run(){
                    mHandler.post(new Runnable() {
                        public void run() {
                            mTxtUploadingNum.setText("共" + VZyGlobal.getApplyBookList().size() + "册");
                        }
                    });
                }
            }.start();
        }else if(flag.equals("9035")){
            new Thread(){
                public void run(){
                    mHandler.post(new Runnable() {
                        public void run() {
                            mTxtUploadedNum.setText("共" + VZyGlobal.getUploadBookList().size() + "册");
                        }
                    });
                }
            }.start();
        }
    }
}
