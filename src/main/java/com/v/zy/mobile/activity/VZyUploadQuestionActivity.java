/*
 * Collects up to two pictures for one question of the selected chapter and submits them for
 * review. Each picture slot is either empty or filled. Tapping an empty slot sets isNum1 to that
 * slot and opens a camera-or-album dialog. onFunctionItemClick then creates a fresh VZyImagePath
 * and stores the pick configuration in mParams. onActivityResult hands mParams to VGetPictureUtil,
 * whose callbacks fill or discard the slot chosen by isNum1, so that flag must stay unchanged from
 * dialog to result. Tapping a filled slot opens a preview, and a "9019" notification clears a
 * slot. finish releases whatever paths remain.
 */
package com.v.zy.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyFunctionChoiceDialog;
import com.v.zy.mobile.listener.VZyFunctionListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.model.VZyPendingQuestion;
import com.v.zy.other.VZyImagePath;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(initParent = true, value = R.layout.upload_question)
@VNotificationTag("9019")
public class VZyUploadQuestionActivity extends VZyTitle2Activity implements VZyFunctionListener, IVNotificationDelegate {
    /**
     * Key for the question position read in onLoadingView.
     */
    public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);

    private int mPosition;

    /**
     * Configuration from the most recent GetPhotoConfig call; it is reused by the next
     * onActivityResult, so only one pick can be pending at a time.
     */
    private VParams mParams;

    @VViewTag(R.id.btn_photo1)
    private ImageButton mImage1;
    @VViewTag(R.id.btn_photo2)
    private ImageButton mImage2;
    @VViewTag(R.id.btn_upload)
    private Button mBtnCommit;
    @VViewTag(R.id.txt_num)
    private TextView mTxtNum;

    /**
     * A null path, or one without a bitmap, counts as an empty slot both for taps and for the
     * submit check.
     */
    private VZyImagePath mPath1;
    private VZyImagePath mPath2;
    /**
     * Selects the slot that the pending pick belongs to: true means slot 1, false means slot 2.
     */
    private boolean isNum1 = true;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Treated as zero-based: position 0 is shown and submitted as question 1.
        mPosition = getTransmitData(KEY_POSITION);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        updateTitle("提交问题");
        mTxtNum.setText("当前题目：" + VZyGlobal.getSelectedChapter().getName() + "/第" + (mPosition + 1) + "题");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mImage1) {
            if (mPath1 != null && mPath1.hasImageBitmap()) {
                // A filled slot opens the preview with its path and index 1 or 2, the same values
                // onNotifyListener reads to decide which slot to clear.
                startActivity(createIntent(VZyShowNoUploadImageActivity.class, createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, mPath1.getImagePath())
                        .set(VZyShowNoUploadImageActivity.KEY_INDEX, 1)));
            } else {
                isNum1 = true;
                // The user's choice comes back through onFunctionItemClick, with labels from
                // getFunctionItemContent.
                VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, this);
                showDialog(dialog);
            }
        }
        if (v == mImage2) {
            if (mPath2 != null && mPath2.hasImageBitmap()) {
                startActivity(createIntent(VZyShowNoUploadImageActivity.class, createTransmitData(VZyShowNoUploadImageActivity.KEY_IMAGE_PATH, mPath2.getImagePath())
                        .set(VZyShowNoUploadImageActivity.KEY_INDEX, 2)));
            } else {
                isNum1 = false;
                VZyFunctionChoiceDialog dialog = new VZyFunctionChoiceDialog(null, this);
                showDialog(dialog);
            }
        } else if(v == mBtnCommit){
            // At least one slot must hold a picture. A slot without one is sent as null.
            if((mPath1 == null || !mPath1.hasImageBitmap()) && (mPath2 == null || !mPath2.hasImageBitmap())){
                showToast("请先拍照");
            }else{
                String path1 = null;
                String path2 = null;
                if(mPath1 != null && mPath1.hasImageBitmap()){
                    path1 = mPath1.getImagePath();
                }
                if(mPath2 != null && mPath2.hasImageBitmap()){
                    path2 = mPath2.getImagePath();
                }
                VZyPendingQuestion question = new VZyPendingQuestion();
                question.setAnswererId(VZyGlobal.getUser().getId());
                question.setChapterId(VZyGlobal.getSelectedChapter().getId());
                // Same 1-based number as the heading, e.g. position 4 is sent as 5.
                question.setNumber(mPosition + 1);
                // On success the activity finishes, and the overridden finish destroys both image
                // paths.
                VZyGlobal.getRequester().applyQuestionWithTask("h", question, path1, path2, new VZyWaitingDialogTaskListener(this) {
                    @Override
                    protected void taskSucceed(VReqResultContext result) {
                        VZyUploadQuestionActivity.this.showToast("题目已提交审核");
                        VZyUploadQuestionActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * A null bitmap puts the plus placeholder back, which onNotifyListener uses when a slot is
     * cleared.
     */
    protected void updateQuestionImage1(Bitmap bitmap) {
        if (bitmap != null) {
            mImage1.setImageBitmap(bitmap);
        } else {
            mImage1.setImageResource(R.drawable.btn_answer_plus);
        }
    }

    protected void updateQuestionImage2(Bitmap bitmap) {
        if (bitmap != null) {
            mImage2.setImageBitmap(bitmap);
        } else {
            mImage2.setImageResource(R.drawable.btn_answer_plus);
        }
    }

    @Override
    public void onFunctionItemClick(int position) {
        // Position 0 is the camera entry and any other position is the album entry. The branches
        // differ only in the boolean passed to GetPhotoConfig, and each replaces the target slot's
        // path with a new one before the pick starts.
        if (position == 0) {
            if (isNum1) {
                mPath1 = new VZyImagePath(this);
                mParams = VZyGetPhotoConfig.GetPhotoConfig(this, mPath1.getFile(), mPath1.getFile1(), mPath1.getFile2(), true, 100);
            } else {
                mPath2 = new VZyImagePath(this);
                mParams = VZyGetPhotoConfig.GetPhotoConfig(this, mPath2.getFile(), mPath2.getFile1(), mPath2.getFile2(), true, 100);
            }
        } else {
            if (isNum1) {
                mPath1 = new VZyImagePath(this);
                mParams = VZyGetPhotoConfig.GetPhotoConfig(this, mPath1.getFile(), mPath1.getFile1(), mPath1.getFile2(), false, 100);
            } else {
                mPath2 = new VZyImagePath(this);
                mParams = VZyGetPhotoConfig.GetPhotoConfig(this, mPath2.getFile(), mPath2.getFile1(), mPath2.getFile2(), false, 100);
            }
        }
    }

    @Override
    public String getFunctionItemContent(int position, int id) {
        // Labels follow the same rule: 0 is "take photo", anything else is "choose from album"; id
        // is ignored.
        if (position == 0) {
            return "拍照";
        } else {
            return "从相册选取";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is routed here with the latest mParams, and the callbacks apply it
        // to the slot named by isNum1.
        VGetPictureUtil.handleActivityResult(this, mParams, new VGetPictureUtil.IVGetPictureListener() {
            public void onGetSucceed(Bitmap bitmap) {
                if (isNum1) {
                    // Keeps the bitmap on the slot's path object and shows it on the button.
                    mPath1.setImage(bitmap);
                    updateQuestionImage1(bitmap);
                } else {
                    mPath2.setImage(bitmap);
                    updateQuestionImage2(bitmap);
                }
            }

            public void onGetFailed(String tag) {
                showToast("操作失败: " + tag);
                // Failure and cancel both discard the target slot's path, returning the slot to
                // null.
                operatorFailed();
            }

            public void onGetCanceled(int tag) {
                // 2: album, 1: camera, 3: clip
                if (tag == 2) {
                    showToast("您取消了选择图片");
                } else if (tag == 1) {
                    showToast("您取消了拍照");
                } else if (tag == 3) {
                    showToast("您取消了裁剪");
                }

                operatorFailed();
            }
        }, requestCode, resultCode, data);
    }

    /**
     * Calls destroy without a null check, relying on onFunctionItemClick having created the target
     * slot's path before the pick began.
     */
    private void operatorFailed() {
        if (isNum1) {
            mPath1.destroy();
            mPath1 = null;
        } else {
            mPath2.destroy();
            mPath2 = null;
        }
    }

    @Override
    public void onNotifyListener(String flag, Object obj) {
        // obj must be an Integer: 1 clears slot 1 and any other value clears slot 2. The button is
        // reset even when the path was already null.
        if (flag.equals("9019")) {
            if ((Integer) obj == 1) {
                if (mPath1 != null) {
                    mPath1.destroy();
                }
                mPath1 = null;
                updateQuestionImage1(null);
            } else {
                if (mPath2 != null) {
                    mPath2.destroy();
                }
                mPath2 = null;
                updateQuestionImage2(null);
            }
        }
    }

    @Override
    public void finish() {
        // Releases both paths before closing, whether the user leaves or a submit succeeded.
        if (mPath1 != null) {
            mPath1.destroy();
        }
        if (mPath2 != null) {
            mPath2.destroy();
        }
        super.finish();
    }
}
