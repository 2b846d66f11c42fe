/*
 * Last onboarding screen. Its next text view finishes back to the jump screen and then starts the
 * main screen; the back-key hook returns true.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.guide_page_4)
public class VZyGuidePage4Activity extends AVUMActivity implements
		IVClickDelegate {

	@VViewTag(R.id.btn_next)
	private TextView mImageNext;


	@Override
	public void onClick(View btn) {
		if (btn == mImageNext) {
			// The jump screen is passed to finishTo before the main screen is started; keep this
			// order.
			finishTo(VZyJumpActivity.class);
			startActivity(VZyMainActivity.class);
		}
		
	}

	@Override
	protected boolean onBackKeyClick() {
		return true;
	}
}
