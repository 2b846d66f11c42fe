/*
 * Holds the numeric request codes as public int constants, with a short note beside each one. The
 * class has no state and no methods, so other code only reads these values by name. Apart from two
 * test codes in the 100000 range, every value lies between 2000 and 2193, and no two constants
 * share a value. The numbers mostly rise in the order they are written, though a few pairs are
 * declared out of order and some numbers in the range are skipped.
 */
package com.v.zy.protocol;

/**
 * The class declares no constructor or fields of its own, so an instance has nothing in it; every
 * member is static and is reached through the class name.
 */
public class VZyProtocolTable {
	/**
	 * Both test codes sit far above the 2000 to 2193 block, so they can never clash with the
	 * numbered codes that follow. Because each constant here is a static final int set from a
	 * literal, Java treats it as a compile-time constant and copies the value into every class
	 * that uses it. Changing a number therefore only reaches those classes after they are
	 * recompiled.
	 */
	public static final int PROTOCOL_TEST = 100000;
	public static final int PROTOCOL_TEST_1 = 100001;
	/**
	 * The main block starts here at 2000 and rises one by one from the province list to the grade
	 * list. Any of these constants can serve as a case label in a switch, and two labels with the
	 * same value would fail to compile, so each value must stay unique.
	 */
	public static final int PROTOCOL_GET_PROVINCE_LIST = 2000;// 获取省列表
	public static final int PROTOCOL_GET_CITY_LIST = 2001;// 获取市列表
	public static final int PROTOCOL_GET_DISTRICT_LIST = 2002;// 获取县列表
	public static final int PROTOCOL_GET_SCHOOL_LIST = 2003;// 根据县id获取学校列表
	public static final int PROTOCOL_GET_GRADE_LIST = 2004;// 获取年级列表

	/**
	 * Register and login take 2005 and 2006, the numbers right after the location and grade
	 * lookups.
	 */
	public static final int PROTOCOL_REGISTER = 2005;//注册
	public static final int PROTOCOL_LOGIN = 2006;// 登录
	public static final int PROTOCOL_GET_SUBJECT_BOOK_LIST = 2007;// 获取年级学科对应的辅导书
	public static final int PROTOCOL_GET_CHAPTER_LIST = 2008;// 获取图书的章目录
	public static final int PROTOCOL_GET_QUESTION_LIST = 2009;// 获取该目录下的习题
	public static final int PROTOCOL_ANSWER_QUESTION = 2010;// 对习题上传学生答案

	public static final int PROTOCOL_GET_SCORE_RECORD_LIST = 2011;// 获取学生成绩记录列表
	public static final int PROTOCOL_APPLY_GIFT = 2012;// 碎币兑换(后台记录
	/**
	 * This code and the next one, 2013 and 2014, form a pair that splits one answer lookup by user
	 * kind. The temporary-user form has the lower number.
	 */
	public static final int PROTOCOL_GET_ANSWERS_WITH_TEMPORARY_USER = 2013;// 获取该题的答案信息（临时用户)

	public static final int PROTOCOL_GET_ANSWERS_WITH_USER = 2014;// 获取该题的答案信息（已登录用户）
	public static final int PROTOCOL_EXCHANGE_PERMISSION = 2015;//积分兑换使用权限
	public static final int PROTOCOL_AUDIT_QUESTION = 2016;// 审核问题


	public static final int PROTOCOL_UPDATE_USER_INFO = 2017;// 修改用户信息（头像地址/用户名/密码)
	public static final int PROTOCOL_GET_ALL_GRADE_LIST = 2018;// 获取所有年级列表
	public static final int PROTOCOL_USER_VIEW_PERMISSION = 2019;// 用户的使用权限
	/**
	 * The next number used is 2022, so 2021 is not assigned to any constant in this class.
	 */
	public static final int PROTOCOL_USER_TEMP_VIEW_PERMISSION = 2020;//用户的临时使用权限,用户登录后需查询
	public static final int PROTOCOL_CHECK_USER_INFO = 2022;// 检测是否需要用户信息
	public static final int PROTOCOL_ADD_BOOK = 2023;// 增加辅导书
	public static final int PROTOCOL_ADD_CHAPTER = 2024;// 增加章目录
	public static final int PROTOCOL_UPLOAD_ANSWER = 2025;// 上传答案图片
	public static final int PROTOCOL_DELETE_CHAPTER = 2026;// 删除章节目录
	public static final int PROTOCOL_INSERT_CHAPTER = 2027;// 插入章节目录

