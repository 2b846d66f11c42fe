/*
 * Shows the common_question_3 layout under a title bar whose text is set once the view has loaded.
 */
package com.v.zy.mobile.nouse;

import com.v.junior.R;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(value = R.layout.common_question_3, initParent = true)
public class VZyCommonQuestion3Activity extends VZyTitle2Activity {
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("常见问题");
	}
}
