package org.prilarex.comm.request;

/**
 * Sends one request; returns at once, the reply reaches the context's listener later.
 */
public interface IVRequester {
	void request(VReqContext context);
}
