/*
 * Runs a chain of selection screens for the user's school: county, then school level, then school,
 * then grade. Each listener stores its choice in the shared VZyRegisterInfo and starts the next
 * screen, passing the next listener along. The school list and the grade list come from server
 * requests shown with a waiting dialog. The grade step either saves the choices to the server as
 * the logged-in user's new location, or passes them on for registration. In test paper mode the
 * chain stops at the school step. Province, city and city type are read from the info object but
 * never set here.
 */
package com.v.zy.mobile.util;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.activity.VZyChooseUserSchoolActivity;
import com.v.zy.mobile.activity.VZySelectSchoolActivity;
import com.v.zy.mobile.listener.VZyWaitingDialogTaskListener;
import com.v.zy.model.VZyCity;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyProvince;
import com.v.zy.model.VZySchool;
import com.v.zy.model.VZySchoolList;
import com.v.zy.model.VZyUser;
import com.v.zy.other.VZyRegisterInfo;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.model.VArrayModel;
import org.prilarex.model.VObjectModel;
import org.prilarex.utils.base.VParams;

public class VZySelectLocalSchoolHelper {
	
	/**
	 * Holds all choices made along the chain. Listeners read this field when they run, so after
	 * setInfo the remaining steps write into the new object.
	 */
	private VZyRegisterInfo mInfo = new VZyRegisterInfo();
	
	public VZyRegisterInfo getInfo() {
		return mInfo;
	}
	
	public void setInfo(VZyRegisterInfo info) {
		this.mInfo = info;
	}
	
	private AVActivity mActivity;
	
	public VZySelectLocalSchoolHelper(AVActivity activity) {
		this.mActivity = activity;
	}
	
	public VZyChooseUserSchoolActivity.IVZyChooseListener mCountyListener = new VZyChooseUserSchoolActivity.IVZyChooseListener() {
		@Override
		public void onChoose(int index, VObjectModel county) {
			mInfo.setCountyId(county.getLong("id"));
			mInfo.setCountyName(county.getString("name"));
			
			// The three levels are added in a fixed order. Their positions 0, 1 and 2 arrive as
			// the index in mSchoolTypeListener, which uses that index as the school type.
			VArrayModel items = new VArrayModel();
			VObjectModel item = null;
			
			item = new VObjectModel();
			item.put("name", "小学");
			items.add(item);
			
			item = new VObjectModel();
			item.put("name", "初中");
			items.add(item);
			
			item = new VObjectModel();
			item.put("name", "高中");
			items.add(item);
			
			final VParams data = mActivity.createTransmitData(VZyChooseUserSchoolActivity.KEY_ITEMS, items);
			data.set(VZyChooseUserSchoolActivity.KEY_LISTENER, mSchoolTypeListener);
			data.set(VZyChooseUserSchoolActivity.KEY_TITLE, county.getString("name"));
			mActivity.startActivity(mActivity.createIntent(VZyChooseUserSchoolActivity.class, data));
		}
	};
	
	public VZyChooseUserSchoolActivity.IVZyChooseListener mSchoolTypeListener = new VZyChooseUserSchoolActivity.IVZyChooseListener() {
		@Override
		public void onChoose(int index, VObjectModel item) {
			VZySchool school = new VZySchool();
			school.setType(index);
			
			long pid = 0;
			// With city type 0 the school list is looked up under the county. Any other city type
			// uses the city and ignores the county. For example, city type 1 with city id 12 gives
			// parent id 12.
			if(mInfo.getCityType() == 0) {
				pid = mInfo.getCountyId();
			}
			else {
				pid = mInfo.getCityId();
			}
			school.setParentId(pid);
			
			final long parentId = pid;
			VZyGlobal.getRequester().getSchoolListWithTaskNew("h", school, new VZyWaitingDialogTaskListener(mActivity) {

				@Override
				protected void taskSucceed(VReqResultContext context) {
					// The school type is saved only after the list loads, so a failed request
					// keeps the earlier type in mInfo.
					mInfo.setSchoolType(index);
					
					VZySchoolList schoolList = context.getModelArg(0, new VZySchoolList());
					
					final VParams data = mActivity.createTransmitData(VZySelectSchoolActivity.KEY_ITEMS, schoolList);
					data.set(VZySelectSchoolActivity.KEY_LISTENER, mSchoolListener);
					data.set(VZySelectSchoolActivity.KEY_TITLE, item.getString("name"));
					data.set(VZySelectSchoolActivity.KEY_PARENT, parentId);
					data.set(VZySelectSchoolActivity.KEY_TYPE, index);
					mActivity.startActivity(mActivity.createIntent(VZySelectSchoolActivity.class, data));
				}
				
			});
		}
	};
	
