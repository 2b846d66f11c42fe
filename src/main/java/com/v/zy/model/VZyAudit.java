/*
 * Holds an audit result made of an int status and a String reason on top of the base object model.
 * Status has a separate presence flag, while reason counts as present only when non-null, so
 * setting it to null clears it. Both getters throw when their value is absent. Generic field
 * access maps ids 0 and 1, or the field hashes, to status and reason. convert copies both values
 * into a VZyAudit target before the superclass runs.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZyAudit extends VBaseObjectModel {

	public static final String	S_STATUS	= "status";
	public static final int		STATUS		= -892481550;

	public static final String	S_REASON	= "reason";
	public static final int		REASON		= -934964668;

	private int					mStatus;
	private boolean				mHasStatus;
	private String				mReason;

	public int getStatus() {
		if (!mHasStatus)
			throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}

	public String getReason() {
		// A null reason, whether it was never set or was assigned null, is reported as missing.
		if (mReason == null)
			throw new VModelAccessException(this, S_REASON);
		return mReason;
	}

	public void setStatus(int value) {
		mStatus = value;
		mHasStatus = true;
	}

	public void setReason(String value) {
		mReason = value;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasReason() {
		return mReason != null;
	}

	@Override
	protected void onObtainField(int fieldId, IVFieldSetter fieldObtainer) {
		switch (fieldId) {
		// member index or field hash
		case 0:
		case STATUS:
			fieldObtainer.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case 1:
		case REASON:
			// No presence flag is passed for reason, because its null-ness already carries that.
			fieldObtainer.setStringValue(S_REASON, mReason);
			break;
		default:
			super.onObtainField(fieldId, fieldObtainer);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int fieldId, IVFieldGetter fieldAssigner) {
		boolean result = true;
		switch (fieldId) {
		case 0:
		case STATUS:
			setStatus(fieldAssigner.getIntValue());
			break;
		case 1:
		case REASON:
			setReason(fieldAssigner.getStringValue());
			break;
		default:
			result = super.onAssignField(fieldId, fieldAssigner);
			break;
		}
		return result;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof VZyAudit) {
			VZyAudit tmp = (VZyAudit) model;
			tmp.mStatus = mStatus;
			tmp.mHasStatus = mHasStatus;
			tmp.mReason = mReason;
		}

		return super.convert(model);
	}

	@Override
	public int getMemberCount() {
		// Status and reason are the two members added to the superclass count.
		return super.getMemberCount() + 2;
	}

}
