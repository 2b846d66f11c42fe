/*
 * Slides a side panel in from the left that shows the signed-in user's nickname, score, grade,
 * avatar and the app version, with rows for scan, feedback, update check, about and share, plus a
 * logout button. onLoadedView sizes the panel to 70% of the screen width, fills the user fields
 * and starts the slide and fade-in. It also wires touch listeners that only restyle each row,
 * while onClick performs the action. close is overridden to play the reverse animation and calls
 * the base close only when the slide-out ends. Notifications 9005 and 9006 refresh the user
 * fields, and sharing reports back through onShareItemClick and the Tencent success, fail and
 * cancel callbacks.
 */
package com.v.zy.mobile.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.v.junior.R;
import com.v.zy.mobile.RoundedImageView;
import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyAboutActivity;
import com.v.zy.mobile.activity.VZyAdviceActivity;
import com.v.zy.mobile.activity.VZyPersonalInfoActivity;
import com.v.zy.mobile.activity.VZySweepActivity;
import com.v.zy.mobile.listener.VZyShareListener;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyVoteList;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyUpdateNew;
import com.v.zy.other.VZyWechatSend;

import java.util.HashMap;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.z.listener.ZTencentListener;

/**
 * 更多操作
 */
@VLayoutTag(R.layout.more_operator)
@VNotificationTag({"9005", "9006"})
public class VZyMoreOperatorDialog extends AVDialog implements VZyShareListener, IVClickDelegate, IVNotificationDelegate, ZTencentListener {
	
	/**
	 * 布局的宽度
	 */
	private float mWidth;
	
	/**
	 * 头像图片
	 */
	@VViewTag(R.id.img_head)
	private RoundedImageView mImgHead;
	
	/**
	 * 蓝色布局
	 */
	@VViewTag(R.id.layout_blue)
	private LinearLayout mLayoutBlue;

	/**
	 * 昵称
	 */
	@VViewTag(R.id.txt_nickname)
	private TextView mTxtNickname;
	
	/**
	 * 活力
	 */
	@VViewTag(R.id.txt_vigour)
	private TextView mTxtVigour;
	
	/**
	 * 等级
	 */
	@VViewTag(R.id.txt_grade)
	private TextView mTxtGrade;
	
	/**
	 * 版本
	 */
	@VViewTag(R.id.txt_version)
	private TextView mTxtVersion;

	/**
	 * 扫一扫
	 */
	@VViewTag(R.id.btn_scan)
	private LinearLayout mBtnScan;
	
	/**
	 * 扫一扫的线段
	 */
	@VViewTag(R.id.view_1)
	private View mView1;
	
	/**
	 * 扫一扫的图片
	 */
	@VViewTag(R.id.img_1)
	private ImageView mImage1;
	
	/**
	 * 扫一扫的文字
	 */
	@VViewTag(R.id.txt_1)
	private TextView mTxt1;
	
	/**
	 * 扫一扫的箭头
	 */
	@VViewTag(R.id.img_arrow_1)
	private ImageView mImageArrow1;

	/**
	 * 意见反馈
	 */
	@VViewTag(R.id.btn_advice)
	private LinearLayout mBtnAdvice;
	
	/**
	 * 意见反馈的线段
	 */
	@VViewTag(R.id.view_2)
	private View mView2;
	
	/**
	 * 意见反馈的图片
	 */
	@VViewTag(R.id.img_2)
	private ImageView mImage2;
	
	/**
	 * 意见反馈的文字
	 */
	@VViewTag(R.id.txt_2)
	private TextView mTxt2;
	
	/**
	 * 意见反馈的箭头
	 */
	@VViewTag(R.id.img_arrow_2)
	private ImageView mImageArrow2;

	/**
	 * 检查更新
	 */
	@VViewTag(R.id.btn_update)
	private LinearLayout mBtnUpdate;
	
	/**
	 * 检查更新的线段
	 */
	@VViewTag(R.id.view_3)
	private View mView3;
	
	/**
	 * 检查更新的图片
	 */
	@VViewTag(R.id.img_3)
	private ImageView mImage3;
	
	/**
	 * 检查更新的文字
	 */
	@VViewTag(R.id.txt_3)
	private TextView mTxt3;
	
	/**
	 * 检查更新的箭头
	 */
	@VViewTag(R.id.img_arrow_3)
	private ImageView mImageArrow3;

