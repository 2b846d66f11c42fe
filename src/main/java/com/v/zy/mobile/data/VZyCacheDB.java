/*
 * Keeps a local SQLite cache of one signed-in user and that user's books, chapter trees, template
 * questions and answers, and mirrors each table in memory so the public getters answer without a
 * query. The constructor creates any missing tables and loads the stored user; only when a user
 * row exists are the per-user tables read, filtered by that user's id held in mUid. Each add
 * method writes with REPLACE and then updates the matching map or list, so rows and memory stay in
 * step while this instance is the writer. Most content is stored as JSON through
 * VJSONSerializeFactory, while the three book tables go through insertModel and selectModel.
 * Per-user writes bind mUid, so a user must be loaded or added before them.
 */
package com.v.zy.mobile.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyChapterList;
import com.v.zy.model.VZyStandardAnswer;
import com.v.zy.model.VZyStandardAnswerList;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyUserAnswerList;

import java.util.HashMap;

import org.prilarex.mobile.data.db.AVDBOperator;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

public class VZyCacheDB extends AVDBOperator  {

	/**
	 * Unlocked books of the current user keyed by book id; filled from the table at start-up and
	 * by addUnlockBook, emptied by deleteUser.
	 */
	private HashMap<Long,VZyBook> UNLOCK_BOOK_MAP=new HashMap<Long,VZyBook>();
	private HashMap<Long,VZyBook> CONCERN_BOOK_MAP=new HashMap<Long,VZyBook>();
	/**
	 * Chapter trees keyed by book id; getChapterListByBid returns null for a book not in this map.
	 */
	private HashMap<Long,VZyChapterList> CHAPTER_MAP=new HashMap<Long,VZyChapterList>();
	private HashMap<Long,VZyStandardAnswerList> STANDARD_ANSWER_LIST=new HashMap<Long,VZyStandardAnswerList>();
	private HashMap<Long,VZyUserAnswerList> USER_ANSWER=new HashMap<Long,VZyUserAnswerList>();
	/**
	 * Single template questions keyed by their own id, not by book id, matching the id key of the
	 * standard_answer table.
	 */
	private HashMap<Long,VZyStandardAnswer> STANDARD_ANSWER=new HashMap<Long,VZyStandardAnswer>();
	/**
	 * Not scoped to a user: loaded from every recommend_book row and left untouched by deleteUser.
	 */
	private VZyBookList RECOMMEND_BOOK_LIST=new VZyBookList();
	/**
	 * Raw JSON text of the login row, read only in the constructor; null when no row exists.
	 */
	private String LOGIN_INFO;
	private VZyUser mUser;
	/**
	 * String form of mUser's id, used as the user_id bind argument in every per-user query, write
	 * and delete; null when no user is loaded.
	 */
	private String mUid;
	public VZyCacheDB(Context context) {
		super(context, DB_NAME, DB_VERSION);
		// Calls onCreate directly; every statement uses IF NOT EXISTS, so running it on an
		// existing database changes nothing.
		SQLiteDatabase db=this.getWritableDatabase();
		onCreate(db);
		// Must run before any per-user load, because it sets mUid and only then reads the
		// user-scoped tables.
		getUser(db);
		getLoginInfo(db);
		getRecommendBookList();
		
	}
	/**
	 * 数据库名称
	 */
	private static final String DB_NAME = "vzy_cache";
	/**
	 * 数据库版本
	 */
	private static final int DB_VERSION = 1;
	
	/**
	 * 用户表
	 */
	private static final String TABLE_USER = "user";
	
	/**
	 * 登录信息表
	 */
	private static final String TABLE_LOGIN_INFO = "user_login_info";
	
	
	
	/**
	 * 解锁的书籍
	 */
	private static final String TABLE_UNLOCK_BOOK = "unlock_book";
	
	/**
	 * 关注的书籍
	 */
	private static final String TABLE_CONCERN_BOOK = "concern_book";
	
	/**
	 * 推荐的书籍
	 */
	private static final String TABLE_RECOMMEND_BOOK = "recommend_book";
	
