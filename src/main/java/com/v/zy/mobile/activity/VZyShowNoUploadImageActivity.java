/*
 * Shows a local image file in a zoomable view and offers a delete button. Delete reports the
 * image's index to the listener under event "9019" and closes the screen.
 */
package com.v.zy.mobile.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.ImageZoomView;
import com.v.zy.mobile.SimpleZoomListener;
import com.v.zy.mobile.ZoomState;
import com.v.zy.mobile.batchSelection.Util;
import com.v.zy.other.VZyTitle2Activity;

import java.io.File;
import java.io.FileNotFoundException;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

/**
 * @说明: 查看本地图片
 */
@VLayoutTag(value = R.layout.show_no_upload_image, initParent = true)
public class VZyShowNoUploadImageActivity extends VZyTitle2Activity {

	public static final VParamKey<Bitmap> KEY_IMAGE = new VParamKey<Bitmap>(null);
	public static final VParamKey<Integer> KEY_INDEX = new VParamKey<Integer>(null);
	public static final VParamKey<String> KEY_DELETE = new VParamKey<String>(null);
	public static final VParamKey<String> KEY_IMAGE_PATH = new VParamKey<String>(null);
	
	@VViewTag(R.id.lay)
	private LinearLayout mLayout;
	@VViewTag(R.id.btn_delete)
	private ImageButton mBtnDelete;
	private int mIndex;
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("查看图片");
		
		// The view and the touch listener share one ZoomState. Pan 0.5/0.5 with zoom 1 centres the
		// image at normal scale, and notifyObservers applies that starting state.
		ImageZoomView mZoomView1 = new ImageZoomView(getContext());
		ZoomState mZoomState = new ZoomState();
		mZoomView1.setZoomState(mZoomState);
		SimpleZoomListener mZoomListener = new SimpleZoomListener();
		mZoomListener.setZoomState(mZoomState);
		mZoomView1.setOnTouchListener(mZoomListener);
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
		
		Util mUil = new Util(this);
		
		try {
			// The file at KEY_IMAGE_PATH is decoded through Util with 200, 200 arguments. If the
			// file is missing, the view is still added, just without an image.
			Bitmap b = mUil.getPathBitmap(Uri.fromFile(new File(getTransmitData(KEY_IMAGE_PATH))), 200, 200);
			mZoomView1.setImage(b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		mIndex = getTransmitData(KEY_INDEX);
		
		// Any non-null KEY_DELETE value hides the delete button.
		if(getTransmitData(KEY_DELETE) != null)
			mBtnDelete.setVisibility(View.GONE);
		else
			mBtnDelete.setVisibility(View.VISIBLE);
		
		mLayout.addView(mZoomView1,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	}
	@Override
	public void onClick(View v){
		super.onClick(v);
		if(v == mBtnDelete){
			// The index sent is the KEY_INDEX value read at load, and the screen closes right
			// after.
			notifyListener("9019",mIndex);
			finish();
		}
	}
}
