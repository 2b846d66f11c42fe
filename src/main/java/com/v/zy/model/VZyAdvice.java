/*
 * Models a feedback entry with its text, the submitting user, a reply and version details, and
 * plugs it into the base model's field machinery. Each member answers to two marks: its position 0
 * to 9 and its own constant. That lets onObtainField and onAssignField be driven by index or by
 * constant, and unknown marks go to the superclass. Numeric members carry a separate presence flag
 * set by their setter, while string members count as present when non-null. Getters throw
 * VModelAccessException for absent members, so callers check the matching has method first.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyAdvice extends VBaseObjectModel {
    /**
     * Mark constants share the switches below with the positional marks 0 to 9. They must stay
     * distinct from each other and from 0 to 9, or the duplicate case labels will not compile.
     */
    public static final int ID = 3355;
    private long mId;
    private boolean mHasId;

    public static final int ADVICE = -1421968136;
    private String mAdvice;

    public static final int UID = 115792;
    private long mUid;
    private boolean mHasUid;

    public static final int TIME = 3560141;
    private String mTime;

    public static final int REPLY = 108401386;
    private String mReply;

    public static final int REPLY_TIME = -549176574;
    private String mReplyTime;

    public static final int USER_NAME = 339340927;
    private String mUserName;

    public static final int STATUS = -892481550;
    private int mStatus;
    /**
     * Ints and longs default to 0, so without this flag a status that was never received would
     * read as 0.
     */
    private boolean mHasStatus;

    public static final int VERSION_TYPE = -102469055;
    private int mVersionType;
    private boolean mHasVersionType;

    public static final int VERSION_CODE = -102985484;
    private int mVersionCode;
    private boolean mHasVersionCode;

    /**
     * Throws rather than returning 0 when no id was set; use hasId first when the id may be
     * missing.
     */
    public long getId(){
        if(!mHasId)
            throw new VModelAccessException(this, "id");

        return mId;
    }

    /**
     * String getters treat null as absent, so setAdvice(null) makes the advice absent again and
     * this getter throw.
     */
    public String getAdvice(){
        if(mAdvice == null)
            throw new VModelAccessException(this, "advice");

        return mAdvice;
    }

    public long getUid(){
        if(!mHasUid)
            throw new VModelAccessException(this, "uid");

        return mUid;
    }

    public String getTime(){
        if(mTime == null)
            throw new VModelAccessException(this, "time");

        return mTime;
    }

    public String getReply(){
        if(mReply == null)
            throw new VModelAccessException(this, "reply");

        return mReply;
    }

    public String getReplyTime(){
        if(mReplyTime == null)
            throw new VModelAccessException(this, "reply_time");

        return mReplyTime;
    }

    public String getUserName(){
        if(mUserName == null)
            throw new VModelAccessException(this, "user_name");

        return mUserName;
    }

    public int getStatus(){
        if(!mHasStatus)
            throw new VModelAccessException(this, "status");

        return mStatus;
    }

    public int getVersionType(){
        if(!mHasVersionType)
            throw new VModelAccessException(this, "version_type");

        return mVersionType;
    }

    public int getVersionCode(){
        if(!mHasVersionCode)
            throw new VModelAccessException(this, "version_code");

        return mVersionCode;
    }

    /**
     * Unlike the string setters, no setter marks a numeric member absent again once it is set.
     */
    public void setId(long value){
        mId = value;
        mHasId = true;
    }

    public void setAdvice(String value){
        mAdvice = value;
    }

    public void setUid(long value){
        mUid = value;
        mHasUid = true;
    }

    public void setTime(String value){
        mTime = value;
    }

    public void setReply(String value){
        mReply = value;
    }

    public void setReplyTime(String value){
        mReplyTime = value;
    }

    public void setUserName(String value){
        mUserName = value;
    }

    public void setStatus(int value){
        mStatus = value;
        mHasStatus = true;
    }

    public void setVersionType(int value){
        mVersionType = value;
        mHasVersionType = true;
    }

    public void setVersionCode(int value){
        mVersionCode = value;
        mHasVersionCode = true;
    }

    /**
     * Guards for the throwing getters: numeric members read their flag, and string members test
     * for null.
     */
    public boolean hasId(){
        return mHasId;
    }

    public boolean hasAdvice(){
        return mAdvice != null;
    }

    public boolean hasUid(){
        return mHasUid;
    }

    public boolean hasTime(){
        return mTime != null;
    }

    public boolean hasReply(){
        return mReply != null;
    }

    public boolean hasReplyTime(){
        return mReplyTime != null;
    }

    public boolean hasUserName(){
        return mUserName != null;
    }

    public boolean hasStatus(){
        return mHasStatus;
    }

    public boolean hasVersionType(){
        return mHasVersionType;
    }

    public boolean hasVersionCode(){
        return mHasVersionCode;
    }

    @Override
    protected void onObtainField(int mark, IVFieldSetter fieldSetter) {
        // Example: mark 2 and mark UID both reach the uid case, which passes mHasUid with the key
        // and value so the setter knows whether the uid was ever set.
        switch (mark) {
            case 0:
            case ID:
                fieldSetter.setLongValue(mHasId, S_ID, mId);
                break;

            case 1:
            case ADVICE:
                // String members pass no flag; a null value is itself the sign of absence.
                fieldSetter.setStringValue(S_ADVICE, mAdvice);
                break;

            case 2:
            case UID:
                fieldSetter.setLongValue(mHasUid, S_UID, mUid);
                break;

            case 3:
            case TIME:
                fieldSetter.setStringValue(S_TIME, mTime);
                break;

            case 4:
            case REPLY:
                fieldSetter.setStringValue(S_REPLY, mReply);
                break;

            case 5:
            case REPLY_TIME:
                fieldSetter.setStringValue(S_REPLY_TIME, mReplyTime);
                break;

            case 6:
            case USER_NAME:
                fieldSetter.setStringValue(S_USER_NAME, mUserName);
                break;

            case 7:
            case STATUS:
                fieldSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
                break;

            case 8:
            case VERSION_TYPE:
                fieldSetter.setIntValue(mHasVersionType, S_VERSION_TYPE, mVersionType);
                break;

            case 9:
            case VERSION_CODE:
                fieldSetter.setIntValue(mHasVersionCode, S_VERSION_CODE, mVersionCode);
                break;

            default:
                // Marks outside this class's twenty labels are handled by the base class.
                super.onObtainField(mark, fieldSetter);
                break;
        }
    }

    @Override
    protected boolean onAssignField(int mark, IVFieldGetter fieldGetter) {
        // Each case goes through the public setter, so numeric members also get their presence
        // flag set. A null string from the getter leaves that member absent.
        switch (mark) {
            case 0:
            case ID:
                setId(fieldGetter.getLongValue());
                break;

            case 1:
            case ADVICE:
                setAdvice(fieldGetter.getStringValue());
                break;

            case 2:
            case UID:
                setUid(fieldGetter.getLongValue());
                break;

            case 3:
            case TIME:
                setTime(fieldGetter.getStringValue());
                break;

            case 4:
            case REPLY:
                setReply(fieldGetter.getStringValue());
                break;

            case 5:
            case REPLY_TIME:
                setReplyTime(fieldGetter.getStringValue());
                break;

            case 6:
            case USER_NAME:
                setUserName(fieldGetter.getStringValue());
                break;

            case 7:
            case STATUS:
                setStatus(fieldGetter.getIntValue());
                break;

            case 8:
            case VERSION_TYPE:
                setVersionType(fieldGetter.getIntValue());
                break;

            case 9:
            case VERSION_CODE:
                setVersionCode(fieldGetter.getIntValue());
                break;

            default:
                // Returns the base class's answer for marks it does not handle; every mark handled
                // here yields true.
                return super.onAssignField(mark, fieldGetter);

        }

        return true;
    }

    @Override
    public <T extends IVModel> T convert(T target) {
        // Copies fields directly instead of through the setters, so absent members stay absent in
        // the target, flags included. Strings are copied as references. A target that is not a
        // VZyAdvice gets only the base conversion, which runs in both cases.
        if(target instanceof VZyAdvice){
            VZyAdvice convertTarget = (VZyAdvice)target;

            convertTarget.mId = mId;
            convertTarget.mHasId = mHasId;

            convertTarget.mAdvice = mAdvice;
            convertTarget.mUid = mUid;
            convertTarget.mHasUid = mHasUid;

            convertTarget.mTime = mTime;
            convertTarget.mReply = mReply;
            convertTarget.mReplyTime = mReplyTime;
            convertTarget.mUserName = mUserName;
            convertTarget.mStatus = mStatus;
            convertTarget.mHasStatus = mHasStatus;

            convertTarget.mVersionType = mVersionType;
            convertTarget.mHasVersionType = mHasVersionType;

            convertTarget.mVersionCode = mVersionCode;
            convertTarget.mHasVersionCode = mHasVersionCode;
        }

        return super.convert(target);
    }

    /**
     * These keys go to the field setter with each value, and they match the names reported by the
     * getters' VModelAccessException.
     */
    public static final String S_ID = "id";
    public static final String S_ADVICE = "advice";
    public static final String S_UID = "uid";
    public static final String S_TIME = "time";
    public static final String S_REPLY = "reply";
    public static final String S_REPLY_TIME = "reply_time";
    public static final String S_USER_NAME = "user_name";
    public static final String S_STATUS = "status";
    public static final String S_VERSION_TYPE = "version_type";
    public static final String S_VERSION_CODE = "version_code";

    @Override
    public int getMemberCount() {
        // Adds ten members to the base count, one for each positional mark 0 to 9. A new member
        // needs this count, both switches, convert and a key constant updated together.
        return super.getMemberCount() + 10;
    }
}
