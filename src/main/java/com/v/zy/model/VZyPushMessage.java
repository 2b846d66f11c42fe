package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Model made only of string fields, so there are no has-flags. A field is assigned exactly when it
 * is not null, and each getter throws while it is null.
 */
public class VZyPushMessage extends VBaseObjectModel
{
    private String mAppKey;
    public String getAppKey()
    {
        if (mAppKey == null)
        {
            // Throws rather than returning null, so callers should check hasAppKey() when the
            // field may be missing.
            throw new VModelAccessException(this, S_APP_KEY);
        }
        return mAppKey;
    }

    public void setAppKey(String inAppKey)
    {
        // Passing null clears the field back to unassigned.
        mAppKey = inAppKey;
    }

    /**
     * Test if 'app_key' was assigned a value.
     *
     * @return true if 'app_key' has a value (the getter will return a good value)
     */
    public boolean hasAppKey()
    {
        return mAppKey != null;
    }


    /**
     * The same null-as-unassigned rule applies to masterSecret and every field below.
     */
    private String mMasterSecret;
    public String getMasterSecret()
    {
        if (mMasterSecret == null)
        {
            throw new VModelAccessException(this, S_MASTER_SECRET);
        }
        return mMasterSecret;
    }

    public void setMasterSecret(String inMasterSecret)
    {
        mMasterSecret = inMasterSecret;
    }

    /**
     * Test if 'master_secret' was assigned a value.
     *
     * @return true if 'master_secret' has a value (the getter will return a good value)
     */
    public boolean hasMasterSecret()
    {
        return mMasterSecret != null;
    }


    private String mClientId;
    public String getClientId()
    {
        if (mClientId == null)
        {
            throw new VModelAccessException(this, S_CLIENT_ID);
        }
        return mClientId;
    }

    public void setClientId(String inClientId)
    {
        mClientId = inClientId;
    }

    /**
     * Test if 'client_id' was assigned a value.
     *
     * @return true if 'client_id' has a value (the getter will return a good value)
     */
    public boolean hasClientId()
    {
        return mClientId != null;
    }


    private String mAppId;
    public String getAppId()
    {
        if (mAppId == null)
        {
            throw new VModelAccessException(this, S_APP_ID);
        }
        return mAppId;
    }

    public void setAppId(String inAppId)
    {
        mAppId = inAppId;
    }

    /**
     * Test if 'app_id' was assigned a value.
     *
     * @return true if 'app_id' has a value (the getter will return a good value)
     */
    public boolean hasAppId()
    {
        return mAppId != null;
    }


    private String mTitle;
    public String getTitle()
    {
        if (mTitle == null)
        {
            throw new VModelAccessException(this, S_TITLE);
        }
        return mTitle;
    }

    public void setTitle(String inTitle)
    {
        mTitle = inTitle;
    }

    /**
     * Test if 'title' was assigned a value.
     *
     * @return true if 'title' has a value (the getter will return a good value)
     */
    public boolean hasTitle()
    {
        return mTitle != null;
    }


    private String mContent;
    public String getContent()
    {
        if (mContent == null)
        {
            throw new VModelAccessException(this, S_CONTENT);
        }
        return mContent;
    }

    public void setContent(String inContent)
    {
        mContent = inContent;
    }

    /**
     * Test if 'content' was assigned a value.
     *
     * @return true if 'content' has a value (the getter will return a good value)
     */
    public boolean hasContent()
    {
        return mContent != null;
    }


    private String mTransmissionContent;
    public String getTransmissionContent()
    {
        if (mTransmissionContent == null)
        {
            throw new VModelAccessException(this, S_TRANSMISSION_CONTENT);
        }
        return mTransmissionContent;
    }

    public void setTransmissionContent(String inTransmissionContent)
    {
        mTransmissionContent = inTransmissionContent;
    }

    /**
     * Test if 'transmission_content' was assigned a value.
     *
     * @return true if 'transmission_content' has a value (the getter will return a good value)
     */
    public boolean hasTransmissionContent()
    {
        return mTransmissionContent != null;
    }


    private String mImgUrl;
    public String getImgUrl()
    {
        if (mImgUrl == null)
        {
            throw new VModelAccessException(this, S_IMG_URL);
        }
        return mImgUrl;
    }

    public void setImgUrl(String inImgUrl)
    {
        mImgUrl = inImgUrl;
    }

    /**
     * Test if 'img_url' was assigned a value.
     *
     * @return true if 'img_url' has a value (the getter will return a good value)
     */
    public boolean hasImgUrl()
    {
        return mImgUrl != null;
    }