	/**
	 * 章节树
	 */
	private static final String TABLE_CHAPTER = "chapter";
	
	/**
	 * 保存模板题
	 */
	private static final String TABLE_STANDARD_ANSWER_LIST = "standard_answer_list";
	
	/**
	 * 用户的做题结果
	 */
	private static final String TABLE_USER_ANSWER = "user_answer";
	
	/**
	 * 题的模板
	 */
	private static final String TABLE_STANDARD_ANSWER = "standard_answer";
	
	/**
	 * 创建用户表
	 */
	private static final String SQL_CREATE_USER = "CREATE TABLE IF NOT EXISTS " +
			TABLE_USER
			+ " (id integer primary key,content TEXT);";
	
	
	/**
	 * 创建登录信息表
	 */
	private static final String SQL_CREATE_LOGIN_INFO = "CREATE TABLE IF NOT EXISTS " +
			TABLE_LOGIN_INFO
			+ " (id integer primary key, content TEXT);";
	
	
	/**
	 * 创建解锁的书籍
	 */
	private static final String SQL_CREATE_UNLOCK_BOOK_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_UNLOCK_BOOK + " (id LONG primary key, name varchar(45), subject_id long, grade_id long, book_version_id long, volumes long,cover_photo varchar(100),cover_photo_thumbnail varchar(100),catalog text,catalog_thumbnail varchar,type integer,uploader long,press varchar,version varchar,upload_time varchar,book_type integer,bar_code varchar,user_id long);";
	
	/**
	 * 关注的书籍
	 */
	private static final String SQL_CREATE_CONCERN_BOOK_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_CONCERN_BOOK + " (id LONG primary key, name varchar(45), subject_id long, grade_id long, book_version_id long, volumes long,cover_photo varchar(100),cover_photo_thumbnail varchar(100),catalog text,catalog_thumbnail varchar,type integer,uploader long,press varchar,version varchar,upload_time varchar,book_type integer,bar_code varchar,concern_time varchar,user_id long);";
	
	
	/**
	 * 创建推荐书籍
	 */
	private static final String SQL_CREATE_RECOMMEND_BOOK_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_RECOMMEND_BOOK + " (id LONG primary key, name varchar(45), subject_id long, grade_id long, book_version_id long, volumes long,cover_photo varchar(100),cover_photo_thumbnail varchar(100),catalog text,catalog_thumbnail varchar,type integer,uploader long,press varchar,version varchar,upload_time varchar,book_type integer,bar_code varchar);";
	
	
	/**
	 * 创建章节树
	 */
	private static final String SQL_CREATE_CHAPTER_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_CHAPTER + " (book_id LONG primary key, content text,user_id long);";
	
	/**
	 * 创建标准答案列表
	 */
	private static final String SQL_CREATE_STANDARD_ANSWER_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_STANDARD_ANSWER_LIST + " (book_id LONG primary key, content TEXT,user_id long);";
	
	/**
	 * 创建用户答案
	 */
	private static final String SQL_CREATE_USER_ANSWER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_USER_ANSWER + " (book_id LONG primary key, content TEXT,user_id long);";
	
	
	/**
	 * id alone is the primary key, so REPLACE for an id already stored under another user_id
	 * overwrites that row.
	 */
	private static final String SQL_CREATE_STANDARD_ANSWER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_STANDARD_ANSWER + " (id LONG primary key, content TEXT,user_id long);";
	

