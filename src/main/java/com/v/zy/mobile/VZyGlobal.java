/*
 * Holds the app's process-wide state as static fields: the application object, the server request
 * manager, the server base URLs, reference lists such as grades, subjects, book types, versions
 * and volumes, and the signed-in user's data. setApplication fills the picker lists and opens the
 * cache database. getRequester builds the requesters on first use and, as a side effect, first
 * fills IP, PORT and the image URL fields. The setters for grades, subjects, versions and volumes
 * also rebuild id-keyed HashMaps, so those maps only stay in step when data arrives through those
 * setters. Getters hand out the stored objects themselves, so callers that change them change the
 * shared state.
 */
package com.v.zy.mobile;

import android.os.Environment;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.tauth.Tencent;
import com.v.zy.mobile.activity.VZyMainActivity;
import com.v.zy.mobile.data.VZyCacheDB;
import com.v.zy.mobile.data.VZyMessageDB;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookType;
import com.v.zy.model.VZyBookTypeList;
import com.v.zy.model.VZyBookVersion;
import com.v.zy.model.VZyBookVersionList;
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZySubject;
import com.v.zy.model.VZySubjectList;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyVolumes;
import com.v.zy.model.VZyVolumesList;
import com.v.zy.model.VZyVote;
import com.v.zy.model.VZyVoteList;
import com.v.zy.other.VZyLocalInfo;
import com.v.zy.other.VZyManagerShare;
import com.v.zy.other.VZyVersionManager;
import com.v.zy.protocol.VHHttpPostRequester;
import com.v.zy.protocol.VZyReqManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.prilarex.comm.request.VHttpPostRequester;
import org.prilarex.utils.base.VParams;
import org.prilarex.z.utils.ZTencentUtil;

public class VZyGlobal {
	public static final String FAIL_WORD = "当前用户过多，超过了小互的负荷，稍等下再登陆吧！";
	
	/** 主请求器的名称。 */	
	public static final String HTTP_PROTOCOL = "h";
	
	/**
	 * Set to true by debugLocal and to false by debug199; public, so other code can also change
	 * it.
	 */
	public static boolean IS_DEBUG = false;
	public static boolean IS_SHARE_WECHAT_BANZEN = false;
	
	/** 应用的Application对象。 */	
    private static VZyApplication APPLICATION;
    /** 远程请求的入口请求器。 */	
    private static VZyReqManager REQUESTER;
    /** 当前多媒体文件夹。 */	
    public static File FILES_IN_PHONE;
    /** 发布时使用地址 */
	public static String IP;
	/**
	 * Base for most image and update URLs in debug199; equal to IP when the vzy.server property is
	 * set.
	 */
	public static String IP_IMAGE;
	/** ":8080"; "" when -Dvzy.server=http://HOST:PORT points IP and IP_IMAGE at that server (README). */
	private static String PORT = ":8080";
    /** 更新的地址。 */	
	public static String UPDATE_PATH;
	/**
	 * Both URL builders assign it the same fixed value.
	 */
	public static String WEI_XIN_URL;
	
	/** 头像地址 */
	public static String URL_USER_HEAD;
	
	/** 答案网络地址。 */	
	public static String URL_ANSWER_THUMBNAIL_IMG;
	/** 答案网络地址。 */	
	public static String URL_ANSWER_IMG;
	/** 问题网络地址。 */	
	public static String URL_QUESTION_THUMBNAIL_IMG;
	/** 问题网络地址。 */	
	public static String URL_QUESTION_IMG;
	/** 当前图书的图片地址（缩略）。 */	
	public static String URL_BOOK_PHOTO_THUMBNAIL;
	/** 当前图书的图片地址（正常）。 */	
	public static String URL_BOOK_PHOTO;
	/** 当前图书的图片地址（缩略）。 */	
	public static String URL_BOOK_PHOTO_THUMBNAIL1;
	/** 当前图书的图片地址（正常）。 */	
	public static String URL_BOOK_PHOTO1;
	/** 当前图书的目录地址。 */	
	public static String URL_BOOK_CATALOG;
	/** 当前公告/广告的图片地址。 */	
	public static String URL_AD;
	/** 当前官方答案图片地址 */
	public static String URL_OFFICIAL_ANSWER;
	/** 当前官方答案图片地址（缩略） */
	public static String URL_OFFICIAL_ANSWER_THUMBNAIL;
	/** 当前官方答案图片地址（缩略） */
	public static String URL_OFFICIAL_ANSWER_THUMBNAIL1;
	/** 当前标准答案图片地址 */
	public static String URL_STANDARD_ANSWER;
	/** 当前标准答案图片地址（缩略） */
	public static String URL_STANDARD_ANSWER_THUMBNAIL;
	/** 当前试卷图片地址 */
	public static String URL_TEST_PAPER;
	/** 当前试卷图片地址（缩略） */
	public static String URL_TEST_PAPER_THUMBNAIL;
	
