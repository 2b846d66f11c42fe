/*
 * Static help page whose one button opens the add-book-cover screen for a signed-in user, or the
 * login screen when nobody is signed in.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.Button;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.other.VZyTitle2Activity;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(value = R.layout.common_question_1, initParent = true)
public class VZyCommonQuestion1Activity extends VZyTitle2Activity {
	@VViewTag(R.id.btn_add_book)
	private Button mBtnBook;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("常见问题");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Sign-in is checked at click time, not when the page opens.
		if (mBtnBook == v) {
			if (VZyGlobal.hasUser()) {
				startActivity(VZyAddBookCoverActivity.class);
			} else {
				startActivity(VZyOtherLoginActivity.class);
			}
		}
	}
}
