/*
 * Shows the device's image folders and a grid of one folder's images, lets the user pick up to
 * five pages in order or take a new photo, and uploads the chosen files as answers for one test
 * paper. onLoadingView reads the caller's listener, position, paper id and operate code, then
 * builds the folder list through Util and fills mImagePaths from the "Camera" folder or the first
 * folder, in reverse file order. Grid cell 0 is a camera tile, and every other cell maps to
 * mImagePaths at its position minus one. mSelectIndex keeps the chosen indices in selection order,
 * and that order sets the page order of the upload. Thumbnails load through Util and are cached as
 * soft references in mBitmaps, which finish recycles.
 */
package com.v.zy.mobile.batchSelection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyShowCameraActivity;
import com.v.zy.mobile.dialog.VZyWaitingUploadDialog;
import com.v.zy.mobile.listener.IVZyFinishChosePictureTestPaperListener;
import com.v.zy.mobile.listener.IVZyShowPicListener;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZyGetPhotoConfig;
import com.v.zy.mobile.util.VZyImageUtil;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.other.VZyImagePath;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.photogrally)
public class ImageTestPaperActivity extends AVUMActivity implements IVZyShowPicListener, IVAdapterDelegate, IVClickDelegate {

    /**
     * Keys for the data sent by the caller. onLoadingView reads all four and unboxes the Integer
     * values with intValue, so position and operate must both be supplied.
     */
    public static final VParamKey<IVZyFinishChosePictureTestPaperListener> KEY_LISTENER = new VParamKey<IVZyFinishChosePictureTestPaperListener>(null);
    public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);
    public static final VParamKey<Integer> KEY_OPERATE = new VParamKey<Integer>(null);
    public static final VParamKey<Long> KEY_PAPER_ID = new VParamKey<Long>(null);

    /**
     * Created when the camera tile is tapped, and it holds the capture file paths. It is read when
     * the photo result arrives and destroyed on failure or in finish.
     */
    private VZyImagePath mPath;
    /**
     * Photo settings built together with mPath; they are handed back to VGetPictureUtil in
     * onActivityResult.
     */
    private VParams mParams;

    /**
     * 监听器
     */
    private IVZyFinishChosePictureTestPaperListener mListener;

    /**
     * 试卷位置
     */
    private int mPosition;

    /**
     * 标识
     */
    private long mBid;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        mListener = getTransmitData(KEY_LISTENER);
        mPosition = getTransmitData(KEY_POSITION).intValue();
        mBid = getTransmitData(KEY_PAPER_ID);
        mOperate = getTransmitData(KEY_OPERATE).intValue();

        mBitmaps = new HashMap<String, SoftReference<Bitmap>>();
        util = new Util(this);
        localList = util.LocalImgFileList();

        mSelectIndex = new ArrayList<Integer>();
        mListFileSelect = -1;
        // Scans every folder: "Camera" becomes the selected folder and its files are copied in
        // reverse order, and the index of a "vzy" folder is remembered so it can be removed.
        if (localList != null) {
            int little = -1;
            for (int i = 0; i < localList.size(); i++) {
                String filename = localList.get(i).filename;
                if (filename.equals("Camera")) {
                    mListFileSelect = i;
                    FileTraversal fileTraver = localList.get(mListFileSelect);
                    mImagePaths = new ArrayList<String>();
                    int count = fileTraver.filecontent.size();
                    for (int k = count - 1; k >= 0; k--)
                        mImagePaths.add(fileTraver.filecontent.get(k));
                } else if (filename.equals("vzy"))
                    little = i;
            }

            // Removing the "vzy" entry shifts every later index down by one, so the selected index
            // moves too when it came after it; e.g. vzy at 1 and Camera at 3 leaves Camera at 2.
            if (little != -1) {
                localList.remove(little);
                if (little < mListFileSelect)
                    mListFileSelect--;
            }

            // 没有拍照
            if (mListFileSelect == -1 && !localList.isEmpty()) {
                // With no Camera folder, the first remaining folder is shown. If localList is
                // empty, mImagePaths stays null and the grid shows no cells.
                mListFileSelect = 0;
                FileTraversal fileTraver = localList.get(mListFileSelect);
                mImagePaths = new ArrayList<String>();
                int count = fileTraver.filecontent.size();
                for (int k = count - 1; k >= 0; k--)
                    mImagePaths.add(fileTraver.filecontent.get(k));
            }
        }
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();

        // The folder list starts hidden; both adapters are refreshed so they show the data
        // gathered in onLoadingView.
        mListFiles.setVisibility(View.GONE);
        ((BaseAdapter) mListFiles.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) imgGridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public AVAdapterItem createAdapterItem(View adapterView, int position, int type) {
        // One delegate serves both views: the grid gets ImageItem, and any other view, the folder
        // list, gets ImgFileItem.
        if (adapterView == imgGridView)
            return new ImageItem();
        else
            return new ImgFileItem();
    }

    @Override
    public int getAdapterItemCount(View adapterView) {
        if (adapterView == imgGridView) {
            // One extra cell holds the camera tile at position 0; e.g. 7 images give 8 cells. Null
            // paths give zero cells, so no camera tile appears either.
            return mImagePaths != null ? mImagePaths.size() + 1 : 0;
        } else {
            // Unlike onLoadingView, this reads localList without a null check.
            return localList.size();
        }
    }

    /**
     * Left empty; thumbnails arrive through the ImgCallBack passed to util.imgExcute.
     */
    @Override
    public void loadBitmapSucceed(final String path, final Bitmap bitmap) {

    }

    @Override
    public void finish() {
        // Recycles each cached thumbnail that is still reachable and releases the capture paths
        // before the activity closes.
        Iterator iter = mBitmaps.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            SoftReference<Bitmap> bsr = mBitmaps.get(key);
            if (bsr.get() != null) {
                Bitmap bitmap = bsr.get();
                bitmap.recycle();
            }
        }
        if (mPath != null)
            mPath.destroy();
        System.gc();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnUpload) {
            // Disabled so a second tap cannot start another upload while this one runs.
            mBtnUpload.setClickable(false);
            ArrayList<String> fileList = new ArrayList<String>();
            // Files are added in selection order, so the page numbers shown on the grid match the
            // upload order. Each file is scaled first, and the scaled path is what gets sent.
            for (int num : mSelectIndex)
                fileList.add(VZyImageUtil.scaleFromFile(mImagePaths.get(num)));

            VZyPendingTestPaper book = new VZyPendingTestPaper();
            book.setId(mBid);
            // 等待对话框
            final VZyWaitingUploadDialog dialog = new VZyWaitingUploadDialog();
            // The waiting dialog goes to the task listener, and mOperate and mPosition are passed
            // through unchanged.
            VZyGlobal.getRequester().modifyTestPaperAnswer(
                    "waitRequester", mOperate, book, fileList, mPosition,
                    new VZyWaitingDialogTaskListener(this, dialog) {

                        @Override
                        public void taskStarted() {
                            super.taskStarted();
                        }

                        @Override
                        protected void taskSucceed(VReqResultContext context) {
                            // The updated paper is read from model argument 0 of the result.
                            VZyPendingTestPaper resultBook = context.getModelArg(0, new VZyPendingTestPaper());
                            // The activity finishes, which recycles its cached bitmaps, before the
                            // listener receives the result.
                            ImageTestPaperActivity.this.finish();
                            mListener.finishPickPicture(resultBook);
                        }

                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VGetPictureUtil handles the camera and crop result using the mParams built when the
        // camera tile was tapped, so mPath must still be set here.
        VGetPictureUtil.handleActivityResult(this, mParams, new VGetPictureUtil.IVGetPictureListener() {

            @Override
            public void onGetSucceed(Bitmap bitmap) {
                VZyPendingTestPaper book = new VZyPendingTestPaper();
                book.setId(mBid);
                ArrayList<String> listPath = new ArrayList<String>();
                // Only the single captured image is uploaded, and it is sent without the scaling
                // that the grid upload applies.
                listPath.add(mPath.getImagePath());
                VZyGlobal.getRequester().modifyTestPaperAnswer(
                        "waitRequester", mOperate, book, listPath, mPosition,
                        new VZyWaitingDialogTaskListener(ImageTestPaperActivity.this) {
                            @Override
                            protected void taskSucceed(VReqResultContext context) {
                                VZyPendingTestPaper resultBook = context.getModelArg(0, new VZyPendingTestPaper());
                                ImageTestPaperActivity.this.finish();
                                // Reports through takePictureClick rather than finishPickPicture,
                                // which tells the caller apart a new photo from a grid selection.
                                mListener.takePictureClick(resultBook);
                            }
                        });
            }

            @Override
            public void onGetFailed(String error) {
                showToast("操作失败: " + error);
                operatorFailed();
            }

            @Override
            public void onGetCanceled(int integer) {
                // The cancel code picks the message; any other code shows no message, but mPath is
                // still released.
                if (integer == 2) {
                    // 从图库选择取消
                    ImageTestPaperActivity.this.showToast("您取消了选择图片");
                } else if (integer == 1) {
                    // 拍照取消
                    ImageTestPaperActivity.this.showToast("您取消了拍照");
                } else if (integer == 3) {
                    // 裁剪取消
                    ImageTestPaperActivity.this.showToast("您取消了裁剪");
                }
                operatorFailed();
            }

        }, requestCode, resultCode, data);
    }

    /**
     * Drops the capture paths after a failed or cancelled photo; mPath must be non-null when this
     * runs.
     */
    private void operatorFailed() {
        mPath.destroy();
        mPath = null;
    }

    /**
     * One row of the folder list, showing the folder name, its file count and its first file as
     * the thumbnail.
     */
    @VLayoutTag(R.layout.imgfileadapter)
    public class ImgFileItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.filephoto_imgview)
        private ImageView mImageView;
        @VViewTag(R.id.filename_textview)
        private TextView mTxtFileName;
        @VViewTag(R.id.filecount_textview)
        private TextView mTxtFileCount;

        @Override
        public void update(final int num) {
            final FileTraversal fileTraver = localList.get(num);
            mTxtFileName.setText(fileTraver.filename);
            mTxtFileCount.setText((fileTraver.filecontent.size()) + "");
            // Reads the first file, so every folder must hold at least one. Folder thumbnails are
            // not stored in mBitmaps; only grid thumbnails are cached.
            String path = fileTraver.filecontent.get(0);
            if (mBitmaps.containsKey(path) && (mBitmaps.get(path).get() != null)) {
                mImageView.setImageBitmap(mBitmaps.get(path).get());
            } else {
                mImageView.setImageResource(R.drawable.imgbg);
                util.imgExcute(mImageView, new ImgCallBack() {
                            @Override
                            public void resultImgCall(ImageView mImageView, Bitmap bitmap) {
                                mImageView.setImageBitmap(bitmap);
                            }
                        }, fileTraver.filecontent.get(0) == null ? null :
                        fileTraver.filecontent.get(0));
            }
        }

        @Override
        public void onItemClick(int position, View v) {
            // Choosing a folder replaces the grid contents, reversed as in onLoadingView, and
            // clears the selection, because the old indices point into the previous list.
            mListFileSelect = position;
            FileTraversal fileTraver = localList.get(mListFileSelect);
            mImagePaths = new ArrayList<String>();
            int count = fileTraver.filecontent.size();
            for (int k = count - 1; k >= 0; k--)
                mImagePaths.add(fileTraver.filecontent.get(k));
            mSelectIndex.clear();
            ((BaseAdapter) imgGridView.getAdapter()).notifyDataSetChanged();
        }

    }

    @VViewTag(R.id.list_file_list)
    private ListView mListFiles;

    /**
     * Index in localList of the folder shown in the grid; DownImageCallBack compares against it to
     * ignore loads from an earlier folder.
     */
    private int mListFileSelect;

    @VViewTag(R.id.gridView1)
    private GridView imgGridView;
    /**
     * Thumbnail cache keyed by file path. Soft references can be cleared under memory pressure, so
     * every read checks get() for null.
     */
    HashMap<String, SoftReference<Bitmap>> mBitmaps;
    Util util;
    List<FileTraversal> localList;

    List<String> mImagePaths;

    @VViewTag(R.id.btn_back)
    private ImageButton mBtnBack;

    /* top button */
    @VViewTag(R.id.btn_upload)
    private Button mBtnUpload;

    /**
     * Selected indices into mImagePaths, in the order they were chosen, five at most; an index's
     * place in this list becomes its page number.
     */
    private ArrayList<Integer> mSelectIndex;
    private int mOperate;

    /**
     * Removes the index by value. indexOf is needed because remove(int) on this list would treat
     * the number as a position.
     */
    private void movePosition(int position) {
        if (mSelectIndex.contains(position))
            mSelectIndex.remove(mSelectIndex.indexOf(position));
    }

    @VLayoutTag(R.layout.imgsitem)
    private class ImageItem extends AVAdapterItem implements IVItemClickDelegate {
        @VViewTag(R.id.imageView1)
        private ImageView mImage;

        @VViewTag(R.id.checkBox1)
        private CheckBox checkBox;

        @VViewTag(R.id.check_little)
        private CheckBox checkLittle;

        @Override
        public void update(final int num) {
            // Cell 0 is the camera tile. Its checkboxes and label are reset because a reused cell
            // may last have shown an image.
            if (num == 0) {
                mImage.setImageResource(R.drawable.icon_camera_white);
                mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mImage.setBackgroundColor(getResources().getColor(R.color.color_6));
                checkLittle.setVisibility(View.GONE);
                checkBox.setChecked(false);
                checkLittle.setChecked(false);
                checkBox.setText("");
                mImage.setTag("first");
            } else {
                // Grid positions are shifted down by one to index mImagePaths.
                final int _position = num - 1;
                mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImage.setBackgroundDrawable(null);
                checkLittle.setVisibility(View.VISIBLE);

                String path = mImagePaths.get(_position);
                if (mBitmaps.containsKey(path) && (mBitmaps.get(path).get() != null)) {
                    // The tag records which path this view expects, so a late load for a reused
                    // view can be rejected.
                    mImage.setTag(mImagePaths.get(_position));
                    mImage.setImageBitmap(mBitmaps.get(path).get());
                } else {
                    mImage.setImageResource(R.drawable.imgbg);
                    mImage.setTag(mImagePaths.get(_position));
                    util.imgExcute(mImage, new DownImageCallBack(mListFileSelect, _position),
                            (mImagePaths.get(_position) == null) ? null :
                                    mImagePaths.get(_position));

                }
                if (mSelectIndex.contains(_position)) {
                    checkBox.setChecked(true);
                    checkLittle.setChecked(true);
                    // The page number is the index's place in the selection plus one; e.g.
                    // selecting image 4 and then image 2 labels them page 1 and page 2.
                    checkBox.setText("第" + (mSelectIndex.indexOf(_position) + 1) + "页");
                } else {
                    checkBox.setChecked(false);
                    checkLittle.setChecked(false);
                    checkBox.setText("");
                }
            }
        }

        @Override
        public void onItemClick(int position, View v) {
            // Tapping the camera tile only prepares mPath and mParams; the photo result comes back
            // through onActivityResult.
            if (position == 0) {
                mPath = new VZyImagePath(ImageTestPaperActivity.this);
                mParams = VZyGetPhotoConfig.GetPhotoConfig(ImageTestPaperActivity.this, mPath.getFile(), mPath.getFile1(),
                        mPath.getFile2(), true, 100);
            } else {
                // 图片从 0 开始
                final int _position = position - 1;
                // A tap on the small checkbox toggles the selection, and a tap anywhere else on
                // the cell opens the full image.
                if (v == checkLittle) {
                    // checkBox mirrors checkLittle in update, so its checked state tells whether
                    // this index is already selected.
                    if (checkBox.isChecked())
                        movePosition(_position);
                    else {
                        // With five already chosen, the fifth is dropped so the new image becomes
                        // page 5; e.g. selection [3,0,7,2,9] followed by a tap on 5 gives
                        // [3,0,7,2,5].
                        if (mSelectIndex.size() == 5)
                            mSelectIndex.remove(4);
                        mSelectIndex.add(_position);
                    }
                    ((BaseAdapter) imgGridView.getAdapter()).notifyDataSetChanged();
                } else {
                    VParams data = createTransmitData(VZyShowCameraActivity.KEY_PATH, mImagePaths.get(_position));
                    startActivity(createIntent(VZyShowCameraActivity.class, data));
                }
            }
        }
    }

    /**
     * Callback for grid thumbnails that keeps the folder and index as they were when the load was
     * requested.
     */
    private class DownImageCallBack implements ImgCallBack {

        private int mGridIndex;
        private int mListIndex;
        private String mLoadPath;

        public DownImageCallBack(int mListIndex, int mGridIndex) {
            this.mListIndex = mListIndex;
            this.mGridIndex = mGridIndex;
            // The path is captured now, so the cache key stays the requested file even if
            // mImagePaths is later replaced.
            this.mLoadPath = mImagePaths.get(mGridIndex);
        }

        @Override
        public void resultImgCall(final ImageView img, Bitmap bitmap) {
            // Shows the bitmap only if the same folder is still selected and the view's tag still
            // matches the path at this index, meaning the cell was not reused for another image.
            if (mListIndex == mListFileSelect) {
                if (img.getTag().toString().equals(mImagePaths.get(mGridIndex))) {
                    img.setImageBitmap(bitmap);
                }
            }
            String path = mLoadPath;
            // The bitmap is cached under its path whether or not it was shown, unless the cache
            // already holds a live entry for that path.
            if (!mBitmaps.containsKey(path)
                    || (mBitmaps.get(path).get() == null)) {
                SoftReference<Bitmap> bitmapSoftReference = new SoftReference<Bitmap>(bitmap);
                mBitmaps.put(path, bitmapSoftReference);
            }
        }

    }
}