	/** 存储顶过的图书ID。 */	
	private static ArrayList<Long> USER_VOTE_LIST;
	/** 当前用户申请的图书记录（key：图书ID）。 */	
	private static HashMap<Long, VZyApplyBook> APPLY_BOOK_LIST;
	/** 当前用户解锁的图书记录（key：图书ID）。 */	
	private static HashMap<Long, VZyBook> UNLOCK_BOOK_LIST;
	/** 已上传的图书记录（key：图书ID）。 */	
	private static HashMap<Long, VZyBook> UPLOAD_BOOK_LIST;
	/** 列表中的年级列表。 */	
	private static VZyGradeList GRADE_LIST = new VZyGradeList();
	/**
	 * Id-keyed index rebuilt by setGradeList; it never holds the id -1 placeholder, because that
	 * entry is inserted into the list only after the map is filled.
	 */
	private static HashMap<Long, VZyGrade> HASH_GRADE_LIST = new HashMap<Long, VZyGrade>();
	private static HashMap<Long, VZySubject> HASH_SUBJECT_LIST = new HashMap<Long, VZySubject>();
	/** 列表中的学科列表。 */	
	private static VZySubjectList SUBJECT_LIST;
	/** 版本列表表。 */	
	private static VZyBookVersionList BOOK_VERSION_LIST = new VZyBookVersionList();
	/**
	 * Keyed by String, unlike the other indexes, so the put in setBookVersionList compiles only
	 * because VZyBookVersion.getId() yields a String.
	 */
	private static HashMap<String, VZyBookVersion> HASH_BOOK_VERSION_LIST = new HashMap<String, VZyBookVersion>();
	/** 类型列表表。 */	
	private static VZyBookTypeList BOOK_TYPE_LIST = new VZyBookTypeList();
	
	/**
	 * Starts as an empty map; setUserConcernList swaps the reference, so a map fetched earlier no
	 * longer reflects later assignments.
	 */
	private static HashMap<Long,VZyBook> BOOK_CONCERN_LIST = new HashMap<Long,VZyBook>();
	
	/** 册列表表。 */	
	private static VZyVolumesList VOLUMES_LIST = new VZyVolumesList();
	/**
	 * Id-keyed index of VOLUMES_LIST, cleared and refilled by setVolumesList.
	 */
	private static HashMap<Long, VZyVolumes> HASH_VOLUMES_LIST = new HashMap<Long, VZyVolumes>();
	
	/** 正在编辑的试卷列表 */
	private static HashMap<Long,VZyPendingTestPaper> EDITING_TEST_PAPER = new HashMap<Long,VZyPendingTestPaper>();
	/** 已有试卷列表 */
	private static HashMap<Long,VZyTestPaper> TEST_PAPER = new HashMap<Long,VZyTestPaper>();
	/** 选择学校操作, 0：注册使用，1：个人中心使用，2：选择试卷中使用 */
	private static int SELECT_SCHOOL_OPERATE = 0;
	/** 版本年份列表 */
	public static ArrayList<String> VERSION;
	/** 拍照或选取本地文件 */
	public static ArrayList<String> PICTURE;
	/** 选择年度 */
	public static ArrayList<String> ACADEMIC_YEAR;
	/** 选择月份 */
	public static ArrayList<String> MONTH;
	/** 选择考试类型 */
	public static ArrayList<String> TEST_TYPE;
	/** 当前用户。 */	
	private static VZyUser USER;
	/**
	 * Null until setApplication runs; hasCacheDB reports this.
	 */
	private static VZyCacheDB CACHE_DB;
	/** 设备ID */
	private static String DEVICE_ID;
	/** 当前章列表页面列表对象。 */	
	private static SparseArray<VZyQuestion> QUESTION_LIST;
	/** 当前打开的主Activity对象。 */	
	private static VZyMainActivity MAIN_ACTIVITY;
	/** 本地信息获取 */
	private static VZyLocalInfo mLocalInfo;
	/** 当前选择的图书对象。 */	
	private static VZyBook SELECTED_BOOK;
	/** 当前选择的章节对象。 */	
	private static VZyChapter SELECTED_CHAPTER;
	/** 当前选择的问题。 */	
	private static int SELECTED_QUESTION;
	/**腾讯分享接口*/
	private static Tencent mTencent;
	/**
	 * Created in setApplication from the application object.
	 */
	public static ZTencentUtil TENCENT_UTIL;
	/**申请者是否有权限**/
	public static boolean HAS_PERMISSION = false;
	/**用户消息数据库*/
	private static VZyMessageDB MESSAGE_DB;
	/**是否今日签到*/
	public static boolean TODAY_HAS_ATTENDANCE = false;
	/**是否有分享标识**/
	public static boolean TODAY_HAS_SHARE = false;
	/**系统是否正在跑**/
	public static boolean IS_RUNNING = false;
	/**版本管理**/
	public static VZyVersionManager VERSION_MANAGER;
	