	public static final int PROTOCOL_DELETE_QUESTION = 2028;// 删除问题

	public static final int PROTOCOL_UPLOAD_QUESTION = 2029;// 上传问题
	public static final int PROTOCOL_APPLY_QUESTION = 2030;// 申请题库
	public static final int PROTOCOL_AUDIT_ANSWER = 2031;// 审核答案
	public static final int PROTOCOL_GET_PENDING_QUESTION_LIST = 2032;//根据状态获取用户待审核的问题/标准答案列表
	public static final int PROTOCOL_GET_EXIST_QUESTION = 2033;//获取question表里已存在的问题记录
	public static final int PROTOCOL_DELETE_PENDING_QUESTION = 2034;//删除用户待审核的上传问题/答案	
	public static final int PROTOCOL_GET_MAX_VERSION_BY_TYPE = 2035;// 获取图书的最高版本

	public static final int PROTOCOL_ADD_USER_SHARE = 2036;// 添加用户分享
	/**
	 * This code and the next one, 2037 and 2038, are another pair split by user kind. Here the
	 * logged-in form comes first, the reverse of the 2013 and 2014 pair.
	 */
	public static final int PROTOCOL_GET_QUESTION_WITH_USER = 2037;// 获取正常状态的章节信息  登录用户

	public static final int PROTOCOL_GET_QUESTION_WITH_TEMPORARY_USER = 2038;//获取正常状态的章节信息  临时用户
	public static final int PROTOCOL_GET_PENDING_RESULT = 2039;// 获取上传待审结果  (登录用户)
  	
	public static final int PROTOCOL_GET_USER_SCORE = 2040;// 获取用户积分
	/**
	 * Nothing is assigned 2042, so the next constant jumps to 2043.
	 */
	public static final int PROTOCOL_GET_AD = 2041;//获取广告


	public static final int PROTOCOL_GET_ALL_SUBJECT = 2043;// 获取所有学科
	public static final int PROTOCOL_GET_OFFICIAL_ANSWER = 2044;//获取官方答案
	public static final int PROTOCOL_ADD_OFFICIAL_ANSWER = 2045;//添加官方答案
	public static final int PROTOCOL_AUDIT_OFFICIAL_ANSWER = 2046;//审核官方解析
	/**
	 * The official-answer group skips 2048 and 2050, so the next two codes are 2049 and 2051.
	 */
	public static final int PROTOCOL_UPLOAD_OFFICIAL_ANSWER = 2047;//上传官方答案
	public static final int PROTOCOL_GET_REAL_OFFICIAL_ANSWER = 2049;   // 返回真实官方答案
	public static final int PROTOCOL_APPLY_ADVICE = 2051;// 提交意见反馈

	public static final int PROTOCOL_GET_BOOK_INFO_BY_CHAPTER_ID = 2052;// 根据章节id获取到辅导书基本信息
	public static final int PROTOCOL_GET_ALL_OFFICIAL_ANSWER = 2053;//获取官方所有答案
	/**
	 * At 2096 this value is written between 2053 and 2054. Reading the file top to bottom does not
	 * give numeric order, so check the whole class before picking a number.
	 */
	public static final int PROTOCOL_OTHER_LOGIN = 2096;// 其他地方登陆
	/**
	 * Numbering resumes at 2054 here, directly after 2053 two lines up.
	 */
	public static final int PROTOCOL_GET_QUESTION_FOR_ANSWER = 2054;// 返回官方习题列表
	public static final int PROTOCOL_GET_BOOK_INFO_BY_BOOK_ID = 2055;// 根据书籍id获取辅导书基本信息

	public static final int PROTOCOL_CHECK_CHAPTER_HAS_ANSWER = 2056;// 查询题目是否有解析
	public static final int PROTOCOL_REPLACE_QUESTION = 2057;// 纠错提问

