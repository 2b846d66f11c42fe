/*
 * Keeps one user's messages in five SQLite tables of one database and mirrors them in an in-memory
 * list kept newest first, together with a running unread count. The constructor creates the
 * tables, then loads the given user's rows from all five, sorts them and counts the unread ones.
 * Each add method inserts into one table, marks the message unread, puts it at the head of the
 * list and notifies listeners under "9003", and addMessage picks the add method from the message
 * type. The read and delete methods first change the list and count, then act on the tables for
 * the user returned by VZyGlobal.getUser(), not the constructor's userId.
 */
package com.v.zy.mobile.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyMessageList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.prilarex.mobile.data.db.AVDBOperator;
import org.prilarex.utils.notification.VNotificationManager;

public class VZyMessageDB extends AVDBOperator {

    /**
     * Each of the five tables has an autoincrement id and the same user_id, content, time, type
     * and unread columns, and differs only in its last column (book_message_no_pass has none); the
     * other columns have no declared type, so SQLite keeps whatever value is bound.
     */
    private static final String SQL_CREATE_BOOK_MESSAGE_TABLE =
            "CREATE TABLE IF NOT EXISTS book_message (id INTEGER primary key autoincrement, user_id, content, time, type, unread, book_id);";
    private static final String SQL_ADD_BOOK_MESSAGE =
            "INSERT INTO book_message (user_id, content, time, type, unread, book_id) VALUES (?, ?, ?, ?, ?, ?);";
    private static final String SQL_GET_BOOK_ALL_MESSAGE =
            "SELECT id, user_id, content, time, type, unread, book_id from book_message where user_id=?";
    /**
     * Clears the unread flag on every row of one user; each of the five tables has a matching
     * statement, and readAllMessageNoNotifier runs all of them.
     */
    private static final String SQL_UPDATE_UNREAD_BOOK_MESSAGE = "UPDATE book_message SET unread=0 WHERE user_id=?";


    private static final String SQL_CREATE_BOOK_NOTIFIER_MESSAGE_TABLE =
            "CREATE TABLE IF NOT EXISTS book_message_notifier (id INTEGER primary key autoincrement, user_id, content, time, type, unread, title);";
    private static final String SQL_ADD_BOOK_NOTIFIER_MESSAGE =
            "INSERT INTO book_message_notifier (user_id, content, time, type, unread, title) VALUES (?, ?, ?, ?, ?, ?);";
    private static final String SQL_GET_BOOK_NOTIFIER_ALL_MESSAGE =
            "SELECT id, user_id, content, time, type, unread, title from book_message_notifier where user_id=?";
    private static final String SQL_UPDATE_UNREAD_BOOK_NOTIFIER_MESSAGE = "UPDATE book_message_notifier SET unread=0 WHERE user_id=?";

    private static final String SQL_CREATE_GLOBAL_PUSH_MESSAGE_TABLE =
            "CREATE TABLE IF NOT EXISTS global_push_message (id INTEGER primary key autoincrement, user_id, content, time, type, unread, title);";
    private static final String SQL_ADD_GLOBAL_PUSH_MESSAGE =
            "INSERT INTO global_push_message (user_id, content, time, type, unread, title) VALUES (?, ?, ?, ?, ?, ?);";
    private static final String SQL_GET_GLOBAL_PUSH_ALL_MESSAGE =
            "SELECT id, user_id, content, time, type, unread, title from global_push_message where user_id=?";
    private static final String SQL_UPDATE_UNREAD_GLOBAL_PUSH_MESSAGE = "UPDATE global_push_message SET unread=0 WHERE user_id=?";

    private static final String SQL_CREATE_TEST_PAPER_MESSAGE_TABLE =
            "CREATE TABLE IF NOT EXISTS test_paper_message_pass (id INTEGER primary key autoincrement, user_id, content, time, type, unread, paper_id);";
    private static final String SQL_ADD_TEST_PAPER_MESSAGE =
            "INSERT INTO test_paper_message_pass (user_id, content, time, type, unread, paper_id) VALUES (?, ?, ?, ?, ?, ?);";
    private static final String SQL_GET_TEST_PAPER_ALL_MESSAGE =
            "SELECT id, user_id, content, time, type, unread, paper_id from test_paper_message_pass where user_id=?";
    private static final String SQL_UPDATE_UNREAD_TEST_PAPER_MESSAGE = "UPDATE test_paper_message_pass SET unread=0 WHERE user_id=?";