	/**
	 * 模型字段标识, 顺序与 SQL 中的列一一对应
	 */
	private static final Object[] MF_ADD_UNLOCK_BOOK = {3355,3373707,-573637362,89525891,270558456,-1551662463,178851754,-934261097,555704345,-900980666,3575610,1563991662,106931267,351608024,1064998475,2024830672,-1755218279};
	private static final String SQL_ADD_UNLOCK_BOOK = "REPLACE INTO "
			+ TABLE_UNLOCK_BOOK
			+ " (id, name, subject_id, grade_id, book_version_id,volumes,cover_photo,cover_photo_thumbnail,catalog,catalog_thumbnail,type,uploader,press,version,upload_time,book_type,bar_code,user_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
	/**
	 * Seventeen entries against the seventeen selected columns; user_id is only in the where
	 * clause.
	 */
	private static final Object[] MF_SQL_GET_UNLOCK_BOOK = {3355,3373707,-573637362,89525891,270558456,-1551662463,178851754,-934261097,555704345,-900980666,3575610,1563991662,106931267,351608024,1064998475,2024830672,-1755218279};
	private static final String SQL_GET_UNLOCK_BOOK = "SELECT id, name, subject_id, grade_id, book_version_id,volumes,cover_photo,cover_photo_thumbnail,catalog,catalog_thumbnail,type,uploader,press,version,upload_time,book_type,bar_code from "
			+ TABLE_UNLOCK_BOOK + " where user_id=?";
	
	
	
	/**
	 * Eighteen entries against nineteen columns in the insert; user_id is the one column not in
	 * the list, the same split as the unlock-book pair above.
	 */
	private static final Object[] MF_ADD_CONCERN_BOOK = {3355,3373707,-573637362,89525891,270558456,-1551662463,178851754,-934261097,555704345,-900980666,3575610,1563991662,106931267,351608024,1064998475,2024830672,-1755218279,577058060};
	private static final String SQL_ADD_CONCERN_BOOK = "REPLACE INTO "
			+ TABLE_CONCERN_BOOK
			+ " (id, name, subject_id, grade_id, book_version_id,volumes,cover_photo,cover_photo_thumbnail,catalog,catalog_thumbnail,type,uploader,press,version,upload_time,book_type,bar_code,concern_time,user_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
	private static final Object[] MF_SQL_GET_CONCERN_BOOK = {3355,3373707,-573637362,89525891,270558456,-1551662463,178851754,-934261097,555704345,-900980666,3575610,1563991662,106931267,351608024,1064998475,2024830672,-1755218279,577058060};
	private static final String SQL_GET_CONCERN_BOOK = "SELECT id, name, subject_id, grade_id, book_version_id,volumes,cover_photo,cover_photo_thumbnail,catalog,catalog_thumbnail,type,uploader,press,version,upload_time,book_type,bar_code,concern_time from "
			+ TABLE_CONCERN_BOOK + " where user_id=?";
	
	
	
	/**
	 * Seventeen entries against seventeen columns; the recommend table has no user_id, so
	 * addRecommendBook passes null as the extra arguments.
	 */
	private static final Object[] MF_ADD_RECOMMEND_BOOK = {3355,3373707,-573637362,89525891,270558456,-1551662463,178851754,-934261097,555704345,-900980666,3575610,1563991662,106931267,351608024,1064998475,2024830672,-1755218279};
	private static final String SQL_ADD_RECOMMEND_BOOK = "REPLACE INTO "
			+ TABLE_RECOMMEND_BOOK
			+ " (id, name, subject_id, grade_id, book_version_id,volumes,cover_photo,cover_photo_thumbnail,catalog,catalog_thumbnail,type,uploader,press,version,upload_time,book_type,bar_code) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
	private static final Object[] MF_SQL_GET_RECOMMEND_BOOK = {3355,3373707,-573637362,89525891,270558456,-1551662463,178851754,-934261097,555704345,-900980666,3575610,1563991662,106931267,351608024,1064998475,2024830672,-1755218279};
	private static final String SQL_GET_RECOMMEND_BOOK = "SELECT id, name, subject_id, grade_id, book_version_id,volumes,cover_photo,cover_photo_thumbnail,catalog,catalog_thumbnail,type,uploader,press,version,upload_time,book_type,bar_code from "
			+ TABLE_RECOMMEND_BOOK;
	
	
	/**
	 * book_id alone is the key, so saving chapters for a book replaces that book's row whatever
	 * user_id it held.
	 */
	private static final String SQL_ADD_CHAPTER = "REPLACE INTO "
			+ TABLE_CHAPTER
			+ " (book_id, content, user_id) VALUES (?, ?, ?);";
	private static final String SQL_GET_CHAPTER = "SELECT book_id, content from "
			+ TABLE_CHAPTER + " where user_id=?";
	
	
	private static final String SQL_ADD_STANDARD_ANSWER_LIST = "REPLACE INTO "
			+ TABLE_STANDARD_ANSWER_LIST
			+ " (book_id, content, user_id) VALUES (?, ?, ?);";
	private static final String SQL_GET_STANDARD_ANSWER_LIST = "SELECT book_id, content from "
			+ TABLE_STANDARD_ANSWER_LIST + " where user_id=?";
	
	
	private static final String SQL_ADD_USER_ANSWER = "REPLACE INTO "
			+ TABLE_USER_ANSWER
			+ " (book_id, content, user_id) VALUES (?, ?, ?);";
	private static final String SQL_GET_USER_ANSWER = "SELECT book_id, content from "
			+ TABLE_USER_ANSWER + " where user_id=?";
	
	
	private static final String SQL_ADD_STANDARD_ANSWER = "REPLACE INTO "
			+ TABLE_STANDARD_ANSWER
			+ " (id, content, user_id) VALUES (?, ?, ?);";
	private static final String SQL_GET_STANDARD_ANSWER = "SELECT id, content from "
			+ TABLE_STANDARD_ANSWER + " where user_id=?";
	
