package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Model whose fields can be read or written by named flag or by position. Each field tracks
 * whether it has been assigned, and reading an unassigned field throws instead of returning a
 * default.
 */
public class VZyPendingTestPaper extends VBaseObjectModel
{
    /**
     * A long cannot hold null, so this flag alone records whether id was set. A stored 0 with the
     * flag false still counts as unassigned.
     */
    private boolean mHasId;

    private long mId;
    public long getId()
    {
        // Throws rather than returning 0, so callers that may see a partly filled model should
        // check hasId() first.
        if (!mHasId)
        {
            throw new VModelAccessException(this, S_ID);
        }
        return mId;
    }

    public void setId(long inId)
    {
        mId = inId;
        // Every call, including setId(0), marks id as assigned. No setter clears the flag again.
        mHasId = true;
    }

    /**
     * Test if 'id' was assigned a value.
     *
     * @return true if 'id' has a value (the getter will return a good value)
     */
    public boolean hasId()
    {
        return mHasId;
    }


    /**
     * String fields have no separate flag: null means unassigned. So setName(null) returns the
     * field to the unassigned state, and getName() then throws.
     */
    private String mName;
    public String getName()
    {
        if (mName == null)
        {
            throw new VModelAccessException(this, S_NAME);
        }
        return mName;
    }

    public void setName(String inName)
    {
        mName = inName;
    }

    /**
     * Test if 'name' was assigned a value.
     *
     * @return true if 'name' has a value (the getter will return a good value)
     */
    public boolean hasName()
    {
        return mName != null;
    }


    private String mAcademicYear;
    public String getAcademicYear()
    {
        if (mAcademicYear == null)
        {
            throw new VModelAccessException(this, S_ACADEMIC_YEAR);
        }
        return mAcademicYear;
    }

    public void setAcademicYear(String inAcademicYear)
    {
        mAcademicYear = inAcademicYear;
    }

    /**
     * Test if 'academic_year' was assigned a value.
     *
     * @return true if 'academic_year' has a value (the getter will return a good value)
     */
    public boolean hasAcademicYear()
    {
        return mAcademicYear != null;
    }


    /**
     * Same flag pattern as id. It repeats for every primitive field below: month, grade, subject,
     * type, uploader and schoolId.
     */
    private boolean mHasMonth;

    private int mMonth;
    public int getMonth()
    {
        if (!mHasMonth)
        {
            throw new VModelAccessException(this, S_MONTH);
        }
        return mMonth;
    }

    public void setMonth(int inMonth)
    {
        mMonth = inMonth;
        mHasMonth = true;
    }

    /**
     * Test if 'month' was assigned a value.
     *
     * @return true if 'month' has a value (the getter will return a good value)
     */
    public boolean hasMonth()
    {
        return mHasMonth;
    }


    private boolean mHasGrade;

    private long mGrade;
    public long getGrade()
    {
        if (!mHasGrade)
        {
            throw new VModelAccessException(this, S_GRADE);
        }
        return mGrade;
    }

    public void setGrade(long inGrade)
    {
        mGrade = inGrade;
        mHasGrade = true;
    }

    /**
     * Test if 'grade' was assigned a value.
     *
     * @return true if 'grade' has a value (the getter will return a good value)
     */
    public boolean hasGrade()
    {
        return mHasGrade;
    }


    private boolean mHasSubject;

    private long mSubject;
    public long getSubject()
    {
        if (!mHasSubject)
        {
            throw new VModelAccessException(this, S_SUBJECT);
        }
        return mSubject;
    }

    public void setSubject(long inSubject)
    {
        mSubject = inSubject;
        mHasSubject = true;
    }

    /**
     * Test if 'subject' was assigned a value.
     *
     * @return true if 'subject' has a value (the getter will return a good value)
     */
    public boolean hasSubject()
    {
        return mHasSubject;
    }


    private boolean mHasType;

    private int mType;
    public int getType()
    {
        if (!mHasType)
        {
            throw new VModelAccessException(this, S_TYPE);
        }
        return mType;
    }

    public void setType(int inType)
    {
        mType = inType;
        mHasType = true;
    }

