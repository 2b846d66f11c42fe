/*
 * Holds one wanted-book record with six optional fields: a numeric id, name, cover, add time, a
 * numeric status and buy time. A getter throws VModelAccessException when its field is absent, and
 * a has method reports the same state without throwing. The framework copies fields in and out by
 * mark through onObtainField and onAssignField. A mark is either a field's named constant or its
 * position, 0 to 5.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyWantBook extends VBaseObjectModel {
    /**
     * These marks are accepted by onObtainField and onAssignField alongside the positional marks;
     * each pairs with the S_ key of the same suffix.
     */
    public static final int ID = 3355;
    public static final int NAME = 3373707;
    public static final int COVER = 94852023;
    public static final int ADD_TIME = -1235824725;
    public static final int STATUS = -892481550;
    public static final int BUY_TIME = -984108826;
    
    /**
     * These keys go to the field setter on output, and to VModelAccessException when a getter
     * finds its field absent.
     */
    public static final String S_ID = "id";
    public static final String S_NAME = "name";
    public static final String S_COVER = "cover";
    public static final String S_ADD_TIME = "add_time";
    public static final String S_STATUS = "status";
    public static final String S_BUY_TIME = "buy_time";

    public VZyWantBook() {
    }

    /**
     * Numeric fields carry a separate mHas flag because a primitive cannot be null. setId only
     * ever sets the flag to true; only convert can copy a false flag in from another object.
     */
    private long mId;
    private boolean mHasId;
    /**
     * 书名
     */
    private String mName;
    /**
     * 封面
     */
    private String mCover;
    /**
     * 新增时间
     */
    private String mAddTime;
    /**
     * The status follows the same flag scheme as the id. A new object reads its status as absent.
     * After setStatus(0), hasStatus is true and getStatus returns 0.
     */
    private int mStatus;
    private boolean mHasStatus;
    /**
     * 购买时间
     */
    private String mBuyTime;

    /**
     * The getter throws rather than return the default 0, so callers check hasId first when the id
     * may be unset.
     */
    public long getId()
    {
        if ( !mHasId )
            throw new VModelAccessException( this, S_ID );
        return mId;
    }
    /**
     * String fields use null as the absence marker. getName throws until a non-null name is set,
     * and setName(null) makes the field absent again.
     */
    public String getName()
    {
        if ( mName == null )
            throw new VModelAccessException( this, S_NAME );
        return mName;
    }
    public String getCover()
    {
        if ( mCover == null )
            throw new VModelAccessException( this, S_COVER );
        return mCover;
    }
    public String getAddTime()
    {
        if ( mAddTime == null )
            throw new VModelAccessException( this, S_ADD_TIME );
        return mAddTime;
    }
    public int getStatus()
    {
        if ( !mHasStatus )
            throw new VModelAccessException( this, S_STATUS );
        return mStatus;
    }
    public String getBuyTime()
    {
        if ( mBuyTime == null )
            throw new VModelAccessException( this, S_BUY_TIME );
        return mBuyTime;
    }


    public void setId( long id )
    {
        mHasId = true;
        mId = id;
    }
    public void setName( String name )
    {
        mName = name;
    }
    public void setCover( String cover )
    {
        mCover = cover;
    }
    public void setAddTime( String addTime )
    {
        mAddTime = addTime;
    }
    public void setStatus( int status )
    {
        mHasStatus = true;
        mStatus = status;
    }
    public void setBuyTime( String buyTime )
    {
        mBuyTime = buyTime;
    }


    /**
     * Each has method returns true exactly when its matching getter would return a value instead
     * of throwing.
     */
    public boolean hasId()
    {
        return mHasId;
    }
    public boolean hasName()
    {
        return mName != null;
    }
    public boolean hasCover()
    {
        return mCover != null;
    }
    public boolean hasAddTime()
    {
        return mAddTime != null;
    }
    public boolean hasStatus()
    {
        return mHasStatus;
    }
    public boolean hasBuyTime()
    {
        return mBuyTime != null;
    }


    public int getMemberCount()
    {
        return super.getMemberCount() + 6;
    }

    /**
     * Numeric fields are written together with their presence flag; string fields are written as
     * the value alone, which may be null. Marks not handled here fall through to the superclass.
     */
    protected void onObtainField( int mark, IVFieldSetter fieldSetter )
    {
        switch ( mark )
        {
        case ID:
        case 0:
            fieldSetter.setLongValue( mHasId, S_ID, mId );
            break;
        case NAME:
        case 1:
            fieldSetter.setStringValue( S_NAME, mName );
            break;
        case COVER:
        case 2:
            fieldSetter.setStringValue( S_COVER, mCover );
            break;
        case ADD_TIME:
        case 3:
            fieldSetter.setStringValue( S_ADD_TIME, mAddTime );
            break;
        case STATUS:
        case 4:
            fieldSetter.setIntValue( mHasStatus, S_STATUS, mStatus );
            break;
        case BUY_TIME:
        case 5:
            fieldSetter.setStringValue( S_BUY_TIME, mBuyTime );
            break;
        default:
            super.onObtainField( mark, fieldSetter );
        }
    }

    /**
     * Values are stored through the public setters, so numeric fields become present, while a null
     * string leaves its field absent. Returns true for the twelve marks handled here, otherwise
     * whatever the superclass returns.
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
        case NAME:
        case 1:
            setName( fieldGetter.getStringValue() );
            break;
        case COVER:
        case 2:
            setCover( fieldGetter.getStringValue() );
            break;
        case ADD_TIME:
        case 3:
            setAddTime( fieldGetter.getStringValue() );
            break;
        case STATUS:
        case 4:
            setStatus( fieldGetter.getIntValue() );
            break;
        case BUY_TIME:
        case 5:
            setBuyTime( fieldGetter.getStringValue() );
            break;
        default:
            assigned = super.onAssignField( mark, fieldGetter );
        }
        return assigned;
    }

    /**
     * When the target is of this type, all eight backing fields, flags included, are copied
     * directly, bypassing the setters, so presence carries over exactly. Other targets are left to
     * the superclass convert, whose result is returned in both cases.
     */
    @SuppressWarnings( "unchecked" )
    public < T extends IVModel > T convert( T model )
    {
        if ( model instanceof VZyWantBook )
        {
            VZyWantBook result = (VZyWantBook) model;

            result.mId = mId;
            result.mHasId = mHasId;
            result.mName = mName;
            result.mCover = mCover;
            result.mAddTime = mAddTime;
            result.mStatus = mStatus;
            result.mHasStatus = mHasStatus;
            result.mBuyTime = mBuyTime;
        }
        return super.convert( model );
    }
}