	/**
	 * The numbers 2058, 2059 and 2060 are unused, so the cover and catalog codes start at 2061.
	 */
	public static final int PROTOCOL_UPLOAD_COVER = 2061;// 上传标准答案封面
	public static final int PROTOCOL_UPLOAD_CATALOG = 2062;// 上传辅导书目录
	public static final int PROTOCOL_AUDIT_COVER = 2063;// 审核答案相关的信息
	public static final int PROTOCOL_AUDIT_CATALOG = 2064;// 审核辅导书目录
	public static final int PROTOCOL_GET_QUESTION_BY_NUMBER = 2065;// 根据题号查询题目
	/**
	 * This code is 2068, so 2066 and 2067 are left unassigned after the lookup by number at 2065.
	 */
	public static final int PROTOCOL_GET_NICKNAME_BY_USER_ID = 2068;// 根据用户id获取到用户昵称

	public static final int PROTOCOL_GET_APPLY_BOOK_LIST = 2069;// 获取用户申请辅导书列表
	public static final int PROTOCOL_UPDATE_APPLY_BOOK_TYPE = 2070;// 更新申请辅导书状态
	public static final int PROTOCOL_DELETE_APPLY_BOOK = 2071;// 删除申请辅导书记录
	public static final int PROTOCOL_USER_APPLY_BOOK = 2072;// 申请辅导书
	/**
	 * This cover view at 2073 has a PC counterpart, PROTOCOL_GET_BOOK_COVER_PC, at 2133.
	 */
	public static final int PROTOCOL_GET_BOOK_COVER = 2073;// 查看辅导书封面
	/**
	 * The full catalog view at 2074 has a paged counterpart, PROTOCOL_GET_BOOK_CATALOG_BY_SCROLL,
	 * at 2107.
	 */
	public static final int PROTOCOL_GET_BOOK_CATALOG = 2074;// 查看辅导书详细目录
	/**
	 * The numbers 2075 through 2079 are skipped, so the audit of applied books starts again at
	 * 2080.
	 */
	public static final int PROTOCOL_AUDIT_APPLY_BOOK = 2080;// 审核申请的辅导书
	public static final int PROTOCOL_SEARCH_BOOK_INFO = 2081;// 搜索辅导书信息
	public static final int PROTOCOL_GET_BOOK_VERSION = 2082;// 根据年级  科目获取出版社
	public static final int PROTOCOL_GET_BOOK_TYPE = 2083;// 根据年级  科目获取类型
	public static final int PROTOCOL_CONCERN_BOOK = 2084;// 关注辅导书
	public static final int PROTOCOL_NO_CONCERN_BOOK = 2085;// 取消关注辅导书
	public static final int PROTOCOL_GET_CONCERN_LIST = 2086;// 获取关注列表
	public static final int PROTOCOL_UPLOAD_USER_ANSWER = 2087;// 上传用户答案
	public static final int PROTOCOL_ADD_STANDARD_ANSWER = 2088;// 添加标准答案
	public static final int PROTOCOL_AUDIT_USER_ANSWER = 2089;// 审核用户上传的标准答案
	public static final int PROTOCOL_GET_STANDARD_ANSWER_BY_BOOK = 2090;// 根据章节id获取标准答案
	public static final int PROTOCOL_GET_STANDARD_ANSWER_BY_ID = 2091;// 根据id获取标准答案信息
	/**
	 * The value 2092 is never used here, so the push codes continue from 2091 straight to 2093.
	 */
	public static final int PROTOCOL_PUSH_TO_APP_MESSAGE = 2093;// 推送消息
	public static final int PROTOCOL_PUSH_CLIENT_RELATION = 2094;// 关联推送
	public static final int PROTOCOL_GET_BOOK_INFO_BY_ID = 2095;// 根据图书id获取到图书homeID
	/**
	 * This code and the next are written in reverse numeric order: 2098 comes first and 2097
	 * second. Numerically, 2096 (other login) is followed by 2097.
	 */
	public static final int PROTOCOL_GET_PENDING_USER_ANSWER = 2098;// 获取用户待审核答案列表
	public static final int PROTOCOL_GET_PENDING_ANSWER_LIST = 2097;// 获取好友待审核答案列表
	public static final int PROTOCOL_GET_CONCERN_LIST_BY_ORDER = 2099;// 根据排序状态获取关注列表
	public static final int PROTOCOL_GET_ADVICE = 2100;// 获取移动意见反馈
	public static final int PROTOCOL_GET_NO_ANSWER_QUESTION = 2101;// 获取无官方答案的章节列表
	public static final int PROTOCOL_GET_ADVICE_LIST = 2102;// 获取移动意见反馈列表
	public static final int PROTOCOL_REPLY_ADVICE = 2103;// 回复反馈意见
	public static final int PROTOCOL_DELETE_ADVICE = 2104;// 删除反馈意见
	public static final int PROTOCOL_DELETE_BOOK = 2105;// 删除辅导书
	public static final int PROTOCOL_GET_PRACTICE_CHAPTER_LIST = 2106;// 获取真题册二章节列表
	public static final int PROTOCOL_GET_BOOK_CATALOG_BY_SCROLL = 2107;// 分页加载辅导书录
	public static final int PROTOCOL_DELETE_CATALOG = 2108;// 清除目录
	public static final int PROTOCOL_GET_KEYWORD = 2109;// 搜索关键字
	public static final int PROTOCOL_GET_SHARE_LIST = 2110;// 获取用户分享的答案图片
	public static final int PROTOCOL_SET_DEFAULT_CATALOG = 2111;// 设置默认目录
	public static final int PROTOCOL_GET_BOOK_BY_ID = 2112;// 根据id获取辅导书
	public static final int PROTOCOL_PUSH_SINGLE_MESSAGEANDEXTRA = 2113;// 推送单条消息及附加信息
	public static final int PROTOCOL_GET_LOGIN_INFO = 2114;// 获取登录信息
	public static final int PROTOCOL_ADD_USER_WISH = 2115;// 添加用户心愿
	public static final int PROTOCOL_GET_USER_LATEST_WISH_TIME = 2116;// 获取用户最近提交心愿的时间
	public static final int PROTOCOL_GET_USER_WISH_LIST = 2117;// 获取用户心愿

