/*
 * Holds an ad record with an id and a url, and hands both to the base model's field machinery.
 * Each member answers to its position (0 or 1) or to its own mark constant. onObtainField pushes a
 * value and its key into a setter, and onAssignField pulls a value from a getter through the
 * public setters. Marks not handled here fall through to the superclass. The id keeps a separate
 * presence flag, while the url counts as present when it is non-null. Getters throw
 * VModelAccessException for absent members.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyAD extends VBaseObjectModel {
    public static final int ID = 3355;
    private long mId;
    /**
     * Set by setId and copied by convert; it lets an unset id be told apart from an id of 0.
     */
    private boolean mHasId;

    public static final int URL = 116079;
    private String mUrl;

    public long getId(){
        if(!mHasId)
            throw new VModelAccessException(this, "id");

        return mId;
    }

    public String getUrl(){
        if(mUrl == null)
            throw new VModelAccessException(this, "url");

        return mUrl;
    }

    public void setId(long value){
        mId = value;
        mHasId = true;
    }

    public void setUrl(String value){
        mUrl = value;
    }

    public boolean hasId(){
        return mHasId;
    }

    public boolean hasUrl(){
        return mUrl != null;
    }

    @Override
    protected void onObtainField(int mark, IVFieldSetter fieldSetter) {
        switch (mark) {
            case 0:
            case ID:
                // Passes the presence flag so the setter knows whether the id was ever set. The
                // url needs no flag because null already marks it absent.
                fieldSetter.setLongValue(mHasId, S_ID, mId);
                break;

            case 1:
            case URL:
                fieldSetter.setStringValue(S_URL, mUrl);
                break;

            default:
                super.onObtainField(mark, fieldSetter);
                break;
        }
    }

    @Override
    protected boolean onAssignField(int mark, IVFieldGetter fieldGetter) {
        switch (mark) {
            case 0:
            case ID:
                setId(fieldGetter.getLongValue());
                break;

            case 1:
            case URL:
                setUrl(fieldGetter.getStringValue());
                break;

            default:
                // Unknown marks get the base class's answer; marks handled here return true.
                return super.onAssignField(mark, fieldGetter);

        }

        return true;
    }

    @Override
    public <T extends IVModel> T convert(T target) {
        // Copies the fields directly rather than through the setters, so an unset id stays unset
        // in the target. A target of another type gets only the base conversion, which runs in
        // both cases.
        if(target instanceof VZyAD){
            VZyAD convertTarget = (VZyAD)target;

            convertTarget.mId = mId;
            convertTarget.mHasId = mHasId;

            convertTarget.mUrl = mUrl;
        }

        return super.convert(target);
    }

    public static final String S_ID = "id";
    public static final String S_URL = "url";

    @Override
    public int getMemberCount() {
        // Adds this class's two members, positions 0 and 1, to the base count.
        return super.getMemberCount() + 2;
    }
}
