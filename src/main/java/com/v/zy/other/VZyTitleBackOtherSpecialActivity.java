/*
 * Abstract screen base with a title bar whose views are bound by resource id through annotations.
 * Clicks on the back image and the second button are routed to two empty hooks that subclasses
 * override. Callers can change the title text and show or hide the second button with a new label.
 */
package com.v.zy.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(-1)
public abstract class VZyTitleBackOtherSpecialActivity extends AVUMActivity implements IVClickDelegate {
	@VViewTag(R.id.btn_back)
	private ImageView mBtnBack;
	@VViewTag(R.id.txt_title)
	private TextView mTextTitle;
	@VViewTag(R.id.btn_upload)
	private Button mBtnOther;

	@Override
	public void onClick(View paramView) {
		// Views are matched by identity against the bound fields, and a click on any other view is
		// ignored.
		if (paramView == mBtnBack) {
			onBtnBackClick();
		} else if (paramView == mBtnOther) {
			onBtnOtherClick();
		}
	}

	/**
	 * Does nothing by default, so a back click has no effect unless a subclass overrides this.
	 */
	protected void onBtnBackClick() {
	}

	protected void onBtnOtherClick() {
	}

	public void updateTitle(String title) {
		mTextTitle.setText(title);
	}

	/**
	 * The label is set even when the button is hidden with GONE, so it already holds the text if
	 * it is shown later.
	 */
	public void setOtherBtn(boolean canUse, String conetnt) {
		if (canUse) {
			mBtnOther.setVisibility(View.VISIBLE);
		} else {
			mBtnOther.setVisibility(View.GONE);
		}
		mBtnOther.setText(conetnt);
	}
}
