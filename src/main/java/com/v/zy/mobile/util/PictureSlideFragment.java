/*
 * Shows a single picture chosen by an index and reports touches on it to an
 * IVZySlideImageListener. A press calls onCancelClick, and a release or cancelled gesture calls
 * onStartClick. newInstance puts the index both in a field and in the arguments bundle. onCreate
 * reads it back from the bundle, so a fragment that the system recreates still shows the same
 * picture. The listener is either given to newInstance or taken from the host activity in
 * onAttach.
 */
package com.v.zy.mobile.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.v.junior.R;
import com.v.zy.mobile.listener.IVZySlideImageListener;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PictureSlideFragment extends Fragment {
	private int mIndex;
	private IVZySlideImageListener mListener;
    /**
     * The field assignments are lost when the system recreates the fragment. Only the bundle
     * argument survives, which is why onCreate reads the index again.
     */
    public static PictureSlideFragment newInstance(int index, IVZySlideImageListener listener) {
    	PictureSlideFragment fragment = new PictureSlideFragment();
    	fragment.mListener = listener;
    	fragment.mIndex = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
    // A fragment that the system recreates has no listener of its own and uses its new host's.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mListener == null && activity instanceof IVZySlideImageListener) {
            mListener = (IVZySlideImageListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the index is 1, which shows img_summer.
        mIndex = getArguments() != null ? getArguments().getInt("index") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_picture_slide, container, false);
        final ImageView mImage = (ImageView) v.findViewById(R.id.iv_main_pic);
        // Index 1 and index 4 both map to img_summer, 2 maps to img_2_zy and 3 maps to img_3_zy.
        // Any other value, such as 0 or 5, keeps this default, img_1_zy_pre.
        int resource = R.drawable.img_1_zy_pre;
        if(mIndex == 1){
        	resource = R.drawable.img_summer;
        }else if(mIndex==2){
        	resource =  R.drawable.img_2_zy;
        }
        else if(mIndex ==3){
        	resource = R.drawable.img_3_zy;
        }
        else if(mIndex ==4){
        	resource = R.drawable.img_summer;
        }
        mImage.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), resource));
        mImage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on ACTION_DOWN claims the gesture, so the view goes on getting
				// the matching UP or CANCEL event. If it returned false there, an ImageView that
				// is not clickable would never get those events, and onStartClick would not be
				// called.
				boolean flag = false;
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mListener.onCancelClick();
					flag = true;
				}else if(event.getAction() ==MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
					mListener.onStartClick();
					flag = false;
				}
				return flag;
			}
		});
        return v;
    }
}
