/*
 * Delivers an edited nickname together with an int type when the user clicks.
 */
package com.v.zy.mobile.listener;

/**
 * 用户 关键信息 修改
 * 
 */
public interface IVZyModifyUserControl {

	public void onModifyNicknameClick(String nickName, int type);
}
