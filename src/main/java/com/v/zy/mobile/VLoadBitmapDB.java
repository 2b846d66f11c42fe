/*
 * Stores one file path per URL in a single SQLite table, reached through a lazily created shared
 * instance. Adding a URL again overwrites its path, and getPath returns null when the URL has no
 * row.
 */
package com.v.zy.mobile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.prilarex.mobile.data.db.AVDBOperator;
import org.prilarex.mobile.data.db.IVDBQueryReader;

public class VLoadBitmapDB extends AVDBOperator {
	
	private final static String DB_NAME = "VLoadBitmapDB";
	private final static int VERSION = 1;
	
	private final static String CREATE_TABLE = "CREATE TABLE record (url VARCHAR PRIMARY KEY, path VARCHAR);";
	
	private final static String SQL_ADD_RECORD = "REPLACE INTO record (url, path) VALUES (?, ?);";
	private final static String SQL_DELETE_RECORD = "DELETE FROM record WHERE url=?;";
	private final static String SQL_GET_RECORD_PATH = "SELECT path FROM record WHERE url=?;";
	
	private static VLoadBitmapDB mLoadBitmapDB;
	
	/**
	 * Builds the instance on the first call; later calls return that instance and ignore their
	 * context.
	 */
	public static VLoadBitmapDB getLoadBitmapDBInstance(Context pContext){
		if(mLoadBitmapDB == null){
			mLoadBitmapDB = new VLoadBitmapDB(pContext);
		}
		return mLoadBitmapDB;
	}

	private VLoadBitmapDB(Context pContext) {
		super(pContext, DB_NAME, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase pDb) {
		pDb.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase pDb, int pOrignVersion, int pCurrentVersion) {
	}
	
	/**
	 * REPLACE on the url primary key overwrites the old row: adding (u, a) and then (u, b) leaves
	 * one row holding b.
	 */
	public void addRecord(String pUrl, String pPath){
		getProcessor().replace(SQL_ADD_RECORD, new Object[]{pUrl, pPath});
	}
	
	public void deleteRecord(String pUrl){
		getProcessor().delete(SQL_DELETE_RECORD, new Object[]{pUrl});
	}
	
	public String getPath(String pUrl){
		// The one-element array lets the anonymous reader pass its result out; it stays null when
		// no row matches.
		final String[] path = new String[1];
		getProcessor().select(SQL_GET_RECORD_PATH, new String[]{pUrl}, new IVDBQueryReader() {

			@Override
			public boolean read(int pRowIndex, Cursor pCursor) {
				path[0] = pCursor.getString(0);
				return true;
			}
			
		});
		return path[0];
	}
}
