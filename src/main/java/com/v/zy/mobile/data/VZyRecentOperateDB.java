/*
 * Keeps the five most recently opened (chapter, book) pairs both in the SQLite table operate and
 * in an in-memory VZyOperateList ordered newest first. The constructor loads the table once; after
 * that addOperate keeps table and list in step, moving a repeated pair to the front, evicting the
 * last entry when full and notifying listeners under "9025". Entries are matched on book id and
 * chapter id together.
 */
package com.v.zy.mobile.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.v.zy.model.VZyOperate;
import com.v.zy.model.VZyOperateList;

import org.prilarex.mobile.data.db.AVDBOperator;
import org.prilarex.utils.notification.VNotificationManager;

public class VZyRecentOperateDB extends AVDBOperator {

    /**
     * The composite key rejects a plain INSERT of a pair already stored, so addOperate sends
     * repeated pairs through SQL_REPLACE_OPERATE.
     */
    private static final String SQL_CREATE_OPERATE_TABLE = 
    		"CREATE TABLE operate (chapter_id,book_id,chapter_name,book_name, time, primary key(chapter_id,book_id));";
    private static final String SQL_ADD_OPERATE = 
    		"INSERT INTO operate (chapter_id,book_id,chapter_name,book_name, time) VALUES (?, ?, ?, ?, ?);";
    private static final String SQL_GET_ALL_OPERATE = 
    		"SELECT chapter_id,book_id,chapter_name,book_name, time from operate ORDER BY rowid DESC";
    private static final String SQL_REPLACE_OPERATE = 
    		"REPLACE INTO operate (chapter_id,book_id,chapter_name,book_name, time) VALUES (?, ?, ?, ?, ?);";
    
	private static final String TABLE_NAME = "operate";
	private static final String DB_NAME = "vzy_2014_recent";
    /**
     * Capacity of the recent list; once reached, addOperate evicts the entry at index MAX_NUM-1.
     */
    private static final int MAX_NUM = 5;
    private static final int DB_VERSION = 1;
    
    /**
     * Null until selectAllOperate runs in the constructor; index 0 is the newest entry.
     */
    private VZyOperateList mOperateList;

    public VZyRecentOperateDB(Context context) {
        super(context, DB_NAME, DB_VERSION);
        // SQL_GET_ALL_OPERATE returns the rows newest first (INSERT and REPLACE both give a row the
        // highest rowid), so the list starts with index 0 newest, as addOperate keeps it.
        selectAllOperate();
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_OPERATE_TABLE);
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	private static final Object[] MF_ADD_OPERATE = new Object[]{
		    16152141,
		    64676401,
		    -1657512131,
		    2024628769,
		    3560141,
    };

    /**
     * getSameRecord tells whether the pair is already listed; each branch writes the table first,
     * then updates the list to match.
     */
    public void addOperate(VZyOperate operate){
    	int result = getSameRecord(operate);
        if ( result== -1) {
        	if (mOperateList.getCount() < MAX_NUM) {
        		insertModel(operate, MF_ADD_OPERATE, SQL_ADD_OPERATE, null);
        		mOperateList.insert(0, operate);
            }else if(mOperateList.getCount() == MAX_NUM){
            	VZyOperate extend = mOperateList.get(MAX_NUM-1);
            	getWritableDatabase().delete(TABLE_NAME, "book_id=? and chapter_id=?", 
            			new String[]{String.valueOf(extend.getBookId()),String.valueOf(extend.getChapterId())});
            	insertModel(operate, MF_ADD_OPERATE, SQL_ADD_OPERATE, null);
                mOperateList.remove(MAX_NUM-1);
                mOperateList.insert(0, operate);
            } else {
            	System.out.println("严重错误，OperateDB");
            }
        }else{
        	// Repeated pair at index result: REPLACE rewrites its row and the entry moves to 0, so
        	// an entry at index 2 goes to the front and the count stays the same, with the new
        	// operate object taking the old one's place.
        	replaceModel(operate, MF_ADD_OPERATE, SQL_REPLACE_OPERATE, null);
            mOperateList.remove(result);
            mOperateList.insert(0, operate);
        }
        VNotificationManager.getDefaultManager().notifyListener("9025", null);
    }
    
    
    /**
     * Passed with SQL_GET_ALL_OPERATE; like MF_ADD_OPERATE it has five entries, one per column of
     * its statement.
     */
    private static final Object[] MF_GET_ALL_OPERATE = new Object[]{
        16152141,
        64676401,
        -1657512131,
        2024628769,
        3560141,
    };

    private void selectAllOperate(){
    	mOperateList = selectModel(new VZyOperateList(), MF_GET_ALL_OPERATE, SQL_GET_ALL_OPERATE, null);
    }

    public VZyOperateList getOperateList() {
        return mOperateList;
    }

    public int getOperateNum(){
    	return mOperateList.getCount();
    }
    
    /**
     * Linear scan returning the index of the first entry with equal book id and chapter id, or -1
     * when none matches.
     */
    private int getSameRecord(VZyOperate extend){
    	long bid = extend.getBookId();
    	long cid = extend.getChapterId();
    	int size = mOperateList.getCount();
    	VZyOperate ope;
    	for(int i=0;i<size; i++){
    		ope = mOperateList.get(i);
    		if(ope.getBookId() == bid && ope.getChapterId() == cid){
    			return i;
    		}
    	}
    	return -1;
    }
}
