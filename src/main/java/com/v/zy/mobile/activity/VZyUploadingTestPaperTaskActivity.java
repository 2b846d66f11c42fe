/*
 * Lists the unfinished test papers held in the global editing map, lets the user tick rows, and
 * deletes the ticked papers through the requester. onLoadingView copies the map's values into
 * mTestPaperList, and the adapter delegate methods and row items read that list by position.
 * isShowDelete and mCheckIndex are shared by the toggle, each row and the confirm dialog.
 * mCheckIndex holds positions, so it only matches the list it was recorded against. After a
 * successful delete, notification "9036" is sent, and onNotifyListener rebuilds the list from the
 * map and refreshes the adapter through mHandler.
 */
package com.v.zy.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.mobile.util.VZySubjectColorUtil;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.model.VZyPendingTestPaperList;
import com.v.zy.model.VZySubject;
import com.v.zy.other.VZyTitle2Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(value = R.layout.uploading_task_list, initParent = true)
@VNotificationTag("9036")
public class VZyUploadingTestPaperTaskActivity extends VZyTitle2Activity implements IVAdapterDelegate, IVNotificationDelegate
{
	@VViewTag(R.id.list_book)
	private ListView mListTestPaper;
	@VViewTag(R.id.btn_delete)
	private ImageButton mImageDelete;
	@VViewTag(R.id.btn_confirm_delete)
	private Button mBtnConfirmDelete;
	
	/**
	 * Rebuilt from the global map in onLoadingView and on each "9036" notification. Row order
	 * follows the map's iteration order.
	 */
	VZyPendingTestPaperList mTestPaperList;
	
	/**
	 * Starts true so that the switchShowDelete call in onLoadedView flips it to false, and the
	 * screen opens with checkboxes and the confirm button hidden.
	 */
	private boolean isShowDelete = true;
	/**
	 * Positions of ticked rows in mTestPaperList, in tick order. It is cleared each time delete
	 * mode is switched on.
	 */
	private ArrayList<Integer> mCheckIndex = new ArrayList<Integer>();
	
	@Override
	protected void onLoadingView()
	{
		mTestPaperList = new VZyPendingTestPaperList();
		 Iterator it = VZyGlobal.getEditingTestPaper().entrySet().iterator();
	       while(it.hasNext())
	       {
	       	  Map.Entry entry = (Map.Entry)it.next();
	       	  mTestPaperList.add((VZyPendingTestPaper)entry.getValue());
	       }
	 
		super.onLoadingView();
	}
	
