/*
 * Holds one entry of the timed-service package list as a VBaseObjectModel with eleven fields.
 * Primitive fields carry their own presence flags while strings use null, and every getter throws
 * VModelAccessException for an unset field. The base model serializes through onObtainField, which
 * hands each field to an IVFieldSetter, and fills the object through onAssignField, which reads
 * from an IVFieldGetter and calls the setters. Each field answers to its named mark or to its
 * position 0 to 10, and convert copies every field into another instance before the base class
 * finishes.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * 计时服务套餐列表
 */
public class VZyTimeSetMeal extends VBaseObjectModel{

	/**
	 * Shared names such as id and name reuse the marks of the other models. Within this class, no
	 * mark may equal another mark or any of the positions 0 to 10 used as case labels.
	 */
	public static final int ID = 3355;
	public static final String S_ID = "id";
	public static final int NAME = 3373707;
	public static final String S_NAME = "name";
	public static final int TIME_NUM = -2077032684;
	public static final String S_TIME_NUM = "time_num";
	public static final int PRICE = 106934601;
	public static final String S_PRICE = "price";
	public static final int LIMIT_NUM = 1744687362;
	public static final String S_LIMIT_NUM = "limit_num";
	public static final int INTRO = 100361836;
	public static final String S_INTRO = "intro";
	public static final int PERIOD_OF_VALIDITY = -1423231204;
	public static final String S_PERIOD_OF_VALIDITY = "period_of_validity";
	public static final int BEGIN_TIME = 1112183971;
	public static final String S_BEGIN_TIME = "begin_time";
	public static final int STATUS = -892481550;
	public static final String S_STATUS = "status";
	public static final int SURPLUS = -1852922902;
	public static final String S_SURPLUS = "surplus";
	public static final int ISSNAPPING = -508484730;
	/**
	 * onObtainField passes this key to the setter, so changing it changes the field's outside
	 * name; unlike the other keys here, it is written in camel case.
	 */
	public static final String S_ISSNAPPING = "isSnapping";

	private long mId;
	private boolean mHasId;
	private String mName;
	private int mTimeNum;
	private boolean mHasTimeNum;
	/**
	 * Price, limit and the other counters are plain ints with flags, so once set, 0 is stored and
	 * reported as a real value rather than as absent.
	 */
	private int mPrice;
	private boolean mHasPrice;
	private int mLimitNum;
	private boolean mHasLimitNum;
	private String mIntro;
	private String mPeriodOfValidity;
	private String mBeginTime;
	private int mStatus;
	private boolean mHasStatus;
	private int mSurplus;
	private boolean mHasSurplus;
	/**
	 * Stored as an int, not a boolean, and read with getIntValue in onAssignField, so any integer
	 * is kept as given.
	 */
	private int mIsSnapping;
	private boolean mHasIsSnapping;

