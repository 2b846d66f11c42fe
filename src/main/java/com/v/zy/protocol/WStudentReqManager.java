/*
 * Wraps each student-side server call as one method that packs its arguments and hands them to the
 * inherited request method, together with a code from WStudentProtocolTable. No method here
 * returns a value, so results reach the caller only through the IVReqTaskListener it passes in.
 * The caller's requestIndex string is forwarded unchanged to every call. Arguments go out as an
 * ordered VArgsBuilder, as a single model object, or as null when the command needs none, and one
 * method also attaches a file.
 */
package com.v.zy.protocol;

import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WEnterClassroom;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.model.WReply;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WServiceRoom;
import com.wt.tutor.model.WStar;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WSuggest;

import org.prilarex.comm.VFilesData;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArgsModel;
import org.prilarex.utils.base.VParams;

/**
 * Holds no state of its own; any configuration is handed to the VReqManager superclass through the
 * VParams constructor.
 */
public class WStudentReqManager extends VReqManager {

	public WStudentReqManager() {}
	public WStudentReqManager(VParams configs) {
		super(configs);
	}

	
	/**
	 * Pages through classrooms, with start added before num, so the argument order must match what
	 * the server reads for GET_CLASSROOM_LIST. Like getSystemMessage and getTitleInfoList, it uses
	 * the five-argument request form with an explicit null for the file part.
	 */
	public void getClassroomList(String requestIndex, int start, int num, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_CLASSROOM_LIST, new VArgsBuilder().add(start).add(num), null, listener);
	}

	public void getSystemMessage(String requestIndex, IVReqTaskListener listener) {
		// The cast gives the null argument list the VArgsModel type, which fixes which request
		// overload the compiler picks.
		request(requestIndex, WStudentProtocolTable.GET_SYSTEM_MESSAGE, (VArgsModel) null, null, listener);
	}

	public void getTitleInfoList(String requestIndex, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_TITLE_INFO, (VArgsModel) null, null, listener);
	}

	/**
	 * Sends the student first and the device second.
	 */
	public void logIn(String requestIndex, WStudent student, WDevice device, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.USER_LOGIN,
				new VArgsBuilder().add(student).add(device),
				listener);
	}


	public void logIn2(String requestIndex, WStudent student, WDevice device, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.LOGIN2,
				new VArgsBuilder().add(student).add(device),
				listener);
	}

	public void getPassword(String requestIndex, WStudent student, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.PASSWORD_GET,
				new VArgsBuilder().add(student),
				listener);
	}

	/**
	 * Appends the int register as the third argument, after the student and the security code.
	 */
	public void register(String requestIndex, WStudent student, WSecurityCode code,int register, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.REGISTER_0928,
				new VArgsBuilder().add(student).add(code).add(register),
				listener);
	}

	public void modifyInfo(String requestIndex, WStudent student, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.MODIFY_INFO,
				new VArgsBuilder().add(student),
				listener);
	}

	public void getAppInfo(String requestIndex, WAppInfo appInfo, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.TUTOR_UPDATE,
				new VArgsBuilder().add(appInfo),
				listener);
	}

	/**
	 * The current student and the new password are sent together, with the student first.
	 */
	public void modifyPassword(String requestIndex, WStudent student, String newPsw, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.PASSWORD_MODIFY,
				new VArgsBuilder().add(student).add(newPsw),
				listener);
	}
	
	public void addSuggest(String requestIndex, WSuggest suggest, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.ADD_SUGGEST,
				new VArgsBuilder().add(suggest),
				listener);
	}

	/**
	 * Puts the classroom before the student id; joinServiceRoom builds the same pair for a
	 * WServiceRoom under its own code.
	 */
	public void joinClassroom(String requestIndex, WClassroom classroom, long studentId, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.JOIN_CLASSROOM,
				new VArgsBuilder().add(classroom).add(studentId),
				listener);
	}
	
	public void joinServiceRoom(String requestIndex, WServiceRoom classroom, long studentId, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.JOIN_SERVICE_ROOM,
				new VArgsBuilder().add(classroom).add(studentId),
				listener);
	}

	/**
	 * Passes the WStudent itself as the argument object instead of wrapping it in a VArgsBuilder,
	 * as addEvaluate, replaceRoom, addReply and addClassroomRecord also do.
	 */
	public void getRecordList(String requestIndex, WStudent student, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_RECORD_LIST,
				student,
				listener);
	}

	public void getBoardData(String requestIndex, long classroomId, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_BOARD_DATA,
				new VArgsBuilder().add(classroomId),
				listener);
	}

	/**
	 * Has the same shape as getBoardData, but is keyed by a service-room id and sent under
	 * GET_SERVICE_BOARD_DATA.
	 */
	public void getServiceBoardData(String requestIndex, long serviceRoomId, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_SERVICE_BOARD_DATA,
				new VArgsBuilder().add(serviceRoomId),
				listener);
	}
	
	public void addStar(String requestIndex, WStar star, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.ADD_STAR,
				new VArgsBuilder().add(star),
				listener);
	}

	/**
	 * start and size come in the same order as getClassroomList's start and num, though this call
	 * uses the four-argument request form.
	 */
	public void getServiceRoomList(String requestIndex, int start, int size, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_SERVICE_ROOM_LIST,
				new VArgsBuilder().add(start).add(size),
				listener);
	}
	
	public void addEvaluate(String requestIndex, WEvaluate evaluate, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.ADD_EVALUATE,
				evaluate,
				listener);
	}

	public void replaceRoom(String requestIndex, WEnterClassroom classroom, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.REPLACE_ROOM,
				classroom,
				listener);
	}
	
	public void addReply(String requestIndex, WReply reply, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.ADD_REPLY,
				reply,
				listener);
	}

	/**
	 * As in getSystemMessage, the cast picks the VArgsModel overload for the null argument list.
	 */
	public void getReplyList(String requestIndex, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.GET_REPLY_LIST,
				(VArgsModel) null,
				listener);
	}

	public void checkTimeLeft(String requestIndex, long student_id, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.CHECK_TIME_LEFT,
				new VArgsBuilder().add(student_id),
				listener);
	}

	public void addClassroomRecord(String requestIndex, WClassroomRecord record, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.ADD_CLASSROOM_RECORD,
				record,
				listener);
	}

	/**
	 * The student id comes first, then the paging pair start and size; getFollowingList uses the
	 * same three-value layout.
	 */
	public void getStudentQuestionList(String requestIndex, long studentId, int start, int size, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.QUESTION_STUDENT_LIST_GET,
				new VArgsBuilder().add(studentId).add(start).add(size),
				listener);
	}

	public void addStudentQuestion(String requestIndex, long studentId, long classroomId, String path, IVReqTaskListener listener) {
		// The image at path is attached as file data under the field name question_img, separate
		// from the two ids in the argument list. This is the only method here that sends a file.
		VFilesData vfd = new VFilesData().add("question_img", path);
		request(requestIndex, WStudentProtocolTable.QUESTION_STUDENT_ADD,
				new VArgsBuilder().add(studentId).add(classroomId),
				vfd,
				listener);
	}

	/**
	 * The student id goes first and the followed id second; removeFollowing sends the same pair,
	 * so the order must match in both calls.
	 */
	public void addFollowing(String requestIndex, long studentId, long followingId, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.FOLLOWING_ADD,
				new VArgsBuilder().add(studentId).add(followingId),
				listener);
	}

	public void removeFollowing(String requestIndex, long studentId, long followingId, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.FOLLOWING_REMOVE,
				new VArgsBuilder().add(studentId).add(followingId),
				listener);
	}

	public void getFollowingList(String requestIndex, long studentId, int start, int size, IVReqTaskListener listener) {
		request(requestIndex, WStudentProtocolTable.FOLLOWING_LIST_GET,
				new VArgsBuilder().add(studentId).add(start).add(size),
				listener);
	}

    public void getRechargePackageAndPushOnlineList(String requestIndex, long studentId, IVReqTaskListener listener) {
        request(requestIndex, WStudentProtocolTable.RECHARGE_PACKAGE_AND_PUSH_ONLINE_LIST_GET, new VArgsBuilder().add(studentId), listener);
    }

    /**
     * Asks for a new payment order, sending the student id, the chosen package id and the int
     * payment value in that order.
     */
    public void addPayOrder(String requestIndex, long studentId, long payPacketId, int payment, IVReqTaskListener listener) {
        request(requestIndex, WStudentProtocolTable.ADD_PAY_ORDER, new VArgsBuilder().add(studentId).add(payPacketId).add(payment), listener);
    }

    /**
     * Identifies the order by its payOrderId alone, with no student id.
     */
    public void checkedPayOrder(String requestIndex, long payOrderId, IVReqTaskListener listener) {
        request(requestIndex, WStudentProtocolTable.CHECK_PAY_ORDER, new VArgsBuilder().add(payOrderId), listener);
    }

    public void addRegistrationOTO(String requestIndex, long studentId, IVReqTaskListener listener) {
        request(requestIndex, WStudentProtocolTable.ADD_REGISTRATION_OTO, new VArgsBuilder().add(studentId), listener);
    }

    /**
     * checkTimeLeft sends the same single student id under CHECK_TIME_LEFT instead of this code.
     */
    public void getLeftTime(String requestIndex, long studentId, IVReqTaskListener listener) {
        request(requestIndex, WStudentProtocolTable.GET_LEFT_TIME, new VArgsBuilder().add(studentId), listener);
    }
}
