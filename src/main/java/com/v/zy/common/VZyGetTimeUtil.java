/*
 * Formats the current local time as 24-hour hours and minutes, e.g. "14:05" at 2:05 pm.
 */
package com.v.zy.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 获取时间工具类
 * 
 * 
 */
public class VZyGetTimeUtil
{
    /**
     * 获取当前的时和分
     * 
     * @return String
     */
    public static String getHourMinus()
    {
        Calendar c = Calendar.getInstance();
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat matter1 = new SimpleDateFormat("HH:mm");

        return matter1.format(c.getTime());
    }
    
    
}
