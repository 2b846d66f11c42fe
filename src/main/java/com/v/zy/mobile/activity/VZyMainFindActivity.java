package com.v.zy.mobile.activity;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.dialog.VZyMoreOperatorDialog;
import com.v.zy.other.VZyTitle1Activity;

import java.util.HashMap;

/**
 * Main pages 0 and 1: the title's message and settings buttons, and the ways to a book both
 * pages offer.
 */
abstract class VZyMainFindActivity extends VZyTitle1Activity {

	void openKeywordSearch() {
		startActivity(createIntent(VZyKeyWordSearchActivity.class,
				createTransmitData(VZyKeyWordSearchActivity.KEY_DATA, new HashMap<String, Object>())));
	}

	void openAddBook() {
		startActivity(VZyGlobal.hasUser() ? VZyAddBookCoverActivity.class : VZyOtherLoginActivity.class);
	}

	@Override
	protected void onBtnMessageClick() {
		startActivity(VZyGlobal.hasUser() ? VZyMessageActivity.class : VZyOtherLoginActivity.class);
	}

	@Override
	protected void onBtnSettingClick() {
		showDialog(new VZyMoreOperatorDialog());
	}
}
