/*
 * Third onboarding screen. Tapping the next image or the full-screen layout opens the fourth guide
 * screen, and the back-key hook returns true.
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

@VLayoutTag(R.layout.guide_page_3)
public class VZyGuidePage3Activity extends AVUMActivity implements
		IVClickDelegate {

	@VViewTag(R.id.btn_next)
	private ImageView mImageNext;
	@VViewTag(R.id.btn_full)
	private LinearLayout mLayFull;


	@Override
	public void onClick(View btn) {
		// Both views lead to the same screen, so the whole page acts as one button.
		if (btn == mImageNext||btn == mLayFull) {
			startActivity(VZyGuidePage4Activity.class);
		}
		
	}

	@Override
	protected boolean onBackKeyClick() {
		return true;
	}
}
