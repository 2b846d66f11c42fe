/*
 * Sends each tapped row of the find-answers page to its screen: text search, keyword search, the
 * grade and subject list, barcode search, or the add-book form. The add-book form goes through the
 * shared helper, which sends users without an account to login.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.v.junior.R;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * Main page 1: the ways to find a book's answers (text search, keyword, grade/subject, barcode)
 * and, for a missing book, the add-book form.
 */
@VLayoutTag(value = R.layout.search_homework, initParent = true)
public class VZySearchSummerHWActivity extends VZyMainFindActivity {
	/**
	 * Each row is marked clickable so its taps reach onClick, which tells the rows apart by
	 * identity.
	 */
	@VViewTag(value = R.id.lay_search, clickable = true)
	private LinearLayout mLaySearch;
	@VViewTag(value = R.id.lay_keyworks, clickable = true)
	private LinearLayout mLayKeyword;
	@VViewTag(value = R.id.lay_sort, clickable = true)
	private LinearLayout mLaySort;
	@VViewTag(value = R.id.lay_barcode, clickable = true)
	private LinearLayout mLayBarcode;
	@VViewTag(value = R.id.lay_add_summer_homework, clickable = true)
	private LinearLayout mLayAdd;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		updateTitle("找答案");
	}

	@Override
	public void onClick(View view) {
		// Base handling runs first; only the five rows are matched here.
		super.onClick(view);
		if (view == mLaySearch) {
			startActivity(VZySearchListActivity.class);
		} else if (view == mLayKeyword) {
			openKeywordSearch();
		} else if (view == mLaySort) {
			startActivity(VZySearchGradeActivity.class);
		} else if (view == mLayBarcode) {
			startActivity(VZySearchBarCodeActivity.class);
		} else if (view == mLayAdd) {
			openAddBook();
		}
	}
}
