/*
 * Integer tags 1–4 for answer-upload actions: add, delete or insert a photo, or finish.
 */
package com.v.zy.common;

/**
 * 提交答案 上传方式 相册，删除照片，插入照片
 * 
 * 
 */
public class VZyAddBookAnswerOperate
{
	public static final int TAG_ADD_PHOTO = 1;
	public static final int TAG_DELETE_PHOTO = 2;
	public static final int TAG_INSERT_PHOTO = 3;
	public static final int TAG_COMPLETE = 4;
}
