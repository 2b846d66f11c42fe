/*
 * Checks the keyword, asks the requester for the first page of matching books under a waiting
 * dialog, and opens the keyword-search screen with the result list and a data map. An empty result
 * sends a blank book and no keyword. The apply row opens the add-book form, or the login screen
 * when there is no user, and closes this screen.
 */
package com.v.zy.mobile.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.VZyNotifierTag;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.other.VZyTitleSearchActivity;

import java.util.HashMap;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * "搜索教材答案": searches books by keyword and opens the results in the keyword-search screen;
 * lay_apply_book applies for a missing book (notice 9024, then the add-book form).
 */
@VLayoutTag(value = R.layout.search_list, initParent = true)
public class VZySearchListActivity extends VZyTitleSearchActivity {
	@VViewTag(value = R.id.lay_apply_book, clickable = true)
	private LinearLayout mLayApplyBook;

	@Override
	protected void onBtnSearchClick(final String keyword) {
		// Only an exactly empty string is refused; a keyword of spaces still searches.
		if (keyword.equals("")) {
			showToast("请输入关键词");
			return;
		}
		final VZyBook book = new VZyBook();
		book.setName(keyword);
		book.setPage(0);
		book.setNumPerPage(VZyKeyWordSearchActivity.TAG_NUM_PER_PAGE);
		// -1 stands for no signed-in user.
		VZyGlobal.getRequester().searchBookInfo("h", book, 0,
				VZyGlobal.hasUser() ? VZyGlobal.getUser().getId() : -1L,
				new VZyWaitingDialogTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						VZyBookList list = context.getModelArg(0, new VZyBookList());
						HashMap<String, Object> map = new HashMap<String, Object>();
						if (list.getCount() == 0) {
							map.put("BOOK", new VZyBook());
						} else {
							map.put("BOOK", book);
							map.put("KEYWORD", keyword);
							// LAST_INDEX is passed only when the response carries a second value.
							if (context.hasArg(1)) map.put("LAST_INDEX", context.getIntArg(1));
						}
						startActivity(createIntent(VZyKeyWordSearchActivity.class,
								createTransmitData(VZyKeyWordSearchActivity.KEY_DATA, map)
										.set(VZyKeyWordSearchActivity.KEY_BOOK, list)));
					}
				});
	}

	@Override
	public void onClick(View view) {
		// Base click handling runs first, so its own views keep working.
		super.onClick(view);
		if (view == mLayApplyBook) {
			notifyListener(VZyNotifierTag.TAG_APPLY_BOOK_CLICK, null);
			startActivity(VZyGlobal.hasUser() ? VZyAddBookCoverActivity.class : VZyOtherLoginActivity.class);
			// Closes the search screen, so going back from the form skips it.
			finish();
		}
	}
}
