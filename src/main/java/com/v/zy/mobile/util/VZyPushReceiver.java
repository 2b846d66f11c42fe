/*
 * Handles JPush broadcasts, and also screen on and off events, which only re-initialise JPush.
 * When a notification arrives, its extra JSON field "MID" picks the path: -1 reloads the score, -2
 * saves the alert as a global message, and any other id fetches that message from the server and
 * files it by type. When a notification is opened, the message screen starts if a task of this app
 * is running; otherwise the jump activity starts with the notification's extras. Each private
 * loader sends one async request, updates a VZyGlobal collection on success and notifies listeners
 * under a numeric key. Failed requests are dropped with no retry.
 */
package com.v.zy.mobile.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyJumpActivity;
import com.v.zy.mobile.activity.VZyMessageActivity;
import com.v.zy.mobile.data.VZyCacheDB;
import com.v.zy.mobile.data.VZyMessageDB;
import com.v.zy.model.VZyApplyBook;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyPendingTestPaper;
import com.v.zy.model.VZyTestPaper;
import com.v.zy.model.VZyUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.notification.VNotificationManager;

public class VZyPushReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every debug line in this receiver.
     */
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Screen on and screen off both re-initialise JPush. Control then runs on into the JPush
        // chain below, where these actions match no branch and end in the "Unhandled intent" log.
        if(action.equals(Intent.ACTION_SCREEN_ON)){
            // 开屏
            JPushInterface.init(context);

        }else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // 灭屏 即关闭

            JPushInterface.init(context);

        }
        Bundle bundle = intent.getExtras();
        // printBundle walks every extra, so the logged line lists all keys the broadcast carried.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : ");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不做处理
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Only notifications that carry extra JSON are handled. One without it returns here,
            // and nothing is stored or fetched.
            String msgs = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (msgs == null) {
                return;
            }
            //消息ID放在了JPush的额外参数中
            String msgtitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            try {
                JSONObject jsonObject = new JSONObject(msgs);
                //MID==-1 只刷新积分，MID==-2 为全局推送消息，其余按消息ID请求具体消息
                long MID = -1;
                if (jsonObject.has("MID")){
                    MID = jsonObject.getLong("MID");

                }
                // If MID is -1 and no user is logged in, no branch below matches (-1 is neither -2
                // nor different from -1), so the notification is only logged.
                if (MID==-1&& VZyGlobal.hasUser()){
                    reloadScore();
                }else if (MID==-2){
                    // getUserId can return 0 when no source holds a user; the global message is
                    // then stored under user id 0.
                    long userId =  getUserId();
                    VZyMessageDB msdb;
                    // The shared message database is used when one exists. Otherwise a new one is
                    // opened for the resolved user id so the message is still saved.
                    if(VZyGlobal.hasMessageDB()){
                        msdb =VZyGlobal.getMessageDB();
                    }else{
                        msdb=new VZyMessageDB(VZyGlobal.getApplication(),userId);
                    }
                    VZyMessage msgMessage =new VZyMessage();
                    msgMessage.setType(4);
                    msgMessage.setUserId(userId);
                    msgMessage.setTitle(msgtitle);
                    msgMessage.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
                    msgMessage.setTime(VTimeUtil.getTimeMillis());
                    msdb.addGlobalPushMessage(msgMessage);
                }else if (MID!=-1){
                    // This branch takes every MID other than -1 and -2, including 0 and other
                    // negative values.
                    VZyGlobal.getRequester().getMessage("h", MID, new AVReqTaskListener() {

                        @Override
                        protected void taskSucceed(VReqResultContext context) {
                            // The message type decides where it is stored: 1 goes to book messages
                            // and then reloads the score and the book; 2 goes to no-pass messages
                            // and then loads the apply book; 0 goes to notifier messages; 5 is
                            // stored as a no-pass message and then loads the editing test paper; 6
                            // goes to test book messages and then reloads the score and the test
                            // paper. Any other type is fetched but never stored.
                            VZyMessage msg = context.getModelArg(0, new VZyMessage());
                            long userId =  getUserId();
                            VZyMessageDB msdb;
                            if(VZyGlobal.hasMessageDB()){
                                msdb =VZyGlobal.getMessageDB();
                            }else{
                                msdb=new VZyMessageDB(VZyGlobal.getApplication(),userId);
                            }
                            if (msg.getType()==1) {
                                msdb.addBookMessage(msg);
                                if (VZyGlobal.hasUser()){
                                    reloadScore();
                                   loadBook(msg.getBookId());
                                }
                            }else if (msg.getType()==2){
                                msdb.addBookNoPassMessage(msg);
                                if (VZyGlobal.hasUser()){
                                    loadApplyBook(msg.getBookId());
                                }
                            }else if (msg.getType()==0){
                                msdb.addNotifierMessage(msg);
                            }else if (msg.getType()==5){
                                // Type 5 is rewritten to 2 before storing, so it is saved exactly
                                // like a type 2 message. Only the follow-up load differs from type
                                // 2.
                                msg.setType(2);
                                msdb.addBookNoPassMessage(msg);
                                if (VZyGlobal.hasUser()){
                                    loadEditingTestPaperBook(msg.getBookId());
                                }
                            }else if (msg.getType()==6){
                                msdb.addTestBookMessage(msg);
                                if (VZyGlobal.hasUser()){
                                    reloadScore();
                                    loadTestPaper(msg.getBookId());
                                }
                            }
                        }

                        // On failure the message is neither stored nor fetched again.
                        @Override
                        protected void taskFailed(int errorCode, String errorInfo,
                                                  VReqResultContext context) {

                        }

                        @Override
                        public void taskStarted() {

                        }

                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
           boolean isAppRunning = false ;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) ;
            // At most 100 running tasks are checked. The first one whose top or base activity
            // belongs to this package opens the message screen and ends the loop.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);

            String MY_PKG_NAME = VZyGlobal.VERSION_MANAGER.getPackageName();

            for(ActivityManager.RunningTaskInfo info : list){
                if(info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)){
                    isAppRunning = true;
                    Intent i = new Intent(context, VZyMessageActivity.class);
                    // NEW_TASK is required because the receiver's context is not an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    break ;
                }
            }
            //程序未在运行时从跳转页启动
            if(!isAppRunning){

                // No task of this package was found, so the app is started fresh with the
                // notification's extras.
                beginTask(context, bundle);
            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                    + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    /**
     * Looks for a user id in this order: the in-memory user, then the global cache database, then
     * a newly opened cache database. Returns 0 when no source has a user. If a global cache
     * database exists but holds no user, the result is 0 and no new cache database is opened.
     */
    private long getUserId(){
        long userId = 0;
        if (VZyGlobal.hasUser()) {
            userId= VZyGlobal.getUser().getId();
        }
        else if (VZyGlobal.hasCacheDB())
        {
            if (VZyGlobal.getCacheDB().hasUser()){
                userId= VZyGlobal.getCacheDB().getUser().getId();
            }
        }
        else{
            VZyCacheDB cacheDB = new VZyCacheDB(VZyGlobal.getApplication());
            if(cacheDB.hasUser()){
                userId= cacheDB.getUser().getId();
            }
        }
        return userId;
    };
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Reports the opened message id to JPush before starting VZyJumpActivity. The activity gets
     * all original extras plus "message" set to true, so it knows it was started from a
     * notification.
     */
    private void beginTask(Context context, Bundle bundle){
        JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        Intent i = new Intent(context, VZyJumpActivity.class);
        i.putExtras(bundle);
        i.putExtra("message",true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private void loadEditingTestPaperBook(final long bid) {
        VZyGlobal.getRequester().getUserSingleEditingTestPaper("h", bid, new AVReqTaskListener() {

            @Override
            protected void taskSucceed(VReqResultContext context) {
                VZyPendingTestPaper book = context.getModelArg(0, new VZyPendingTestPaper());
                // The id is forced to the requested bid before storing, so the map key always
                // matches the message's book id, whatever the response holds.
                book.setId(bid);
                VZyGlobal.getEditingTestPaper().put(book.getId(), book);
                VNotificationManager.getDefaultManager().notifyListener("9036", null);
            }

            @Override
            protected void taskFailed(int errorCode, String errorInfo,
                                      VReqResultContext context) {

            }

            @Override
            public void taskStarted() {

            }

        });
    }

    private void loadApplyBook(final long bid) {
        VZyGlobal.getRequester().getUserSingleApplyBook("h", bid, new AVReqTaskListener() {

            @Override
            protected void taskSucceed(VReqResultContext context) {
                VZyApplyBook book = context.getModelArg(0, new VZyApplyBook());
                // As with the editing test paper, the requested bid overrides the response's id
                // and becomes the map key.
                book.setId(bid);
                VZyGlobal.getApplyBookList().put(book.getId(), book);
                VNotificationManager.getDefaultManager().notifyListener("9023", null);
            }

            @Override
            protected void taskFailed(int errorCode, String errorInfo,
                                      VReqResultContext context) {

            }

            @Override
            public void taskStarted() {

            }

        });
    }

    private void loadTestPaper(final long bid) {
        VZyGlobal.getRequester().getUserSingleTestPaper("h", bid, new AVReqTaskListener() {

            @Override
            protected void taskSucceed(VReqResultContext context) {
                VZyTestPaper book = context.getModelArg(0, new VZyTestPaper());
                // Unlike the apply book and editing test paper loaders, the key here is the id
                // from the response, not the requested bid.
                VZyGlobal.getTestPaper().put(book.getId(), book);
                VNotificationManager.getDefaultManager().notifyListener("9037", null);
            }

            @Override
            protected void taskFailed(int errorCode, String errorInfo,
                                      VReqResultContext context) {

            }

            @Override
            public void taskStarted() {

            }

        });
    }


    private void loadBook(final long bid) {
        VZyGlobal.getRequester().getUserSingleUploadBook("h", bid, new AVReqTaskListener() {

            @Override
            protected void taskSucceed(VReqResultContext context) {
                VZyBook book = context.getModelArg(0, new VZyBook());
                // The same book object goes into both the concern list and the upload list.
                // Listeners for both keys are then notified.
                VZyGlobal.getUserConcernList().put(book.getId(), book);
                VZyGlobal.getUploadBookList().put(book.getId(), book);
                VNotificationManager.getDefaultManager().notifyListener("9026", null);
                VNotificationManager.getDefaultManager().notifyListener("9035", null);
            }

            @Override
            protected void taskFailed(int errorCode, String errorInfo,
                                      VReqResultContext context) {

            }

            @Override
            public void taskStarted() {

            }

        });
    }

    /**
     * Sends a user that carries only the current id. On success only the score is copied onto the
     * global user, and its other fields stay as they were. Callers check hasUser first, because
     * getUser() is dereferenced right away.
     */
    private void reloadScore(){
        VZyUser user = new VZyUser();
        user.setId(VZyGlobal.getUser().getId());
        VZyGlobal.getRequester().getUserScoreWithTask("h", user, new AVReqTaskListener() {

            @Override
            protected void taskSucceed(VReqResultContext context) {

                VZyUser user = context.getModelArg(0, new VZyUser());
                VZyGlobal.getUser().setScore(user.getScore());
                VNotificationManager.getDefaultManager().notifyListener("9001", null);
            }

            @Override
            protected void taskFailed(int errorCode, String errorInfo,
                                      VReqResultContext context) {

            }

            @Override
            public void taskStarted() {

            }

        });
    }




}