	@Override
	protected void onLoadedView()
	{
		super.onLoadedView();
		updateTitle("未完成试卷");
		// isShowDelete is true here, so this first toggle turns delete mode off.
		switchShowDelete();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v==mImageDelete) {
			switchShowDelete();
		}
		else if (v==mBtnConfirmDelete) {
			showConfirmDialog();
		}
	}
	
	/**
	 * Only entering delete mode clears mCheckIndex; leaving it just hides the button. The adapter
	 * refresh makes every row's update show or hide its checkbox.
	 */
	private void switchShowDelete() {
		if (isShowDelete) {
			isShowDelete = false;
			mBtnConfirmDelete.setVisibility(View.GONE);
		}
		else {
			isShowDelete = true;
			mBtnConfirmDelete.setVisibility(View.VISIBLE);
			mCheckIndex.clear();
		}
		((BaseAdapter)(mListTestPaper.getAdapter())).notifyDataSetChanged();
	}

	@Override
	public AVAdapterItem createAdapterItem(View parent, int position, int defaultType)
	{
		return new VZyTestPaperItem();
	}

	@Override
	public int getAdapterItemCount(View v)
	{
		return mTestPaperList.getCount();
	}
	
	@VLayoutTag(R.layout.test_paper_delete_item)
	private class VZyTestPaperItem extends AVAdapterItem implements IVItemClickDelegate
	{
		@VViewTag(R.id.test_paper_name)
		private TextView mTxtPaperName;
		@VViewTag(R.id.txt_subject)
		private TextView mTxtSubject;
		@VViewTag(R.id.txt_uploader)
		private TextView mTxtUpload;
		@VViewTag(R.id.check_delete)
		private CheckBox mCheckDelete;

		@Override
		public void update(int position)
		{
			VZyPendingTestPaper item = mTestPaperList.get(position);
			mTxtPaperName.setText(item.getName());
			// The subject text is set only when a subject id matches. With no match, the TextView
			// keeps whatever text it already had.
			for(VZySubject sub: VZyGlobal.getSubjectList()) {
				if(sub.getId() == item.getSubject()) {
					mTxtSubject.setText(sub.getName());
				}
			}

			VZySubjectColorUtil.changeTextBackground(item.getSubject(), mTxtSubject);
		
			mTxtUpload.setText(item.getUploadNickname());
			
			if (isShowDelete) {
				mCheckDelete.setVisibility(View.VISIBLE);
				// Re-applies the tick from mCheckIndex, because the checkbox state is not stored
				// anywhere else.
				if(mCheckIndex.contains(position))
					mCheckDelete.setChecked(true);
				else
					mCheckDelete.setChecked(false);
			}
			else
				mCheckDelete.setVisibility(View.GONE);
		}

		@Override
		public void onItemClick(int position, View parent)
		{
			// By this point the checkbox has already toggled, so isChecked() is its new state. The
			// position is added or removed to match that state.
			if (parent == mCheckDelete) {
				if(mCheckDelete.isChecked()) {
					mCheckIndex.add(position);
					mCheckDelete.setChecked(true);
				}
				else {
					// Boxing selects List.remove(Object), which removes the value; remove(int)
					// would remove by index instead.
					mCheckIndex.remove(Integer.valueOf(position));
					mCheckDelete.setChecked(false);
				}
			}
			else {
				// A tap anywhere else on the row opens the upload screen for that paper.
				VParams data = createTransmitData(VZyUploadTestPaper2Activity.KEY_TEST_PAPER, mTestPaperList.get(position));
				startActivity(createIntent(VZyUploadTestPaper2Activity.class, data));
			}
		}
	}

	@Override
	public void onNotifyListener(String key, Object value)
	{
		if (key.equals("9036")){
			mTestPaperList = new VZyPendingTestPaperList();
			Iterator it = VZyGlobal.getEditingTestPaper().entrySet().iterator();
			while(it.hasNext())
	       {
	       	  Map.Entry entry = (Map.Entry)it.next();
	       	 mTestPaperList.add((VZyPendingTestPaper)entry.getValue());
	       }
			// Posting through mHandler means notifyDataSetChanged runs on the thread that created
			// the Handler, whichever thread delivered the notification.
			new Thread(){
				public void run() {
					mHandler.post(new Runnable() {

						@Override
						public void run()
						{
							((BaseAdapter)(mListTestPaper.getAdapter())).notifyDataSetChanged();
						}
						
					});
				}
			}.start();
		}
	}
	
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the activity.
	 */
	private Handler mHandler = new Handler();
	
	private void showConfirmDialog() {
		int size = mCheckIndex.size();
		// With nothing ticked, no dialog is shown. With three ticked, the message names 3.
		if (size!=0) {
			 new AlertDialog.Builder(VZyUploadingTestPaperTaskActivity.this).setTitle("确认")
             .setMessage("你确定要删除这"+size+"本未完成的试卷吗？")
             .setPositiveButton("是", new DialogInterface.OnClickListener()
             {
                 @Override
                 public void onClick(DialogInterface dialog, int which)
                 {
                 	// postData carries only the ids sent to the server. final_size keeps the
                 	// list's own objects so they can be removed from mTestPaperList after success.
                 	VZyPendingTestPaperList postData = new VZyPendingTestPaperList();
                 	final VZyPendingTestPaperList final_size = new VZyPendingTestPaperList();
                 	for(int position : mCheckIndex) {
                 		VZyPendingTestPaper item = new VZyPendingTestPaper();
                 		final_size.add(mTestPaperList.get(position));
                 		item.setId(mTestPaperList.get(position).getId());
                 		postData.add(item);
                 	}
                 	
        			VZyGlobal.getRequester().deleteUserTestPaper(
        					"h", 
        					postData, 
        					new VZyWaitingDialogTaskListener(VZyUploadingTestPaperTaskActivity.this) {
								
								@Override
								protected void taskSucceed(VReqResultContext result)
								{
									// Each deleted paper leaves both the local list and the global
									// map, where it is keyed by its boxed Long id.
									for(VZyPendingTestPaper p : final_size ) {
										mTestPaperList.remove(p);
										VZyGlobal.getEditingTestPaper().remove(Long.valueOf(p.getId()));
										notifyListener("9036", null);
									}
									// Delete mode is on at this point, since the confirm button is
									// only visible then, so this call leaves it.
									switchShowDelete();
									notifyListener("9036", null);	
								}
							});
                     
                 }
             }).setNegativeButton("否", null).show();
		}
	}

}
