/*
 * Defines the integer command codes that identify each student-side request, and
 * WStudentReqManager passes one of them as the protocol argument of every request it sends. The
 * codes fall into three blocks: 1000 on its own, a contiguous run from 5001 to 5043, and a second
 * run starting at 5100.
 */
package com.v.zy.protocol;

public class WStudentProtocolTable {

    /**
     * This code sits apart from the 5000-range codes; getAppInfo sends it with a single WAppInfo
     * argument.
     */
    public final static int TUTOR_UPDATE = 1000;

    /**
     * Each code in this run is one more than the one before it, so the next code appended here
     * would be 5044, which still stays below the 5100 block.
     */
    public final static int USER_LOGIN = 5001;
    public final static int MODIFY_INFO = 5002;
    public final static int PASSWORD_MODIFY = 5003;
    public final static int ADD_SUGGEST = 5004;
    public final static int GET_TEACHER_INFO = 5005;
    public final static int GET_SYSTEM_MESSAGE = 5006;
    public final static int SHARE_RECORD = 5007;
    public final static int GET_TITLE_INFO = 5008;
    public final static int PASSWORD_GET = 5009;
    public final static int GET_CLASSROOM_LIST = 5010;
    public final static int GET_SECURITY_CODE = 5011;
    public final static int SEND_BROAD_PHOTO = 5012;
    public final static int JOIN_CLASSROOM = 5013;
    public final static int GET_RECORD_LIST = 5014;
    public final static int GET_BALANCE = 5015;
    public final static int GET_BOARD_DATA = 5016;
    public final static int ADD_STAR = 5017;
    public final static int SEND_TWO = 5018;
    public final static int GET_SERVICE_ROOM_LIST = 5019;
    public final static int JOIN_SERVICE_ROOM = 5020;
    public final static int ADD_QUESTION = 5021;
    public final static int GET_ANSWER = 5022;
    public final static int ADD_EVALUATE = 5023;
    public final static int ADD_DOCUMENTARY = 5024;
    public final static int REPLACE_ROOM = 5025;
    public final static int ADD_VIP = 5026;
    public final static int ADD_REPLY = 5027;
    public final static int GET_REPLY_LIST = 5028;
    public final static int ADD_COMBO = 5029;
    public final static int CHECK_BALANCE = 5030;
    public final static int ADD_CLASSROOM_RECORD = 5031;
    public final static int WEB_REGISTER_TUTOR = 5032;
    public final static int SINGLE_PUSH = 5033;
    public final static int GET_SERVICE_BOARD_DATA = 5034;
    public final static int REGISTER2 = 5035;
    /**
     * logIn2 sends this code and logIn sends USER_LOGIN (5001), and both pass the same student and
     * device arguments.
     */
    public final static int LOGIN2 = 5036;
    public final static int CHECK_TIME_LEFT = 5037;
    public final static int SHARE_COUNT = 5038;
    public final static int QUESTION_STUDENT_LIST_GET = 5039;
    public final static int QUESTION_STUDENT_ADD = 5040;
    public final static int FOLLOWING_ADD = 5041;
    public final static int FOLLOWING_REMOVE = 5042;
    public final static int FOLLOWING_LIST_GET = 5043;

    /**
     * The codes in this block are sent with a single long id, except ADD_PAY_ORDER, which takes
     * three values, and REGISTER_0928, which takes a student, a security code and an int.
     */
    public static final int RECHARGE_PACKAGE_AND_PUSH_ONLINE_LIST_GET = 5100;  // 获取充值套餐列表和推荐老师列表
    public static final int ADD_PAY_ORDER = 5101;  // 向服务器申请生成一个支付信息
    public static final int CHECK_PAY_ORDER = 5102;  // 验证支付
    public static final int ADD_REGISTRATION_OTO = 5103;
    /**
     * register in WStudentReqManager sends this code rather than REGISTER2 (5035).
     */
    public static final int REGISTER_0928 = 5104;  // 注册接口
    /**
     * This code and CHECK_TIME_LEFT (5037) are both sent with just a student id, through
     * getLeftTime and checkTimeLeft respectively.
     */
    public static final int GET_LEFT_TIME = 5105;  // 获取剩余时间

}