    /**
     * Test if 'type' was assigned a value.
     *
     * @return true if 'type' has a value (the getter will return a good value)
     */
    public boolean hasType()
    {
        return mHasType;
    }


    private boolean mHasUploader;

    private long mUploader;
    public long getUploader()
    {
        if (!mHasUploader)
        {
            throw new VModelAccessException(this, S_UPLOADER);
        }
        return mUploader;
    }

    public void setUploader(long inUploader)
    {
        mUploader = inUploader;
        mHasUploader = true;
    }

    /**
     * Test if 'uploader' was assigned a value.
     *
     * @return true if 'uploader' has a value (the getter will return a good value)
     */
    public boolean hasUploader()
    {
        return mHasUploader;
    }


    private String mUploadNickname;
    public String getUploadNickname()
    {
        if (mUploadNickname == null)
        {
            throw new VModelAccessException(this, S_UPLOAD_NICKNAME);
        }
        return mUploadNickname;
    }

    public void setUploadNickname(String inUploadNickname)
    {
        mUploadNickname = inUploadNickname;
    }

    /**
     * Test if 'upload_nickname' was assigned a value.
     *
     * @return true if 'upload_nickname' has a value (the getter will return a good value)
     */
    public boolean hasUploadNickname()
    {
        return mUploadNickname != null;
    }


    private String mUploadTime;
    public String getUploadTime()
    {
        if (mUploadTime == null)
        {
            throw new VModelAccessException(this, S_UPLOAD_TIME);
        }
        return mUploadTime;
    }

    public void setUploadTime(String inUploadTime)
    {
        mUploadTime = inUploadTime;
    }

    /**
     * Test if 'upload_time' was assigned a value.
     *
     * @return true if 'upload_time' has a value (the getter will return a good value)
     */
    public boolean hasUploadTime()
    {
        return mUploadTime != null;
    }


    private String mApplyTime;
    public String getApplyTime()
    {
        if (mApplyTime == null)
        {
            throw new VModelAccessException(this, S_APPLY_TIME);
        }
        return mApplyTime;
    }

    public void setApplyTime(String inApplyTime)
    {
        mApplyTime = inApplyTime;
    }

    /**
     * Test if 'apply_time' was assigned a value.
     *
     * @return true if 'apply_time' has a value (the getter will return a good value)
     */
    public boolean hasApplyTime()
    {
        return mApplyTime != null;
    }


    private String mAnswer;
    public String getAnswer()
    {
        if (mAnswer == null)
        {
            throw new VModelAccessException(this, S_ANSWER);
        }
        return mAnswer;
    }

    public void setAnswer(String inAnswer)
    {
        mAnswer = inAnswer;
    }

    /**
     * Test if 'answer' was assigned a value.
     *
     * @return true if 'answer' has a value (the getter will return a good value)
     */
    public boolean hasAnswer()
    {
        return mAnswer != null;
    }


    private String mAnswerThumbnail;
    public String getAnswerThumbnail()
    {
        if (mAnswerThumbnail == null)
        {
            throw new VModelAccessException(this, S_ANSWER_THUMBNAIL);
        }
        return mAnswerThumbnail;
    }

    public void setAnswerThumbnail(String inAnswerThumbnail)
    {
        mAnswerThumbnail = inAnswerThumbnail;
    }

    /**
     * Test if 'answer_thumbnail' was assigned a value.
     *
     * @return true if 'answer_thumbnail' has a value (the getter will return a good value)
     */
    public boolean hasAnswerThumbnail()
    {
        return mAnswerThumbnail != null;
    }


    private boolean mHasSchoolId;

    private long mSchoolId;
    public long getSchoolId()
    {
        if (!mHasSchoolId)
        {
            throw new VModelAccessException(this, S_SCHOOL_ID);
        }
        return mSchoolId;
    }

    public void setSchoolId(long inSchoolId)
    {
        mSchoolId = inSchoolId;
        mHasSchoolId = true;
    }

    /**
     * Test if 'school_id' was assigned a value.
     *
     * @return true if 'school_id' has a value (the getter will return a good value)
     */
    public boolean hasSchoolId()
    {
        return mHasSchoolId;
    }


