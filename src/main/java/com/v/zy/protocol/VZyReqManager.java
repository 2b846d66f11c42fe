/*
 * Wraps the inherited request method of VReqManager in one method per server call. Each method
 * fixes an integer code and packs its inputs in one of three ways: as a single model, as a
 * VArgsBuilder list whose order is the order of the add calls, or alongside a VFilesData set of
 * keyed local file paths. The caller's requestName and IVReqTaskListener are passed through
 * unchanged, so outcomes reach the caller through that listener. Requesters are registered through
 * add, which also keeps the one registered under UPLOAD_FILE so that setUploadFileListener can
 * reach it. That listener can only be attached after such a registration. In several methods,
 * passing -1 for an id or index leaves that value out of the argument list.
 */
package com.v.zy.protocol;

import com.v.zy.model.VZyAdvice;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.model.VZyApplyBookList;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyCatalog;
import com.v.zy.model.VZyChapter;
import com.v.zy.model.VZyCity;
import com.v.zy.model.VZyComposition;
import com.v.zy.model.VZyConcern;
import com.v.zy.model.VZyErrorCorrection;
import com.v.zy.model.VZyGiftApply;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyOfficialAnswer;
import com.v.zy.model.VZyPendingQuestion;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.model.VZyPendingTestPaperList;
import com.v.zy.model.VZyProvince;
import com.v.zy.model.VZyQuestion;
import com.v.zy.model.VZySchool;
import com.v.zy.model.VZyShare;
import com.v.zy.model.VZyStandardAnswer;
import com.v.zy.model.VZyTemporaryUser;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyVersion;
import com.v.zy.model.VZyWish;

import java.util.ArrayList;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.VFilesData;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.IVRequester;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArgsModel;
import org.prilarex.utils.base.VParams;

/**
 * Apart from the constructors, add and setUploadFileListener, each public method makes exactly one
 * call to an inherited request overload per invocation. Adding a new server call therefore means
 * adding one more method of the same shape.
 */
public class VZyReqManager extends VReqManager
{
	/**
	 * Sets no timeout; only the VParams constructor below writes REQUEST_TIME_OUT.
	 */
	public VZyReqManager()
	{
	}

	public VZyReqManager(VParams params)
	{
		// The superclass receives params first, and REQUEST_TIME_OUT is written into the same
		// params object only after that call returns. The value 10 is therefore present in the
		// caller's VParams afterward. params must not be null, or the set call throws.
		super(params);
		//控制链接超时时间
		params.set(VCommConfig.REQUEST_TIME_OUT, 10);

	}

	/**
	 * Request name that add watches for; a requester registered under exactly this string is kept
	 * in mUploadRequester.
	 */
	public static final String UPLOAD_FILE="waitRequester";
	/**
	 * Set only by add. It stays null until a requester is registered under UPLOAD_FILE, and a
	 * later registration under that name replaces it.
	 */
	private VHHttpPostRequester mUploadRequester;
	@Override
	public void add(String requestName, IVRequester requester)
	{
		// Registration with the superclass happens first, so the requester is added under its name
		// whether or not it is the upload one.
		super.add(requestName, requester);
		
		// Calling equals on requestName means a null name throws here, after super.add has already
		// run. The cast requires that whatever is registered under UPLOAD_FILE be a
		// VHHttpPostRequester; any other IVRequester type fails with ClassCastException.
		if (requestName.equals(UPLOAD_FILE))
		{
			mUploadRequester=(VHHttpPostRequester)requester;
		}
	}
	public void setUploadFileListener(IVZyUploadFileListener l)
	{
		// If no requester has yet been registered under UPLOAD_FILE, the listener is dropped, not
		// stored for later. add must run before this call for the listener to take effect.
		if(mUploadRequester!=null)
		{
			mUploadRequester.setUploadFileListener(l);
		}
	}

	// 获取省份请求
	public void getProvinceListWithTask(String requestName,
			IVReqTaskListener taskListener)
	{
		// The cast fixes which request overload receives the null; this call sends no arguments at
		// all.
		request(requestName, 2000, (VArgsModel) null,
				taskListener);
	}

