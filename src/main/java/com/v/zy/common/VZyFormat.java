package com.v.zy.common;

/**
 * 格式化
 * 
 * 
 */
public class VZyFormat
{
    /** 日期格式化到日 */
    public static final String FORMAT_DAY = "yyyy-MM-dd";
    
    /** 日期格式：年月日 时分秒 */
    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
}