    private static final String SQL_CREATE_BOOK_NO_PASS_MESSAGE_TABLE =
            "CREATE TABLE IF NOT EXISTS book_message_no_pass (id INTEGER primary key autoincrement, user_id, content, time, type, unread);";
    private static final String SQL_ADD_BOOK_NO_PASS_MESSAGE =
            "INSERT INTO book_message_no_pass (user_id, content, time, type, unread) VALUES (?, ?, ?, ?, ?);";
    private static final String SQL_GET_BOOK_NO_PASS_ALL_MESSAGE =
            "SELECT id, user_id, content, time, type, unread from book_message_no_pass where user_id=?";
    private static final String SQL_UPDATE_UNREAD_BOOK_NO_PASS_MESSAGE = "UPDATE book_message_no_pass SET unread=0 WHERE user_id=?";

    /**
     * Bare table names for SQLiteDatabase.delete in deleteAllMessage; they must stay equal to the
     * names in the CREATE statements above.
     */
    private static final String TABLE_BOOK = "book_message";
    private static final String TABLE_BOOK_NOTIFIER = "book_message_notifier";
    private static final String TABLE_GLOBAL_PUSH = "global_push_message";
    private static final String TABLE_BOOK_NO_PASS = "book_message_no_pass";
    private static final String TABLE_TEST_PAPER_PASS = "test_paper_message_pass";

    private static final String DB_NAME = "vzy_message";
    private static final int DB_VERSION = 1;

    /**
     * Running count of unread messages across all five tables, built in selectAllMessage and then
     * adjusted by each add, read and delete method rather than recomputed from the list.
     */
    private int mUnreadMsgCount = 0;

    /**
     * Loads only the rows of userId, while the read and delete methods later use
     * VZyGlobal.getUser(), so both must name the same user.
     */
    public VZyMessageDB(Context context, long userId) {
        super(context, DB_NAME, DB_VERSION);
        SQLiteDatabase db = getWritableDatabase();
        // Runs the create statements on every construction; with IF NOT EXISTS this does nothing
        // for tables already present.
        onCreate(db);
        // Must be assigned before selectAllMessage, which adds into it; the field is declared
        // below and is null until here.
        mMessageList = new ArrayList<VZyMessage>();
        selectAllMessage(userId);
    }

    /**
     * In-memory copy of the user's messages from all five tables: sorted newest first once at
     * load, then added to at index 0.
     */
    private ArrayList<VZyMessage> mMessageList;
    /**
     * Concatenates the rows of the five tables, sorts the union with SortComparator, then counts
     * messages whose unread is exactly 1. It adds to mUnreadMsgCount rather than setting it, so it
     * relies on the count still being 0 from construction.
     */
    private void selectAllMessage(long userId){
        // Each query pairs its SQL with an MF_ array, and selectModel fills a fresh VZyMessageList
        // whose values are appended here.
        mMessageList.addAll(selectModel(new VZyMessageList(), MF_GET_BOOK_ALL_MESSAGE, SQL_GET_BOOK_ALL_MESSAGE, new Object[]{userId}).getValues());
        mMessageList.addAll(selectModel(new VZyMessageList(), MF_GET_BOOK_NO_PASS_ALL_MESSAGE, SQL_GET_BOOK_NO_PASS_ALL_MESSAGE, new Object[]{userId}).getValues());
        mMessageList.addAll(selectModel(new VZyMessageList(), MF_GET_BOOK_NOTIFIER_ALL_MESSAGE, SQL_GET_BOOK_NOTIFIER_ALL_MESSAGE, new Object[]{userId}).getValues());
        mMessageList.addAll(selectModel(new VZyMessageList(), MF_GET_GLOBAL_PUSH_ALL_MESSAGE, SQL_GET_GLOBAL_PUSH_ALL_MESSAGE, new Object[]{userId}).getValues());
        mMessageList.addAll(selectModel(new VZyMessageList(), MF_GET_TEST_PAPER_ALL_MESSAGE, SQL_GET_TEST_PAPER_ALL_MESSAGE, new Object[]{userId}).getValues());

        Comparator comp = new SortComparator();
        Collections.sort(mMessageList,comp);

        for (VZyMessage message : mMessageList) {
            if (message.getUnread() == 1) {
                mUnreadMsgCount++;
            }
        }
    }

