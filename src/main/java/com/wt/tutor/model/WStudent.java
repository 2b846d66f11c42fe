/*
 * Holds a student record of twelve fields, including a nested WBalance, and exposes them to the
 * model framework through hooks keyed by field mark. String fields and the balance are absent when
 * null, while the long and int fields each pair with a boolean flag because primitives cannot be
 * null. onObtainField and onAssignField pick a field by its named mark or by its position from 0
 * to 11, and pass any other mark to the base class. createModel supplies a WBalance for the
 * balance mark, and convert copies every field into another WStudent before the base conversion.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WStudent extends VBaseObjectModel {

	public static final String S_ID = "id";
	public static final String S_PHONE = "phone";
	public static final String S_PASSWORD = "password";
	public static final String S_NAME = "name";
	public static final String S_NICKNAME = "nickname";
	public static final String S_PROVINCE = "province";
	public static final String S_CITY = "city";
	public static final String S_GRADE = "grade";
	public static final String S_STATUS = "status";
	public static final String S_BALANCE = "balance";
	public static final String S_ANSWER_TIME = "answer_time";
	public static final String S_REFERRER = "referrer";

	public static final int ID = 3355;
	public static final int PHONE = 106642798;
	public static final int PASSWORD = 1216985755;
	public static final int NAME = 3373707;
	public static final int NICKNAME = 70690926;
	public static final int PROVINCE = -987485392;
	public static final int CITY = 3053931;
	public static final int GRADE = 98615255;
	public static final int STATUS = -892481550;
	public static final int BALANCE = -339185956;
	public static final int ANSWER_TIME = -311496018;
	public static final int REFERRER = -722568161;

	/**
	 * mHasId records whether mId was ever set, since 0 is a valid id; getId throws until setId
	 * runs, and none of these setters clears the flag again.
	 */
	private long mId;
	private boolean mHasId;
	private String mPhone;
	private String mPassword;
	private String mName;
	private String mNickname;
	private String mProvince;
	private String mCity;
	/**
	 * mHasGrade, mHasStatus and mHasAnswerTime follow the same flag pattern as mId for their
	 * primitives.
	 */
	private int mGrade;
	private boolean mHasGrade;
	private int mStatus;
	private boolean mHasStatus;
	/**
	 * Nested model; a null reference means absent.
	 */
	private WBalance mBalance;
	private long mAnswerTime;
	private boolean mHasAnswerTime;
	private String mReferrer;

	/**
	 * Getters throw VModelAccessException naming the field instead of returning a default, so code
	 * that may see partial records should test the matching has method first.
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public String getPhone() {
		if (mPhone == null)
			throw new VModelAccessException(this, S_PHONE);
		return mPhone;
	}

	public String getPassword() {
		if (mPassword == null)
			throw new VModelAccessException(this, S_PASSWORD);
		return mPassword;
	}

	public String getName() {
		if (mName == null)
			throw new VModelAccessException(this, S_NAME);
		return mName;
	}

	public String getNickname() {
		if (mNickname == null)
			throw new VModelAccessException(this, S_NICKNAME);
		return mNickname;
	}

	public String getProvince() {
		if (mProvince == null)
			throw new VModelAccessException(this, S_PROVINCE);
		return mProvince;
	}

	public String getCity() {
		if (mCity == null)
			throw new VModelAccessException(this, S_CITY);
		return mCity;
	}

	public int getGrade() {
		if (!mHasGrade)
			throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}

	public int getStatus() {
		if (!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}

	public WBalance getBalance() {
		if (mBalance == null)
			throw new VModelAccessException(this, S_BALANCE);
		return mBalance;
	}

	public long getAnswerTime() {
		if (!mHasAnswerTime)
			throw new VModelAccessException(this, S_ANSWER_TIME);
		return mAnswerTime;
	}

	public String getReferrer() {
		if (mReferrer == null)
			throw new VModelAccessException(this, S_REFERRER);
		return mReferrer;
	}

	/**
	 * Stores the value and marks it present in one step, so even setId(0) makes hasId return true.
	 */
	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	/**
	 * String setters accept null, which returns the field to the absent state.
	 */
	public void setPhone(String phone) {
		mPhone = phone;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setNickname(String nickname) {
		mNickname = nickname;
	}

	public void setProvince(String province) {
		mProvince = province;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public void setGrade(int grade) {
		mGrade = grade;
		mHasGrade = true;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	public void setBalance(WBalance balance) {
		mBalance = balance;
	}

	public void setAnswerTime(long answerTime) {
		mAnswerTime = answerTime;
		mHasAnswerTime = true;
	}

	public void setReferrer(String referrer) {
		mReferrer = referrer;
	}

	public boolean hasId() {
		return (mHasId);
	}

	public boolean hasPhone() {
		return (mPhone != null);
	}

	public boolean hasPassword() {
		return (mPassword != null);
	}

	public boolean hasName() {
		return (mName != null);
	}

	public boolean hasNickname() {
		return (mNickname != null);
	}

	public boolean hasProvince() {
		return (mProvince != null);
	}

	public boolean hasCity() {
		return (mCity != null);
	}

	public boolean hasGrade() {
		return mHasGrade;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasBalance() {
		return (mBalance != null);
	}

	public boolean hasAnswerTime() {
		return mHasAnswerTime;
	}

	public boolean hasReferrer() {
		return (mReferrer != null);
	}

	/**
	 * Returns the model to fill for a nested value; only the named BALANCE mark yields a WBalance,
	 * and every other mark, including position 9, goes to the base class with isIndex and isObject
	 * unchanged.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
		IVModel ret;
		switch (mark) {
		case BALANCE:
			ret = new WBalance();
			break;
		default:
			ret = super.createModel(isIndex, mark, isObject);
			break;
		}
		return ret;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch (mark) {
		case ID:
		case 0:
			// Primitive fields pass their presence flag along with the value, so the setter can
			// tell an unset id from an id of 0; string and model fields pass the reference, with
			// null for absent.
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case PHONE:
		case 1:
			setter.setStringValue(S_PHONE, mPhone);
			break;
		case PASSWORD:
		case 2:
			setter.setStringValue(S_PASSWORD, mPassword);
			break;
		case NAME:
		case 3:
			setter.setStringValue(S_NAME, mName);
			break;
		case NICKNAME:
		case 4:
			setter.setStringValue(S_NICKNAME, mNickname);
			break;
		case PROVINCE:
		case 5:
			setter.setStringValue(S_PROVINCE, mProvince);
			break;
		case CITY:
		case 6:
			setter.setStringValue(S_CITY, mCity);
			break;
		case GRADE:
		case 7:
			setter.setIntValue(mHasGrade, S_GRADE, mGrade);
			break;
		case STATUS:
		case 8:
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case BALANCE:
		case 9:
			setter.setModelValue(S_BALANCE, mBalance);
			break;
		case ANSWER_TIME:
		case 10:
			setter.setLongValue(mHasAnswerTime, S_ANSWER_TIME, mAnswerTime);
			break;
		case REFERRER:
		case 11:
			setter.setStringValue(S_REFERRER, mReferrer);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		// ret stays true for any of the twelve fields matched here; otherwise it carries the base
		// class's answer.
		boolean ret = true;
		switch (mark) {
		case ID:
		case 0:
			// Going through setId instead of the field also sets mHasId, so an assigned id of 0
			// still counts as present.
			setId(getter.getLongValue());
			break;
		case PHONE:
		case 1:
			setPhone(getter.getStringValue());
			break;
		case PASSWORD:
		case 2:
			setPassword(getter.getStringValue());
			break;
		case NAME:
		case 3:
			setName(getter.getStringValue());
			break;
		case NICKNAME:
		case 4:
			setNickname(getter.getStringValue());
			break;
		case PROVINCE:
		case 5:
			setProvince(getter.getStringValue());
			break;
		case CITY:
		case 6:
			setCity(getter.getStringValue());
			break;
		case GRADE:
		case 7:
			setGrade(getter.getIntValue());
			break;
		case STATUS:
		case 8:
			setStatus(getter.getIntValue());
			break;
		case BALANCE:
		case 9:
			setBalance(getter.getModelValue());
			break;
		case ANSWER_TIME:
		case 10:
			setAnswerTime(getter.getLongValue());
			break;
		case REFERRER:
		case 11:
			setReferrer(getter.getStringValue());
			break;
		default:
			ret = super.onAssignField(mark, getter);
			break;
		}
		return ret;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof WStudent) {
			WStudent m = (WStudent) model;
			// Flags are copied with their values so the target keeps the same presence state.
			// String and WBalance references are shared, not duplicated, so afterwards both
			// objects point at the same WBalance.
			m.mId = mId;
			m.mHasId = mHasId;
			m.mPhone = mPhone;
			m.mPassword = mPassword;
			m.mName = mName;
			m.mNickname = mNickname;
			m.mProvince = mProvince;
			m.mCity = mCity;
			m.mGrade = mGrade;
			m.mHasGrade = mHasGrade;
			m.mStatus = mStatus;
			m.mHasStatus = mHasStatus;
			m.mBalance = mBalance;
			m.mAnswerTime = mAnswerTime;
			m.mHasAnswerTime = mHasAnswerTime;
			m.mReferrer = mReferrer;
		}
		return super.convert(model);
	}

	@Override
	public int getMemberCount() {
		// Twelve matches positions 0 to 11 above; WWebRTCStudent numbers its own fields from 12 on
		// top of this count.
		return super.getMemberCount() + 12;
	}
}
