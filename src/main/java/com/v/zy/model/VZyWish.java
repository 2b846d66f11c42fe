/*
 * Holds one wish entry that links a book id and a user id with a time value, all stored as longs.
 * Each field has its own presence flag: the setter sets it and the getter checks it, throwing
 * VModelAccessException when the field is unset. The framework moves fields by mark through
 * onObtainField and onAssignField, accepting either a named constant or a position from 0 to 3.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyWish extends VBaseObjectModel{
    /**
     * ID shares its value and its key with VZyWantBook.ID. Each other mark pairs with the S_ key
     * of the same suffix.
     */
    public static final int ID = 3355;
    public static final int BOOK_ID = 64676401;
    public static final int USER_ID = -147132913;
    public static final int TIME = 3560141;

    public static final String S_ID = "id";
    public static final String S_BOOK_ID = "book_id";
    public static final String S_USER_ID = "user_id";
    public static final String S_TIME = "time";

    public VZyWish() {
    }

    /**
     * Every flag starts false, so a freshly built wish reports all four fields absent. For
     * example, getBookId returns 0 only after setBookId(0) has been called.
     */
    private long mId;
    private boolean mHasId;
    /**
     * 书的ID
     */
    private long mBookId;
    private boolean mHasBookId;
    /**
     * 用户ID
     */
    private long mUserId;
    private boolean mHasUserId;
    /**
     * 时间
     */
    private long mTime;
    private boolean mHasTime;

    /**
     * All four getters follow one rule: throw unless the paired flag is set. They never return the
     * default 0 for an unset field.
     */
    public long getId()
    {
        if ( !mHasId )
            throw new VModelAccessException( this, S_ID );
        return mId;
    }
    public long getBookId()
    {
        if ( !mHasBookId )
            throw new VModelAccessException( this, S_BOOK_ID );
        return mBookId;
    }
    public long getUserId()
    {
        if ( !mHasUserId )
            throw new VModelAccessException( this, S_USER_ID );
        return mUserId;
    }
    public long getTime()
    {
        if ( !mHasTime )
            throw new VModelAccessException( this, S_TIME );
        return mTime;
    }


    /**
     * No setter can mark a field absent again; only convert can copy a false flag in from another
     * object.
     */
    public void setId( long id )
    {
        mHasId = true;
        mId = id;
    }
    public void setBookId( long bookId )
    {
        mHasBookId = true;
        mBookId = bookId;
    }
    public void setUserId( long userId )
    {
        mHasUserId = true;
        mUserId = userId;
    }
    public void setTime( long time )
    {
        mHasTime = true;
        mTime = time;
    }


    public boolean hasId()
    {
        return mHasId;
    }
    public boolean hasBookId()
    {
        return mHasBookId;
    }
    public boolean hasUserId()
    {
        return mHasUserId;
    }
    public boolean hasTime()
    {
        return mHasTime;
    }


    /**
     * Adds the four wish fields to the superclass member count.
     */
    public int getMemberCount()
    {
        return super.getMemberCount() + 4;
    }

    /**
     * Every field is written with its presence flag, so a stored 0 can be told apart from an unset
     * field. Marks other than the eight handled here go to the superclass.
     */
    protected void onObtainField( int mark, IVFieldSetter fieldSetter )
    {
        switch ( mark )
        {
        case ID:
        case 0:
            fieldSetter.setLongValue( mHasId, S_ID, mId );
            break;
        case BOOK_ID:
        case 1:
            fieldSetter.setLongValue( mHasBookId, S_BOOK_ID, mBookId );
            break;
        case USER_ID:
        case 2:
            fieldSetter.setLongValue( mHasUserId, S_USER_ID, mUserId );
            break;
        case TIME:
        case 3:
            fieldSetter.setLongValue( mHasTime, S_TIME, mTime );
            break;
        default:
            super.onObtainField( mark, fieldSetter );
        }
    }

    /**
     * Values are stored through the setters, so each field read here becomes present. Returns true
     * for the marks handled here, otherwise the superclass result.
     */
    protected boolean onAssignField( int mark, IVFieldGetter fieldGetter )
    {
        boolean assigned = true;
        switch ( mark )
        {
        case ID:
        case 0:
            setId( fieldGetter.getLongValue() );
            break;
        case BOOK_ID:
        case 1:
            setBookId( fieldGetter.getLongValue() );
            break;
        case USER_ID:
        case 2:
            setUserId( fieldGetter.getLongValue() );
            break;
        case TIME:
        case 3:
            setTime( fieldGetter.getLongValue() );
            break;
        default:
            assigned = super.onAssignField( mark, fieldGetter );
        }
        return assigned;
    }

    /**
     * Copies values and flags directly into a VZyWish target, then delegates to the superclass
     * convert and returns its result.
     */
    @SuppressWarnings( "unchecked" )
    public < T extends IVModel > T convert( T model )
    {
        if ( model instanceof VZyWish )
        {
            VZyWish result = (VZyWish) model;

            result.mId = mId;
            result.mHasId = mHasId;
            result.mBookId = mBookId;
            result.mHasBookId = mHasBookId;
            result.mUserId = mUserId;
            result.mHasUserId = mHasUserId;
            result.mTime = mTime;
            result.mHasTime = mHasTime;
        }
        return super.convert( model );
    }
}
