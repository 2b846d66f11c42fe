/*
 * Submits a user-entered school name under a given parent school and level, then closes once the
 * request succeeds. Both values come from transmit data when the view loads, and an empty trimmed
 * name is refused before any request is sent.
 */
package com.v.zy.mobile.activity;

import android.widget.EditText;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZySchool;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyTitleBackOtherActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.add_school, initParent = true)
public class VZyAddSchoolActivity extends VZyTitleBackOtherActivity
{
	/**
	 * Both keys must be supplied, because unboxing a null into the primitive fields would throw.
	 */
	public static final VParamKey<Long> KEY_PARENT = new VParamKey<Long>(null);
	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(null);
	
	@VViewTag(R.id.edit_school)
	private EditText mEditSchool;
	
	private long mParent;	// 父亲学校
	private int mType;		// 学校级别
	
	@Override
	protected void onLoadingView()
	{
		super.onLoadingView();
		this.mParent = this.getTransmitData(KEY_PARENT);
		this.mType = this.getTransmitData(KEY_TYPE);
	}
	@Override
	protected void onLoadedView()
	{
		super.onLoadedView();
		this.updateTitle("补充学校");
		this.setOtherBtn(true, "提交");
	}
	
	@Override
	protected void onBtnOtherClick()
	{
		super.onBtnOtherClick();
		String school = mEditSchool.getText().toString().trim();
		// Trimming first means whitespace-only input is also refused.
		if(school.equals(""))
		{
			this.showToast("请输入正确的信息");
		}else
		{
			VZySchool s = new VZySchool();
			s.setName(school);
			s.setParentId(mParent);
			s.setType(mType);
			VZyUser user = new VZyUser();
			if(VZyGlobal.hasUser())
			{
				user.setId(VZyGlobal.getUser().getId());
			}else
			{
				// With no logged-in user, the request is sent with user id -1.
				user.setId(-1L);
			}
			
			// The screen closes only on success; the waiting-dialog listener handles the other
			// outcomes.
			VZyGlobal.getRequester().addSchool(s, user, "h", new VZyWaitingDialogTaskListener(this)
			{
				@Override
				protected void taskSucceed(VReqResultContext context)
				{
					showToast("已成功提交了你的学校，一天内会完成审核，请稍等！");
					VZyAddSchoolActivity.this.finish();
				}
			});
		}
	}
}
