package com.v.zy.common;

/**
 * 更新类型 <br/>
 * 视具体业务为回调方法附加是否强制更新，取消更新，无更新，无网络
 * 
 * 
 */
public class VZyUpdateTag
{
    /** 强制更新 */
    public static final int TAG_FORCE_UPDATE = 0;
    
    /** 不强制更新*/
    public static final int TAG_NO_FORCE_UPDATE = 1;
    
    /** 无更新*/
    public static final int TAG_NO_UPDATE = 2;
    
    /**无网络或更新文件无法连接 */
    public static final int TAG_CONNECT_OR_DOWNLOAD_FAIL = 3;
    
    /** 取消更新*/
    public static final int TAG_CANCEL_UPDATE = 4;
}