	public VZyChooseUserSchoolActivity.IVZyChooseListener mSchoolListener = new VZyChooseUserSchoolActivity.IVZyChooseListener() {
		@Override
		public void onChoose(int index, final VObjectModel item) {
			// In test paper mode the grade step is skipped. The select-school operation is reset
			// to 0 and the chosen school item goes out under key 9038, while mInfo is left
			// unchanged.
			if(VZyGlobal.isChangeSchoolInTestPaper()) {
				VZyGlobal.setSelectSchoolOperate(0);
				mActivity.notifyListener("9000", null);
				mActivity.notifyListener("9038", item);
			}
			else {
				VZyGrade grade = new VZyGrade();
				grade.setType(mInfo.getSchoolType());
				// The grade request uses the school type saved by the previous step and the id of
				// the chosen school. The school id and name are written to mInfo only once the
				// request succeeds.
				VZyGlobal.getRequester().getGradeListWithTaskNew("h", grade, item.getLong("id"), new VZyWaitingDialogTaskListener(mActivity) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						mInfo.setSchoolId(item.getLong("id"));
						mInfo.setSchoolName(item.getString("name"));
						
						VArrayModel grades = context.getModelArg(0, new VArrayModel());
						
						final VParams data = mActivity.createTransmitData(VZyChooseUserSchoolActivity.KEY_ITEMS, grades);
						data.set(VZyChooseUserSchoolActivity.KEY_LISTENER, mGradeListener);
						data.set(VZyChooseUserSchoolActivity.KEY_TITLE, item.getString("name"));
						mActivity.startActivity(mActivity.createIntent(VZyChooseUserSchoolActivity.class, data));
					}
					
				});
			}
			
		}
	};
	
	public VZyChooseUserSchoolActivity.IVZyChooseListener mGradeListener = new VZyChooseUserSchoolActivity.IVZyChooseListener() {
		@Override
		public void onChoose(int index, VObjectModel item) {
			mInfo.setGradeId(item.getLong("id"));
			mInfo.setGradeName(item.getString("name"));
			
			if(VZyGlobal.isModifyUser()) {
				// The id fields are written onto the global user object before the request is
				// sent, so they stay changed even if the update fails. The nested province, city,
				// grade and school objects are rebuilt from mInfo names only on success. The
				// county gets no nested object.
				final VZyUser user = VZyGlobal.getUser();
				user.setProvinceId(mInfo.getProvinceId());
				user.setCityId(mInfo.getCityId());
				user.setCountyId(mInfo.getCountyId());
				user.setSchoolId(mInfo.getSchoolId());
				user.setGradeId(mInfo.getGradeId());
				
				VZyGlobal.getRequester().updateUserInfoWithTask("h", user, new VZyWaitingDialogTaskListener(mActivity) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						VZyGlobal.setSelectSchoolOperate(0);
						
						VZyProvince p = new VZyProvince();
						p.setId(mInfo.getProvinceId());
						p.setName(mInfo.getProvinceName());
						user.setProvince(p);
						
						VZyCity c = new VZyCity();
						c.setId(mInfo.getCityId());
						c.setName(mInfo.getCityName());
						user.setCity(c);
						
						VZyGrade g = new VZyGrade();
						g.setId(mInfo.getGradeId());
						g.setName(mInfo.getGradeName());
						user.setGrade(g);
						
						VZySchool s = new VZySchool();
						s.setId(mInfo.getSchoolId());
						s.setName(mInfo.getSchoolName());
						user.setSchool(s);
						
						VZyGlobal.setUser(user);
						
						mActivity.notifyListener("9000", null);
						mActivity.notifyListener("9006", mInfo);
					}
					
				});
			}
			else if(VZyGlobal.isRegister()) {
				// In registration mode the collected info is handed to key 9000 listeners. If the
				// app is in neither mode, the grade is stored in mInfo and nothing else happens.
				mActivity.notifyListener("9000", mInfo);
			}
		}
	};
	
}
