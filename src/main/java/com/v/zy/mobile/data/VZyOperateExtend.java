/*
 * Plain holder for one visited chapter: its chapter id and name, book id and name, and a time kept
 * as a String, each with a getter and setter.
 */
package com.v.zy.mobile.data;

public class VZyOperateExtend {
    private long mChapterId;
    private String mChapterName;
    private long mBookId;
    private String mBookName;
    private String mTime;

    public long getChapterId() {
        return mChapterId;
    }

    public void setChapterId(long chapterId) {
        this.mChapterId = chapterId;
    }

    public String getChapterName() {
        return mChapterName;
    }

    public void setChapterName(String chapterName) {
        this.mChapterName = chapterName;
    }

    public String getBookName() {
        return mBookName;
    }

    public void setBookName(String bookName) {
        this.mBookName = bookName;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    public long getBookId() {
        return mBookId;
    }

    public void setBookId(long bookId) {
        this.mBookId = bookId;
    }

    /**
     * Leaves both ids at 0 and the three strings null until the setters run.
     */
    public VZyOperateExtend (){

    }

    /**
     * Arguments run chapter id, chapter name, book id, book name, time.
     */
    public VZyOperateExtend(long chapterId, String chapterName,long bookId, String bookName, String time){
        this.mChapterId = chapterId;
        this.mChapterName = chapterName;
        this.mBookId = bookId;
        this.mBookName = bookName;
        this.mTime = time;
    }
}