    /**
     * Named flags must stay distinct from each other and from the positions 0 to 7. Otherwise the
     * switches hit a duplicate case label at compile time.
     */
    public final static int APP_KEY = -793620671;
    public final static int MASTER_SECRET = 953028397;
    public final static int CLIENT_ID = -1904089585;
    public final static int APP_ID = -1411074055;
    public final static int TITLE = 110371416;
    public final static int CONTENT = 951530617;
    public final static int TRANSMISSION_CONTENT = -60786402;
    public final static int IMG_URL = 1917252339;

    /**
     * Names passed to the field setter, and to VModelAccessException when a getter finds the field
     * unassigned.
     */
    public final static String S_APP_KEY = "app_key";
    public final static String S_MASTER_SECRET = "master_secret";
    public final static String S_CLIENT_ID = "client_id";
    public final static String S_APP_ID = "app_id";
    public final static String S_TITLE = "title";
    public final static String S_CONTENT = "content";
    public final static String S_TRANSMISSION_CONTENT = "transmission_content";
    public final static String S_IMG_URL = "img_url";

    @Override
    protected void onObtainField(int inFlag, IVFieldSetter inSetter)
    {
        // Each field answers to its named flag or its position. Positions run 0 to 7 in
        // declaration order, matching the 8 members counted in getMemberCount.
        switch(inFlag)
        {
            case APP_KEY:
            case 0:
                // No has-flag is passed; null stands for an unassigned string.
                inSetter.setStringValue(S_APP_KEY, mAppKey);
                return;
            case MASTER_SECRET:
            case 0x01:
                inSetter.setStringValue(S_MASTER_SECRET, mMasterSecret);
                return;
            case CLIENT_ID:
            case 0x02:
                inSetter.setStringValue(S_CLIENT_ID, mClientId);
                return;
            case APP_ID:
            case 0x03:
                inSetter.setStringValue(S_APP_ID, mAppId);
                return;
            case TITLE:
            case 0x04:
                inSetter.setStringValue(S_TITLE, mTitle);
                return;
            case CONTENT:
            case 0x05:
                inSetter.setStringValue(S_CONTENT, mContent);
                return;
            case TRANSMISSION_CONTENT:
            case 0x06:
                inSetter.setStringValue(S_TRANSMISSION_CONTENT, mTransmissionContent);
                return;
            case IMG_URL:
            case 0x07:
                inSetter.setStringValue(S_IMG_URL, mImgUrl);
                return;
        }
        // Other flags fall through to the base class.
        super.onObtainField(inFlag, inSetter);
    }

    @Override
    protected boolean onAssignField(int inFlag, IVFieldGetter inGetter)
    {
        switch(inFlag)
        {
            case APP_KEY:
            case 0:
            {
                // A null from the getter is stored as is and leaves the field unassigned.
                setAppKey(inGetter.getStringValue());
                return true;
            }
            case MASTER_SECRET:
            case 0x01:
            {
                setMasterSecret(inGetter.getStringValue());
                return true;
            }
            case CLIENT_ID:
            case 0x02:
            {
                setClientId(inGetter.getStringValue());
                return true;
            }
            case APP_ID:
            case 0x03:
            {
                setAppId(inGetter.getStringValue());
                return true;
            }
            case TITLE:
            case 0x04:
            {
                setTitle(inGetter.getStringValue());
                return true;
            }
            case CONTENT:
            case 0x05:
            {
                setContent(inGetter.getStringValue());
                return true;
            }
            case TRANSMISSION_CONTENT:
            case 0x06:
            {
                setTransmissionContent(inGetter.getStringValue());
                return true;
            }
            case IMG_URL:
            case 0x07:
            {
                setImgUrl(inGetter.getStringValue());
                return true;
            }
        }
        // Unhandled flags return whatever the base class decides.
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
        // Only a target of this class or a subclass receives these fields. Any other model gets
        // only the base class conversion.
        if (inModel instanceof VZyPushMessage)
        {
            VZyPushMessage model = (VZyPushMessage)inModel;
            // Strings are immutable, so sharing references is enough. Later setter calls on either
            // model do not affect the other.
            model.mAppKey = mAppKey;
            model.mMasterSecret = mMasterSecret;
            model.mClientId = mClientId;
            model.mAppId = mAppId;
            model.mTitle = mTitle;
            model.mContent = mContent;
            model.mTransmissionContent = mTransmissionContent;
            model.mImgUrl = mImgUrl;
        }
        return super.convert(inModel);
    }

    @Override
    public int getMemberCount()
    {
        // Must match the 8 positional cases. Adding a field means a new case in both switches, a
        // copy line in convert and a larger count.
        return super.getMemberCount() + 8;
    }
}