	/**
	 * 关于我们
	 */
	@VViewTag(R.id.btn_about)
	private LinearLayout mBtnAbout;
	
	/**
	 * 关于我们的线段
	 */
	@VViewTag(R.id.view_4)
	private View mView4;
	
	/**
	 * 关于我们的图片
	 */
	@VViewTag(R.id.img_4)
	private ImageView mImage4;
	
	/**
	 * 关于我们的文字
	 */
	@VViewTag(R.id.txt_4)
	private TextView mTxt4;
	
	/**
	 * 关于我们的箭头
	 */
	@VViewTag(R.id.img_arrow_4)
	private ImageView mImageArrow4;
	
	/**
	 * 分享应用
	 */
	@VViewTag(R.id.lay_tell_friend)
	private LinearLayout mBtnTellFriend;
	
	/**
	 * 分享应用的线段
	 */
	@VViewTag(R.id.view_5)
	private View mView5;
	
	/**
	 * 分享应用的图片
	 */
	@VViewTag(R.id.img_5)
	private ImageView mImage5;
	
	/**
	 * 分享应用的文字
	 */
	@VViewTag(R.id.txt_5)
	private TextView mTxt5;
	
	/**
	 * 分享应用的箭头
	 */
	@VViewTag(R.id.img_arrow_5)
	private ImageView mImageArrow5;

	/**
	 * 退出登录
	 */
	@VViewTag(R.id.btn_logout)
	private Button mBtnLogout;
	
	/**
	 * 透明矩形
	 */
	@VViewTag(R.id.view_close)
	private View mViewClose;

	/**
	 * 头像的加载图片
	 */
	private Bitmap LOAD_BITMAP;
	
	/**
	 * 头像的无加载图片
	 */
	private Bitmap NO_LOAD_BITMAP;
	
