/*
 * Abstract search screen base in which the search button and the Enter key in the keyword field
 * both pass the trimmed keyword to the subclass's onBtnSearchClick. The back image finishes the
 * activity. The key listener is attached in onLoadedView after the superclass version has run.
 */
package com.v.zy.other;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.v.junior.R;
import com.v.zy.mobile.AVUMActivity;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(-1)
public abstract class VZyTitleSearchActivity extends AVUMActivity implements IVClickDelegate {
	@VViewTag(R.id.btn_back) private ImageView mBtnBack;
	@VViewTag(R.id.edit_key_word) private EditText mEditKeyword;
	@VViewTag(R.id.btn_search) private Button mBtnSearch;
	
	protected abstract void onBtnSearchClick(String keyword);
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mEditKeyword.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean r = false;
				// Only ACTION_DOWN is handled, so one Enter press (down then up) runs a single
				// search; returning true consumes that event.
				if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN){
					onBtnSearchClick(mEditKeyword.getText().toString().trim());
					r = true;
				}
				return r;
			}
		});
	}
	
	@Override
	public void onClick(View paramView) {
		if(paramView == mBtnSearch) {
			// The keyword is trimmed, so input made only of spaces arrives as an empty string.
			onBtnSearchClick(mEditKeyword.getText().toString().trim());
		} else if(paramView == mBtnBack) {
			finish();
		}
	}
}