    /**
     * Raw Comparator that casts both arguments to VZyMessage and orders by getTime descending:
     * comparing a message at time 100 with one at 200 returns 1, so the 200 message sorts first,
     * and equal times return 0, which Collections.sort, being stable, leaves in their loaded
     * order.
     */
    public class SortComparator implements Comparator {
        // newest message first
        @Override
        public int compare(Object lhs, Object rhs) {
            VZyMessage message1 = (VZyMessage) lhs;
            VZyMessage message2 = (VZyMessage) rhs;
            if (message2.getTime() > message1.getTime()) {
                return 1;
            }
            if (message2.getTime() < message1.getTime()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Creates all five message tables; the constructor also calls this directly.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_BOOK_MESSAGE_TABLE);
        db.execSQL(SQL_CREATE_BOOK_NO_PASS_MESSAGE_TABLE);
        db.execSQL(SQL_CREATE_BOOK_NOTIFIER_MESSAGE_TABLE);
        db.execSQL(SQL_CREATE_GLOBAL_PUSH_MESSAGE_TABLE);
        db.execSQL(SQL_CREATE_TEST_PAPER_MESSAGE_TABLE);
    }

    /**
     * Empty: DB_VERSION is 1 and nothing migrates existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Passed to insertModel with SQL_ADD_BOOK_MESSAGE; its six entries match that statement's six
     * placeholders, and every MF_ADD_ array likewise has one entry per placeholder of its
     * statement.
     */
    private static final Object[] MF_ADD_BOOK_MESSAGE = new Object[]{
            -147132913,
            951530617,
            3560141,
            3575610,
            1,
            64676401,
    };

    /**
     * Inserts into book_message, then mirrors the row in memory: stores the returned id on the
     * message, marks it unread, puts it at index 0 and notifies listeners under "9003". The other
     * add methods follow the same steps with their own table and MF_ array.
     */
    public long addBookMessage(VZyMessage message) {
        // The count rises before the insert, so it stays incremented if insertModel throws.
        mUnreadMsgCount++;
        long id = insertModel(message, MF_ADD_BOOK_MESSAGE, SQL_ADD_BOOK_MESSAGE, null);
        message.setId(id);
        message.setUnread(1);
        // Index 0 is the newest slot under SortComparator; the list is not re-sorted, so the order
        // holds only if the new message is newer than those stored.
        mMessageList.add(0, message);
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
        return id;
    }

    /**
     * Same steps as addBookMessage, writing into test_paper_message_pass.
     */
    public long addTestBookMessage(VZyMessage message) {
        mUnreadMsgCount++;
        long id = insertModel(message, MF_ADD_TEST_PAPER_MESSAGE, SQL_ADD_TEST_PAPER_MESSAGE, null);
        message.setId(id);
        message.setUnread(1);
        mMessageList.add(0, message);
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
        return id;
    }

    private static final Object[] MF_ADD_BOOK_NO_PASS_MESSAGE = new Object[]{
            -147132913,
            951530617,
            3560141,
            3575610,
            1,
    };

    /**
     * Same steps for book_message_no_pass, whose insert binds five values instead of six.
     */
    public long addBookNoPassMessage(VZyMessage message) {
        mUnreadMsgCount++;
        long id = insertModel(message, MF_ADD_BOOK_NO_PASS_MESSAGE, SQL_ADD_BOOK_NO_PASS_MESSAGE, null);
        message.setId(id);
        message.setUnread(1);
        mMessageList.add(0, message);
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
        return id;
    }

    private static final Object[] MF_ADD_BOOK_NOTIFIER_MESSAGE = new Object[]{
            -147132913,
            951530617,
            3560141,
            3575610,
            1,
            110371416,
    };

    /**
     * Same steps for book_message_notifier.
     */
    public long addNotifierMessage(VZyMessage message) {
        mUnreadMsgCount++;
        long id = insertModel(message, MF_ADD_BOOK_NOTIFIER_MESSAGE, SQL_ADD_BOOK_NOTIFIER_MESSAGE, null);
        message.setId(id);
        message.setUnread(1);
        mMessageList.add(0, message);
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
        return id;
    }

    private static final Object[] MF_ADD_GLOBAL_PUSH_MESSAGE = new Object[]{
            -147132913,
            951530617,
            3560141,
            3575610,
            1,
            110371416,
    };

    /**
     * Same steps for global_push_message.
     */
    public long addGlobalPushMessage(VZyMessage message) {
        mUnreadMsgCount++;
        long id = insertModel(message, MF_ADD_GLOBAL_PUSH_MESSAGE, SQL_ADD_GLOBAL_PUSH_MESSAGE, null);
        message.setId(id);
        message.setUnread(1);
        mMessageList.add(0, message);
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
        return id;
    }

    /**
     * Clears unread state as readAllMessageNoNotifier does, then notifies under "9003"; callers
     * that do not want the notification use the NoNotifier variant.
     */
    public void readAllMessage(){
        readAllMessageNoNotifier();
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
    }

