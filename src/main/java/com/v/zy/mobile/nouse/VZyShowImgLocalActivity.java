/*
 * Full-screen viewer for a drawable resource id passed in as KEY_RID, shown in a zoomable view
 * inside the lay_full container. A single ZoomState is shared by the view and its touch listener,
 * so gestures the listener handles change what the view draws.
 */
package com.v.zy.mobile.nouse;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.ImageZoomView;
import com.v.zy.mobile.SimpleZoomListener;
import com.v.zy.mobile.ZoomState;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.show_image_local, initParent = true)
public class VZyShowImgLocalActivity extends VZyTitle2Activity {
	public static final VParamKey<Integer> KEY_RID = new VParamKey<Integer>(null);

	@VViewTag(R.id.lay_full)
	private LinearLayout mImage;
	private int rid;

	ImageZoomView mZoomView1;

	protected void onLoadingView() {
		super.onLoadingView();

		// Stored in a field so that onLoadedView can decode the matching drawable.
		rid = getTransmitData(KEY_RID);

	}

	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("查看例图");

		mZoomView1 = new ImageZoomView(this.getContext());

		ZoomState mZoomState = new ZoomState();
		mZoomView1.setZoomState(mZoomState);

		SimpleZoomListener mZoomListener = new SimpleZoomListener();
		mZoomListener.setZoomState(mZoomState);
		mZoomView1.setOnTouchListener(mZoomListener);

		// Starts centred (pan 0.5, 0.5) at zoom 1, and observers are notified so the view takes up
		// this initial state before the image is set.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
		mImage.addView(mZoomView1, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		mZoomView1.setImage(BitmapFactory.decodeResource(getResources(), rid));
	}
}