	/**
	 * The user row is pinned to id 1, so the table holds at most one user and each REPLACE
	 * overwrites it.
	 */
	private static final String SQL_ADD_USER="REPLACE INTO "
			+ TABLE_USER
			+ " (id,content) VALUES (1,?);";
	private static final String SQL_GET_USER="SELECT content from "
			+ TABLE_USER + " where id=1";
	
	
	
	private static final String SQL_GET_LOGIN_INFO="SELECT content from "
			+ TABLE_LOGIN_INFO+ " where id=1";
	/**
	 * Same fixed id 1 as the user table: one login record at most.
	 */
	private static final String SQL_ADD_LOGIN_INFO="REPLACE INTO "
			+ TABLE_LOGIN_INFO
			+ " (id, content) VALUES (1, ?);";
	
	/**
	 * Stores the user as JSON and makes it current; the per-user maps are not reloaded here, so
	 * they keep whatever they held before.
	 */
	public void addUser(VZyUser user){
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL(SQL_ADD_USER,new String[]{
				VJSONSerializeFactory.getInstance().serialize(user)
		});
		// Set after the write, so later per-user writes carry this user's id; getId() on a null
		// user throws here, after the row is written.
		this.mUser=user;
		this.mUid=String.valueOf(this.mUser.getId());
	}
	/**
	 * The where clause id=1 yields zero or one row; with zero rows mUser and mUid stay null and no
	 * per-user table is read.
	 */
	private void getUser(SQLiteDatabase db){
		Cursor c=db.rawQuery(SQL_GET_USER, new String[]{});
		while(c.moveToNext()) {
			String user=c.getString(c.getColumnIndex("content"));
			// A row whose content is NULL is skipped, leaving the instance with no user.
			if(user==null)
				continue;
			this.mUser=VJSONSerializeFactory.getInstance().deserialize(user, new VZyUser());
			this.mUid=String.valueOf(this.mUser.getId());
			
			// Runs inside the loop only after mUid is set, because each of these queries binds
			// mUid as user_id.
			getUnlockBookList();
			getConcernBookList();
			getChapterList(db);
			getStandardAnswerList(db);
			getUserAnswer(db);
			getStandardAnswer(db);
		}
		c.close();
		
	}
	
	public boolean hasUser(){
		return mUser!=null;
	}
	
