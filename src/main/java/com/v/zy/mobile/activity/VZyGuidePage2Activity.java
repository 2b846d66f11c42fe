/*
 * Second guide page: tapping the next button or the full layout opens the third guide page without
 * finishing this one. The back key is consumed, so it cannot step back out of the guide.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 引导页
 */
@VLayoutTag(R.layout.guide_page_2)
public class VZyGuidePage2Activity extends AVUMActivity implements IVClickDelegate {

	// 查找控件
	@VViewTag(R.id.btn_next)
	private ImageView mImageNext;
	@VViewTag(R.id.btn_full)
	private LinearLayout mLayFull;

	@Override
	public void onClick(View view) {
		// Either view advances the guide in the same way.
		if (view == mImageNext || view == mLayFull) {
			// 下一个引导页
			startActivity(VZyGuidePage3Activity.class);
		}

	}

	@Override
	protected boolean onBackKeyClick() {
		// 屏蔽返回键
		return true;
	}

}
