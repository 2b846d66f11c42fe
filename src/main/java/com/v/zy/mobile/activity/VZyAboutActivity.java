/*
 * About screen that loads the about_us layout, sets its title after the base class has loaded the
 * view, and opens VZyTermOfServiceActivity when the btn_service row is tapped.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(initParent = true, value = R.layout.about_us)
public class VZyAboutActivity extends VZyTitle2Activity {
	private RelativeLayout mBtnService;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		this.updateTitle("关于");
		mBtnService = (RelativeLayout) this.findViewById(R.id.btn_service);
		mBtnService.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(VZyTermOfServiceActivity.class);
			}
		});
	}

}
