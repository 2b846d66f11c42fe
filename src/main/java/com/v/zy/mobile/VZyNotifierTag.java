/*
 * Holds the string tags used by the notification mechanism. A class lists the tags it wants in its
 * @VNotificationTag annotation, and its onNotifyListener compares the incoming tag with equals to
 * decide what to do. Each value is a distinct numeric string, running from "9000" to "9048" in
 * declaration order, so a new tag should take the next unused value. Two constants sharing a value
 * would leave listeners unable to tell them apart.
 */
package com.v.zy.mobile;

public class VZyNotifierTag {
	public final static String TAG_FINISH_CHOOSE_SCHOOL = "9000";
	public final static String TAG_UPDATE_SCORE = "9001";
	public final static String TAG_ADD_MESSAGE = "9002";
	public final static String TAG_UPDATE_MESSAGE = "9003";
	public final static String TAG_ANSWER_QUESTION_SUCCEED = "9004";
	public final static String TAG_UPDATE_USER_INFO = "9005";
	public final static String TAG_MODIFY_USER = "9006";
	public final static String TAG_REGISTER_SUCCEED = "9007";
	public final static String TAG_UPDATE_BOOK = "9008";
	public final static String TAG_DO_WORK_CLICK = "9009";
	public final static String TAG_EXCHANGE = "9010";
	public final static String TAG_EXIT = "9011";
	public final static String TAG_UPDATE_GRADE = "9012";
	public final static String TAG_EXCHANGE_COIN = "9013";
	public final static String TAG_NOTIFIER_LOGIN_UPDATE_GRADE = "9014";
	public final static String TAG_SEND_WECHAT_MSG = "9015";
	public final static String TAG_DO_WORK_SUCCEED = "9016";
	public final static String TAG_QUESTION_ANSWERED = "9017";
	public final static String TAG_UPLOAD_QUESTION = "9018";
	public final static String TAG_DELETE_IMAGE = "9019";
	public final static String TAG_NOTIFIER_UPDATE_RESULT = "9020";
	public final static String TAG_USER_LOGIN_SUCCEED = "9021";
	public final static String TAG_SHARE_SUCCEED = "9022";
	public final static String TAG_APPLY_BOOK_SUCCEED = "9023";
	/**
	 * VZyAddBookActivity finishes itself when this tag arrives.
	 */
	public final static String TAG_APPLY_BOOK_CLICK = "9024";
	public final static String TAG_UPDATE_RECENT_OPERATE = "9025";
	public final static String TAG_UPDATE_CONCERN = "9026";
	public final static String TAG_SHARE_CANCEL = "9027";
	public final static String TAG_ADD_WISH = "9028";
	public final static String TAG_UPDATE_SUBJECT = "9029";
	public final static String TAG_SEARCH_NO_BOOK = "9030";
	public final static String TAG_IS_FORCE_UPDATE = "9031";
	public final static String TAG_SCORE_CHANGE = "9032";
	public final static String TAG_SCORE_NOT_ENOUGH = "9033";
	public final static String TAG_SEND_FILE_PROGRESS = "9034";
	public final static String TAG_UPDATE_UPLOAD_BOOK = "9035";
	public final static String TAG_APPLY_TEST_BOOK_SUCCEED = "9036";
	public final static String TAG_UPDATE_UPLOAD_TEST_BOOK = "9037";
	public final static String TAG_CHANGE_SCHOOL_TEST_PAPER = "9038";
	/**
	 * VZyScrollView listens for this tag and turns its own scrolling back on when it arrives.
	 */
	public final static String TAG_LIST_VIEW_TO_TOP = "9039";
	
	public final static String TAG_NOTIFIER_UPLOAD_FILE = "9040";
	public final static String TAG_NOTIFIER_UPLOAD_FILE_PROGRESS = "9041";
	// 条形码扫描
	public final static String TAG_NOTIFIER_SCAN_BARCODE_SEARCH = "9042";
	public final static String TAG_NOTIFIER_UPDATE_HEIGHT = "9043";
	/**
	 * Sent with the scanned code as a String in params; VZyAddBookActivity casts it and shows it
	 * in its barcode field.
	 */
	public final static String TAG_NOTIFIER_SCAN_BARCODE_UPLOAD = "9044";
	public static final String TAG_NOTIFIER_UPLOAD_BOOK_SUCCEED = "9045";
	public static final String TAG_UPDATE_OTHER_LOGIN_SUCCEED = "9046";
	public static final String TAG_PAY_SUCCEED = "9047";
	public static final String TAG_UPDATE_TIME = "9048";
}