    /**
     * Named flags accepted by onObtainField and onAssignField alongside the positions 0 to 13.
     * None may equal one of those positions or another flag, or the switches below fail to compile
     * with a duplicate case label.
     */
    public final static int ID = 0x0D1B;
    public final static int NAME = 3373707;
    public final static int ACADEMIC_YEAR = 1264685173;
    public final static int MONTH = 104080000;
    public final static int GRADE = 98615255;
    public final static int SUBJECT = -1867885268;
    public final static int TYPE = 3575610;
    public final static int UPLOADER = 1563991662;
    public final static int UPLOAD_NICKNAME = -1198457620;
    public final static int UPLOAD_TIME = 1064998475;
    public final static int APPLY_TIME = 89423102;
    public final static int ANSWER = -1412808770;
    public final static int ANSWER_THUMBNAIL = -1215072853;
    public final static int SCHOOL_ID = 135459270;

    /**
     * Field names passed to the field setter, and to VModelAccessException when a getter finds the
     * field unassigned.
     */
    public final static String S_ID = "id";
    public final static String S_NAME = "name";
    public final static String S_ACADEMIC_YEAR = "academic_year";
    public final static String S_MONTH = "month";
    public final static String S_GRADE = "grade";
    public final static String S_SUBJECT = "subject";
    public final static String S_TYPE = "type";
    public final static String S_UPLOADER = "uploader";
    public final static String S_UPLOAD_NICKNAME = "upload_nickname";
    public final static String S_UPLOAD_TIME = "upload_time";
    public final static String S_APPLY_TIME = "apply_time";
    public final static String S_ANSWER = "answer";
    public final static String S_ANSWER_THUMBNAIL = "answer_thumbnail";
    public final static String S_SCHOOL_ID = "school_id";

    @Override
    protected void onObtainField(int inFlag, IVFieldSetter inSetter)
    {
        // Each field answers to its named flag or its position. Positions run 0 through 0x0D (13)
        // in declaration order, giving the 14 members counted in getMemberCount.
        switch(inFlag)
        {
            case ID:
            case 0:
                // Primitives pass their has-flag so the setter can tell an unassigned 0 from a
                // real 0. String fields pass only the value, where null stands for unassigned.
                inSetter.setLongValue(mHasId, S_ID, mId);
                return;
            case NAME:
            case 0x01:
                inSetter.setStringValue(S_NAME, mName);
                return;
            case ACADEMIC_YEAR:
            case 0x02:
                inSetter.setStringValue(S_ACADEMIC_YEAR, mAcademicYear);
                return;
            case MONTH:
            case 0x03:
                inSetter.setIntValue(mHasMonth, S_MONTH, mMonth);
                return;
            case GRADE:
            case 0x04:
                inSetter.setLongValue(mHasGrade, S_GRADE, mGrade);
                return;
            case SUBJECT:
            case 0x05:
                inSetter.setLongValue(mHasSubject, S_SUBJECT, mSubject);
                return;
            case TYPE:
            case 0x06:
                inSetter.setIntValue(mHasType, S_TYPE, mType);
                return;
            case UPLOADER:
            case 0x07:
                inSetter.setLongValue(mHasUploader, S_UPLOADER, mUploader);
                return;
            case UPLOAD_NICKNAME:
            case 0x08:
                inSetter.setStringValue(S_UPLOAD_NICKNAME, mUploadNickname);
                return;
            case UPLOAD_TIME:
            case 0x09:
                inSetter.setStringValue(S_UPLOAD_TIME, mUploadTime);
                return;
            case APPLY_TIME:
            case 0x0A:
                inSetter.setStringValue(S_APPLY_TIME, mApplyTime);
                return;
            case ANSWER:
            case 0x0B:
                inSetter.setStringValue(S_ANSWER, mAnswer);
                return;
            case ANSWER_THUMBNAIL:
            case 0x0C:
                inSetter.setStringValue(S_ANSWER_THUMBNAIL, mAnswerThumbnail);
                return;
            case SCHOOL_ID:
            case 0x0D:
                inSetter.setLongValue(mHasSchoolId, S_SCHOOL_ID, mSchoolId);
                return;
        }
        // Flags this class does not handle are left to the base class.
        super.onObtainField(inFlag, inSetter);
    }