	// 获取城市请求
	public void getCityListWithTask(String requestName, VZyProvince province,
			IVReqTaskListener taskListener)
	{
		// The province is sent as a single model, not wrapped in a VArgsBuilder; the county, grade
		// and school lookups below follow the same pattern.
		request(requestName, 2001, province, taskListener);
	}

	// 获取地区请求
	public void getCountyListWithTask(String requestName, VZyCity city,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2002, city, taskListener);
	}

	// 获取年级请求
	public void getGradeListWithTask(String requestName, VZyGrade grade,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2004, grade, taskListener);
	}

	// 获取学校请求
	public void getSchoolListWithTask(String requestName, VZySchool school,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2003, school, taskListener);
	}
	//根据学校获取年级列表
	public void getGradeListWithTaskNew(String requestName, VZyGrade grade,long sid,
			IVReqTaskListener taskListener)
	{
		// Unlike getGradeListWithTask, the school id travels beside the grade in a two-entry
		// argument list, grade first and sid second. Swapping the add calls would change the order
		// the request carries.
		request(requestName, 2140,
				new VArgsBuilder().add(grade).add(sid), taskListener);
	}
	//获取学校列表
	public void getSchoolListWithTaskNew(String requestName, VZySchool school,
			IVReqTaskListener taskListener)
	{
		// Same single-model shape as getSchoolListWithTask, but with code 2139 instead of 2003.
		request(requestName, 2139, school, taskListener);
	}
	// 获取注册请求
	public void registerWithTask(String requestName, VZyUser user,String code,
			IVReqTaskListener taskListener)
	{
		// The files overload of request is used in both branches below. When the user has no head
		// portrait, an empty VFilesData is still passed.
		VFilesData files=new VFilesData();
		if (user.hasHeadPortrait())
		{
			files.add("head_photo", user.getHeadPortrait());
		}
		// code must not be null, since equals is called on it. An empty string sends the user
		// alone. Any other value sends user then code as a two-entry list: code "1234" gives
		// arguments [user, "1234"] plus the same files.
		if(code.equals(""))
		{
			request(requestName, 2005, user, files, taskListener);
		}else
		{
			request(requestName, 2005, new VArgsBuilder().add(user).add(code), files, taskListener);
		}
	}

	// 获取登录请求
	public void loginWithTask(String requestName, VZyUser user,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2006, user, taskListener);
	}

	// 获取教材目录请求
	public void getSubjectBookListWithTask(String requestName,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2007, (VArgsModel) null, taskListener);
	}

	// 获取推荐教材目录请求
	public void getRecommendBookListWithTask(String requestName,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2118, (VArgsModel) null, taskListener);
	}
	// 获取章节请求
	public void getChapterListWithTask(String requestName, VZyBook book,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2008, book, taskListener);
	}

	// 获取问题列表请求
	public void getQuestionListWithTask(String requestName, VZyChapter chapter,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2009, chapter, taskListener);
	}
	
	//提交回复问题
	public void answerQuestionWithTask(String requestName,VZyPendingQuestion question, String picFile1,
			String picFile2, IVReqTaskListener taskListener)
	{
		// Picture keys are packed without gaps, so the first non-null path always gets qf1. With
		// picFile1 null and picFile2 "b.jpg", the files hold only qf1=b.jpg; with both set they
		// hold qf1 and qf2. With both null the set is empty but still sent.
		VFilesData filesData = new VFilesData();
		if (picFile1 != null)
		{
			filesData.add("qf1", picFile1);
		}
		if (picFile2 != null)
		{
			if (picFile1 == null)
			{
				filesData.add("qf1", picFile2);
			} else 
			{
				filesData.add("qf2", picFile2);
			}
		} 
		// The same packing is repeated in applyQuestionWithTask, uploadAnswerWithTask and
		// uploadQuestionWithTask, where only the model type and the code differ. A change to the
		// key rule has to be made in all four.
		request(requestName, 2010, question, filesData, taskListener);

	}
	
	//提交申请问题
	public void applyQuestionWithTask(String requestName,VZyPendingQuestion question, String picFile1,
			String picFile2, IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		if (picFile1 != null)
		{
			filesData.add("qf1", picFile1);
		}
		if (picFile2 != null)
		{
			if (picFile1 == null)
			{
				filesData.add("qf1", picFile2);
			} else 
			{
				filesData.add("qf2", picFile2);
			}
		} 
		// Identical to answerQuestionWithTask apart from code 2030.
		request(requestName, 2030, question, filesData, taskListener);

	}
	//获取个人积分明细
	public void getScoreRecordListWithTask(String requestName,VZyUser user,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2011,user, taskListener);
	}
	//申请礼物
	public void applyGiftWithTask(String requestName,VZyGiftApply gift,VZyUser user,
			IVReqTaskListener taskListener)
	{
		// The gift comes before the user in the argument list.
		request(requestName, 2012, new VArgsBuilder().add(gift).add(user), taskListener);
	}
	// 获取问题对应的回答请求
	public void getAnswersWithTask(String requestName, VZyQuestion question, VZyTemporaryUser temporaryUser,
			IVReqTaskListener taskListener)
	{
		// Temporary users and registered users go to different codes, 2013 here and 2014 in the
		// overload below. The overload is chosen at compile time by the declared type of the
		// second argument.
		request(requestName, 2013, new VArgsBuilder().add(question).add(temporaryUser),
				taskListener);
	}
	public void getAnswersWithTask(String requestName, VZyQuestion question, VZyUser user,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2014, new VArgsBuilder().add(question).add(user),
				taskListener);
	}
	// 获取章节下问题
	public void getQuestionsWithTask(String requestName, VZyQuestion question,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2038, question, taskListener);
	}
	// 按编号获取问题列表
	public void getQuestionsByNumberWithTask(String requestName,
			VZyQuestion question, IVReqTaskListener taskListener)
	{
		request(requestName, 2065, question, taskListener);
	}
	
	//获取权限兑换请求
	public void exchangePermissionWithTask(String requestName,VZyUser user,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2015, user,taskListener);
	}
	//更新用户信息
	public void updateUserInfoWithTask(String requestName,VZyUser user,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2017, user,taskListener);
	}
	// 获取所有年级
	public void getAllGradeListWithTask(String requestName,
			 IVReqTaskListener taskListener)
	{
		// A freshly constructed VZyGrade is sent instead of a null, so this call goes through the
		// model overload of request.
		request(requestName, 2018, new VZyGrade(),
				taskListener);
	}
	//判断用户是否有查看权限
	public void hasUserViewPermissionWithTask(String requestName, VZyUser user, 
			IVReqTaskListener taskListener)
	{
		request(requestName, 2019,  user,taskListener);
	}
	//判断临时用户是否有查看权限
	public void hasUserTempViewPermissionWithTask(String requestName, VZyTemporaryUser temporaryUser, 
			IVReqTaskListener taskListener)
	{
		request(requestName, 2020,  temporaryUser,taskListener);	
	}
	//请求验证用户信息是否正确
	public void checkUserInfoWithTask(String requestName, VZyUser user, 
			IVReqTaskListener taskListener)
	{
		request(requestName, 2022,  user,taskListener);	
	}
	
	//上传回复
	public void uploadAnswerWithTask(String requestName, VZyQuestion question,
			String picFile1, String picFile2, IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		if (picFile1 != null)
		{
			filesData.add("qf1", picFile1);
		}
		if (picFile2 != null)
		{
			if (picFile1 == null)
			{
				filesData.add("qf1", picFile2);
			} else 
			{
				filesData.add("qf2", picFile2);
			}
		} 
		request(requestName, 2025, question, filesData, taskListener);			
	}
	
	//上传问题
	public void uploadQuestionWithTask(String requestName,
			VZyQuestion question, String picFile1, String picFile2,
			IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		if (picFile1 != null)
		{
			filesData.add("qf1", picFile1);
		}
		if (picFile2 != null)
		{
			if (picFile1 == null)
			{
				filesData.add("qf1", picFile2);
			} else 
			{
				filesData.add("qf2", picFile2);
			}
		} 
		request(requestName, 2029, question, filesData, taskListener);
	}
	
	//上传教辅答案
	public void uploadOfficialAnswerWithTask(String requestName,
			VZyOfficialAnswer answer, String[] filesPath,IVReqTaskListener taskListener)
	{
		// Each path gets key answer_file followed by its position, starting at 0, so paths
		// {"a","b"} become answer_file0 and answer_file1. filesPath must not be null, because the
		// for-each loop dereferences it; an empty array sends no files.
		VFilesData filesData = new VFilesData();
		int i=0;
		for (String path:filesPath)
		{
			filesData.add("answer_file"+i, path);
			i++;
		}
		request(requestName, 2047, answer, filesData, taskListener);
	}
	/**
	 * Same packing and the same code 2047 as uploadOfficialAnswerWithTask, taking a list instead
	 * of an array.
	 */
	public void uploadOfficialAnswerNewWithTask(String requestName,
			VZyOfficialAnswer answer, ArrayList<String> filesPath,IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		int i=0;
		for (String path:filesPath)
		{
			filesData.add("answer_file"+i, path);
			i++;
		}
		request(requestName, 2047, answer, filesData, taskListener);
	}
	//上传教辅答案
	public void addOfficialAnswerWithTask(String requestName,
			VZyOfficialAnswer answer, String[] filesPath,IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		int i=0;
		for (String path:filesPath)
		{
			filesData.add("answer_file"+i, path);
			i++;
		}
		// Same answer_file keys as the upload variant above, but sent with code 2045.
		request(requestName, 2045, answer, filesData, taskListener);
	}
	//更新时判断当前版本
	public void getMaxVersionByTypeWithTask(String requestName,
		 VZyVersion version,IVReqTaskListener taskListener)
	{
		request(requestName, 2035, version, taskListener);
	}
	//用户分享
	public void addUserShareWithTask(String requestName,
			 VZyShare share,VZyUser user,IVReqTaskListener taskListener)
	{
		// The share comes first and the user second.
		request(requestName, 2036, 
				new VArgsBuilder().add(share).add(user), taskListener);
	}
	//获取待处理结果
	public void getPendingResultWithTask(String requestName,
			VZyUser user,IVReqTaskListener taskListener)
	{
		request(requestName, 2039, user, taskListener);
	}
	//获取用户积分
	public void getUserScoreWithTask(String requestName,
			VZyUser user,IVReqTaskListener taskListener)
	{
		request(requestName, 2040, user, taskListener);
	}
	//获取广告信息
	public void getADWithTask(String requestName,IVReqTaskListener taskListener)
	{
		request(requestName, 2041, (VArgsModel) null, taskListener);
	}
	//获取所有科目列表
	public void getAllSubjectListWithTask(String requestName,IVReqTaskListener taskListener)
	{
		request(requestName, 2043, (VArgsModel) null, taskListener);
	}
	//提交单本申请信息
	public void uploadApplyBookWithTask(String requestName, VZyApplyBook book,IVReqTaskListener taskListener)
	{
		// The cover photo and CIP paths are copied into the file set under cover_photo and
		// cip_photo before the model fields are cleared below. Reversing that order would lose the
		// paths.
		VFilesData filesData = new VFilesData();
		if (book.hasCoverPhoto())
		{
			filesData.add("cover_photo", book.getCoverPhoto());
		} 
		if (book.hasCip())
		{
			filesData.add("cip_photo", book.getCip());
		}
		
		// Clearing these fields changes the caller's book: after this method runs, its cover photo
		// and CIP are null, so the paths travel only as files and not inside the model.
		// applyBookAnswerNew does the same packing without clearing.
		book.setCoverPhoto(null);
		book.setCip(null);
		request(requestName, 2184, book, filesData, taskListener);
	}
	//提交单本申请信息NEW
	public void uploadApplyBookNewWithTask(String requestName, VZyApplyBook book,String path,IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		// A null path sends an empty file set; the model is sent either way.
		if (path!=null)
		{
			filesData.add("cover_photo", path);
		} 
		request(requestName, 2072, book, filesData, taskListener);
	}
	//提交作业信息
	public void uploadHomeworkWithTask(String requestName, VZyApplyBook book,String path,ArrayList<String> paths,IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		// Unlike the cover upload above, the cover path is added without a null check, and paths
		// must be non-null because its size is read. Answer files are keyed answer_file0 up to
		// answer_file(count-1), so three paths give answer_file0, answer_file1 and answer_file2.
		filesData.add("cover_photo", path);
		int count=paths.size();
		for(int i=0;i<count;i++)
		{
			filesData.add("answer_file"+i, paths.get(i));
		}
		request(requestName, 2144, book, filesData, taskListener);
	}
	//获取教材官方答案
	public void getBookOfficialAnswerWithTask(String requestName,VZyBook book,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2044, book, taskListener);
	}
	//获取官方答案
	public void getRealOfficialAnswerWithTask(String requestName,VZyOfficialAnswer answer,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2049, answer, taskListener);
	}
	//提交APP建议
	public void applyAdviceWithTask(String requestName,VZyAdvice advice,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2051, advice, taskListener);
	}
	//获取个人申请列表
	public void getApplyBookListWithTask(String requestName,VZyApplyBook book,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2069, book, taskListener);
	}
	//获取用户昵称
	public void getNicknameWithTask(String requestName,VZyUser user,
			IVReqTaskListener taskListener)
	{
		request(requestName, 2068, user, taskListener);
	}
	//获取图书版本列表
	public void getBookVersionList(String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2082, (VArgsModel)null, taskListener);
	}
	//获取图书分类列表
	public void getBookTypeList(String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2083, (VArgsModel)null, taskListener);
	}
	//搜索书籍信息
	public void searchBookInfo(String requestName, VZyBook book,int lastIndex,long uid,IVReqTaskListener taskListener)
	{
		// lastIndex is always sent. A uid of -1 is left out, so the list has two entries instead
		// of three; any other uid, including 0, is appended as the third entry.
		VArgsBuilder args=new VArgsBuilder().add(book).add(lastIndex);
		if(uid!=-1)
		{
			args.add(uid);
		}
		request(requestName, 2081, args, taskListener);
	}
	//根据ID查找书籍
	public void getBookById(String requestName, VZyBook book,IVReqTaskListener taskListener)
	{
		request(requestName, 2112, book, taskListener);
	}
	//添加用户关注书籍
	public void addConcern(String requestName, VZyConcern concern,IVReqTaskListener taskListener)
	{
		request(requestName, 2084, concern, taskListener);
	}
	//删除用户关注书籍
	public void deleteConcern(String requestName, VZyConcern concern,IVReqTaskListener taskListener)
	{
		request(requestName, 2085, concern, taskListener);
	}
	//获取用户关注列表
	public void getConcernList(String requestName, VZyConcern concern,IVReqTaskListener taskListener)
	{
		request(requestName, 2086, concern, taskListener);
	}
	//上传用户填写答案
	public void uploadPendingUserAnswerWithTask(String requestName,
			VZyOfficialAnswer answer, ArrayList<String> filesPath,IVReqTaskListener taskListener)
	{
		VFilesData filesData = new VFilesData();
		int i=0;
		for (String path:filesPath)
		{
			filesData.add("answer_file"+i, path);
			i++;
		}
		request(requestName, 2087, answer, filesData, taskListener);
	}
	//获取标准答案
	public void getBookStandardAnswer(String requestName,VZyBook book,IVReqTaskListener taskListener)
	{
		request(requestName, 2090, book, taskListener);
	}
	//通过ID获取标准答案
	public void getStandardAnswerById(String requestName,VZyStandardAnswer standardAnswer,IVReqTaskListener taskListener)
	{
		request(requestName, 2091, standardAnswer, taskListener);
	}
	//批量上传教材目录
	public void addBookCatalog(String requestName, VZyCatalog catalog,String[] files,IVReqTaskListener taskListener)
	{
		// Catalog files use the prefix catalog_file. The pre-increment gives the same zero-based
		// numbering as answer_file, so the first path is catalog_file0.
		VFilesData filesData=new VFilesData();
		int i=0;
		for(String path:files)
		{
			filesData.add("catalog_file"+i, path);
			++i;
		}
		request(requestName, 2062, catalog, filesData, taskListener);
	}
	//通过bookList获取Book
	public void getBookListByBookList(String requestName,VZyBookList bookList,IVReqTaskListener taskListener)
	{
		request(requestName, 2095, bookList, taskListener);
	}
	//其他平台登录
	public void otherLogin(String requestName,VZyUser user,IVReqTaskListener taskListener)
	{
		request(requestName, 2096, user, taskListener);
	}
	//根据滑动请求用户关注列表
	public void getConcernListByScroll(int num,int page, String requestName, 
			 IVReqTaskListener taskListener)
	{
		// Here requestName follows the paging values in the parameter list, unlike most methods in
		// this class. The argument list still carries num before page.
		request(requestName, 2099,
				new VArgsBuilder().add(num).add(page), taskListener);
	}
	//根据滑动请求用户意见反馈
	public void getAdviceListByScroll(int num,int page, String requestName, 
			 IVReqTaskListener taskListener)
	{
		request(requestName, 2100,
				new VArgsBuilder().add(num).add(page), taskListener);
	}
	//获取未回答的问题
	public void getNoAnswerQuestion(long gid, int num, int page,
			String requestName, IVReqTaskListener taskListener)
	{
		// Sends a three-entry list in the order gid, num, page.
		request(requestName, 2101,
				new VArgsBuilder().add(gid).add(num).add(page), taskListener);
	}
	//创建章节
	public void addChapter(VZyChapter chapter,String requestName, 
			 IVReqTaskListener taskListener)
	{
		// In this and the next signature, the model comes before requestName.
		request(requestName, 2024,chapter, taskListener);
	}
	//删除书籍信息
	public void deleteBook(VZyBook book,String requestName, 
			 IVReqTaskListener taskListener)
	{
		request(requestName, 2105,book, taskListener);
	}
	
	public void getKeywordList(String requestName, IVReqTaskListener taskListener)
	{
		// Uses an IVModel cast rather than the VArgsModel cast seen earlier; each cast fixes which
		// overload of request receives the null.
		request(requestName, 2109,(IVModel)null, taskListener);
	}
	
	public void getShareList(String requestName, long userId, IVReqTaskListener taskListener)
	{
		// A single id is still wrapped in a VArgsBuilder rather than sent as a model.
		request(requestName, 2110,new VArgsBuilder().add(userId), taskListener);
	}
	
	public void getLoginInfo(String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2114,(IVModel)null, taskListener);
	}
	
	public void addUserWish(VZyWish wish, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2115,wish, taskListener);
	}
	
	public void getUserLatestWishTime(VZyWish wish, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2116,wish, taskListener);
	}
	
	public void getUserWishList(VZyUser user, int num, int page, String requestName, IVReqTaskListener taskListener)
	{
		// The user comes first, then num, then page.
		request(requestName, 2117,new VArgsBuilder().add(user).add(num).add(page), taskListener);
	}
	
	public void getWishList(int num, int page, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2119,new VArgsBuilder().add(num).add(page), taskListener);
	}
	
	public void getBookWishNum(VZyBook book, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2120,book, taskListener);
	}
	
	public void addWishBook(VZyBook book, VZyUser user, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2121,new VArgsBuilder().add(book).add(user), taskListener);
	}
	
	public void searchBookWishBarCode(VZyBook book, long userId, String requestName, IVReqTaskListener taskListener)
	{
		// A userId of -1 leaves the id out, giving a one-entry list that holds only the book. This
		// is the same sentinel rule as searchBookInfo.
		VArgsBuilder args=new VArgsBuilder().add(book);
		if(userId!=-1)
		{
			args.add(userId);
		}
		request(requestName, 2122,args, taskListener);
	}
	
	public void wishToBook(String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2123,(IVModel)null, taskListener);
	}
	
	public void getWishBookStatus(VZyBook book, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2124,book, taskListener);
	}
	
	public void addSchool(VZySchool school, VZyUser user, String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2125,new VArgsBuilder().add(school).add(user), taskListener);
	}
	
	public void getWishRanking(String requestName, int num, int page, IVReqTaskListener taskListener)
	{
		request(requestName, 2126,new VArgsBuilder().add(num).add(page), taskListener);
	}
	
	public void addComposition(String requestName, VZyComposition composition,String[] files,IVReqTaskListener taskListener)
	{
		VFilesData filesData=new VFilesData();
		int i=0;
		for(String path:files)
		{
			// Composition images get the keys composition0, composition1 and so on; files must not
			// be null.
			filesData.add("composition"+i, path);
			++i;
		}
		request(requestName, 2130, composition, filesData, taskListener);
	}
	
	public void addPracticeRecord(String requestName, long uid, IVReqTaskListener taskListener)
	{
		request(requestName, 2135,new VArgsBuilder().add(uid), taskListener);
	}
	
	public void addQuestionRecord(String requestName, long uid, IVReqTaskListener taskListener)
	{
		request(requestName, 2136,new VArgsBuilder().add(uid), taskListener);
	}
	
	public void getUserRecommendBookList(String requestName, long gid, int num, int page, IVReqTaskListener taskListener)
	{
		request(requestName, 2137,new VArgsBuilder().add(gid).add(num).add(page), taskListener);
	}
	
	public void getUserSummerBookList(String requestName, long gid, int num, int page, IVReqTaskListener taskListener)
	{
		request(requestName, 2138,new VArgsBuilder().add(gid).add(num).add(page), taskListener);
	}
	
	public void attendance(String requestName, long userId, IVReqTaskListener taskListener)
	{
		request(requestName, 2143,new VArgsBuilder().add(userId), taskListener);
	}
	
	public void unlockBook(String requestName, long userId, long bookId, IVReqTaskListener taskListener)
	{
		// The user id precedes the book id in the list.
		request(requestName, 2142,new VArgsBuilder().add(userId).add(bookId), taskListener);
	}
	
	public void getMessage(String requestName, long msgId, IVReqTaskListener taskListener)
	{
		request(requestName, 2146,new VArgsBuilder().add(msgId), taskListener);
	}
	//修改申请书籍
	public void uploadBookAnswer(String requestName, int operate,VZyApplyBook applyBook,ArrayList<String> filePath,int index,IVReqTaskListener taskListener)
	{
		// The argument order is operate, applyBook, then index, and an index of -1 omits the
		// index. For operate 1 and index 2 the list is [1, applyBook, 2]; with index -1 it is [1,
		// applyBook].
		VArgsBuilder args=new VArgsBuilder();
		args.add(operate);
		args.add(applyBook);
		if(index!=-1)
		{
			args.add(index);
		}
		VFilesData filesData=new VFilesData();
		// A null filePath sends an empty file set instead of failing, unlike the upload methods
		// above that iterate their lists directly.
		if(filePath!=null)
		{
			for(int i=0;i<filePath.size();++i)
			{
				filesData.add("answer_file"+i, filePath.get(i));
			}
		}
		request(requestName, 2147, args, filesData, taskListener);
	}

	public void applyBookAnswer(final String requestName, VZyApplyBook answer,
			final String path, IVReqTaskListener taskListener)
	{
		VFilesData filesData=new VFilesData();
		// The cover path is added as given, with no null check.
		filesData.add("cover_photo", path);
		request(requestName, 2148, answer, filesData, taskListener);
	}
	
	public void applyBookAnswerNew(final String requestName, VZyApplyBook answer,
			 IVReqTaskListener taskListener)
	{
		VFilesData filesData=new VFilesData();
		// Same cover and CIP packing as uploadApplyBookWithTask, but the model keeps its own photo
		// fields and code 2185 is used.
		if (answer.hasCoverPhoto())
		{
			filesData.add("cover_photo", answer.getCoverPhoto());
		}
		if (answer.hasCip())
		{
			filesData.add("cip_photo", answer.getCip());
		}
		request(requestName, 2185, answer, filesData, taskListener);
	}
	
	public void updateUserRealName(String requestName, VZyUser user, IVReqTaskListener taskListener)
	{
		request(requestName, 2149, user, taskListener);
	}
	
	public void getUserSingleUploadBook(String requestName, long bid, IVReqTaskListener taskListener)
	{
		request(requestName, 2150, new VArgsBuilder().add(bid), taskListener);
	}
	
	public void getUserSingleApplyBook(String requestName, long bid, IVReqTaskListener taskListener)
	{
		request(requestName, 2152, new VArgsBuilder().add(bid), taskListener);
	}
	
	public void addUserShareWork(String requestName, long userId,int score, IVReqTaskListener taskListener)
	{
		request(requestName, 2154, new VArgsBuilder().add(userId).add(score), taskListener);
	}
	
	public void moveReduplicateBarcode(String requestName, IVReqTaskListener taskListener)
	{
		request(requestName, 2155, (IVModel)null, taskListener);
	}
	/**试卷接口**/
	public void modifyTestPaperAnswer(String requestName, int operate,VZyPendingTestPaper testPaper,ArrayList<String> filePath,int index,IVReqTaskListener taskListener)
	{
		// Same argument and file packing as uploadBookAnswer, applied to a pending test paper with
		// code 2161. A change to either layout has to be mirrored in the other.
		VArgsBuilder args=new VArgsBuilder();
		args.add(operate);
		args.add(testPaper);
		if(index!=-1)
		{
			args.add(index);
		}
		VFilesData filesData=new VFilesData();
		if(filePath!=null)
		{
			for(int i=0;i<filePath.size();++i)
			{
				filesData.add("answer_file"+i, filePath.get(i));
			}
		}
		request(requestName, 2161, args, filesData, taskListener);
	}
	
	public void addEditingTestPaper(String requestName, VZyPendingTestPaper testPaper,IVReqTaskListener taskListener)
	{
		request(requestName, 2160, testPaper, taskListener);
	}
	
	public void getTestPaperByCondition(String requestName, VZyTestPaper testPaper,int num,int page,IVReqTaskListener taskListener)
	{
		// Sends testPaper, num and page in that order.
		request(requestName, 2164, new VArgsBuilder().add(testPaper).add(num).add(page), taskListener);
	}
	
	public void getUserSingleEditingTestPaper(String requestName, long bid, IVReqTaskListener taskListener)
	{
		request(requestName, 2167, new VArgsBuilder().add(bid), taskListener);
	}
	
	public void getUserSingleTestPaper(String requestName, long bid, IVReqTaskListener taskListener)
	{
		request(requestName, 2168, new VArgsBuilder().add(bid), taskListener);
	}
	
	public void getTestPaperAnswer(String requestName, long tid, IVReqTaskListener taskListener)
	{
		request(requestName, 2162, new VArgsBuilder().add(tid), taskListener);
	}
	
	public void deleteUserApplyBook(String requestName,VZyApplyBookList bookList, IVReqTaskListener taskListener)
	{
		// The list model is wrapped as the only entry of a VArgsBuilder rather than sent directly,
		// unlike the single-model calls above.
		request(requestName, 2177, new VArgsBuilder().add(bookList), taskListener);
	}
	
	public void deleteUserTestPaper(String requestName,VZyPendingTestPaperList testPaperList, IVReqTaskListener taskListener)
	{
		request(requestName, 2178, new VArgsBuilder().add(testPaperList), taskListener);
	}
	
	public void addErrorCorrection(String requestName,VZyErrorCorrection errorCorrection, IVReqTaskListener taskListener)
	{
		// Also wrapped as a one-entry argument list, not sent as a bare model.
		request(requestName, 2179, new VArgsBuilder().add(errorCorrection), taskListener);
	}

	public void getTimeSetMeal(String requestName,long uid, IVReqTaskListener taskListener)
	{
		request(requestName, 2190,new VArgsBuilder().add(uid),  taskListener);
	}

	public void snapping(String requestName,long uid,long tid, IVReqTaskListener taskListener)
	{
		// uid comes first and tid second.
		request(requestName, 2191,new VArgsBuilder().add(uid).add(tid),  taskListener);
	}

	public void getImmediateBuyTime(String requestName,long tid, IVReqTaskListener taskListener)
	{
		request(requestName, 2192,new VArgsBuilder().add(tid),  taskListener);
	}
}