	public static final int PROTOCOL_GET_RECOMMEND_BOOK_LIST = 2118;// 获取推荐辅导书列表


	public static final int PROTOCOL_GET_WISH_LIST = 2119;// 获取心愿列表
	public static final int PROTOCOL_GET_WISH_NUM = 2120;// 获取投票数
	public static final int PROTOCOL_ADD_WISH_BOOK = 2121;// 添加心愿书籍
	public static final int PROTOCOL_SEARCH_BOOK_WISH_BAR_CODE = 2122;// 根据ISBN码获取辅导书信息
	public static final int PROTOCOL_WISH_TO_BOOK = 2123;// 心愿书籍转为辅导书
	public static final int PROTOCOL_GET_WISH_BOOK_STATUS = 2124;// 获取心愿书籍状态
	public static final int PROTOCOL_UPLOAD_SCHOOL = 2125;// 上传学校信息 
	public static final int PROTOCOL_GET_WISH_RANKING = 2126;// 获取辅导书心愿排行榜
	public static final int PROTOCOL_GET_UPLOAD_SCHOOL_INFO = 2127;// 获取上传的学校信息
	public static final int PROTOCOL_GET_SCHOOL_INFO = 2128;// 获取学校信息

	public static final int PROTOCOL_AUDIT_SCHOOL = 2129;// 审核学校信息（更改学校状态为已审核）
	public static final int PROTOCOL_ADD_COMPOSITION = 2130;// 添加作文
	public static final int PROTOCOL_GET_PENDING_COMPOSITION = 2131;// 获取用户作文列表
	public static final int PROTOCOL_AUDIT_COMPOSITION = 2132;// 审核用用作文列表
	public static final int PROTOCOL_GET_BOOK_COVER_PC = 2133;// 获取封面(PC
	public static final int PROTOCOL_SET_BOOK_COMPLETE = 2134;// 设置辅导书完成
	public static final int PROTOCOL_ADD_PRACTICE_RECORD = 2135;// 记录真题册使用记录.
	public static final int PROTOCOL_ADD_QUESTION_RECORD = 2136;// 记录真题册每一道题的使用记录.
	public static final int PROTOCOL_GET_USER_RECOMMEND_BOOK = 2137;// 获取推荐书籍(在线和离线)
	public static final int PROTOCOL_GET_USER_SUMMER_JOB_BOOK = 2138;// 获取用户暑假作业书籍
	/**
	 * The school and grade lookups at 2139 and 2140 are separate codes from the earlier ones at
	 * 2003 and 2004. Both versions stay defined side by side.
	 */
	public static final int PROTOCOL_GET_SCHOOL_LIST_NEW = 2139;// 获取学校列表.
	public static final int PROTOCOL_GET_GRADE_LIST_NEW = 2140;// 获取年级列表.
	public static final int PROTOCOL_UPDATE_USER_HEAD = 2141;// 更新用户头像
	public static final int PROTOCOL_UNLOCK_BOOK = 2142;// 解锁书籍功能.
	public static final int PROTOCOL_ATTENDANCE = 2143;// 签到.
	public static final int PROTOCOL_UPLOAD_HOMEWORK = 2144;// 学生提交作业.	
	public static final int PROTOCOL_GIVE_COIN = 2145;// 分享赠送碎币

