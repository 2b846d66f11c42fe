/*
 * Shows one drawable resource in a scaling image view under the title bar; the caller passes its
 * id under KEY_RESOURCE. The id is read in onLoadingView and applied once the view is loaded.
 */
package com.v.zy.mobile.activity;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.widget.VScaleImageView;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.show_example_image, initParent = true)
public class VZyShowExampleImageActivity extends VZyTitle2Activity {

    public static final VParamKey<Integer> KEY_RESOURCE = new VParamKey<>(null);
    
    private int mResource;

    private VScaleImageView mImageFull;
    
    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        mResource = getTransmitData(KEY_RESOURCE);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        
        mImageFull = (VScaleImageView)findViewById(R.id.image_full);
        mImageFull.setImageResource(mResource);
    }

}