	/**
	 * 获得作文类型列表。
	 * @return 作文类型列表。
	 */
	public static ArrayList<String> getCompositionType(){
		// Null until setApplication has built the list.
		return COMPOSITION_TYPE;
	}	
	/**
	 * Five entries: a general label followed by four per-season diary labels, in that fixed order.
	 */
	private static ArrayList<String> COMPOSITION_TYPE;
	
	/**
	 * 获得服务器请求器。
	 * @return 服务器请求器。
	 */
	public static VZyReqManager getRequester(){
		// Built once and then reused; later calls return the same manager with the same registered
		// requesters.
		if(REQUESTER == null){
			REQUESTER = new VZyReqManager(new VParams());
			// debug199 must run before the next line: it assigns IP and may clear PORT, and the
			// second requester's address is built from both.
			REQUESTER.add(HTTP_PROTOCOL, debug199());
			VHHttpPostRequester requester = new VHHttpPostRequester(IP + PORT + "/VZy2014/prilarex");
			REQUESTER.add("waitRequester", requester);
			// Chooses the media folder when the requester is first built, so FILES_IN_PHONE is
			// null before the first getRequester call.
			getSDCardFile();
		}
		return REQUESTER;
	}
	
	/**
	 * Must be called before getCacheDB, getCompositionType or the picker lists are used; calling
	 * it again replaces every list and opens a new cache database object.
	 */
	public static void setApplication(VZyApplication application){
		APPLICATION = application;
		VERSION_MANAGER = new VZyVersionManager(application);
		COMPOSITION_TYPE = new ArrayList<String>();
		COMPOSITION_TYPE.add("作文");
		COMPOSITION_TYPE.add("日记/周记（春天）");
		COMPOSITION_TYPE.add("日记/周记（夏天）");
		COMPOSITION_TYPE.add("日记/周记（秋天）");
		COMPOSITION_TYPE.add("日记/周记（冬天）");
		VERSION = new ArrayList<String>();
		// Newest first, 2015 down to 2005, eleven entries, so index 0 is the latest year.
		VERSION.add("2015");
		VERSION.add("2014");
		VERSION.add("2013");
		VERSION.add("2012");
		VERSION.add("2011");
		VERSION.add("2010");
		VERSION.add("2009");
		VERSION.add("2008");
		VERSION.add("2007");
		VERSION.add("2006");
		VERSION.add("2005");
		PICTURE = new ArrayList<String>();
		PICTURE.add("拍照");
		PICTURE.add("从相册选取");
		ACADEMIC_YEAR = new ArrayList<String>();
		// Two fixed academic-year labels, oldest first.
		ACADEMIC_YEAR.add("14-15");
		ACADEMIC_YEAR.add("15-16");
		MONTH = new ArrayList<String>();
		// Index 0 is the "all" label, so month n sits at index n, for example "3" at index 3.
		MONTH.add("全部");
		MONTH.add("1");
		MONTH.add("2");
		MONTH.add("3");
		MONTH.add("4");
		MONTH.add("5");
		MONTH.add("6");
		MONTH.add("7");
		MONTH.add("8");
		MONTH.add("9");
		MONTH.add("10");
		MONTH.add("11");
		MONTH.add("12");
		TEST_TYPE = new ArrayList<String>();
		// Index 0 is the "all categories" label, followed by the four exam kinds and homework.
		TEST_TYPE.add("全部类别");
		TEST_TYPE.add("小测验");
		TEST_TYPE.add("月考");
		TEST_TYPE.add("期中考试");
		TEST_TYPE.add("期末考试");
		TEST_TYPE.add("课后作业");
		TENCENT_UTIL = new ZTencentUtil("YOUR_QQ_APP_ID", application);
		// Opened last and from APPLICATION, which was assigned at the start of this method.
		CACHE_DB = new VZyCacheDB(APPLICATION);
	}
	