	/**
	 * 浅灰色区域
	 */
	@VViewTag(R.id.layout_full)
	private View mLayoutFull;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When VZyGlobal.IS_RUNNING is false, interruptOnCreate is called before super.onCreate,
		// in the same way as the other dialogs.
		if (!VZyGlobal.IS_RUNNING) {
			interruptOnCreate();
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		this.setThrough(true);

		//更新信息
		if (VZyGlobal.hasUser()) {
			// updateInfo reads VZyGlobal.getUser without a null check, so the hasUser guard must
			// stay in front of it; with no user the fields keep their layout values.
			updateInfo();
		}
		
		//更新宽
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The panel width is 70% of the default display width and is truncated to int for the
		// layout params, so a 1080-pixel display gives 756.0f and then 756. mWidth keeps the float
		// because it is also the slide-in start offset, so it must be set before startAnimation.
		mWidth = wm.getDefaultDisplay().getWidth() * 0.7f;
		mLayoutBlue.getLayoutParams().width = (int) mWidth;
		
		//开始动画
		startAnimation();
		
		//让昵称控件获取焦点
		mTxtNickname.setFocusable(true);
		// The nickname view is made focusable in touch mode and then asked for focus, so it holds
		// the initial focus when the panel opens.
		mTxtNickname.setFocusableInTouchMode(true);
		mTxtNickname.requestFocus();
		
		//版本号
		mTxtVersion.setText("版本号:" + VZyGlobal.VERSION_MANAGER.getVersionName());
		
		//退出登录按钮的监听器
		mBtnLogout.setOnTouchListener(new View.OnTouchListener() {
			// Each touch listener returns false so the event still reaches onClick. The listeners
			// only restyle the row: DOWN highlights it, while UP, CANCEL and OUTSIDE restore it.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mBtnLogout.setBackgroundColor(Color.parseColor("#fff2f2f2"));
					break;
				case MotionEvent.ACTION_UP:
					mBtnLogout.setBackgroundColor(Color.parseColor("#00000000"));
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					mBtnLogout.setBackgroundColor(Color.parseColor("#00000000"));
					break;
				default:
					break;
				}
				
				return false;
			}
		});
		
		//扫一扫按钮的监听器
		mBtnScan.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// changeColor restyles the row's separator, background, label and arrow, and
					// the icon is swapped separately because each row has its own icon pair. The
					// feedback, update, about and share rows below follow the same pattern with
					// their own views.
					changeColor(true, mView1, mBtnScan, mTxt1, mImageArrow1);
					mImage1.setImageResource(R.drawable.icon_scan_selected);
					break;
				// UP and CANCEL/OUTSIDE perform the same reset, so the row is unhighlighted
				// whichever way the press ends.
				case MotionEvent.ACTION_UP:
					changeColor(false, mView1, mBtnScan, mTxt1, mImageArrow1);
					mImage1.setImageResource(R.drawable.icon_scan_normal);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					changeColor(false, mView1, mBtnScan, mTxt1, mImageArrow1);
					mImage1.setImageResource(R.drawable.icon_scan_normal);
					break;
				default:
					break;
				}
				
				return false;
			}
		});
		
		//意见反馈的监听器
		mBtnAdvice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					changeColor(true, mView2, mBtnAdvice, mTxt2, mImageArrow2);
					mImage2.setImageResource(R.drawable.icon_advice_selected);
					break;
				case MotionEvent.ACTION_UP:
					changeColor(false, mView2, mBtnAdvice, mTxt2, mImageArrow2);
					mImage2.setImageResource(R.drawable.icon_advice_normal);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					changeColor(false, mView2, mBtnAdvice, mTxt2, mImageArrow2);
					mImage2.setImageResource(R.drawable.icon_advice_normal);
					break;
				default:
					break;
				}
				return false;
			}
		});

		//检查更新的监听器
		mBtnUpdate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					changeColor(true, mView3, mBtnUpdate, mTxt3, mImageArrow3);
					mImage3.setImageResource(R.drawable.icon_update_selected);
					break;
				case MotionEvent.ACTION_UP:
					changeColor(false, mView3, mBtnUpdate, mTxt3, mImageArrow3);
					mImage3.setImageResource(R.drawable.icon_update_normal);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					changeColor(false, mView3, mBtnUpdate, mTxt3, mImageArrow3);
					mImage3.setImageResource(R.drawable.icon_update_normal);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		//关于我们的监听器
		mBtnAbout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					changeColor(true, mView4, mBtnAbout, mTxt4, mImageArrow4);
					mImage4.setImageResource(R.drawable.icon_about_selected);
					break;
				case MotionEvent.ACTION_UP:
					changeColor(false, mView4, mBtnAbout, mTxt4, mImageArrow4);
					mImage4.setImageResource(R.drawable.icon_about_normal);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					changeColor(false, mView4, mBtnAbout, mTxt4, mImageArrow4);
					mImage4.setImageResource(R.drawable.icon_about_normal);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		//分享应用的监听器
		mBtnTellFriend.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					changeColor(true, mView5, mBtnTellFriend, mTxt5, mImageArrow5);
					mImage5.setImageResource(R.drawable.icon_more_operate_share_selected);
					break;
				case MotionEvent.ACTION_UP:
					changeColor(false, mView5, mBtnTellFriend, mTxt5, mImageArrow5);
					mImage5.setImageResource(R.drawable.icon_more_operate_share_normal);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					changeColor(false, mView5, mBtnTellFriend, mTxt5, mImageArrow5);
					mImage5.setImageResource(R.drawable.icon_more_operate_share_normal);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 更新头像、昵称和等级信息
	 */
	private void updateInfo() {
		//获取用户信息
		VZyUser user = VZyGlobal.getUser();
		mTxtNickname.setText(user.getNickname());
		mTxtVigour.setText("活力：" + user.getScore());
		// The grade name comes from using the user's grade id, cast to int, as an index into
		// VZyGlobal.getGradeList(). A grade id of 3 reads the fourth entry, so the list must hold
		// an entry at that position.
		mTxtGrade.setText(VZyGlobal.getGradeList().get((int) VZyGlobal.getUser().getGradeId()).getName());
		if (user.hasHeadPortrait()) {
			// Both placeholder bitmaps are decoded on the first call that has a head portrait and
			// are reused on later refreshes from notifications.
			if (null == LOAD_BITMAP) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_loading);
			}
			if (null == NO_LOAD_BITMAP) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_no_read);
			}
			// The avatar URL is VZyGlobal.URL_USER_HEAD followed by the user's head portrait path,
			// and both placeholders are passed with it. Without a head portrait the image view is
			// left as it is.
			BitmapUtils.create(getContext()).display(mImgHead, VZyGlobal.URL_USER_HEAD + user.getHeadPortrait(), LOAD_BITMAP, NO_LOAD_BITMAP);
		}
	}
	
	/**
	 * 开始动画
	 */
	private void startAnimation() {
		//平移
		TranslateAnimation translateAnimation = new TranslateAnimation(-mWidth, 0, 0, 0);
		// The slide-in runs on the x axis from -mWidth to 0 over 300 ms, so the panel starts fully
		// off the left edge, and setFillAfter keeps it at its end position.
		translateAnimation.setInterpolator(new DecelerateInterpolator());
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);

		//浅灰色区域
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		// The grey overlay fades from transparent to opaque over the same 300 ms, so both effects
		// finish together.
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		alphaAnimation.setDuration(300);
		alphaAnimation.setFillAfter(true);

		mLayoutFull.startAnimation(alphaAnimation);
		mLayoutBlue.setAnimation(translateAnimation);
	}

	@Override
	public void onClick(View v) {
		// Scan, feedback, about and avatar taps start the target activity and then close the
		// panel. Logout goes to onBtnLogoutClick, share opens VZyShareDialog without closing the
		// panel, and the transparent area only closes it.
		if (v == mBtnScan) { //扫一扫
			startActivity(VZySweepActivity.class);
			close();
		} else if (v == mBtnAdvice) { //意见反馈
			startActivity(VZyAdviceActivity.class);
			close();
		} else if (v == mBtnUpdate) { //检查更新
			// For the update check the panel is closed first and only then is VZyUpdateNew
			// constructed, with the main activity passed as both arguments.
			close();
			new VZyUpdateNew(VZyGlobal.getMainActivity(), VZyGlobal.getMainActivity());
		} else if (v == mBtnAbout) { //关于我们
			startActivity(VZyAboutActivity.class);
			close();
		} else if (v == mBtnLogout) { //退出登录
			onBtnLogoutClick();
		} else if (v == mImgHead) { //进入个人信息界面
			startActivity(VZyPersonalInfoActivity.class);
			close();
		} else if (v == mBtnTellFriend) { //分享应用
			// The share dialog gets this object as its listener, so the chosen item comes back
			// through onShareItemClick while the panel stays open behind it.
			VZyShareDialog dialog = new VZyShareDialog(null, this);
			showDialog(dialog);
		} else if (v == mViewClose) { //关闭
			close();
		}
	}
	
	/**
	 * 改变颜色
	 * 
	 * @param isSelect
	 * @param view
	 * @param layout
	 * @param textView
	 * @param arrow
	 */
	private void changeColor(boolean isSelect, View view, LinearLayout layout, TextView textView, ImageView arrow) {
		// In the selected state the separator and label use #2e8ecc, the row background is
		// #fff2f2f2 and the arrow is the selected one. The normal state reuses those colors with a
		// 00 alpha byte, which makes the separator and background fully transparent, and returns
		// the label to #333333.
		if (isSelect) {
			view.setBackgroundColor(Color.parseColor("#2e8ecc"));
			layout.setBackgroundColor(Color.parseColor("#fff2f2f2"));
			textView.setTextColor(Color.parseColor("#2e8ecc"));
			arrow.setImageResource(R.drawable.icon_more_operate_arrow_selected);
		} else {
			view.setBackgroundColor(Color.parseColor("#002e8ecc"));
			layout.setBackgroundColor(Color.parseColor("#00333333"));
			textView.setTextColor(Color.parseColor("#333333"));
			arrow.setImageResource(R.drawable.icon_more_operate_arrow_normal);
		}
	}

	/**
	 * 退出登录按钮的回调函数
	 */
	private void onBtnLogoutClick() {
		//删除Cache数据库中的用户记录
		VZyGlobal.getCacheDB().deleteUser();
		
		//重置用户记录
		VZyGlobal.setUser(null);
		// Each per-user collection in VZyGlobal is replaced with a new empty instance, and
		// HAS_PERMISSION is cleared after them. Later readers therefore find empty state rather
		// than the previous user's data, and the panel then closes through the animated close.
		VZyGlobal.setUserVoteList(new VZyVoteList());
		VZyGlobal.setUserConcernList(new HashMap<>());
		VZyGlobal.setUnlockBookList(new HashMap<>());
		VZyGlobal.setUploadBookList(new HashMap<>());
		VZyGlobal.setUserApplyBookList(new HashMap<>());
		VZyGlobal.setEditingTestPaper(new HashMap<>());
		VZyGlobal.setTestPaper(new HashMap<>());
		VZyGlobal.HAS_PERMISSION = false;
		
		//关闭对话框
		close();
	}

	// Replaces the base close so that the panel slides out and the overlay fades before the dialog
	// really closes. Every path that leaves the panel, including logout, goes through this
	// animation.
	@Override
	public void close() {
		//平移
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -mLayoutBlue.getWidth(), 0, 0);
		// The slide-out distance is the panel's measured width rather than mWidth. A 756-pixel
		// panel, for example, moves from 0 to -756 over 300 ms.
		translateAnimation.setInterpolator(new DecelerateInterpolator());
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);

		//浅灰色区域
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		alphaAnimation.setDuration(300);
		alphaAnimation.setFillAfter(true);

		mLayoutFull.startAnimation(alphaAnimation);
		mLayoutBlue.startAnimation(translateAnimation);
		
		//监听动画
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			// The listener is attached after startAnimation has been called, which still works
			// because the animation begins on a later frame. When the slide-out ends, the listener
			// calls finishActivity.
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finishActivity();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});
	}
	
	/**
	 * 结束界面
	 */
	private void finishActivity() {
		// Calls the base close directly, because going through this class's close would start the
		// slide-out again instead of ending the dialog.
		super.close();
	}

	@Override
	public void onNotifyListener(String key, Object obj) {
		// Both keys declared in @VNotificationTag lead to the same refresh, and obj is not read.
		// Unlike onLoadedView, this path has no hasUser guard, so VZyGlobal.getUser must be
		// non-null when either key arrives.
		if (key.equals("9005")) {
			updateInfo();
		} else if (key.equals("9006")) {
			updateInfo();
		}
	}

	@Override
	public void onShareItemClick(int position) {
		// Each branch logs its own MobclickAgent event before sharing. Positions 0 and 1 share
		// through TENCENT_UTIL with app info built with true for Qzone and false for QQ, and pass
		// this object as the ZTencentListener. Positions outside 0 to 3 do nothing.
		if (position == 0) {//空间
			MobclickAgent.onEvent(getContext(), "qzone_share_setting");
			VZyGlobal.TENCENT_UTIL.shareToQzone(getActivity(), VZyManagerShare.getShareManagerInstance().getTencentShareAppInfo(true), this);
		} else if (position == 1) {//QQ
			MobclickAgent.onEvent(getContext(), "qq_share_setting");
			VZyGlobal.TENCENT_UTIL.shareToQQ(getActivity(), VZyManagerShare.getShareManagerInstance().getTencentShareAppInfo(false), this);
		} else if (position == 2) {//微信朋友圈
			MobclickAgent.onEvent(getContext(), "moments_share_setting");
			// The WeChat branches set the shared statics VZyManagerShare.TAG_SHARE and TYPE_SHARE
			// before constructing VZyWechatSend, so these values are in place before the send
			// starts. Moments uses TYPE_SHARE 2 with argument 0, and friends uses TYPE_SHARE 0
			// with argument 1.
			VZyManagerShare.TAG_SHARE = 1;//配置分享应用
			VZyManagerShare.TYPE_SHARE = 2;
			new VZyWechatSend(this, 0);
		} else if (position == 3) {//微信好友
			MobclickAgent.onEvent(getContext(), "wechat_share_setting");
			VZyManagerShare.TAG_SHARE = 1;//配置分享应用
			VZyManagerShare.TYPE_SHARE = 0;
			new VZyWechatSend(this, 1);
		}
	}

	@Override
	public void success(int type, Object data) {
		// Only success types 4 and 3 record a share, as addShareRecord(2, 1) and addShareRecord(3,
		// 1) respectively. Any other type is ignored, and the data object is never read.
		if (type == 4) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(2, 1);
		} else if (type == 3) {
			VZyManagerShare.getShareManagerInstance().addShareRecord(3, 1);
		}
	}

	@Override
	public void fail(String msg) {
		// A failure shows its message prefixed with "error: ", while cancel below shows a fixed
		// toast instead.
		showToast("error: " + msg);
	}

	@Override
	public void cancel() {
		showToast("用户取消了分享");
	}

}
