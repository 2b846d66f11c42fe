package com.v.zy.mobile.listener;

/**
 * @ClassName IVZySexSelectListener
 * @Description 选择性别对话框回调接口
 */

public interface IVZySexSelectListener{
    /**男生*/
    public void onBtnBoyClick();
    /**女生*/
    public void onBtnGirlClick();
}
