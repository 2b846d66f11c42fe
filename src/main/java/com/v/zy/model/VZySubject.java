/*
 * Holds a subject record with an id, a name and a nested VZyBookList, and exposes them by mark to
 * the VBaseObjectModel framework. The id uses a presence flag, while the name and book list are
 * absent while null. Each getter throws VModelAccessException when its field is absent.
 */
package com.v.zy.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VZySubject extends VBaseObjectModel {

	/**
	 * Marks for the three fields, each also reachable by position 0 to 2, so mark 1 and NAME both
	 * address name.
	 */
	public static final int ID = 3355;
	public static final int NAME = 3373707;
	public static final int BOOK_LIST = 2024577076;

	public static final String S_ID = "id";
	public static final String S_NAME = "name";
	public static final String S_BOOK_LIST = "book_list";

	private long mId;
	private String mName;
	private VZyBookList mBookList;

	private boolean mHasId;

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, "id");
		return mId;
	}

	public String getName() {
		if (mName == null)
			throw new VModelAccessException(this, "name");
		return mName;
	}

	public VZyBookList getBookList() {
		if (mBookList == null)
			throw new VModelAccessException(this, "book_list");
		return mBookList;
	}

	public void setId(long id) {
		mId = id;
		mHasId = true;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setBookList(VZyBookList bookList) {
		mBookList = bookList;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasName() {
		return mName != null;
	}

	public boolean hasBookList() {
		return mBookList != null;
	}

	/**
	 * Builds an empty VZyBookList when the framework fills book_list; other marks use the parent's
	 * factory.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean valueArray) {
		switch (mark) {
		case BOOK_LIST:
			return new VZyBookList();
		default:
			return super.createModel(isIndex, mark, valueArray);
		}
	}

	/**
	 * Unknown marks go to the parent; the id passes its flag so an unset id is not mistaken for 0.
	 */
	@Override
	protected void onObtainField(int mark, IVFieldSetter target) {
		switch (mark) {
		case ID:
		case 0:
			target.setLongValue(mHasId, S_ID, mId);
			break;
		case NAME:
		case 1:
			target.setStringValue(S_NAME, mName);
			break;
		case BOOK_LIST:
		case 2:
			target.setModelValue(S_BOOK_LIST, mBookList);
			break;
		default:
			super.onObtainField(mark, target);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter source) {
		switch (mark) {
		case ID:
		case 0:
			setId(source.getLongValue());
			return true;
		case NAME:
		case 1:
			setName(source.getStringValue());
			return true;
		case BOOK_LIST:
		case 2:
			setBookList(source.getModelValue());
			return true;
		default:
			return super.onAssignField(mark, source);
		}
	}

	/**
	 * For a VZySubject target, copies the id, its flag and the name, and shares the same
	 * VZyBookList reference. It then returns the parent's convert result.
	 */
	@Override
	public <T extends IVModel> T convert(T target) {
		if (target instanceof VZySubject) {
			VZySubject source = (VZySubject) target;
			source.mId = mId;
			source.mHasId = mHasId;
			source.mName = mName;
			source.mBookList = mBookList;
		}
		return super.convert(target);
	}

	/**
	 * Three own fields, matching positions 0 to 2.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 3;
	}

}
