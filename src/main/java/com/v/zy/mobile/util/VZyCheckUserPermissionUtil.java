/*
 * Asks the server whether the current viewer may view content and stores the answer in the global
 * flag VZyGlobal.HAS_PERMISSION. A logged-in user is checked by user id, and a viewer who is not
 * logged in is checked as a temporary user by device id. The answer arrives asynchronously, so the
 * flag keeps its previous value until a callback runs.
 */
package com.v.zy.mobile.util;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.listener.VZyTaskListener;
import com.v.zy.model.VZyTemporaryUser;
import com.v.zy.model.VZyUser;

import org.prilarex.comm.request.VReqResultContext;

public class VZyCheckUserPermissionUtil 
{
	/**
	 * 检查用户有无查看权限的Task
	 */
	public static void checkHasPermission()
	{
		//用户登录之后的考察
		if(VZyGlobal.hasUser())
		{
			// Only the id is copied into a new VZyUser, so the request carries the id and none of
			// the global user's other fields.
			VZyUser u = new VZyUser();
			u.setId(VZyGlobal.getUser().getId());
			VZyGlobal.getRequester().hasUserViewPermissionWithTask("h",u,new VZyTaskListener(){

				@Override
				protected void taskSucceed(VReqResultContext context) 
				{
					VZyGlobal.HAS_PERMISSION = true;
				}
				
				@Override
				protected void taskFailed(int iCode, String sMsg, VReqResultContext context) {
					// The base failure handling runs first, and then the flag is cleared, so any
					// failure denies permission.
					super.taskFailed(iCode, sMsg, context);
					VZyGlobal.HAS_PERMISSION = false;
				}
			});
		}
		else
		{
			VZyTemporaryUser u = new VZyTemporaryUser();
			u.setDeviceId(VZyGlobal.getDeviceId());
			VZyGlobal.getRequester().hasUserTempViewPermissionWithTask("h",u,new VZyTaskListener(){

				@Override
				protected void taskSucceed(VReqResultContext context) 
				{
					VZyGlobal.HAS_PERMISSION = true;
				}
				
				@Override
				protected void taskFailed(int iCode, String sMsg, VReqResultContext context) {
					super.taskFailed(iCode, sMsg, context);
					VZyGlobal.HAS_PERMISSION = false;
				}
			});
		}
	}
	
}