    @Override
    protected boolean onAssignField(int inFlag, IVFieldGetter inGetter)
    {
        // Mirrors onObtainField, with the same flags and the same positions. Returning true
        // reports the flag as handled here.
        switch(inFlag)
        {
            case ID:
            case 0:
            {
                // Going through the setter marks the field as assigned, whatever value the getter
                // yields.
                setId(inGetter.getLongValue());
                return true;
            }
            case NAME:
            case 0x01:
            {
                // A null from the getter leaves name unassigned, since string fields use null for
                // that.
                setName(inGetter.getStringValue());
                return true;
            }
            case ACADEMIC_YEAR:
            case 0x02:
            {
                setAcademicYear(inGetter.getStringValue());
                return true;
            }
            case MONTH:
            case 0x03:
            {
                setMonth(inGetter.getIntValue());
                return true;
            }
            case GRADE:
            case 0x04:
            {
                setGrade(inGetter.getLongValue());
                return true;
            }
            case SUBJECT:
            case 0x05:
            {
                setSubject(inGetter.getLongValue());
                return true;
            }
            case TYPE:
            case 0x06:
            {
                setType(inGetter.getIntValue());
                return true;
            }
            case UPLOADER:
            case 0x07:
            {
                setUploader(inGetter.getLongValue());
                return true;
            }
            case UPLOAD_NICKNAME:
            case 0x08:
            {
                setUploadNickname(inGetter.getStringValue());
                return true;
            }
            case UPLOAD_TIME:
            case 0x09:
            {
                setUploadTime(inGetter.getStringValue());
                return true;
            }
            case APPLY_TIME:
            case 0x0A:
            {
                setApplyTime(inGetter.getStringValue());
                return true;
            }
            case ANSWER:
            case 0x0B:
            {
                setAnswer(inGetter.getStringValue());
                return true;
            }
            case ANSWER_THUMBNAIL:
            case 0x0C:
            {
                setAnswerThumbnail(inGetter.getStringValue());
                return true;
            }
            case SCHOOL_ID:
            case 0x0D:
            {
                setSchoolId(inGetter.getLongValue());
                return true;
            }
        }
        // Unhandled flags go to the base class, which decides the return value.
        return super.onAssignField(inFlag, inGetter);
    }

    /**
        Copy all data in this model to the given instance.

        @param inModel Model instance to accept the values.
        @return The converted model.
    */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IVModel> T convert(T inModel)
    {
        // These fields are copied only when the target is this class or a subclass. Any other
        // target gets only the base class conversion.
        if (inModel instanceof VZyPendingTestPaper)
        {
            VZyPendingTestPaper model = (VZyPendingTestPaper)inModel;
            // Each primitive is copied together with its has-flag. Copying one without the other
            // would make the target report a field as assigned when it is not, or the reverse.
            model.mId = mId;
            model.mHasId = mHasId;
            // Strings are immutable, so sharing the reference is enough. A later setter call on
            // either model does not affect the other.
            model.mName = mName;
            model.mAcademicYear = mAcademicYear;
            model.mMonth = mMonth;
            model.mHasMonth = mHasMonth;
            model.mGrade = mGrade;
            model.mHasGrade = mHasGrade;
            model.mSubject = mSubject;
            model.mHasSubject = mHasSubject;
            model.mType = mType;
            model.mHasType = mHasType;
            model.mUploader = mUploader;
            model.mHasUploader = mHasUploader;
            model.mUploadNickname = mUploadNickname;
            model.mUploadTime = mUploadTime;
            model.mApplyTime = mApplyTime;
            model.mAnswer = mAnswer;
            model.mAnswerThumbnail = mAnswerThumbnail;
            model.mSchoolId = mSchoolId;
            model.mHasSchoolId = mHasSchoolId;
        }
        // Runs after this class's fields are copied, and its result is what gets returned.
        return super.convert(inModel);
    }

    @Override
    public int getMemberCount()
    {
        // Must equal the number of positional cases (0 to 0x0D, 14 fields). A new field needs a
        // case in both switches, a line in convert and a bump of this count.
        return super.getMemberCount() + 14;
    }
}
