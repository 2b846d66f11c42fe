/*
 * Asks the user to confirm unlocking a book. It shows the user's current score, the book's volume,
 * its matching version and its version text. The labels are filled in onLoadedView from VZyGlobal
 * lookups keyed by the book's ids. Confirming calls the listener's unlockBook and then closes,
 * while cancel or the outer layout only close.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.IVZyUnlockBookListener;
import com.v.zy.model.VZyBook;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Description:
 * 解锁书籍时弹出确认的对话框
 */
@VLayoutTag(R.layout.prompt_box)
public class VZyUnlockBookDialog extends AVDialog implements IVClickDelegate {
    @VViewTag(R.id.btn_layout_full)
    private RelativeLayout mBtnLayoutFull;
    @VViewTag(R.id.txt_enery_now)
    private TextView mTxtEneryNow;
    @VViewTag(R.id.txt_volume)
    private TextView mTxtVolume;
    @VViewTag(R.id.txt_mating_version)
    private TextView mTxtMatingVersion;
    @VViewTag(R.id.txt_version)
    private TextView mTxtVersion;
    @VViewTag(R.id.btn_commit)
    private Button mBtnCommit;
    @VViewTag(R.id.btn_cancel)
    private Button mBtnCancel;
    private IVZyUnlockBookListener mListener;
    private VZyBook mBook;

    public VZyUnlockBookDialog(IVZyUnlockBookListener listener, VZyBook book) {
        mListener = listener;
        mBook = book;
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
        // The score is read when the views load, so it shows the value at the moment the dialog
        // opens.
        mTxtEneryNow.setText("你目前的活力：" + VZyGlobal.getUser().getScore());
        // The two lookups use different key types: the volumes map is keyed by Long and the book
        // version map by String, so each id is converted to match. Each id must be present in its
        // map, because getName is called directly on the result.
        mTxtVolume.setText(VZyGlobal.getHashVolumesList().get(Long.valueOf(mBook.getVolumesId())).getName());
        mTxtMatingVersion.setText(VZyGlobal.getHashBookVersionList().get(String.valueOf(mBook.getBookVersionId())).getName());
        mTxtVersion.setText(mBook.getVersion());
    }

    /**
     * 实现IVClickDelegate方法 - 当按钮被点击时回调
     */
    @Override
    public void onClick(View view) {
        if (view == mBtnLayoutFull || view == mBtnCancel) {
            close();
        } else if (view == mBtnCommit) {
            // The listener is told before the dialog closes.
            mListener.unlockBook();
            close();
        }
    }
}
