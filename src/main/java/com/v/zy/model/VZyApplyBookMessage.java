/*
 * Adds a long book id to the inherited message model. A presence flag is kept with it, so an unset
 * id can be told apart from a real zero. Generic field access goes through onObtainField and
 * onAssignField, which handle the book id and pass every other id to the superclass. convert
 * copies the id and its flag into a target of this class before the superclass copies its own
 * members.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VModelAccessException;

public class VZyApplyBookMessage extends VZyMessage {

	public static final String	S_BOOK_ID	= "book_id";
	public static final int		BOOK_ID		= 64676401;

	private long				mBookId;
	private boolean				mHasBookId;

	@Override
	public long getBookId() {
		// Reading before any set or assignment throws instead of returning the default 0.
		if (!mHasBookId)
			throw new VModelAccessException(this, S_BOOK_ID);
		return mBookId;
	}

	@Override
	public void setBookId(long value) {
		mBookId = value;
		mHasBookId = true;
	}

	@Override
	public boolean hasBookId() {
		return mHasBookId;
	}

	@Override
	protected void onObtainField(int fieldId, IVFieldSetter fieldObtainer) {
		switch (fieldId) {
		// member index or field hash
		case 8:
		case BOOK_ID:
			fieldObtainer.setLongValue(mHasBookId, S_BOOK_ID, mBookId);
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
		case 8:
		case BOOK_ID:
			setBookId(fieldAssigner.getLongValue());
			break;
		default:
			result = super.onAssignField(fieldId, fieldAssigner);
			break;
		}
		return result;
	}

	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof VZyApplyBookMessage) {
			VZyApplyBookMessage tmp = (VZyApplyBookMessage) model;
			tmp.mBookId = mBookId;
			tmp.mHasBookId = mHasBookId;
		}

		return super.convert(model);
	}

	@Override
	public int getMemberCount() {
		// The book id is the one member added on top of the superclass.
		return super.getMemberCount() + 1;
	}

}