	public long getId(){
		if(!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	
	public String getName(){
		if(mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}
	
	public int getTimeNum(){
		if(!mHasTimeNum)
			throw new VModelAccessException(this, S_TIME_NUM);
		return mTimeNum;
	}
	
	public int getPrice(){
		if(!mHasPrice)
			throw new VModelAccessException(this, S_PRICE);
		return mPrice;
	}
	
	public int getLimitNum(){
		if(!mHasLimitNum)
			throw new VModelAccessException(this, S_LIMIT_NUM);
		return mLimitNum;
	}
	
	public String getIntro(){
		if(mIntro == null)
			throw new VModelAccessException(this, S_INTRO);
		return mIntro;
	}
	
	public String getPeriodOfValidity(){
		if(mPeriodOfValidity == null)
			throw new VModelAccessException(this, S_PERIOD_OF_VALIDITY);
		return mPeriodOfValidity;
	}
	
	public String getBeginTime(){
		if(mBeginTime == null)
			throw new VModelAccessException(this, S_BEGIN_TIME);
		return mBeginTime;
	}
	
	public int getStatus(){
		if(!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	
	public int getSurplus(){
		if(!mHasSurplus)
			throw new VModelAccessException(this, S_SURPLUS);
		return mSurplus;
	}
	
	/**
	 * Like every getter here, throws rather than returning 0 when the value was never set. Call
	 * hasIsSnapping first when the field may be missing.
	 */
	public int getIsSnapping(){
		if(!mHasIsSnapping)
			throw new VModelAccessException(this, S_ISSNAPPING);
		return mIsSnapping;
	}

	public void setId(long value){
		mId = value;
		mHasId = true;
	}
	
	public void setName(String value){
		mName = value;
	}
	
	public void setTimeNum(int value){
		mTimeNum = value;
		mHasTimeNum = true;
	}
	
	public void setPrice(int value){
		mPrice = value;
		mHasPrice = true;
	}
	
	public void setLimitNum(int value){
		mLimitNum = value;
		mHasLimitNum = true;
	}
	
	/**
	 * A null intro makes hasIntro false again; the int setters cannot make a field absent.
	 */
	public void setIntro(String value){
		mIntro = value;
	}
	
	public void setPeriodOfValidity(String value){
		mPeriodOfValidity = value;
	}
	
	public void setBeginTime(String value){
		mBeginTime = value;
	}
	
	public void setStatus(int value){
		mStatus = value;
		mHasStatus = true;
	}
	
	public void setSurplus(int value){
		mSurplus = value;
		mHasSurplus = true;
	}
	
	/**
	 * Once set, the flag stays set, because nothing in this class makes the field absent again.
	 */
	public void setIsSnapping(int value){
		mIsSnapping = value;
		mHasIsSnapping = true;
	}

	public boolean hasId(){
		return mHasId;
	}

	public boolean hasName(){
		return mName != null;
	}

	public boolean hasTimeNum(){
		return mHasTimeNum;
	}

	public boolean hasPrice(){
		return mHasPrice;
	}

	public boolean hasLimitNum(){
		return mHasLimitNum;
	}

	public boolean hasIntro(){
		return mIntro != null;
	}

	public boolean hasPeriodOfValidity(){
		return mPeriodOfValidity != null;
	}

	public boolean hasBeginTime(){
		return mBeginTime != null;
	}

	public boolean hasStatus(){
		return mHasStatus;
	}

	public boolean hasSurplus(){
		return mHasSurplus;
	}

	public boolean hasIsSnapping(){
		return mHasIsSnapping;
	}

	/**
	 * Each case pairs a named mark with a position; for example, mark 8 and STATUS both push the
	 * status with its flag. Strings pass no flag, only key and value, and unlisted marks go to the
	 * base class.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case ID:
		case 0:
			setter.setLongValue(mHasId, S_ID, mId);
			return;
		case NAME:
		case 1:
			setter.setStringValue(S_NAME, mName);
			return;
		case TIME_NUM:
		case 2:
			setter.setIntValue(mHasTimeNum, S_TIME_NUM, mTimeNum);
			return;
		case PRICE:
		case 3:
			setter.setIntValue(mHasPrice, S_PRICE, mPrice);
			return;
		case LIMIT_NUM:
		case 4:
			setter.setIntValue(mHasLimitNum, S_LIMIT_NUM, mLimitNum);
			return;
		case INTRO:
		case 5:
			setter.setStringValue(S_INTRO, mIntro);
			return;
		case PERIOD_OF_VALIDITY:
		case 6:
			setter.setStringValue(S_PERIOD_OF_VALIDITY, mPeriodOfValidity);
			return;
		case BEGIN_TIME:
		case 7:
			setter.setStringValue(S_BEGIN_TIME, mBeginTime);
			return;
		case STATUS:
		case 8:
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			return;
		case SURPLUS:
		case 9:
			setter.setIntValue(mHasSurplus, S_SURPLUS, mSurplus);
			return;
		case ISSNAPPING:
		case 10:
			setter.setIntValue(mHasIsSnapping, S_ISSNAPPING, mIsSnapping);
			return;
		default:
			super.onObtainField(mark, setter);
			return;
		}
	}

	/**
	 * Uses the same table as onObtainField and stores values through the setters. Returns true for
	 * marks handled here and the base class's result otherwise.
	 */
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		boolean handled = true;
		switch (mark) {
		case ID:
		case 0:
			setId(getter.getLongValue());
			break;
		case NAME:
		case 1:
			setName(getter.getStringValue());
			break;
		case TIME_NUM:
		case 2:
			setTimeNum(getter.getIntValue());
			break;
		case PRICE:
		case 3:
			setPrice(getter.getIntValue());
			break;
		case LIMIT_NUM:
		case 4:
			setLimitNum(getter.getIntValue());
			break;
		case INTRO:
		case 5:
			setIntro(getter.getStringValue());
			break;
		case PERIOD_OF_VALIDITY:
		case 6:
			setPeriodOfValidity(getter.getStringValue());
			break;
		case BEGIN_TIME:
		case 7:
			setBeginTime(getter.getStringValue());
			break;
		case STATUS:
		case 8:
			setStatus(getter.getIntValue());
			break;
		case SURPLUS:
		case 9:
			setSurplus(getter.getIntValue());
			break;
		case ISSNAPPING:
		case 10:
			setIsSnapping(getter.getIntValue());
			break;
		default:
			handled = super.onAssignField(mark, getter);
			break;
		}
		return handled;
	}
	
	/**
	 * Copies fields and flags only when the target is a VZyTimeSetMeal, then returns the base
	 * class's conversion of the target.
	 */
	@Override
	public <T extends IVModel> T convert(T to){
		if(to instanceof VZyTimeSetMeal){
			VZyTimeSetMeal model = (VZyTimeSetMeal)to;
			model.mId = mId;
			model.mHasId = mHasId;
			model.mName = mName;
			model.mTimeNum = mTimeNum;
			model.mHasTimeNum = mHasTimeNum;
			model.mPrice = mPrice;
			model.mHasPrice = mHasPrice;
			model.mLimitNum = mLimitNum;
			model.mHasLimitNum = mHasLimitNum;
			model.mIntro = mIntro;
			model.mPeriodOfValidity = mPeriodOfValidity;
			model.mBeginTime = mBeginTime;
			model.mStatus = mStatus;
			model.mHasStatus = mHasStatus;
			model.mSurplus = mSurplus;
			model.mHasSurplus = mHasSurplus;
			model.mIsSnapping = mIsSnapping;
			model.mHasIsSnapping = mHasIsSnapping;
		}
		return super.convert(to);
	}
	
	/**
	 * Eleven matches positions 0 to 10. Adding a field means extending this count, both switches
	 * and convert together.
	 */
	@Override
	public int getMemberCount(){
		return super.getMemberCount() + 11;
	}
	
}
