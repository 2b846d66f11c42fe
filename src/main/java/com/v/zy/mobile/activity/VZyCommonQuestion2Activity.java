/*
 * Static help page that only sets its title after the view loads.
 */
package com.v.zy.mobile.activity;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(value = R.layout.common_question_2, initParent = true)

public class VZyCommonQuestion2Activity extends VZyTitle2Activity {
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("常见问题");
	}

}