	public static final int PROTOCOL_GET_USER_MESSAGE= 2146;// 获取用户消息
	public static final int PROTOCOL_MODIFY_APPLY_BOOK = 2147;// 修改用户申请书籍申请记录
	/**
	 * This upload code at 2148 has an automatic-application variant,
	 * PROTOCOL_USER_APPLY_BOOK_ANSWER_1, at 2185. In the same way, PROTOCOL_USER_APPLY_BOOK at
	 * 2072 has its variant at 2184.
	 */
	public static final int PROTOCOL_USER_APPLY_BOOK_ANSWER = 2148;// 用户上传我的标准答案/负责审核.
	public static final int PROTOCOL_UPDATE_USER_REAL_NAME = 2149;// 更新用户真实信息.
	public static final int PROTOCOL_GET_USER_SINGLE_UPLOAD_BOOK = 2150;// 获取用户单独上传的书籍信息.
	public static final int PROTOCOL_AUDIT_APPLY_BOOK_USER_ANSWER = 2151;// 审核用户上传标准答案时候，自动上传新书籍.
	public static final int PROTOCOL_GET_APPLY_BOOK_BY_ID = 2152;// 审核用户上传的时候，查询出所有申请该书籍的用户.
	public static final int PROTOCOL_UPLOAD_STANDARD_ANSWER = 2153;// 上传最新标准答案.
	public static final int PROTOCOL_SHARE_WORK = 2154;// 分享作品.
	public static final int PROTOCOL_REDUPLICATE_BARCODE = 2155;// 查重，该图书是否存在
	public static final int PROTOCOL_GET_PC_INFO = 2156;// 查询PC端用户的信息
	public static final int PROTOCOL_UPDATE_BOOK_INFO = 2157;// 根据图书的条形码，更新图书的相关信息.
	public static final int PROTOCOL_GET_REPLIED_ADVICE_LIST = 2158;// 获取已回复的反馈意见列表

	public static final int PROTOCOL_GET_USER_ADVICE_LIST = 2159;// 获取用户的反馈意见列表
	public static final int PROTOCOL_ADD_EDITING_TEST_PAPER = 2160;// 用户编辑试卷的添加
	public static final int PROTOCOL_MODIFY_TEST_PAPER = 2161;// 用户编辑试卷的修改
	public static final int PROTOCOL_GET_PAPER_ANSWER = 2162;// 获取某张试卷的答案
	public static final int PROTOCOL_ADD_TEST_PAPER = 2163;// 添加提交用户的试卷
	/**
	 * This single code covers two behaviours, fetching one user's papers and binding papers
	 * uploaded while logged out. A sender cannot choose between them by code alone.
	 */
	public static final int PROTOCOL_GET_TEST_PAPER = 2164;// 获取某个用户的试卷/如果某用户在登录状态下有一部分卷子是未登录用户上传的，则自动获取未登录的卷子并做添加绑定操作.
	public static final int PROTOCOL_AUDIT_TEST_PAPER = 2165;// 审核试卷