	public VZyUser getUser(){
		return this.mUser;
	}
	
	
	/**
	 * Removes the user row and every per-user row tagged with mUid, then clears the matching maps;
	 * LOGIN_INFO and the recommend list are kept.
	 */
	public void deleteUser(){
		SQLiteDatabase db=this.getWritableDatabase();
		// The user row is matched on its fixed id, not on mUid.
		db.delete(TABLE_USER, "id=1", new String[]{});
		db.delete(TABLE_UNLOCK_BOOK, "user_id=?", new String[]{mUid});
		db.delete(TABLE_CONCERN_BOOK, "user_id=?", new String[]{mUid});
		db.delete(TABLE_CHAPTER, "user_id=?", new String[]{mUid});
		db.delete(TABLE_STANDARD_ANSWER_LIST, "user_id=?", new String[]{mUid});
		db.delete(TABLE_USER_ANSWER, "user_id=?", new String[]{mUid});
		db.delete(TABLE_STANDARD_ANSWER, "user_id=?", new String[]{mUid});
		
		UNLOCK_BOOK_MAP.clear();
		CONCERN_BOOK_MAP.clear();
		CHAPTER_MAP.clear();
		STANDARD_ANSWER_LIST.clear();
		USER_ANSWER.clear();
		STANDARD_ANSWER.clear();
		
		
		// Cleared last, after the deletes above have used mUid as their bind value.
		mUid=null;
		mUser=null;
		
	}
	/**
	 * The query returns at most one row; LOGIN_INFO stays null when none exists.
	 */
	private void getLoginInfo(SQLiteDatabase db){
		Cursor c=db.rawQuery(SQL_GET_LOGIN_INFO, new String[]{});
		while(c.moveToNext()) {
			LOGIN_INFO=c.getString(c.getColumnIndex("content"));
		}
		c.close();
	}
	public boolean hasLoginInfo(){
		return LOGIN_INFO!=null;
	}
	public String getLoginInfo(){
		return LOGIN_INFO;
	}
	/**
	 * Writes the arguments as JSON to row 1 but does not set LOGIN_INFO, so hasLoginInfo and
	 * getLoginInfo() reflect this only after a new instance loads it.
	 */
	public void addUserLoginInfo(VArgsModel content){
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL(SQL_ADD_LOGIN_INFO,new String[]{
				VJSONSerializeFactory.getInstance().serialize(content)
		});
	}
	
	
	/**
	 * Tagged with the current mUid through the extra argument array.
	 */
	public void addUnlockBook(VZyBook book){
		insertModel(book,MF_ADD_UNLOCK_BOOK, SQL_ADD_UNLOCK_BOOK, new Object[]{
			mUid
		});
		// The table row and the map entry are always replaced.
		UNLOCK_BOOK_MAP.put(book.getId(), book);
	}
	/**
	 * Called only from getUser(SQLiteDatabase) once mUid is set; rows of other users are filtered
	 * out by the user_id bind.
	 */
	private void getUnlockBookList(){
		VZyBookList books=selectModel(new VZyBookList(),MF_SQL_GET_UNLOCK_BOOK, SQL_GET_UNLOCK_BOOK, new Object[]{
			mUid
		});
		for(VZyBook book:books){
			UNLOCK_BOOK_MAP.put(book.getId(), book);
		}
	}
	public HashMap<Long,VZyBook> getUnlockBook(){
		return UNLOCK_BOOK_MAP;
	}
	public void addConcernBook(VZyBook book){
		insertModel(book,MF_ADD_CONCERN_BOOK, SQL_ADD_CONCERN_BOOK, new Object[]{
			mUid
		});
		CONCERN_BOOK_MAP.put(book.getId(), book);
	}
	/**
	 * The row is matched on id alone, without user_id, and the map entry is removed if present.
	 */
	public void deleteConcernBook(long bid){
		SQLiteDatabase db=this.getWritableDatabase();
		db.delete(TABLE_CONCERN_BOOK,"id=?", new String[]{
				String.valueOf(bid)
		});
		if(CONCERN_BOOK_MAP.containsKey(bid)){
			this.CONCERN_BOOK_MAP.remove(bid);
		}
	}
	private void getConcernBookList(){
		VZyBookList books=selectModel(new VZyBookList(),MF_SQL_GET_CONCERN_BOOK, SQL_GET_CONCERN_BOOK, new Object[]{
			mUid
		});
		for(VZyBook book:books){
			CONCERN_BOOK_MAP.put(book.getId(), book);
		}
	}
	
