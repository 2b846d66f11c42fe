package org.prilarex.comm;

import org.prilarex.utils.base.VParamKey;

/**
 * Request configuration keys, read through VReqContext.getConfig.
 */
public final class VCommConfig {
	public static final VParamKey<String> CHARSET = new VParamKey<String>("UTF-8");
	/** Timeout in seconds. */
	public static final VParamKey<Integer> REQUEST_TIME_OUT = new VParamKey<Integer>(30);

	private VCommConfig() {
	}
}
