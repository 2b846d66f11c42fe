/*
 * Runs each request's IO on a new thread and turns the reply text into a VReqResultContext for the
 * context's listener. A subclass implements requestContext and ends it by calling taskFinished
 * with the raw reply or taskFailed with a local error code. Both of these go through deliver,
 * which drops the result when there is no listener.
 */
package org.prilarex.comm.request;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

/**
 * Runs requestContext on a new background thread; the reply or failure reaches the listener on that thread.
 * Reply text: {"code":0,"msg":"","args":[...]} on success, {"code":N,"msg":"..."} on failure.
 */
public abstract class AVRequester implements IVRequester {
	@Override
	public void request(final VReqContext context) {
		new Thread(new Runnable() {
			public void run() {
				requestContext(context);
			}
		}, "VReq-" + context.getCode()).start();
	}

	/** Blocking IO; ends with exactly one call of taskFinished or taskFailed. */
	protected abstract void requestContext(VReqContext context);

	protected void taskFinished(VReqContext context, String resultData) {
		VReply reply = new VReply();
		try {
			// A parse error thrown here is caught below, and clearing mHasCode makes it count as
			// unparsable, the same as a reply with no code key.
			VJSONSerializeFactory.getInstance().deserialize(resultData, reply);
		} catch (RuntimeException e) {
			reply.mHasCode = false;
		}
		// Unparsable text becomes error -5001 with the raw reply appended; a parsed code passes
		// through as is, so {"code":3,"msg":"x"} fails with 3 and x.
		if (!reply.mHasCode)
			taskFailed(context, -5001, "无法解析的回复:" + resultData);
		else
			deliver(context, new VReqResultContext(context, reply.mCode, reply.mMsg, reply.mArgs));
	}

	protected void taskFailed(VReqContext context, int code, String message) {
		deliver(context, new VReqResultContext(context, code, message, null));
	}

	private void deliver(VReqContext context, VReqResultContext result) {
		if (context.getListener() != null)
			context.getListener().taskFinished(result);
	}

	private static class VReply extends VBaseObjectModel {
		/**
		 * Keys are matched by the hash of their name, compared against the mark given to
		 * createModel and onAssignField.
		 */
		private static final int CODE = "code".hashCode(), MSG = "msg".hashCode(), ARGS = "args".hashCode();
		boolean mHasCode;
		int mCode;
		String mMsg;
		VArgsModel mArgs;

		@Override
		public IVModel createModel(boolean isIndex, int mark, boolean isArray) {
			// The args key gets a VArgsModel, so the reply's array is read back by position.
			return mark == ARGS ? new VArgsModel() : super.createModel(isIndex, mark, isArray);
		}

		@Override
		protected boolean onAssignField(int mark, IVFieldGetter getter) {
			if (mark == CODE) {
				mCode = getter.getIntValue();
				mHasCode = true;
			} else if (mark == MSG)
				mMsg = getter.getStringValue();
			else if (mark == ARGS)
				mArgs = getter.getModelValue();
			else
				return false;
			return true;
		}
	}
}
