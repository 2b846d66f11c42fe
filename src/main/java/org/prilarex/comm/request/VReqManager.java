/*
 * Builds each request's JSON text from a code and its args, wraps it in a VReqContext, and hands
 * it to the IVRequester registered under the request name. Every protected request overload ends
 * in the VArgsModel one, which fixes the order: taskStarted, then dispatch.
 */
package org.prilarex.comm.request;

import java.util.concurrent.ConcurrentHashMap;

import org.prilarex.comm.VFilesData;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.base.VParams;

/**
 * Turns a call into request text {"code":N,"args":[...]} and hands it to the requester registered under its name.
 * taskStarted runs on the calling thread before the requester is started.
 */
public class VReqManager {
	private final ConcurrentHashMap<String, IVRequester> mRequesters = new ConcurrentHashMap<String, IVRequester>();
	private final VParams mConfigs;

	public VReqManager() {
		this(new VParams());
	}

	/** configs is kept by reference and read at request time. */
	public VReqManager(VParams configs) {
		mConfigs = configs;
	}

	public void add(String requestName, IVRequester requester) {
		// A later add under the same name replaces the earlier requester.
		mRequesters.put(requestName, requester);
	}

	protected void request(String requestName, int code, IVModel arg, IVReqTaskListener l) {
		request(requestName, code, arg, null, l);
	}

	protected void request(String requestName, int code, VArgsModel args, IVReqTaskListener l) {
		request(requestName, code, args, null, l);
	}

	protected void request(String requestName, int code, VArgsBuilder args, IVReqTaskListener l) {
		request(requestName, code, args, null, l);
	}

	protected void request(String requestName, int code, IVModel arg, VFilesData files, IVReqTaskListener l) {
		VArgsModel args = new VArgsModel();
		// A null single arg gives an empty args model rather than one holding null.
		if (arg != null)
			args.add(arg);
		request(requestName, code, args, files, l);
	}

	protected void request(String requestName, int code, VArgsBuilder args, VFilesData files, IVReqTaskListener l) {
		request(requestName, code, args.getArgs(), files, l);
	}

	protected void request(String requestName, int code, VArgsModel args, VFilesData files, IVReqTaskListener l) {
		if (args == null)
			args = new VArgsModel();
		// Example: code 12 with args serialized as [5] gives {"code":12,"args":[5]}.
		String reqStr = "{\"code\":" + code + ",\"args\":" + VJSONSerializeFactory.getInstance().serialize(args) + "}";
		VReqContext context = new VReqContext(requestName, code, reqStr, files, mConfigs, l);
		// A null name skips the lookup, because ConcurrentHashMap.get throws on a null key.
		IVRequester requester = requestName == null ? null : mRequesters.get(requestName);
		// taskStarted always comes before taskFinished, even when no requester is found.
		if (l != null)
			l.taskStarted();
		// An unknown name fails at once on the calling thread with -5002; with no listener it is
		// dropped without notice.
		if (requester != null)
			requester.request(context);
		else if (l != null)
			l.taskFinished(new VReqResultContext(context, -5002, "未注册的请求器:" + requestName, null));
	}
}
