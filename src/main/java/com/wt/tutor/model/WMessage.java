/*
 * Holds a message's sender name, time and content as optional strings, and exposes them to the
 * model framework through hooks keyed by field mark. onObtainField hands one field to a setter and
 * onAssignField reads one from a getter. Each hook picks the field by its named mark constant or
 * by its position from 0 to 2, and passes any other mark to the base class. convert copies all
 * three fields into another WMessage before the base conversion runs.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WMessage extends VBaseObjectModel {

	public static final String S_SENDER_NAME = "sender_name";
	public static final String S_TIME = "time";
	public static final String S_CONTENT = "content";

	public static final int SENDER_NAME = 870265429;
	public static final int TIME = 3560141;
	public static final int CONTENT = 951530617;

	/**
	 * A null field means absent: its getter throws VModelAccessException and its has method
	 * returns false, and passing null to a setter makes the field absent again.
	 */
	private String mSenderName;
	private String mTime;
	private String mContent;

	public String getSenderName() {
		if (mSenderName == null)
			throw new VModelAccessException(this, S_SENDER_NAME);
		return mSenderName;
	}

	public String getTime() {
		if (mTime == null)
			throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public String getContent() {
		if (mContent == null)
			throw new VModelAccessException(this, S_CONTENT);
		return mContent;
	}

	public void setSenderName(String senderName) {
		mSenderName = senderName;
	}

	public void setTime(String time) {
		mTime = time;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public boolean hasSenderName() {
		return (mSenderName != null);
	}

	public boolean hasTime() {
		return (mTime != null);
	}

	public boolean hasContent() {
		return (mContent != null);
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		// Each field answers to two marks, its named constant and its position, so both CONTENT
		// and 2 reach the content branch.
		switch (mark) {
		case SENDER_NAME:
		case 0:
			setter.setStringValue(S_SENDER_NAME, mSenderName);
			break;
		case TIME:
		case 1:
			setter.setStringValue(S_TIME, mTime);
			break;
		case CONTENT:
		case 2:
			setter.setStringValue(S_CONTENT, mContent);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		// ret stays true when a field is matched here; for any other mark it carries the base
		// class's answer.
		boolean ret = true;
		switch (mark) {
		case SENDER_NAME:
		case 0:
			setSenderName(getter.getStringValue());
			break;
		case TIME:
		case 1:
			setTime(getter.getStringValue());
			break;
		case CONTENT:
		case 2:
			setContent(getter.getStringValue());
			break;
		default:
			ret = super.onAssignField(mark, getter);
			break;
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		// Fields are copied only into a WMessage target; any other target gets just the base
		// conversion.
		if (model instanceof WMessage) {
			WMessage m = (WMessage) model;
			m.mSenderName = mSenderName;
			m.mTime = mTime;
			m.mContent = mContent;
		}
		return super.convert(model);
	}
	
	@Override
	public int getMemberCount() {
		// Adds this class's three fields to the base count, matching positions 0 to 2 above.
		return super.getMemberCount() + 3;
	}
}