    /**
     * First clears the in-memory flags, lowering the count once per message whose unread is
     * non-zero but never below 0; a count of 3 with three unread messages ends at 0. Then sets
     * unread=0 in all five tables for the user from VZyGlobal.getUser().
     */
    public void readAllMessageNoNotifier(){
        for (VZyMessage message : mMessageList) {
            if(message.getUnread() != 0) {
                if(mUnreadMsgCount > 0){
                    mUnreadMsgCount--;
                }
                message.setUnread(0);
            }
        }
        long uid = VZyGlobal.getUser().getId();
        getProcessor().update(SQL_UPDATE_UNREAD_BOOK_MESSAGE, new Object[]{uid});
        getProcessor().update(SQL_UPDATE_UNREAD_BOOK_NO_PASS_MESSAGE, new Object[]{uid});
        getProcessor().update(SQL_UPDATE_UNREAD_BOOK_NOTIFIER_MESSAGE, new Object[]{uid});
        getProcessor().update(SQL_UPDATE_UNREAD_GLOBAL_PUSH_MESSAGE, new Object[]{uid});
        getProcessor().update(SQL_UPDATE_UNREAD_TEST_PAPER_MESSAGE, new Object[]{uid});
    }

    /**
     * Replaces the list with a new empty one instead of clearing it, so a list obtained earlier
     * from getMessageList keeps its old messages; then zeroes the count, deletes the user's rows
     * from all five tables and notifies under "9003".
     */
    public void deleteAllMessage(){
        mMessageList = new ArrayList<VZyMessage>();
        mUnreadMsgCount=0;
        long uid = VZyGlobal.getUser().getId();
        getWritableDatabase().delete(TABLE_BOOK, "user_id=?", new String[]{String.valueOf(uid)});
        getWritableDatabase().delete(TABLE_BOOK_NO_PASS, "user_id=?", new String[]{String.valueOf(uid)});
        getWritableDatabase().delete(TABLE_BOOK_NOTIFIER, "user_id=?", new String[]{String.valueOf(uid)});
        getWritableDatabase().delete(TABLE_GLOBAL_PUSH, "user_id=?", new String[]{String.valueOf(uid)});
        getWritableDatabase().delete(TABLE_TEST_PAPER_PASS,"user_id=?", new String[]{String.valueOf(uid)});
        VNotificationManager.getDefaultManager().notifyListener("9003", null);
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this object's state without
     * touching the unread count.
     */
    public ArrayList<VZyMessage> getMessageList(){
        return mMessageList;
    }

    /**
     * Passed to selectModel with SQL_GET_BOOK_ALL_MESSAGE; its seven entries match the seven
     * selected columns, and every MF_GET_ array likewise matches its query's column count.
     */
    private static final Object[] MF_GET_BOOK_ALL_MESSAGE = new Object[]{
            3355,
            -147132913,
            951530617,
            3560141,
            3575610,
            -840272977,
            64676401,
    };

    private static final Object[] MF_GET_BOOK_NO_PASS_ALL_MESSAGE = new Object[]{
            3355,
            -147132913,
            951530617,
            3560141,
            3575610,
            -840272977,
    };

    private static final Object[] MF_GET_BOOK_NOTIFIER_ALL_MESSAGE = new Object[]{
            3355,
            -147132913,
            951530617,
            3560141,
            3575610,
            -840272977,
            110371416,
    };

    private static final Object[] MF_GET_GLOBAL_PUSH_ALL_MESSAGE = new Object[]{
            3355,
            -147132913,
            951530617,
            3560141,
            3575610,
            -840272977,
            110371416,
    };

    private static final Object[] MF_ADD_TEST_PAPER_MESSAGE = new Object[]{
            -147132913,
            951530617,
            3560141,
            3575610,
            1,
            64676401,
    };

    private static final Object[] MF_GET_TEST_PAPER_ALL_MESSAGE = new Object[]{
            3355,
            -147132913,
            951530617,
            3560141,
            3575610,
            -840272977,
            64676401,
    };

    /**
     * Returns the incremental count kept by the add, read and delete methods.
     */
    public int getUnreadMsgCount(){
        return mUnreadMsgCount;
    }

    /**
     * Picks the table by getType(): 1 book_message, 2 book_message_no_pass, 0
     * book_message_notifier, 6 test_paper_message_pass; a type-5 message is changed to type 2
     * before being stored like a 2. Any other type is dropped with no insert, count change or
     * notification.
     */
    public void addMessage(VZyMessage message){
        if(message.getType() == 1){
            addBookMessage(message);
        }else if (message.getType() == 2) {
            addBookNoPassMessage(message);
        }else if (message.getType() == 0) {
            addNotifierMessage(message);
        }else if (message.getType() == 5) {
            message.setType(2);
            addBookNoPassMessage(message);
        }else if (message.getType() == 6) { //试题消息
            addTestBookMessage(message);
        }
    }
}