	private static void getSDCardFile(){
		// The constant is on the left, so a null state string compares false instead of throwing.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			FILES_IN_PHONE = Environment.getExternalStorageDirectory();
		} else {
			// When external storage is not mounted a fixed path is used, and nothing checks that
			// it exists.
			FILES_IN_PHONE = new File("/mnt/sdcard2/ed09"); 
		}
	}
	/**
	 * 获得本地图片服务器请求器。
	 * @return 请求器。
	 */
	private static VHttpPostRequester debugLocal(){
		IP = "http://192.168.1.90";
		IP_IMAGE = "http://192.168.1.90";
		IS_DEBUG = true;
		VHttpPostRequester requester = new VHttpPostRequester(VZyGlobal.IP + ":8080/VZy2014/prilarex");
		URL_ANSWER_THUMBNAIL_IMG = VZyGlobal.IP + "/answer_thumbnail/";
		URL_ANSWER_IMG = VZyGlobal.IP + "/answer/";
		URL_QUESTION_THUMBNAIL_IMG = VZyGlobal.IP + "/question_thumbnail/";
		URL_QUESTION_IMG = VZyGlobal.IP + "/question/";
		URL_BOOK_PHOTO = VZyGlobal.IP + "/book_photo_path/";
		URL_BOOK_PHOTO_THUMBNAIL = VZyGlobal.IP + "/book_photo_path_thumbnail/";
		URL_BOOK_PHOTO1 = VZyGlobal.IP + "/book_photo_path/";
		URL_BOOK_PHOTO_THUMBNAIL1 = VZyGlobal.IP + "/book_photo_path_thumbnail/";
		URL_BOOK_CATALOG = VZyGlobal.IP + "/catalogs/";
		URL_AD = VZyGlobal.IP + "/ad/";
		URL_OFFICIAL_ANSWER = VZyGlobal.IP + "/official_answer/";
		URL_OFFICIAL_ANSWER_THUMBNAIL = VZyGlobal.IP + "/official_answer_thumbnail/";
		URL_OFFICIAL_ANSWER_THUMBNAIL1 = VZyGlobal.IP + "/official_answer_thumbnail/";
		UPDATE_PATH = VZyGlobal.IP+":80/app/";
		WEI_XIN_URL = "http://t.cn/8swnZtu";
		URL_STANDARD_ANSWER = VZyGlobal.IP + "/standard_answer/";
		URL_STANDARD_ANSWER_THUMBNAIL = VZyGlobal.IP + "/standard_answer_thumbnail/";
		URL_USER_HEAD = VZyGlobal.IP + "/head_photo/";
		URL_TEST_PAPER = VZyGlobal.IP + "/test_paper/";
		URL_TEST_PAPER_THUMBNAIL = VZyGlobal.IP + "/test_paper_thumbnail/";
		return requester;
	}
	
	/**
	 * 获得199图片服务器请求器。
	 * @return 请求器。
	 */
	private static VHttpPostRequester debug199(){
		// Sets the default request and image hosts first, so the vzy.server check below can
		// overwrite both.
		IP = "http://www.homework.example";
		IS_DEBUG = false;
		IP_IMAGE = "http://image.homework.example";
		if (System.getProperty("vzy.server") != null) { IP = IP_IMAGE = System.getProperty("vzy.server"); PORT = ""; }
		VHttpPostRequester requester = new VHttpPostRequester(IP + PORT + "/VZy2014/prilarex");
		WEI_XIN_URL = "http://t.cn/8swnZtu";
		UPDATE_PATH = IP_IMAGE+"/app/";
		URL_ANSWER_THUMBNAIL_IMG = IP_IMAGE + "/answer_thumbnail/";
		URL_ANSWER_IMG = IP_IMAGE + "/answer/";
		URL_BOOK_PHOTO = IP_IMAGE + "/book_photo_path/";
		URL_BOOK_PHOTO_THUMBNAIL = IP_IMAGE + "/book_photo_path_thumbnail/";
		// The "1" variants point at a separate fixed host, independent of IP_IMAGE.
		URL_BOOK_PHOTO1 = "http://handler.homework.example/book_photo_path/";
		URL_BOOK_PHOTO_THUMBNAIL1 = "http://handler.homework.example/book_photo_path_thumbnail/";
		URL_QUESTION_THUMBNAIL_IMG = IP_IMAGE + "/question_thumbnail/";
		URL_QUESTION_IMG = IP_IMAGE + "/question/";
		URL_BOOK_CATALOG = IP_IMAGE + "/catalogs/";
		URL_AD = IP_IMAGE + "/ad/";
		URL_OFFICIAL_ANSWER = IP_IMAGE + "/official_answer/";
		URL_OFFICIAL_ANSWER_THUMBNAIL = IP_IMAGE + "/official_answer_thumbnail/";
		URL_OFFICIAL_ANSWER_THUMBNAIL1 = "http://handler.homework.example/official_answer_thumbnail/";
		URL_STANDARD_ANSWER = IP_IMAGE + "/standard_answer/";
		URL_STANDARD_ANSWER_THUMBNAIL = IP_IMAGE + "/standard_answer_thumbnail/";
		URL_USER_HEAD = IP_IMAGE + "/head_photo/";
		URL_TEST_PAPER = IP_IMAGE + "/test_paper/";
		URL_TEST_PAPER_THUMBNAIL = IP_IMAGE + "/test_paper_thumbnail/";
		// An empty PORT means the override is active, so the three "1" variants are copied from
		// their IP_IMAGE counterparts and every image URL reaches the override server.
		if (PORT.isEmpty()) { URL_BOOK_PHOTO1 = URL_BOOK_PHOTO; URL_BOOK_PHOTO_THUMBNAIL1 = URL_BOOK_PHOTO_THUMBNAIL; URL_OFFICIAL_ANSWER_THUMBNAIL1 = URL_OFFICIAL_ANSWER_THUMBNAIL; }
		return requester;
	}
	
	public static VZyApplication getApplication(){
		return APPLICATION;
	}
	
	/**
	 * Replaces the current user; a non-null user gets a fresh per-user message database, while
	 * null closes and drops the database.
	 */
	public static void setUser(VZyUser user){
		USER = user;
		if(USER != null){
			// The old database is closed before its reference is overwritten, so switching users
			// does not leave the previous one open.
			if(MESSAGE_DB != null){
				MESSAGE_DB.close();
			}
			// The database is keyed by the user's id and opened with APPLICATION, so
			// setApplication must have run first.
			MESSAGE_DB = new VZyMessageDB(APPLICATION, USER.getId());
	        VZyManagerShare.getShareManagerInstance();
	        // Registers the user id in decimal form as the push alias; the callback ignores the
	        // result code.
	        JPushInterface.setAlias(APPLICATION.getApplicationContext(), String.valueOf(user.getId()), new TagAliasCallback() {
				@Override
				public void gotResult(int code, String alias, Set<String> tags) {

				}
			});
		}else{
			if(MESSAGE_DB != null){
				MESSAGE_DB.close();
			}
			MESSAGE_DB = null;
		}
		// Set in both branches, so signing out leaves it true as well.
		HAS_PERMISSION = true;
	}
	
	public static VZyUser getUser(){
		return USER;
	}
	
	public static boolean hasUser(){
		return USER != null;
	}
	
	public static void setDeviceId(String deviceId){
		DEVICE_ID = deviceId;
	}
	
	public static String getDeviceId(){
		return DEVICE_ID;
	}
	
	public static VZyMessageDB getMessageDB(){
		return MESSAGE_DB;
	}
	
	public static boolean hasMessageDB(){
		return MESSAGE_DB != null;
	}
	
	public static VZyCacheDB getCacheDB(){
		return CACHE_DB;
	}
	
	public static boolean hasCacheDB(){
		return CACHE_DB != null;
	}

	public static void setSelectedBook(VZyBook book){
		SELECTED_BOOK = book;
	}
	
	public static VZyBook getSelectedBook(){
		return SELECTED_BOOK;
	}
	
	public static void setSelectedChapter(VZyChapter chapter){
		SELECTED_CHAPTER = chapter;
	}
	
	public static VZyChapter getSelectedChapter(){
		return SELECTED_CHAPTER;
	}
	
	/**
	 * Mutates the list passed in: for three grades the map ends with three entries and the list
	 * with four, the "all grades" entry with id -1 at index 0. Passing the same object again
	 * inserts a second placeholder.
	 */
	public static void setGradeList(VZyGradeList list){
		GRADE_LIST = list;
		HASH_GRADE_LIST.clear();
		for(VZyGrade grade : GRADE_LIST){
			HASH_GRADE_LIST.put(grade.getId(), grade);
		}
		VZyGrade grade = new VZyGrade();
		grade.setId(-1l);
		grade.setName("全部年级");
		GRADE_LIST.insert(0,grade);
	}
	
	public static VZyGradeList getGradeList(){
		return GRADE_LIST;
	}
	
	public static void setSelectedQuestion(int question){
		SELECTED_QUESTION = question;
	}
	
	/**
	 * Codes match the field comment; any other value makes isModifyUser, isRegister and
	 * isChangeSchoolInTestPaper all return false.
	 */
	public static void setSelectSchoolOperate(int sign){
		SELECT_SCHOOL_OPERATE = sign;
	}
	
	public static boolean isModifyUser(){
		return SELECT_SCHOOL_OPERATE == 1;
	}
	
	public static boolean isRegister(){
		return SELECT_SCHOOL_OPERATE == 0;
	}
	
	public static boolean isChangeSchoolInTestPaper(){
		return SELECT_SCHOOL_OPERATE == 2;
	}
	
	public static void setQuestionList(SparseArray<VZyQuestion> list){
		QUESTION_LIST = list;
	}
	
	public static SparseArray<VZyQuestion> getQuestionList(){
		return QUESTION_LIST;
	}
	
	public static void setMainActivity(VZyMainActivity activity){
		MAIN_ACTIVITY = activity;
	}
	
	public static VZyMainActivity getMainActivity(){
		return MAIN_ACTIVITY;
	}
	
	public static boolean hasMainActivity(){
		return MAIN_ACTIVITY != null;
	}

	/**
	 * Created on demand, so this never returns null, even after setUserApplyBookList(null).
	 */
	public static HashMap<Long, VZyApplyBook> getApplyBookList(){
		if(APPLY_BOOK_LIST == null){
			APPLY_BOOK_LIST = new HashMap<Long, VZyApplyBook>();
		}
		return APPLY_BOOK_LIST;
	}
	
	/**
	 * False for both a null and an empty map, and, unlike the getter, it creates nothing.
	 */
	public static boolean hasApplyBookList(){
		return APPLY_BOOK_LIST != null && APPLY_BOOK_LIST.size() != 0;
	}
	
	public static void setUserApplyBookList(HashMap<Long, VZyApplyBook> list){
		APPLY_BOOK_LIST = list;
	}

	/**
	 * Keeps only the book id of each vote; the list object is reused and cleared, so references
	 * obtained earlier see the new ids.
	 */
	public static void setUserVoteList(VZyVoteList voteList) {
		if(USER_VOTE_LIST == null){
			USER_VOTE_LIST = new ArrayList<Long>();
		}else{
			USER_VOTE_LIST.clear();
		}
		for(VZyVote vote : voteList){
			USER_VOTE_LIST.add(vote.getBookId());
		}
	}
	
	/**
	 * Created empty on demand, so this never returns null before setSubjectList.
	 */
	public static VZySubjectList getSubjectList(){
		if(SUBJECT_LIST == null){
			SUBJECT_LIST = new VZySubjectList();
		}
		return SUBJECT_LIST;
	}
	
	/**
	 * Same pattern as setGradeList: the index is built first, then an "all subjects" entry with id
	 * -1 is inserted at index 0 of the caller's list, so it never appears in HASH_SUBJECT_LIST.
	 */
	public static void setSubjectList(VZySubjectList list){
		SUBJECT_LIST = list;
		HASH_SUBJECT_LIST.clear();
		for(VZySubject subject : list){
			HASH_SUBJECT_LIST.put(subject.getId(), subject);
		}
		VZySubject subject = new VZySubject();
		subject.setId(-1l);
		subject.setName("全部学科");
		SUBJECT_LIST.insert(0,subject);
	}
	
	public static VZyBookTypeList getBookTypeList() {
		return BOOK_TYPE_LIST;
	}
	
	/**
	 * No id index is kept for book types; only the "all categories" placeholder with id -1 is
	 * inserted at index 0 of the given list.
	 */
	public static void setBookTypeList(VZyBookTypeList list){
		BOOK_TYPE_LIST = list;
		VZyBookType type = new VZyBookType();
		type.setId(-1l);
		type.setName("全部类别");
		BOOK_TYPE_LIST.insert(0,type);
	}
	
	public static HashMap<Long,VZyBook> getUserConcernList(){
		return BOOK_CONCERN_LIST;
	}
	
	public static void setUserConcernList(HashMap<Long, VZyBook> list){
		BOOK_CONCERN_LIST = list;
	}
	
	public static void setTencent(Tencent tencent){
		mTencent = tencent;
	}
	
	public static Tencent getTencent(){
		return mTencent;
	}
	
	public static void setUnlockBookList(HashMap<Long, VZyBook> list){
		UNLOCK_BOOK_LIST = list;
	}
	
	/**
	 * Null until setUnlockBookList is called, because the field has no initial value.
	 */
	public static HashMap<Long, VZyBook> getUnlockBookList(){
		return UNLOCK_BOOK_LIST;
	}
	
	/**
	 * Null until setUploadBookList is called, because the field has no initial value.
	 */
	public static HashMap<Long, VZyBook> getUploadBookList(){
		return UPLOAD_BOOK_LIST;
	}
	
	public static void setUploadBookList(HashMap<Long, VZyBook> list){
		UPLOAD_BOOK_LIST = list;
	}

	public static void setLocalInfo(VZyLocalInfo info){
		mLocalInfo = info;
	}
	
	public static boolean hasLocalInfo(){
		return mLocalInfo != null;
	}
	
	public static VZyLocalInfo getLocalInfo(){
		return mLocalInfo;
	}
	
	/**
	 * Starts as an empty map; the setter replaces the reference, so a map fetched earlier is not
	 * updated by later assignments.
	 */
	public static HashMap<Long,VZyPendingTestPaper> getEditingTestPaper(){
		return EDITING_TEST_PAPER;
	}
	
	public static void setEditingTestPaper(HashMap<Long, VZyPendingTestPaper> testPaperList){
		EDITING_TEST_PAPER = testPaperList;
	}
	
	public static HashMap<Long,VZyTestPaper> getTestPaper(){
		return TEST_PAPER;
	}
	
	public static void setTestPaper(HashMap<Long, VZyTestPaper> testPaper){
		TEST_PAPER = testPaper;
	}

	/**
	 * Unlike grades and subjects, no "all" placeholder is added, so list and index hold the same
	 * entries.
	 */
	public static void setVolumesList(VZyVolumesList list) {
		VOLUMES_LIST = list;
		HASH_VOLUMES_LIST.clear();
		for(VZyVolumes volumes : list){
			HASH_VOLUMES_LIST.put(volumes.getId(), volumes);
		}
	}
	
	public static VZyVolumesList getVolumesList() {
		return VOLUMES_LIST;
	}


	/**
	 * No placeholder is added; entries are indexed by their String id.
	 */
	public static void setBookVersionList(VZyBookVersionList list){
		BOOK_VERSION_LIST = list;
		HASH_BOOK_VERSION_LIST.clear();
		for(VZyBookVersion version : list){
			HASH_BOOK_VERSION_LIST.put(version.getId(), version);
		}
	}
	
	public static VZyBookVersionList getBookVersionList(){
		return BOOK_VERSION_LIST;
	}
	
	/**
	 * The index maps are cleared and refilled in place rather than replaced, so a map reference
	 * held by a caller stays current after each set call.
	 */
	public static HashMap<Long, VZyGrade> getHashGradeList(){
		return HASH_GRADE_LIST;
	}
	
	public static HashMap<Long, VZySubject> getHashSubjectList(){
		return HASH_SUBJECT_LIST;
	}
	
	public static HashMap<String, VZyBookVersion> getHashBookVersionList(){
		return HASH_BOOK_VERSION_LIST;
	}
	
	public static HashMap<Long, VZyVolumes> getHashVolumesList(){
		return HASH_VOLUMES_LIST;
	}
}
