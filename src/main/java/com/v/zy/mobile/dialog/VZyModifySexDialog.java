/*
 * Shows a sex picker and reports the choice through IVZyModifyUserSexControl. Tapping the male
 * button sends 1 and tapping the female button sends 0, and either tap then closes the dialog. A
 * tap on the full-area layout closes the dialog without any callback, and the control given to the
 * constructor is the only receiver of the result.
 */
package com.v.zy.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.v.junior.R;
import com.v.zy.mobile.VZyGlobal;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * 修改性别界面
 */
@VLayoutTag(R.layout.modify_sex)
public class VZyModifySexDialog extends AVDialog implements IVClickDelegate {
	
	/**
	 * 监听器
	 */
	private IVZyModifyUserSexControl mControl;
	
	/**
	 * 男按钮
	 */
	@VViewTag(R.id.btn_male)
	private ImageButton mBtnMale;
	
	/**
	 * 女按钮
	 */
	@VViewTag(R.id.btn_female)
	private ImageButton mBtnFemale;
	
	/**
	 * 结束控件
	 */
	@VViewTag(value = R.id.btn_full, clickable = true)
	private LinearLayout mLayoutFull;

	/**
	 * Constructor
	 * 
	 * @param control
	 */
	public VZyModifySexDialog(IVZyModifyUserSexControl control) {
		this.mControl = control;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When VZyGlobal.IS_RUNNING is false, interruptOnCreate is called before super.onCreate,
		// so the base class sees that call first.
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnMale) {
			// The callback runs before close, so the receiver gets the value while the dialog is
			// still open.
			mControl.onModifySexClick(1);
			close();
		} else if (v == mBtnFemale) {
			mControl.onModifySexClick(0);
			close();
		} else if (v == mLayoutFull) {
			close();
		}
	}

	/**
	 * 修改性别接口
	 */
	public interface IVZyModifyUserSexControl {
		/**
		 * 修改性别回调函数
		 * 
		 * @param sex
		 */
		void onModifySexClick(int sex);
	}

}
