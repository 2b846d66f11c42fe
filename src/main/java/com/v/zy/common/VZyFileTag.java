/*
 * String constants for the phone folder name, file-name tags for photos, questions, answers and
 * catalogs, and keys for book image paths. The class holds only declarations.
 */
package com.v.zy.common;

public class VZyFileTag
{
	public static final String PHONE_FOLDER = "vzy";

	public static final String CIP_PHOTO = "cip_photo";

	public static final String APPLY_BOOK_FILE = "apply_book_file";

	public static final String QUESTION_FILE1 = "qf1";

	public static final String QUESTION_FILE2 = "qf2";

	public static final String ANSWER_FILE = "answer_file";
	
	public static final String USER_PHOTO_FILE = "head_photo";
	
    /**
     * The extension includes its leading dot, so it can be added straight onto a base file name.
     */
    public static final String IMG_FILE_EXTENSION = ".jpg";
    
    /** 书籍封面图片路径 */
	public static final String BOOK_PHOTO_PATH = "book_photo_path";
	
	/** 书籍封面图片路径缩略图 */
	public static final String BOOK_PHOTO_PATH_THUMBNAIL = "book_photo_path_thumbnail";
	
	/** 书籍目录图片路径 */
	public static final String BOOK_CIP_PATH = "book_cip_path";
	
	/** 书籍答案图片路径 */
	public static final String BOOK_PHOTO = "book_photo";
	
	/** 封面图片路径 */
	public static final String COVER_PHOTO = "cover_photo";

	public static final String QUESTION_IMG = "question_img";

	public static final String CATALOG_FILE = "catalog_file";
	
	/** 作文路径*/
	public static final String COMPOSITION = "composition";
	
	/**
	 * Fixed file name used for the update APK.
	 */
	public static final String UPDATE_SERVER_APK = "UpdateVZy.apk";
	
	/** 用户头像 */
	public static final String USER_PHOTO_TAG = "upt";
}