	public static final int PROTOCOL_GET_PENDING_TEST_PAPER = 2166;// 获取审核通过或者为审核的待审核列表.
	public static final int PROTOCOL_GET_SINGLE_PENDING_TEST_PAPER = 2167;// 获取某个待审核的试卷
	public static final int PROTOCOL_GET_SINGLE_TEST_PAPER = 2168;// 获取某个审核通过的试卷
	public static final int PROTOCOL_ADD_SCORE = 2169;//添加积分
	public static final int PROTOCOL_UPDATE_RECOMMEND_NUMBER = 2170;//更新推荐数
	public static final int PROTOCOL_ADD_RECOMMEND_BOOK= 2171;//推荐书籍
	public static final int PROTOCOL_DELETE_RECOMMEND_BOOK= 2172;//删除推荐书籍
	public static final int PROTOCOL_ADD_WANT_BOOK= 2173;//会员添加想要书籍
	public static final int PROTOCOL_GET_COMPLETE_WANT_BOOK= 2174;//添加成功后，查询出用户想要书籍的详情
	public static final int PROTOCOL_REAL_DELETE_APPLY_BOOK= 2175;//删除列表后，真实删除书籍
	public static final int PROTOCOL_LOAD_MORE_BOOK_BY_SUBJECT= 2176;//滑动加载更多
	public static final int PROTOCOL_DELETE_USER_APPLY_BOOK= 2177;//用户删除自己上传的申请书籍请求
	public static final int PROTOCOL_DELETE_USER_TEST_PAPER= 2178;//用户进行试卷删除的操作.
	public static final int PROTOCOL_ADD_ERROR_CORRECTION= 2179;//添加纠错信息
	/**
	 * Two codes are written out of numeric order here: the correction lookup has 2181 and the
	 * reply below it has 2180. Together with the add code at 2179, the correction group covers
	 * 2179 to 2181.
	 */
	public static final int PROTOCOL_GET_ERROR_CORRECTION= 2181;//获取纠错信息
	public static final int PROTOCOL_REPLY_ERROR_CORRECTION= 2180;//纠错内容回复.
	public static final int PROTOCOL_PRESS_STANDARD_ANSWER= 2182;//上传过，但未完成的标准答案
	public static final int PROTOCOL_AUDIT_MERGE_USER_ANSWER= 2183;//审核通过后，合并答案
	public static final int PROTOCOL_USER_APPLY_BOOK_1= 2184;//自动申请书籍
	public static final int PROTOCOL_USER_APPLY_BOOK_ANSWER_1= 2185;//上传用户答案是，自动申请书籍并且修改用户记录
	/**
	 * The four WeChat codes from 2186 to 2189 mirror earlier ones. These are the barcode search at
	 * 2122, the chapter list at 2008, and the standard-answer lookups by book and by id at 2090
	 * and 2091.
	 */
	public static final int PROTOCOL_SEARCH_BOOK_WISH_BAR_CODE_WECHAT= 2186;//微信版根据信息码找到书籍
	public static final int PROTOCOL_GET_CHAPTER_LIST_WECHAT= 2187;//获取微信版辅导书章节列表
	public static final int PROTOCOL_GET_STANDARD_ANSWER_BY_BOOK_WECHAT= 2188;//获取所有标准答案列表
	public static final int PROTOCOL_GET_STANDARD_ANSWER_BY_ID_WECHAT= 2189;//获取某个标准答案的图片列表
	/**
	 * The last four constants drop the PROTOCOL_ prefix but continue the same sequence from 2190
	 * to 2193. A search for that prefix will therefore not find them. They share the TIME_SET_MEAL
	 * suffix, and 2193 is the highest code in the main block.
	 */
	public static final int GET_TIME_SET_MEAL= 2190;//获取套餐
	public static final int SNAPPING_TIME_SET_MEAL= 2191;//抢购
	public static final int CONFIRM_BUY_TIME_SET_MEAL= 2192;//确认购买
	public static final int BUY_SUCCEED_TIME_SET_MEAL= 2193;//购买成功

}