	/**
	 * Replaces the whole recommend cache: the table is emptied, each book is written, and the
	 * given list itself becomes the cached list.
	 */
	public void addRecommendBookListFirst(VZyBookList books){
		SQLiteDatabase db=this.getWritableDatabase();
		// An empty where clause makes SQLiteDatabase.delete remove every row of the table.
		db.delete(TABLE_RECOMMEND_BOOK, "", new String[]{});
		for(VZyBook book:books){
			addRecommendBook(book);
		}
		// The field now refers to the caller's list object, so a later addRecommendBookListNext
		// appends to that same list.
		this.RECOMMEND_BOOK_LIST=books;
	}
	
	/**
	 * Appends a further page without clearing. REPLACE keys on id while addAll does not, so after
	 * First with ids 1 and 2 and Next with ids 2 and 3, the table holds 1, 2, 3 and the list holds
	 * 1, 2, 2, 3.
	 */
	public void addRecommendBookListNext(VZyBookList books){
		for(VZyBook book:books){
			addRecommendBook(book);
		}
		this.RECOMMEND_BOOK_LIST.addAll(books);
	}
	
	private void addRecommendBook(VZyBook book){
		// Passes null for the extra arguments because the recommend table has no user_id column.
		insertModel(book,MF_ADD_RECOMMEND_BOOK, SQL_ADD_RECOMMEND_BOOK, null);
	}
	
