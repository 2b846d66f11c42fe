/*
 * Integer request types passed as the first argument of ZTencentListener.success.
 */
package org.prilarex.z;

/**
 * QQ 请求时需要确定的请求类型
 */
public class ZTencentReqTpye {
    public final static int TYPE_QQ_LOGIN = 1;
    public final static int TYPE_QQ_GET_USERINFO = 2;
    public final static int TYPE_SHARE_TO_QQ = 3;
    public final static int TYPE_SHARE_TO_QZONE = 4;
}
