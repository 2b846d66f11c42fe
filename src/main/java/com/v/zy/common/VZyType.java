package com.v.zy.common;

/**
 * 学习类型
 * 
 * 
 */
public class VZyType
{
    /** vzy类型 */
    public static final int VZY = 0;

    /** 学习类型 */
    public static final int STUDY = 1;
    
    /** 初中类型*/
    public static final int JUNIOR = 2;
    
    /** 测试类型*/
    public static final int TEST = 3;
}