	private void getRecommendBookList(){
		// Reads all rows with no user filter and replaces the list field with the result.
		this.RECOMMEND_BOOK_LIST=selectModel(new VZyBookList(),MF_SQL_GET_RECOMMEND_BOOK, SQL_GET_RECOMMEND_BOOK, null);
	}
	public VZyBookList getRecommendBooks(){
		return this.RECOMMEND_BOOK_LIST;
	}
	public HashMap<Long,VZyBook> getConcernBook(){
		return this.CONCERN_BOOK_MAP;
	}
	/**
	 * Serializes the chapter tree to JSON and stores it under the book id and current user, then
	 * caches the same object.
	 */
	public void addChapter(VZyChapterList chapters,long bookId){
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL(SQL_ADD_CHAPTER, new String[]{
				String.valueOf(bookId),
				VJSONSerializeFactory.getInstance().serialize(chapters),
				mUid
		});
		CHAPTER_MAP.put(bookId, chapters);
	}
	private void getChapterList(SQLiteDatabase db){
		Cursor c=db.rawQuery(SQL_GET_CHAPTER, new String[]{
				mUid
		});
		while(c.moveToNext()) {
			long bookId=c.getLong(c.getColumnIndex("book_id"));
			String chapter=c.getString(c.getColumnIndex("content"));
			// Each content string is parsed into a fresh VZyChapterList; a later row for the same
			// book id would replace the earlier entry.
			CHAPTER_MAP.put(bookId, VJSONSerializeFactory.getInstance().deserialize(chapter, new VZyChapterList()));
		}
		c.close();
	}
	private void getStandardAnswerList(SQLiteDatabase db){
		Cursor c=db.rawQuery(SQL_GET_STANDARD_ANSWER_LIST, new String[]{
				mUid
		});
		while(c.moveToNext()) {
			long bookId=c.getLong(c.getColumnIndex("book_id"));
			String chapter=c.getString(c.getColumnIndex("content"));
			STANDARD_ANSWER_LIST.put(bookId, VJSONSerializeFactory.getInstance().deserialize(chapter, new VZyStandardAnswerList()));
		}
		c.close();
	}
	/**
	 * Same write path as addChapter: JSON under book id and mUid, then the map holds the object
	 * that was passed in.
	 */
	public void addStandardAnswerList(VZyStandardAnswerList answers,long bookId){
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL(SQL_ADD_STANDARD_ANSWER_LIST, new String[]{
				String.valueOf(bookId),
				VJSONSerializeFactory.getInstance().serialize(answers),
				mUid
		});
		STANDARD_ANSWER_LIST.put(bookId, answers);
	}
	public boolean hasStandardAnswerList(long bid){
		return STANDARD_ANSWER_LIST.containsKey(bid);
	}
	/**
	 * A missing book gives a new empty list rather than null; the empty list is not put in the
	 * map, so hasStandardAnswerList stays false.
	 */
	public VZyStandardAnswerList getStandardAnswerList(long bid){
		return STANDARD_ANSWER_LIST.containsKey(bid)?STANDARD_ANSWER_LIST.get(bid):new VZyStandardAnswerList();
	}
	private void getUserAnswer(SQLiteDatabase db){
		Cursor c=db.rawQuery(SQL_GET_USER_ANSWER, new String[]{
				mUid
		});
		while(c.moveToNext()) {
			long bookId=c.getLong(c.getColumnIndex("book_id"));
			String chapter=c.getString(c.getColumnIndex("content"));
			USER_ANSWER.put(bookId, VJSONSerializeFactory.getInstance().deserialize(chapter, new VZyUserAnswerList()));
		}
		c.close();
	}
	/**
	 * Stores the user's answers for one book as JSON; a second call for the same book replaces
	 * both the row and the map entry.
	 */
	public void addUserAnswer(VZyUserAnswerList answers,long bookId){
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL(SQL_ADD_USER_ANSWER, new String[]{
				String.valueOf(bookId),
				VJSONSerializeFactory.getInstance().serialize(answers),
				mUid
		});
		USER_ANSWER.put(bookId, answers);
	}
	public boolean hasUserAnswer(long bid){
		return USER_ANSWER.containsKey(bid);
	}
	public VZyUserAnswerList getUserAnswer(long bid){
		// Like getStandardAnswerList: a missing book yields a new empty list that is not cached.
		return USER_ANSWER.containsKey(bid)?USER_ANSWER.get(bid):new VZyUserAnswerList();
	}
	public boolean hasChapterList(long bid){
		return CHAPTER_MAP.containsKey(bid);
	}
	/**
	 * Unlike the answer getters, a missing book gives null, so callers check hasChapterList or
	 * handle null.
	 */
	public VZyChapterList getChapterListByBid(long bid){
		return CHAPTER_MAP.containsKey(bid)?CHAPTER_MAP.get(Long.valueOf(bid)):null;
	}
	/**
	 * Keys the map by the row's own id column, one template per question.
	 */
	private void getStandardAnswer(SQLiteDatabase db){
		Cursor c=db.rawQuery(SQL_GET_STANDARD_ANSWER, new String[]{
				mUid
		});
		while(c.moveToNext()) {
			long id=c.getLong(c.getColumnIndex("id"));
			String chapter=c.getString(c.getColumnIndex("content"));
			STANDARD_ANSWER.put(id, VJSONSerializeFactory.getInstance().deserialize(chapter, new VZyStandardAnswer()));
		}
		c.close();
	}
	/**
	 * The id parameter becomes both the table key and the map key, independent of any id inside
	 * the answer object.
	 */
	public void addStandardAnswer(VZyStandardAnswer answer,long id){
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL(SQL_ADD_STANDARD_ANSWER, new String[]{
				String.valueOf(id),
				VJSONSerializeFactory.getInstance().serialize(answer),
				mUid
		});
		STANDARD_ANSWER.put(id, answer);
	}
	
	public boolean hasStandardAnswer(long id){
		return STANDARD_ANSWER.containsKey(id);
	}
	/**
	 * Returns null when the id is not cached.
	 */
	public VZyStandardAnswer getStandardAnswer(long id){
		return STANDARD_ANSWER.containsKey(id)?STANDARD_ANSWER.get(id):null;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_USER);
		db.execSQL(SQL_CREATE_LOGIN_INFO);
		db.execSQL(SQL_CREATE_UNLOCK_BOOK_TABLE);
		db.execSQL(SQL_CREATE_CONCERN_BOOK_TABLE);
		db.execSQL(SQL_CREATE_RECOMMEND_BOOK_TABLE);
		db.execSQL(SQL_CREATE_CHAPTER_TABLE);
		db.execSQL(SQL_CREATE_STANDARD_ANSWER_LIST);
		db.execSQL(SQL_CREATE_USER_ANSWER);
		db.execSQL(SQL_CREATE_STANDARD_ANSWER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
