package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Model with id, name and type. Reading a field that was never assigned throws instead of
 * returning a default.
 */
public class VZyProvince extends VBaseObjectModel
{
    /**
     * Separate flag because a long cannot be null, so setId(0) still counts as assigned.
     */
    private boolean mHasId;

    private long mId;
    public long getId()
    {
        if (!mHasId)
        {
            throw new VModelAccessException(this, S_ID);
        }
        return mId;
    }

    public void setId(long inId)
    {
        mId = inId;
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
     * null means unassigned, so setName(null) makes getName() throw again.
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


    public final static int ID = 0x0D1B;
    public final static int NAME = 3373707;
    public final static int TYPE = 3575610;

    public final static String S_ID = "id";
    public final static String S_NAME = "name";
    public final static String S_TYPE = "type";

    @Override
    protected void onObtainField(int inFlag, IVFieldSetter inSetter)
    {
        // Positions 0 to 2 line up with the 3 members added in getMemberCount. The named flags
        // must not equal those positions.
        switch(inFlag)
        {
            case ID:
            case 0:
                inSetter.setLongValue(mHasId, S_ID, mId);
                return;
            case NAME:
            case 0x01:
                inSetter.setStringValue(S_NAME, mName);
                return;
            case TYPE:
            case 0x02:
                // type passes its has-flag so an unassigned 0 can be told from an assigned 0.
                inSetter.setIntValue(mHasType, S_TYPE, mType);
                return;
        }
        super.onObtainField(inFlag, inSetter);
    }

    @Override
    protected boolean onAssignField(int inFlag, IVFieldGetter inGetter)
    {
        switch(inFlag)
        {
            case ID:
            case 0:
            {
                setId(inGetter.getLongValue());
                return true;
            }
            case NAME:
            case 0x01:
            {
                setName(inGetter.getStringValue());
                return true;
            }
            case TYPE:
            case 0x02:
            {
                setType(inGetter.getIntValue());
                return true;
            }
        }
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
        if (inModel instanceof VZyProvince)
        {
            VZyProvince model = (VZyProvince)inModel;
            model.mId = mId;
            model.mHasId = mHasId;
            model.mName = mName;
            // The value and its has-flag are copied together, so the target reports the same
            // assigned state.
            model.mType = mType;
            model.mHasType = mHasType;
        }
        return super.convert(inModel);
    }

    @Override
    public int getMemberCount()
    {
        // Keep in step with the positional cases 0 to 2 in both switches.
        return super.getMemberCount() + 3;
    }
}
