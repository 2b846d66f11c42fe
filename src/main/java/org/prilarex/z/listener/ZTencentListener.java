package org.prilarex.z.listener;

/**
 * 腾讯QQ请求监听器
 */
public interface ZTencentListener {
    /**
     * 成功请求后的回调方法,回调类型分别根据ZTencentReqTpye确定
     * @param type 请求类型，根据ZTencentReqTpye中的数据确定
     * @param obj  返回的数据对象
     */
    public void success(int type,Object obj);

    /**
     * 取消请求
     */
    public void cancel();

    /**
     * 请求失败
     * @param faillInfo 失败信息
     */
    public void fail(String faillInfo);
}
