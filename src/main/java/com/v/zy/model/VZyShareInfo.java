/*
 * Holds the content of one share (id, title, content, image URL, target URL, app name) and lets
 * the VBaseObjectModel base read and write these fields by position or by key constant. Only the
 * id is numeric and keeps an mHas flag, while the five String fields count as present when
 * non-null. Every getter throws VModelAccessException for an unset field, so the has methods come
 * first. onObtainField and onAssignField send any number they do not know to the base class, and
 * convert copies the fields into another VZyShareInfo before the base copy runs.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyShareInfo extends VBaseObjectModel {
	public static final String S_ID = "id";
	public static final int ID = 3355;
	private boolean mHasId;
	private long mId;
	/**
	 * Throws when setId was never called, so the default 0 in mId is never returned as a real id.
	 */
	public long getId() {
		
	    if( ! mHasId ) throw new VModelAccessException(this, S_ID);
	    return mId;
	}
	
	
	public static final String S_TITLE = "title";
	public static final int TITLE  = 110371416;
	private String mTitle;
	public String getTitle() {
		
	    if( mTitle == null ) throw new VModelAccessException(this, S_TITLE);
	    return mTitle;
	}
	
	
	public static final String S_CONTENT = "content";
	public static final int CONTENT  = 951530617;
	private String mContent;
	public String getContent() {
		
	    if( mContent == null ) throw new VModelAccessException(this, S_CONTENT);
	    return mContent;
	}
	
	
	public static final String S_IMAGE_URL = "image_url";
	public static final int IMAGE_URL  = -877823861;
	/**
	 * Held as a plain String with no URL parsing or validation; the same goes for the target URL.
	 */
	private String mImageUrl;
	public String getImageUrl() {
		
	    if( mImageUrl == null ) throw new VModelAccessException(this, S_IMAGE_URL);
	    return mImageUrl;
	}
	
	
	public static final String S_TARGET_URL = "target_url";
	public static final int TARGET_URL  = 486946241;
	private String mTargetUrl;
	public String getTargetUrl() {
		
	    if( mTargetUrl == null ) throw new VModelAccessException(this, S_TARGET_URL);
	    return mTargetUrl;
	}
	
	
	public static final String S_APP_NAME = "app_name";
	public static final int APP_NAME  = 1167648233;
	private String mAppName;
	public String getAppName() {
		
	    if( mAppName == null ) throw new VModelAccessException(this, S_APP_NAME);
	    return mAppName;
	}
	
	
	public void setId(long value) {
	    
	    
	    mId = value;
	    mHasId = true;
	}
	
	/**
	 * A null argument clears the title, after which getTitle throws; the other String setters
	 * behave the same way.
	 */
	public void setTitle(String value) {
	    
	    
	    mTitle = value;
	}
	
	public void setContent(String value) {
	    
	    
	    mContent = value;
	}
	
	public void setImageUrl(String value) {
	    
	    
	    mImageUrl = value;
	}
	
	public void setTargetUrl(String value) {
	    
	    
	    mTargetUrl = value;
	}
	
	public void setAppName(String value) {
	    
	    
	    mAppName = value;
	}
	
	
	public boolean hasId() {
	    return mHasId;
	}
	public boolean hasTitle() {
	    return mTitle != null;
	}
	public boolean hasContent() {
	    return mContent != null;
	}
	public boolean hasImageUrl() {
	    return mImageUrl != null;
	}
	public boolean hasTargetUrl() {
	    return mTargetUrl != null;
	}
	public boolean hasAppName() {
	    return mAppName != null;
	}
	
	/**
	 * Only the id is sent with a presence flag; positions 1 to 5 send the String as is, for
	 * example 3 and IMAGE_URL both send mImageUrl.
	 */
	@Override
	protected void onObtainField(int id, IVFieldSetter dest) {
		// a field is addressed either by its position or by its key constant
		switch(id) {
			case 0:
			case ID:
					 dest.setLongValue(mHasId, S_ID, mId);
					 break; 
			case 1:
			case TITLE:
					 dest.setStringValue(S_TITLE, mTitle);
					 break; 
			case 2:
			case CONTENT:
					 dest.setStringValue(S_CONTENT, mContent);
					 break; 
			case 3:
			case IMAGE_URL:
					 dest.setStringValue(S_IMAGE_URL, mImageUrl);
					 break; 
			case 4:
			case TARGET_URL:
					 dest.setStringValue(S_TARGET_URL, mTargetUrl);
					 break; 
			case 5:
			case APP_NAME:
					 dest.setStringValue(S_APP_NAME, mAppName);
					 break; 
			default:
				super.onObtainField(id, dest);
				break;
		}
	}
	
	@Override
	protected boolean onAssignField(int id, IVFieldGetter src) {
		// Stays true for positions 0 to 5 and the six key constants; any other number takes the
		// base class result.
		boolean ret = true;
		switch(id) {
			case 0:
			case ID:
				 setId(src.getLongValue());
				 break;
			case 1:
			case TITLE:
				 setTitle(src.getStringValue());
				 break;
			case 2:
			case CONTENT:
				 setContent(src.getStringValue());
				 break;
			case 3:
			case IMAGE_URL:
				 setImageUrl(src.getStringValue());
				 break;
			case 4:
			case TARGET_URL:
				 setTargetUrl(src.getStringValue());
				 break;
			case 5:
			case APP_NAME:
				 setAppName(src.getStringValue());
				 break;
			default:
				ret = super.onAssignField(id, src);
				break;
		}
		return ret;
	}
	
	@Override
	public <T extends IVModel> T convert(T dest) {
		// Copies the id with its flag and shares the String references, which is fine because Java
		// strings are immutable; a destination of another type gets only the base convert.
		if( dest instanceof VZyShareInfo ) {
	    	VZyShareInfo _tmp = (VZyShareInfo)dest;
	    	_tmp.mId = mId;
	    	_tmp.mHasId = mHasId;
	    	_tmp.mTitle = mTitle;
	    	_tmp.mContent = mContent;
	    	_tmp.mImageUrl = mImageUrl;
	    	_tmp.mTargetUrl = mTargetUrl;
	    	_tmp.mAppName = mAppName;
	    }
	    return super.convert(dest);
	}
	
	@Override
	public int getMemberCount() {
		// The 6 matches positions 0 to 5 handled in both switches.
		return super.getMemberCount()+6;
	}
	
}
